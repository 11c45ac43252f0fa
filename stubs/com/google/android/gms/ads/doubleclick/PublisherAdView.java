// Stand-in for Play services ads' PublisherAdView (ad services are not rebuilt): a banner view that
// prints what is done with it, as no listener is set on it.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdSize;

public class PublisherAdView extends FrameLayout {
	private String mAdUnitId = "";

	public PublisherAdView(Context context) {
		super(context);
	}

	/**
	 * Sizes are ignored here; the SDK's view keeps them.
	 */
	public void setAdSizes(AdSize... adSizes) {
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void loadAd(PublisherAdRequest request) {
		print(mAdUnitId.isEmpty() ? "failed to load" : "loading");
	}

	public void pause() {
		print("paused");
	}

	public void resume() {
		print("resumed");
	}

	public void destroy() {
		print("destroyed");
	}

	private void print(String what) {
		System.out.println("PublisherAdView " + mAdUnitId + " " + what);
	}
}
