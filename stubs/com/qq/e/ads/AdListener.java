// Stand-in for the older GDT SDK's banner AdListener.
package com.qq.e.ads;

public interface AdListener {
	public void onNoAd();
	public void onAdReceiv();
	public void onBannerClosed();
	public void onAdExposure();
}
