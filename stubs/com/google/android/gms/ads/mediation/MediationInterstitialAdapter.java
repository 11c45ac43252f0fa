// Stand-in for Play services mediation's MediationInterstitialAdapter: what mediation calls on an adapter.
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.os.Bundle;

public interface MediationInterstitialAdapter {
	public void requestInterstitialAd(Context context, MediationInterstitialListener listener, Bundle serverParameters,
			MediationAdRequest mediationAdRequest, Bundle mediationExtras);
	public void showInterstitial();
	public void onDestroy();
	public void onPause();
	public void onResume();
}
