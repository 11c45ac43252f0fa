// Stand-in for the GDT SDK's InterstitialAD (ad services are not rebuilt): a load is received when
// the app id and position id are both given; show opens the ad and closePopupWindow closes it.
package com.qq.e.ads.interstitial;

import android.app.Activity;

public class InterstitialAD {
	private static final int NO_AD = 501;
	private final String mAppId;
	private final String mPosId;
	private InterstitialADListener mListener = null;
	private boolean mLoaded = false;
	private boolean mShowing = false;

	public InterstitialAD(Activity activity, String appId, String posId) {
		mAppId = appId;
		mPosId = posId;
	}

	public void setADListener(InterstitialADListener listener) {
		mListener = listener;
	}

	public void loadAD() {
		mLoaded = mAppId != null && !mAppId.isEmpty() && mPosId != null && !mPosId.isEmpty();
		if (mLoaded) {
			mListener.onADReceive();
		} else {
			mListener.onNoAD(NO_AD);
		}
	}

	public void show() {
		if (mLoaded) {
			mLoaded = false;
			mShowing = true;
			mListener.onADOpened();
			mListener.onADExposure();
		}
	}

	public void closePopupWindow() {
		if (mShowing) {
			mShowing = false;
			mListener.onADClosed();
		}
	}
}
