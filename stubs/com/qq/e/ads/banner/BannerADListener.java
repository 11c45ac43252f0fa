// Stand-in for the GDT SDK's BannerADListener.
package com.qq.e.ads.banner;

public interface BannerADListener {
	public void onNoAD(int errorCode);
	public void onADReceiv();
	public void onADExposure();
	public void onADClosed();
	public void onADClicked();
	public void onADLeftApplication();
	public void onADOpenOverlay();
	public void onADCloseOverlay();
}
