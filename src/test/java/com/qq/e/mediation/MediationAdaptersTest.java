/*
 * Checks the AdMob banner and interstitial adapters by recording each listener callback as a
 * string, with the error code added to failures. Server parameters arrive in a Bundle under APPID
 * and POSID. A missing POSID fails at once with the invalid-request code, while loads and later
 * outcomes go through the main looper, so tests run idle before reading events.
 */
package com.qq.e.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationBannerAdapter;
import com.google.android.gms.ads.mediation.MediationBannerListener;
import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.qq.e.ads.banner.BannerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediationAdaptersTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final List<String> events = new ArrayList<String>();

	private final MediationBannerListener bannerListener = new MediationBannerListener() {
		public void onAdLoaded(MediationBannerAdapter adapter) { events.add("loaded"); }
		public void onAdFailedToLoad(MediationBannerAdapter adapter, int error) { events.add("failed " + error); }
		public void onAdOpened(MediationBannerAdapter adapter) { events.add("opened"); }
		public void onAdClosed(MediationBannerAdapter adapter) { events.add("closed"); }
		public void onAdLeftApplication(MediationBannerAdapter adapter) { events.add("left"); }
		public void onAdClicked(MediationBannerAdapter adapter) { events.add("clicked"); }
	};

	private final MediationInterstitialListener interstitialListener = new MediationInterstitialListener() {
		public void onAdLoaded(MediationInterstitialAdapter adapter) { events.add("loaded"); }
		public void onAdFailedToLoad(MediationInterstitialAdapter adapter, int error) { events.add("failed " + error); }
		public void onAdOpened(MediationInterstitialAdapter adapter) { events.add("opened"); }
		public void onAdClosed(MediationInterstitialAdapter adapter) { events.add("closed"); }
		public void onAdLeftApplication(MediationInterstitialAdapter adapter) { events.add("left"); }
		public void onAdClicked(MediationInterstitialAdapter adapter) { events.add("clicked"); }
	};

	/**
	 * A null posId leaves the key out, which is the case the error tests need.
	 */
	private static Bundle ids(String appId, String posId) {
		Bundle bundle = new Bundle();
		bundle.putString("APPID", appId);
		if (posId != null) {
			bundle.putString("POSID", posId);
		}
		return bundle;
	}

	private static void idle() {
		// Runs only tasks that are already due, without moving the clock as Example's idle does.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void bannerLoadsOnMainThreadAndGivesItsView() {
		AdMobBannerAdapter adapter = new AdMobBannerAdapter();
		adapter.requestBannerAd(activity, bannerListener, ids("app", "pos"), new AdSize(), null, null);
		// The load is posted, so nothing is reported until the looper runs.
		assertTrue(events.isEmpty());
		idle();
		assertEquals(Arrays.asList("loaded"), events);
		assertTrue(adapter.getBannerView() instanceof BannerView);
	}

	@Test
	public void bannerErrors() {
		AdMobBannerAdapter adapter = new AdMobBannerAdapter();
		adapter.requestBannerAd(activity, bannerListener, ids("app", null), new AdSize(), null, null);
		// A missing POSID fails synchronously, without any looper step.
		assertEquals(Arrays.asList("failed " + AdRequest.ERROR_CODE_INVALID_REQUEST), events);
		// Destroying the first adapter keeps it from adding events to the second case.
		adapter.onDestroy();
		// An empty APPID gets the no-fill code, and only after idle.
		new AdMobBannerAdapter().requestBannerAd(activity, bannerListener, ids("", "pos"), new AdSize(), null, null);
		idle();
		assertEquals(Arrays.asList("failed " + AdRequest.ERROR_CODE_INVALID_REQUEST, "failed " + AdRequest.ERROR_CODE_NO_FILL), events);
	}

	@Test
	public void interstitialLoadsShowsAndCloses() {
		AdMobIntersitialAdapter adapter = new AdMobIntersitialAdapter();
		adapter.requestInterstitialAd(activity, interstitialListener, ids("app", "pos"), null, null);
		idle();
		adapter.showInterstitial();
		idle();
		adapter.onDestroy();
		idle();
		// closed comes from onDestroy after the ad was shown.
		assertEquals(Arrays.asList("loaded", "opened", "closed"), events);
	}

	@Test
	public void interstitialErrors() {
		AdMobIntersitialAdapter adapter = new AdMobIntersitialAdapter();
		adapter.requestInterstitialAd(activity, interstitialListener, ids("app", null), null, null);
		assertEquals(Arrays.asList("failed " + AdRequest.ERROR_CODE_INVALID_REQUEST), events);
		adapter.onDestroy();
		// An empty POSID gets the internal-error code, unlike a missing POSID, which gets the
		// invalid-request code.
		new AdMobIntersitialAdapter().requestInterstitialAd(activity, interstitialListener, ids("app", ""), null, null);
		idle();
		assertEquals(Arrays.asList("failed " + AdRequest.ERROR_CODE_INVALID_REQUEST, "failed " + AdRequest.ERROR_CODE_INTERNAL_ERROR), events);
	}
}
