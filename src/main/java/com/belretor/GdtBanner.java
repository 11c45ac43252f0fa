/*
 * Bridges a GDT banner into the Google mediation custom-event banner interface. The view, the
 * request settings and the current listener are static, so all instances share them. The first
 * valid request builds the view and its callbacks; later requests only swap the listener and fetch
 * again. The callbacks read the static listener, so events go to whoever requested last. destroy
 * releases the shared view and clears it, so the next request builds a new one.
 */
package com.belretor;

import android.app.Activity;

import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;
import com.qq.e.ads.AdListener;
import com.qq.e.ads.AdRequest;
import com.qq.e.ads.AdView;

public class GdtBanner implements CustomEventBanner {
	/**
	 * Static, so every GdtBanner instance shares one view. Its callbacks go to the listener of the
	 * latest request.
	 */
	public static AdView bannerAdView = null;
	private static AdRequest adRequest = new AdRequest();
	private static CustomEventBannerListener bannerListener;
	@Override
	public void destroy() {
		if(bannerAdView != null){
			bannerAdView.destroy();
			bannerAdView = null;
		}
	}

	@Override
	public void requestBannerAd(final CustomEventBannerListener listener, Activity activity,
			String label, String serverParameter, AdSize adSize,
			MediationAdRequest mediationAdRequest, Object customEventExtra) {
		// server parameter holds the two GDT ids separated by a comma
		String[] strings = serverParameter.split(",");
		// Anything other than exactly two ids, such as "a" or "a,b,c", fails at once and leaves
		// the shared state untouched.
		if (strings.length!=2){
			listener.onFailedToReceiveAd();
			return;
		}
		// This is stored before the view is built so that callbacks from an earlier view also
		// reach the newest listener.
		bannerListener = listener;
		if (bannerAdView == null) {
			bannerAdView = new AdView(activity, com.qq.e.ads.AdSize.BANNER,
					strings[0], strings[1]);
			bannerAdView.setAdListener(new AdListener() {
				
				@Override
				public void onNoAd() {
					bannerListener.onFailedToReceiveAd();
				}
	
				@Override
				public void onAdReceiv() {
					// The shared view itself is handed to mediation as the banner to display.
					bannerListener.onReceivedAd(bannerAdView);
				}
	
				@Override
				public void onBannerClosed() {
					bannerListener.onDismissScreen();
				}
	
				@Override
				public void onAdExposure() {
					bannerListener.onPresentScreen();
				}
			});

			// These settings are applied only when the view is built, but adRequest is static, so
			// they stay in place for every later fetch.
			adRequest.setRefresh(0);
			adRequest.setUseRollAnimation(-1);
	
		}
		bannerAdView.fetchAd(adRequest);
	}
	
}
