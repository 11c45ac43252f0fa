// Stand-in for Play services mediation's MediationBannerAdapter: what mediation calls on a banner adapter.
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.AdSize;

public interface MediationBannerAdapter {
	public void requestBannerAd(Context context, MediationBannerListener listener, Bundle serverParameters,
			AdSize adSize, MediationAdRequest mediationAdRequest, Bundle mediationExtras);
	public View getBannerView();
	public void onDestroy();
	public void onPause();
	public void onResume();
}
