// Stand-in for Facebook Audience Network's InterstitialAd (ad services are not rebuilt): a load
// succeeds for a placement id, a show is closed by the user at once, and each step is printed.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
	private final String mPlacementId;
	private InterstitialAdListener mListener = null;
	private boolean mLoaded = false;

	public InterstitialAd(Context context, String placementId) {
		mPlacementId = placementId;
	}

	public void setAdListener(InterstitialAdListener listener) {
		mListener = listener;
	}

	/**
	 * Calls the listener before returning; the SDK reports loads later, asynchronously.
	 */
	public void loadAd() {
		if (mPlacementId.isEmpty()) {
			mListener.onError(this, new AdError());
			return;
		}
		mLoaded = true;
		mListener.onAdLoaded(this);
	}

	public boolean show() {
		if (!mLoaded) {
			return false;
		}
		mLoaded = false;
		System.out.println("InterstitialAd " + mPlacementId + " shown");
		mListener.onInterstitialDisplayed(this);
		mListener.onInterstitialDismissed(this);
		return true;
	}

	public void destroy() {
		mListener = null;
		mLoaded = false;
		System.out.println("InterstitialAd " + mPlacementId + " destroyed");
	}
}
