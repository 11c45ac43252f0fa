// Stand-in for the older GDT SDK's InterstitialAdListener.
package com.qq.e.ads;

public interface InterstitialAdListener {
	public void onFail();
	public void onBack();
	public void onAdReceive();
}
