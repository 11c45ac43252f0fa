// Stand-in for the GDT SDK's InterstitialADListener.
package com.qq.e.ads.interstitial;

public interface InterstitialADListener {
	public void onADReceive();
	public void onNoAD(int errorCode);
	public void onADOpened();
	public void onADExposure();
	public void onADClicked();
	public void onADLeftApplication();
	public void onADClosed();
}
