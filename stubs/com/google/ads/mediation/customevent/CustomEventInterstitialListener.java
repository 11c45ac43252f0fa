// Stand-in for the legacy AdMob SDK's CustomEventInterstitialListener: how an adapter reports to mediation.
package com.google.ads.mediation.customevent;

public interface CustomEventInterstitialListener {
	public void onReceivedAd();
	public void onFailedToReceiveAd();
	public void onPresentScreen();
	public void onDismissScreen();
}
