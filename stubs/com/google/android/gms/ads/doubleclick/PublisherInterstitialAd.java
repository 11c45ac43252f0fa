// Stand-in for Play services ads' PublisherInterstitialAd (ad services are not rebuilt): a load
// with an ad unit id is loaded, one without fails, and a show is closed by the user at once.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class PublisherInterstitialAd {
	private String mAdUnitId = "";
	private AdListener mListener = null;
	private boolean mLoaded = false;

	public PublisherInterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		mListener = listener;
	}

	public boolean isLoaded() {
		return mLoaded;
	}

	/**
	 * Reports to the listener before returning; the SDK loads asynchronously.
	 */
	public void loadAd(PublisherAdRequest request) {
		mLoaded = !mAdUnitId.isEmpty();
		if (mLoaded) {
			mListener.onAdLoaded();
		} else {
			mListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
		}
	}

	public void show() {
		if (mLoaded) {
			mLoaded = false;
			mListener.onAdOpened();
			mListener.onAdClosed();
		}
	}
}
