package com.belretor;

import android.app.Activity;

import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;
import com.qq.e.ads.InterstitialAd;
import com.qq.e.ads.InterstitialAdListener;

public class GdtInterstitial implements CustomEventInterstitial {
	private InterstitialAd adInterstitial = null;
	private CustomEventInterstitialListener interstitialListener = null;
	@Override
	public void destroy() {
		// Closes the popup window. This does nothing if no request has created an ad yet.
		if(adInterstitial != null)adInterstitial.closePopupWindow();
	}

	@Override
	public void requestInterstitialAd(final CustomEventInterstitialListener listener,
			Activity activity, String activityString,
			String serverParameter, MediationAdRequest mediationAdRequest,
			Object customEventExtra) {
		final CustomEventInterstitialListener listenerRef = listener;
		final Activity activityRef = activity;
		// server parameter holds the two GDT ids separated by a comma
		String site = serverParameter;
		String[] strings = site.split(",");
		// Anything other than exactly two comma-separated ids fails the request without creating a
		// new ad.
		if (strings.length != 2){
			listenerRef.onFailedToReceiveAd();
			return;
		}
		adInterstitial  = new InterstitialAd(activityRef, strings[0], strings[1]);
		interstitialListener = listenerRef;
		adInterstitial.setAdListener(new InterstitialAdListener(){
	
			@Override
			public void onFail() {
				listenerRef.onFailedToReceiveAd();
			}
		
			@Override
			public void onBack() {
				listenerRef.onDismissScreen();
			}
		
			@Override
			public void onAdReceive() {
				// The screen is reported as presented when showInterstitial shows the ad.
				listenerRef.onReceivedAd();
			}
		});
		
		adInterstitial.loadAd();
	}

	@Override
	public void showInterstitial() {
		// Does nothing if no request has created an ad yet.
		if(adInterstitial != null){
			adInterstitial.show();
			interstitialListener.onPresentScreen();
		}
	}

}
