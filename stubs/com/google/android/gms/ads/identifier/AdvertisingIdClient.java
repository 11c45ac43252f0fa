// Stand-in for Play services' AdvertisingIdClient: answers with this device's advertising id where
// the Play services package is installed, and throws where it is not.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.IOException;
import java.util.UUID;

public class AdvertisingIdClient {
	private static final String sDeviceAdId = UUID.randomUUID().toString();

	public static class Info {
		private final String mId;
		private final boolean mLimitAdTracking;

		Info(String id, boolean limitAdTracking) {
			mId = id;
			mLimitAdTracking = limitAdTracking;
		}

		public String getId() {
			return mId;
		}

		public boolean isLimitAdTrackingEnabled() {
			return mLimitAdTracking;
		}
	}

	/**
	 * Unlike the SDK, allows calls from the main thread.
	 */
	public static Info getAdvertisingIdInfo(Context context) throws IOException {
		try {
			context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IOException("Google Play services is not installed", e);
		}
		return new Info(sDeviceAdId, false);
	}
}
