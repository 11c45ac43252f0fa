/*
 * Bridges a GDT interstitial into the Google mediation custom-event interface.
 * requestInterstitialAd checks for two comma-separated ids, creates the ad, keeps the listener and
 * starts loading. The ad's callbacks then report failure, receipt and dismissal. showInterstitial
 * displays the loaded ad and reports the screen as presented itself, and destroy only closes the
 * ad's popup window.
 */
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
		if(adInterstitial != null)adInterstitial.closePopupWindow();
	}

	@Override
	public void requestInterstitialAd(final CustomEventInterstitialListener listener,
			Activity activity, String label,
			String serverParameter, MediationAdRequest mediationAdRequest,
			Object customEventExtra) {
		// server parameter holds the two GDT ids separated by a comma
		String[] strings = serverParameter.split(",");
		if (strings.length != 2){
			listener.onFailedToReceiveAd();
			return;
		}
		// Each valid request replaces the previous ad; the earlier one is not closed here.
		adInterstitial  = new InterstitialAd(activity, strings[0], strings[1]);
		interstitialListener = listener;
		adInterstitial.setAdListener(new InterstitialAdListener(){
	
			@Override
			public void onFail() {
				listener.onFailedToReceiveAd();
			}
		
			@Override
			public void onBack() {
				listener.onDismissScreen();
			}
		
			@Override
			public void onAdReceive() {
				// The screen is reported as presented when showInterstitial shows the ad.
				listener.onReceivedAd();
			}
		});
		
		adInterstitial.loadAd();
	}

	@Override
	public void showInterstitial() {
		// This does nothing before a valid request. After one, interstitialListener has been set
		// as well, so the call below has a listener.
		if(adInterstitial != null){
			adInterstitial.show();
			interstitialListener.onPresentScreen();
		}
	}

}
