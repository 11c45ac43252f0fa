// Stand-in for Facebook Audience Network's InterstitialAdListener.
package com.facebook.ads;

public interface InterstitialAdListener {
	public void onError(Ad ad, AdError error);
	public void onAdLoaded(Ad ad);
	public void onAdClicked(Ad ad);
	public void onInterstitialDisplayed(Ad ad);
	public void onInterstitialDismissed(Ad ad);
}
