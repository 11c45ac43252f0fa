// Stand-in for Play services mediation's MediationInterstitialListener: how an adapter reports to mediation.
package com.google.android.gms.ads.mediation;

public interface MediationInterstitialListener {
	public void onAdLoaded(MediationInterstitialAdapter adapter);
	public void onAdFailedToLoad(MediationInterstitialAdapter adapter, int error);
	public void onAdOpened(MediationInterstitialAdapter adapter);
	public void onAdClosed(MediationInterstitialAdapter adapter);
	public void onAdLeftApplication(MediationInterstitialAdapter adapter);
	public void onAdClicked(MediationInterstitialAdapter adapter);
}
