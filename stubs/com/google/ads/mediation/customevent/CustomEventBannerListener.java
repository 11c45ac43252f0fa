// Stand-in for the legacy AdMob SDK's CustomEventBannerListener: how a banner adapter reports to mediation.
package com.google.ads.mediation.customevent;

import android.view.View;

public interface CustomEventBannerListener {
	public void onReceivedAd(View view);
	public void onFailedToReceiveAd();
	public void onPresentScreen();
	public void onDismissScreen();
}
