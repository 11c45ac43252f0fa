// Stand-in for the Chartboost SDK (ad services are not rebuilt): an interstitial caches when the app
// id and signature are both given, and shows as if the user closed it at once.
package com.chartboost.sdk;

import android.app.Activity;

import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
	private static String sAppId = "";
	private static String sSignature = "";
	private static ChartboostDelegate sDelegate = null;
	private static boolean sAutoCache = false;
	private static final Set<String> sCached = new HashSet<String>();

	public static void startWithAppId(Activity activity, String appId, String appSignature) {
		sAppId = appId;
		sSignature = appSignature;
	}

	public static void setDelegate(ChartboostDelegate delegate) {
		sDelegate = delegate;
	}

	public static void onCreate(Activity activity) {
	}

	public static void onStart(Activity activity) {
	}

	public static void setAutoCacheAds(boolean autoCache) {
		sAutoCache = autoCache;
	}

	/**
	 * The delegate is called back before this returns; the SDK reports loads later,
	 * asynchronously.
	 */
	public static void cacheInterstitial(String location) {
		if (!sDelegate.shouldRequestInterstitial(location)) {
			return;
		}
		if (sAppId.isEmpty() || sSignature.isEmpty()) {
			sDelegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND);
			return;
		}
		sCached.add(location);
		sDelegate.didCacheInterstitial(location);
	}

	public static void showInterstitial(String location) {
		if (!sCached.contains(location)) {
			sDelegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND);
			return;
		}
		if (sDelegate.shouldDisplayInterstitial(location)) {
			sCached.remove(location);
			sDelegate.didDismissInterstitial(location);
			if (sAutoCache) {
				cacheInterstitial(location);
			}
		}
	}
}
