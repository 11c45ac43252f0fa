/*
 * Bridges a Facebook interstitial into the Google mediation custom-event interface.
 * requestInterstitialAd builds the ad from the server parameter, attaches a listener that forwards
 * load, error, display and dismiss events to the mediation listener, and then starts loading. The
 * ad shows itself as soon as it loads, so showInterstitial does nothing. destroy releases the ad
 * only if a request has created one.
 */
package com.belretor;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;

public class FaceBookInterstitial implements CustomEventInterstitial {
	private InterstitialAd interstitialAd;
	@Override
	public void requestInterstitialAd(final CustomEventInterstitialListener listener,
			Activity activity, String label, String serverParameter,
			MediationAdRequest mediationAdRequest, Object customEventExtra) {
		// Only the first comma-separated field is used as the placement id, so "a,b" uses "a" and
		// a string with no comma is used whole.
		String[] strarray = serverParameter.split(",");
		
		interstitialAd = new InterstitialAd(activity,strarray[0]);
		interstitialAd.setAdListener(new InterstitialAdListener() {
	            @Override
	            public void onError(Ad ad, AdError error) {
	            	listener.onFailedToReceiveAd();
	            }

	            @Override
	            public void onAdLoaded(Ad ad) {
	                // Interstitial ad is loaded and ready to be displayed
	            	listener.onReceivedAd();
	            	// Showing here means the ad appears as soon as loading finishes, right after
	            	// mediation is told it was received.
	            	interstitialAd.show();
	            }

	            @Override
	            public void onAdClicked(Ad ad) {
	            }

				@Override
				public void onInterstitialDisplayed(Ad ad) {
					listener.onPresentScreen();
				}

				@Override
				public void onInterstitialDismissed(Ad ad) {
					listener.onDismissScreen();
				}
	        });
		interstitialAd.loadAd();
	}

	 @Override
	 public void destroy() {
	    // Before any request interstitialAd is null, so destroy does nothing.
	    if (interstitialAd != null) {
	    	interstitialAd.destroy();
	    }
	 }

	@Override
	public void showInterstitial() {
		// shown as soon as it has loaded, see onAdLoaded
	}

}
