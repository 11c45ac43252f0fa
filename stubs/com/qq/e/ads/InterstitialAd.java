// Stand-in for the older GDT SDK's InterstitialAd (ad services are not rebuilt): a load is received
// when the app id and position id are both given; show opens the popup and closePopupWindow closes it.
package com.qq.e.ads;

import android.app.Activity;

public class InterstitialAd {
	private final String mAppId;
	private final String mPosId;
	private InterstitialAdListener mListener = null;
	private boolean mLoaded = false;
	private boolean mShowing = false;

	public InterstitialAd(Activity activity, String appId, String posId) {
		mAppId = appId;
		mPosId = posId;
	}

	public void setAdListener(InterstitialAdListener listener) {
		mListener = listener;
	}

	public void loadAd() {
		mLoaded = !mAppId.isEmpty() && !mPosId.isEmpty();
		if (mLoaded) {
			mListener.onAdReceive();
		} else {
			mListener.onFail();
		}
	}

	public void show() {
		mShowing = mLoaded;
		mLoaded = false;
	}

	public void closePopupWindow() {
		if (mShowing) {
			mShowing = false;
			mListener.onBack();
		}
	}
}
