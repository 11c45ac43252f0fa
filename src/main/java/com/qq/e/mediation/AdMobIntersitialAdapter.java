/*
 * Connects a Google Mobile Ads mediation interstitial request to an InterstitialAD.
 * requestInterstitialAd builds the ad from the APPID and POSID server parameters, forwards its
 * events to the mediation listener on the main thread, and starts loading. The mediation layer
 * then calls showInterstitial to display the ad, and onDestroy closes its popup window. Pause and
 * resume do nothing.
 */
package com.qq.e.mediation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.qq.e.ads.cfg.SDKSrcConfig;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.interstitial.InterstitialADListener;
import com.qq.e.comm.util.GDTLogger;

public class AdMobIntersitialAdapter implements  MediationInterstitialAdapter {
    private InterstitialAD iad;
    /**
     * Every listener callback is posted through this main-looper handler, so the mediation
     * listener always runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onDestroy() {
        // iad stays null until an ad is requested with valid parameters.
        if (iad != null) {
            iad.closePopupWindow();
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void requestInterstitialAd(Context activityContext, final MediationInterstitialListener listener, Bundle serverParameters,
                                      MediationAdRequest mediationAdRequest, Bundle data) {
        // Both keys are required; if either is missing, an invalid-request failure is reported
        // synchronously, without the handler.
        if (serverParameters.containsKey("APPID") && serverParameters.containsKey("POSID")) {
            String appId = serverParameters.getString("APPID");
            String posId = serverParameters.getString("POSID");
            // The context is cast to Activity, so passing any other context type throws
            // ClassCastException.
            iad = new InterstitialAD((Activity) activityContext, appId, posId);
            iad.setADListener(new InterstitialADListener() {

                @Override
                public void onADReceive() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onAdLoaded(AdMobIntersitialAdapter.this);
                        }
                    });

                    GDTLogger.i("MediationInterstitialListener.onAdLoaded");
                }

                @Override
                public void onNoAD(int errorCode) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Every no-ad error code becomes an internal error, whereas the banner
                            // adapter reports no fill; the SDK's errorCode is discarded.
                            listener.onAdFailedToLoad(AdMobIntersitialAdapter.this, AdRequest.ERROR_CODE_INTERNAL_ERROR);
                        }
                    });

                    // The log line is written at once, possibly before the posted failure callback
                    // runs.
                    GDTLogger.i("MediationInterstitialListener.onAdFailedToLoad");
                }

                @Override
                public void onADOpened() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onAdOpened(AdMobIntersitialAdapter.this);
                        }
                    });

                    GDTLogger.i("MediationInterstitialListener.onAdOpened");
                }

                @Override
                public void onADLeftApplication() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onAdLeftApplication(AdMobIntersitialAdapter.this);
                        }
                    });

                    GDTLogger.i("MediationInterstitialListener.onAdLeftApplication");
                }

                // Exposure events have no mediation callback here and are ignored.
                @Override
                public void onADExposure() {
                }

                @Override
                public void onADClosed() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onAdClosed(AdMobIntersitialAdapter.this);
                        }
                    });

                    GDTLogger.i("MediationInterstitialListener.onAdClosed");
                }

                @Override
                public void onADClicked() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onAdClicked(AdMobIntersitialAdapter.this);
                        }
                    });

                    GDTLogger.i("MediationInterstitialListener.onAdClicked");
                }
            });
            // The source tag is set through a static call just before loadAD, after the listener
            // is attached.
            SDKSrcConfig.setSdkSrc("ADMOB");
            iad.loadAD();
        } else {
            listener.onAdFailedToLoad(this, AdRequest.ERROR_CODE_INVALID_REQUEST);
        }
    }

    @Override
    public void showInterstitial() {
        // iad is assigned only in requestInterstitialAd once both keys are found, so this call
        // must follow such a request; before that iad is still null.
        iad.show();
    }

}
