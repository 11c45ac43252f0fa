// Stand-in for the legacy AdMob SDK's CustomEventInterstitial: what mediation calls on an adapter.
package com.google.ads.mediation.customevent;

import android.app.Activity;

import com.google.ads.mediation.MediationAdRequest;

public interface CustomEventInterstitial {
	public void requestInterstitialAd(CustomEventInterstitialListener listener, Activity activity, String label,
			String serverParameter, MediationAdRequest mediationAdRequest, Object customEventExtra);
	public void showInterstitial();
	public void destroy();
}
