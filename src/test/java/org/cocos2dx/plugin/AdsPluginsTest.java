/*
 * Checks AdsGoogle and AdsVungle through the text they print, captured by CapturedOutput, through
 * the banner's visibility and window gravity, and through the Android log. Plugin work is posted
 * to the main looper, so an idle step follows each action. AdsGoogle's lifecycle methods are
 * static, and AdsVungle is paused, resumed and destroyed through PluginWrapper's static calls.
 */
package org.cocos2dx.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import java.util.Hashtable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsPluginsTest {
	@Rule
	public final CapturedOutput out = new CapturedOutput();
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	private static Hashtable<String, String> info(String... pairs) {
		Hashtable<String, String> table = new Hashtable<String, String>();
		for (int i = 0; i < pairs.length; i += 2) {
			table.put(pairs[i], pairs[i + 1]);
		}
		return table;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The idle step lets the interstitial load started by configDeveloperInfo report before any
	 * assertion.
	 */
	private AdsGoogle google(String bannerId, String interstitialId) {
		AdsGoogle ads = new AdsGoogle(activity);
		ads.configDeveloperInfo(info("AppGoogleBannerId", bannerId, "AppGoogleInterstialId", interstitialId));
		idle();
		return ads;
	}

	/**
	 * The banner sits in its own window, so the gravity is read from its
	 * WindowManager.LayoutParams.
	 */
	private static int bannerGravity(AdsGoogle ads, int pos) {
		ads.showAds(info("type", "0"), pos);
		idle();
		View banner = ads.getBannerView();
		assertEquals(View.VISIBLE, banner.getVisibility());
		return ((WindowManager.LayoutParams) banner.getLayoutParams()).gravity;
	}

	@Test
	public void googleBannerShowsHidesAndFollowsLifecycle() {
		AdsGoogle ads = google("banner-unit", "interstitial-unit");
		// Position 4 puts the banner at the bottom, filling the width.
		assertEquals(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, bannerGravity(ads, 4));
		assertTrue(out.text().contains("PublisherAdView banner-unit loading"));
		ads.hideAds(info("type", "0"));
		idle();
		assertEquals(View.GONE, ads.getBannerView().getVisibility());
		ads.showAds(info("type", "0"), 4);
		idle();
		assertEquals(View.VISIBLE, ads.getBannerView().getVisibility());
		AdsGoogle.onPause();
		AdsGoogle.onResume();
		AdsGoogle.onDestory();
		assertTrue(out.text().contains("banner-unit paused\nPublisherAdView banner-unit resumed\nPublisherAdView banner-unit destroyed"));
	}

	@Test
	public void googleBannerGravityFollowsPosition() {
		// Position 1 is the top, 7 the left and 8 the right edge, both filling the height, and 5
		// is centered vertically.
		assertEquals(Gravity.TOP | Gravity.FILL_HORIZONTAL, bannerGravity(google("b", "i"), 1));
		assertEquals(Gravity.FILL_VERTICAL | Gravity.LEFT, bannerGravity(google("b", "i"), 7));
		assertEquals(Gravity.FILL_VERTICAL | Gravity.RIGHT, bannerGravity(google("b", "i"), 8));
		assertEquals(Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL, bannerGravity(google("b", "i"), 5));
	}

	@Test
	public void googleInterstitialPreloadsShowsAndLoadsAgain() {
		AdsGoogle ads = google("b", "interstitial-unit");
		// Configuring preloads the interstitial, which reports one AdsReceived with code 0.
		assertEquals("AdsWrapper.onAdsResult AdsGoogle 0 AdsReceived\n", out.text());
		// Hiding the interstitial prints nothing.
		ads.hideAds(info("type", "1"));
		idle();
		assertEquals("AdsWrapper.onAdsResult AdsGoogle 0 AdsReceived\n", out.text());
		ads.showAds(info("type", "1"), 0);
		idle();
		// Showing ends with code 2 and the text as spelled; the next show ends with a new
		// AdsReceived.
		assertTrue(out.text().endsWith("AdsWrapper.onAdsResult AdsGoogle 2 AdsColosed\n"));
		ads.showAds(info("type", "1"), 0);
		idle();
		assertTrue(out.text().endsWith("AdsWrapper.onAdsResult AdsGoogle 0 AdsReceived\n"));
	}

	@Test
	public void googleBadTypeIsLoggedAndShowsNothing() {
		AdsGoogle ads = google("b", "");
		// A missing type and a type that is not a number each log one error and create no banner.
		ads.showAds(info(), 0);
		ads.showAds(info("type", "banner"), 0);
		idle();
		assertNull(ads.getBannerView());
		assertEquals(2, ShadowLog.getLogsForTag("AdsGoogle").stream().filter(log -> log.type == Log.ERROR).count());
	}

	@Test
	public void vunglePlaysAndGivesPointsForTheVideoLength() {
		AdsVungle vungle = new AdsVungle(activity);
		vungle.configDeveloperInfo(info("AdsVungle", "vungle-app"));
		assertTrue(vungle.checkCacheVideoAd());
		vungle.showAds(info(), 0);
		// Nothing is printed until the looper runs.
		assertEquals("", out.text());
		idle();
		// One play reports start with code 1, complete with code 2, then 15 points, then complete
		// again.
		assertEquals("AdsWrapper.onAdsResult AdsVungle 1 Vungle Video Ad Start\n"
				+ "AdsWrapper.onAdsResult AdsVungle 2 Video complete\n"
				+ "AdsWrapper.onPlayerGetPoints AdsVungle 15 Video played coin\n"
				+ "AdsWrapper.onAdsResult AdsVungle 2 Video complete\n", out.text());
	}

	@Test
	public void vungleWithoutAppIdIsUnavailable() {
		AdsVungle vungle = new AdsVungle(activity);
		// An empty app id leaves no video cached, and showing reports code 9.
		vungle.configDeveloperInfo(info("AdsVungle", ""));
		assertFalse(vungle.checkCacheVideoAd());
		vungle.showAds(info(), 0);
		idle();
		assertEquals("AdsWrapper.onAdsResult AdsVungle 9 Vungle Video Ad Unavailable\n", out.text());
	}

	@Test
	public void vungleFollowsActivityLifecycleThroughPluginWrapper() {
		AdsVungle vungle = new AdsVungle(activity);
		vungle.configDeveloperInfo(info("AdsVungle", "vungle-app"));
		// Pause clears the cached state and resume restores it; after destroy, showing prints
		// nothing.
		PluginWrapper.onPause();
		assertFalse(vungle.checkCacheVideoAd());
		PluginWrapper.onResume();
		assertTrue(vungle.checkCacheVideoAd());
		PluginWrapper.onDestroy();
		vungle.showAds(info(), 0);
		idle();
		assertFalse(out.text().contains("AdsVungle"));
	}
}
