/*
 * Checks the custom-event adapters against listeners that record each callback in order.
 * Interstitial callbacks are recorded by name, and a banner's received view is stored as the
 * object itself. ChartboostInterstitial, GdtInterstitial and GdtBanner accept only a parameter
 * with two comma-separated fields. GdtBanner.bannerAdView is static and shared by every instance,
 * so the banner test clears it first.
 */
package com.belretor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBannerListener;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.plugin.CapturedOutput;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomEventAdaptersTest {
	/**
	 * JUnit makes a new test object for each test, so each test gets a fresh activity and an empty
	 * events list.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	@Rule
	public final CapturedOutput out = new CapturedOutput();
	private final List<Object> events = new ArrayList<Object>();

	private final CustomEventInterstitialListener interstitialListener = new CustomEventInterstitialListener() {
		public void onReceivedAd() { events.add("received"); }
		public void onFailedToReceiveAd() { events.add("failed"); }
		public void onPresentScreen() { events.add("present"); }
		public void onDismissScreen() { events.add("dismiss"); }
	};

	/**
	 * into lets a test keep a second request's callbacks apart from the first.
	 */
	private void requestBanner(final List<Object> into, String parameter) {
		new GdtBanner().requestBannerAd(new CustomEventBannerListener() {
			public void onReceivedAd(View view) { into.add(view); }
			public void onFailedToReceiveAd() { into.add("failed"); }
			public void onPresentScreen() { into.add("present"); }
			public void onDismissScreen() { into.add("dismiss"); }
		}, activity, "label", parameter, new AdSize(), new MediationAdRequest(), null);
	}

	private void requestInterstitial(com.google.ads.mediation.customevent.CustomEventInterstitial adapter, String parameter) {
		adapter.requestInterstitialAd(interstitialListener, activity, "label", parameter, new MediationAdRequest(), null);
	}

	@Test
	public void chartboostCachesGameOverAndShowsIt() {
		ChartboostInterstitial adapter = new ChartboostInterstitial();
		requestInterstitial(adapter, "appId,signature");
		// received arrives with no looper step, so this adapter reports synchronously.
		assertEquals(Arrays.asList("received"), events);
		adapter.showInterstitial();
		// Showing adds present and dismiss, then a second received as the next ad is cached.
		assertEquals(Arrays.asList("received", "present", "dismiss", "received"), events);
	}

	@Test
	public void adaptersFailParametersThatAreNotTwoFields() {
		// One field and three fields both fail; "failed" is recorded once per request.
		requestInterstitial(new ChartboostInterstitial(), "appId");
		requestInterstitial(new GdtInterstitial(), "appId,posId,extra");
		requestBanner(events, "appId");
		assertEquals(Arrays.asList("failed", "failed", "failed"), events);
	}

	@Test
	public void facebookShowsOnLoadReportsEachStepAndDestroyReleases() {
		FaceBookInterstitial adapter = new FaceBookInterstitial();
		requestInterstitial(adapter, "placement,extra");
		// The printed placement is the part before the comma.
		assertTrue(out.text().contains("InterstitialAd placement shown"));
		assertEquals(Arrays.asList("received", "present", "dismiss"), events);
		adapter.destroy();
		assertTrue(out.text().contains("InterstitialAd placement destroyed"));
		// An empty parameter gets failed.
		requestInterstitial(new FaceBookInterstitial(), "");
		assertEquals(Arrays.asList("received", "present", "dismiss", "failed"), events);
	}

	@Test
	public void gdtBannerHandsItsViewToTheLatestRequestAndAgainAfterDestroy() {
		// Clears the shared static view so that earlier tests cannot affect this one.
		GdtBanner.bannerAdView = null;
		requestBanner(events, "appId,posId");
		assertEquals(1, events.size());
		assertSame(GdtBanner.bannerAdView, events.get(0));
		List<Object> later = new ArrayList<Object>();
		// A second request receives the same view, and the first list gets nothing more.
		requestBanner(later, "appId,posId");
		assertEquals(1, events.size());
		assertEquals(Arrays.asList(events.get(0)), later);
		// destroy on a new instance clears the shared view, so the next request delivers the
		// current bannerAdView again.
		new GdtBanner().destroy();
		requestBanner(later, "appId,posId");
		assertEquals(2, later.size());
		assertSame(GdtBanner.bannerAdView, later.get(1));
	}

	@Test
	public void gdtInterstitialReceivesShowsAndClosesOnDestroy() {
		GdtInterstitial adapter = new GdtInterstitial();
		requestInterstitial(adapter, "appId,posId");
		assertEquals(Arrays.asList("received"), events);
		adapter.showInterstitial();
		assertEquals(Arrays.asList("received", "present"), events);
		// destroy reports dismiss after show's present.
		adapter.destroy();
		assertEquals(Arrays.asList("received", "present", "dismiss"), events);
	}
}
