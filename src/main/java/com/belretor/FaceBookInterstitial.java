package com.belretor;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;

/**
 * Adapter that loads an interstitial with the first comma-separated value of the server parameter
 * as its id. It shows the ad as soon as the load finishes.
 */
public class FaceBookInterstitial implements CustomEventInterstitial {
	private InterstitialAd interstitialAd;
	@Override
	public void requestInterstitialAd(CustomEventInterstitialListener listener,
			Activity activity, String label, String serverParameter,
			MediationAdRequest mediationAdRequest, Object customEventExtra) {
		final Activity activityRef = activity;
		final CustomEventInterstitialListener listenerRef = listener;
		String site = serverParameter;
		// A parameter without commas still gives one element, so strarray[0] is then the whole
		// string.
		String[] strarray = site.split(",");
		
		interstitialAd = new InterstitialAd(activityRef,strarray[0]);
		interstitialAd.setAdListener(new InterstitialAdListener() {
	            @Override
	            public void onError(Ad ad, AdError error) {
	            	listenerRef.onFailedToReceiveAd();
	            }

	            // The ad is shown here on load, which is why showInterstitial has nothing to do.
	            @Override
	            public void onAdLoaded(Ad ad) {
	                // Interstitial ad is loaded and ready to be displayed
	            	listenerRef.onReceivedAd();
	            	interstitialAd.show();
	            }

	            @Override
	            public void onAdClicked(Ad ad) {
	            }

				@Override
				public void onInterstitialDisplayed(Ad ad) {
					listenerRef.onPresentScreen();
				}

				@Override
				public void onInterstitialDismissed(Ad ad) {
					listenerRef.onDismissScreen();
				}
	        });
		interstitialAd.loadAd();
	}

	 @Override
	 public void destroy() {
	    // destroy can run before any request, so the ad may still be null.
	    if (interstitialAd != null) {
	    	interstitialAd.destroy();
	    }
	 }

	@Override
	public void showInterstitial() {
		// shown as soon as it has loaded, see onAdLoaded
	}

}
