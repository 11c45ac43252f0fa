// Stand-in for the older GDT SDK's banner AdView (ad services are not rebuilt): a fetch is received
// when the app id and position id are both given, and finds no ad otherwise.
package com.qq.e.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	private final String mAppId;
	private final String mPosId;
	private AdListener mListener = null;

	public AdView(Activity activity, AdSize size, String appId, String posId) {
		super(activity);
		mAppId = appId;
		mPosId = posId;
	}

	public void setAdListener(AdListener listener) {
		mListener = listener;
	}

	public void fetchAd(AdRequest request) {
		if (mAppId.isEmpty() || mPosId.isEmpty()) {
			mListener.onNoAd();
		} else {
			mListener.onAdReceiv();
		}
	}

	public void destroy() {
		mListener = null;
	}
}
