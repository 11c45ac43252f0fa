// Stand-in for the GDT SDK's BannerView (ad services are not rebuilt): a load is received when the
// app id and position id are both given, and finds no ad otherwise.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.BannerRollAnimation;

public class BannerView extends FrameLayout {
	private static final int NO_AD = 501;
	private final String mAppId;
	private final String mPosId;
	private BannerADListener mListener = null;

	public BannerView(Activity activity, ADSize size, String appId, String posId) {
		super(activity);
		mAppId = appId;
		mPosId = posId;
	}

	public void setADListener(BannerADListener listener) {
		mListener = listener;
	}

	/**
	 * Ignored here; the SDK rotates the banner at this interval.
	 */
	public void setRefresh(int seconds) {
	}

	public void setRollAnimation(BannerRollAnimation animation) {
	}

	public void loadAD() {
		if (mAppId == null || mAppId.isEmpty() || mPosId == null || mPosId.isEmpty()) {
			mListener.onNoAD(NO_AD);
		} else {
			mListener.onADReceiv();
		}
	}

	public void destroy() {
		removeAllViews();
		mListener = null;
	}
}
