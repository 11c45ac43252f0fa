/*
 * Connects a Google Mobile Ads mediation banner request to a BannerView. requestBannerAd reads the
 * app and position IDs from the server parameters and builds the view. It then relays each SDK
 * event to the mediation listener on the main thread and starts the load. The adapter keeps a
 * single BannerView, which getBannerView exposes and onDestroy tears down; a later request
 * replaces it. Pause and resume do nothing.
 */
package com.qq.e.mediation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.MediationBannerAdapter;
import com.google.android.gms.ads.mediation.MediationBannerListener;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.cfg.BannerRollAnimation;
import com.qq.e.ads.cfg.SDKSrcConfig;
import com.qq.e.comm.util.GDTLogger;

public class AdMobBannerAdapter implements  MediationBannerAdapter {

    private BannerView bannerAD;
    /**
     * Main-looper handler: every listener callback is posted through it, so the mediation listener
     * runs on the UI thread whichever thread the SDK reports from.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onDestroy() {
        // bannerAD is set only when a request had both keys.
        if (bannerAD != null) {
            bannerAD.destroy();
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public View getBannerView() {
        // Returns null until requestBannerAd has found both keys and built a view.
        return bannerAD;
    }

    @Override
    public void
    requestBannerAd(final Context context, final MediationBannerListener mediationListener, Bundle serverParameters,
                    AdSize adSize, MediationAdRequest mediationAdRequest, Bundle data) {
        // Both keys must be present; otherwise the failure is reported synchronously, not through
        // the handler, as an invalid request.
        if (serverParameters.containsKey("APPID") && serverParameters.containsKey("POSID")) {
            String appId = serverParameters.getString("APPID");
            String posId = serverParameters.getString("POSID");
            // The context is cast to Activity, so a non-Activity context throws ClassCastException
            // here. The requested adSize is not used; the view is always built with ADSize.BANNER.
            bannerAD = new BannerView((Activity) context, ADSize.BANNER, appId, posId);
            bannerAD.setADListener(new BannerADListener() {
                @Override
                public void onNoAD(int errorCode) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Every SDK errorCode is reported as no fill; the code itself is not
                            // passed on.
                            mediationListener.onAdFailedToLoad(AdMobBannerAdapter.this, AdRequest.ERROR_CODE_NO_FILL);
                        }
                    });
                    // Logging runs at once, so the log line can appear before the posted callback
                    // has executed.
                    GDTLogger.i("MediationBannerListener.onAdFailedToLoad");
                }

                @Override
                public void onADReceiv() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mediationListener.onAdLoaded(AdMobBannerAdapter.this);
                        }
                    });
                    GDTLogger.i("MediationBannerListener.onAdLoaded");
                }

                @Override
                public void onADOpenOverlay() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mediationListener.onAdOpened(AdMobBannerAdapter.this);
                        }
                    });
                    GDTLogger.i("MediationBannerListener.onAdOpened");
                }

                @Override
                public void onADLeftApplication() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mediationListener.onAdLeftApplication(AdMobBannerAdapter.this);
                        }
                    });
                    GDTLogger.i("MediationBannerListener.onAdLeftApplication");
                }

                // Exposure has no matching mediation callback here and is dropped.
                @Override
                public void onADExposure() {

                }

                @Override
                public void onADClosed() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mediationListener.onAdClosed(AdMobBannerAdapter.this);
                        }
                    });
                    GDTLogger.i("MediationBannerListener.onAdClosed");
                }

                @Override
                public void onADCloseOverlay() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Closing the overlay and closing the banner both map to onAdClosed,
                            // so the listener receives it once for each of these events.
                            mediationListener.onAdClosed(AdMobBannerAdapter.this);
                        }
                    });
                    GDTLogger.i("MediationBannerListener.onAdClosed");
                }

                @Override
                public void onADClicked() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mediationListener.onAdClicked(AdMobBannerAdapter.this);
                        }
                    });
                    GDTLogger.i("MediationBannerListener.onAdClicked");
                }
            });
            // Refresh, animation and the source tag are all set before loadAD is called. setSdkSrc
            // is a static call on SDKSrcConfig, not a setting on this view.
            bannerAD.setRefresh(0);
            bannerAD.setRollAnimation(BannerRollAnimation.NoAnimation);
            SDKSrcConfig.setSdkSrc("ADMOB");
            bannerAD.loadAD();
        } else {
            mediationListener.onAdFailedToLoad(this, AdRequest.ERROR_CODE_INVALID_REQUEST);
        }
    }

}
