// Stand-in for the MAT tracker (its server can't be had): keeps what it is given and prints the
// session it would send.
package com.mobileapptracker;

import android.app.Activity;
import android.content.Context;

public class MobileAppTracker {
	private final String mAdvertiserId;
	private final String mConversionKey;
	private final String mPackageName;
	private String mDeviceId;
	private String mMacAddress;
	private String mGoogleAdvertisingId;
	private boolean mLimitAdTracking;
	private String mAndroidId;
	private String mReferrer;

	private MobileAppTracker(Context context, String advertiserId, String conversionKey) {
		mAdvertiserId = advertiserId;
		mConversionKey = conversionKey;
		mPackageName = context.getPackageName();
	}

	public static MobileAppTracker init(Context context, String advertiserId, String conversionKey) {
		return new MobileAppTracker(context, advertiserId, conversionKey);
	}

	public synchronized void setDeviceId(String deviceId) {
		mDeviceId = deviceId;
	}

	public synchronized void setMacAddress(String macAddress) {
		mMacAddress = macAddress;
	}

	public synchronized void setGoogleAdvertisingId(String adId, boolean limitAdTracking) {
		mGoogleAdvertisingId = adId;
		mLimitAdTracking = limitAdTracking;
	}

	public synchronized void setAndroidId(String androidId) {
		mAndroidId = androidId;
	}

	public synchronized void setReferralSources(Activity activity) {
		mReferrer = activity.getCallingPackage() + " " + activity.getIntent().getDataString();
	}

	/**
	 * Only prints the gathered values to standard output, unlike the real tracker, which sends the
	 * session to its measurement server.
	 */
	public synchronized void measureSession() {
		System.out.println("MobileAppTracker session advertiser_id=" + mAdvertiserId + " conversion_key=" + mConversionKey
				+ " package_name=" + mPackageName + " device_id=" + mDeviceId + " mac_address=" + mMacAddress
				+ " google_aid=" + mGoogleAdvertisingId + " google_ad_tracking_disabled=" + mLimitAdTracking
				+ " android_id=" + mAndroidId + " referrer=" + mReferrer);
	}
}
