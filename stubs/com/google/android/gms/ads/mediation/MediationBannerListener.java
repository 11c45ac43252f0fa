// Stand-in for Play services mediation's MediationBannerListener: how a banner adapter reports to mediation.
package com.google.android.gms.ads.mediation;

public interface MediationBannerListener {
	public void onAdLoaded(MediationBannerAdapter adapter);
	public void onAdFailedToLoad(MediationBannerAdapter adapter, int error);
	public void onAdOpened(MediationBannerAdapter adapter);
	public void onAdClosed(MediationBannerAdapter adapter);
	public void onAdLeftApplication(MediationBannerAdapter adapter);
	public void onAdClicked(MediationBannerAdapter adapter);
}
