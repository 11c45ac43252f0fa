/*
 * Drives Google publisher banners and interstitials for the plugin layer. configDeveloperInfo
 * stores the two ad unit ids and, when an interstitial id is given, starts loading one. showAds
 * and hideAds parse the type key and go through the base class to prepare, which builds the ads on
 * the main thread. One static listener, shared by every interstitial, reports load, close and
 * failure events to AdsWrapper and clears the loading flag on the instance held in mAdsGoogle,
 * which the constructor sets; the static lifecycle hooks also use that instance.
 */
package org.cocos2dx.plugin;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import java.util.Hashtable;

public class AdsGoogle extends AdsBase implements InterfaceAds {
	private static final String LOG_TAG = "AdsGoogle";
	protected static String mSite = "";
	protected static String mFullSite = "";
	
	private static AdsGoogle mAdsGoogle = null;
	
	private static boolean isDebugMode = false;
	private static Context ctx = null;
	
	/**
	 * Static, so every interstitial shares it; each callback reaches the current object through
	 * getInstance() and resets isInterstitialloading so a later prepare(true) may start a new
	 * load.
	 */
	private static AdListener adListener =  new AdListener() {
		@Override
		public void onAdLoaded() {
			Log.d(LOG_TAG, "onAdLoaded");
			
			getInstance().isInterstitialloading = false;
			AdsWrapper.onAdsResult(mAdsGoogle, 0,
					"AdsReceived");
			
			
		}

		@Override
		public void onAdClosed() {
			Log.d(LOG_TAG, "onAdClosed");
			// Dropping the closed interstitial makes the next prepare(true) create a new ad object
			// and load it.
			getInstance().interstitial = null;
			getInstance().isInterstitialloading = false;
			AdsWrapper.onAdsResult(mAdsGoogle, 2,
					"AdsColosed");
		}

		@Override
		public void onAdFailedToLoad(int errorCode) {
			Log.d(LOG_TAG, "onAdFailedToLoad");
			getInstance().isInterstitialloading = false;
			AdsWrapper.onAdsResult(mAdsGoogle, 9,
					"AdsNotReady");
		}
		@Override
		public void onAdOpened() {
			getInstance().isInterstitialloading = false;
		}

		@Override
		public void onAdLeftApplication() {
			Log.d(LOG_TAG, "onAdLeftApplication");
			getInstance().isInterstitialloading = false;
			AdsWrapper.onAdsResult(mAdsGoogle, 2,
					"AdsColosed");
		}

				
	};
	public AdsGoogle(Context context) {
		super(context);
		ctx = context;
		
		mAdsGoogle = this;
	}
	
	public static AdsGoogle getInstance() {
    	return mAdsGoogle;
    }
	private PublisherInterstitialAd interstitial = null;
    private PublisherAdView  adView = null;
    
    public View getBannerView() {
    	return adView;
    }
    
    /**
     * These static entry points delegate to the last constructed instance, so an AdsGoogle must
     * have been constructed before they are called.
     */
    public static void onPause()
    {
    	mAdsGoogle.pause();
    }
    
    public static void onResume()
    {
    	mAdsGoogle.resume();
    }
    
    public static void onDestory()
    {
    	mAdsGoogle.destroy();
    }
    
    /**
     * Only a visible banner is paused or resumed; destroy releases it even when hidden.
     */
    public void pause()
    {
    	if(adView!=null && adView.getVisibility() == View.VISIBLE)
    		adView.pause();
    }
    
    public void resume() {
    	if(adView!=null && adView.getVisibility() == View.VISIBLE)
    		adView.resume();
    }

    public void destroy() {
    	if(adView!=null) {
    		adView.destroy();
    		getWindowManager().removeView(adView);
    	}
    }
    
    public void showFullScreenAd(boolean show) {
		super.showFullScreenAd(show);
	}
    
    public void showBannerAd(boolean show) {
		super.showBannerAd(show);
	}
    
    public void prepare(final boolean isfull) {
    	PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// On the full screen path the interstitial is reused if present and shown when
				// already loaded; otherwise one load starts, and the flag blocks a second request
				// while that load is in flight.
				if (isfull) {
					if (null == interstitial) {
						interstitial = new PublisherInterstitialAd(getActivity());
						interstitial.setAdUnitId(mFullSite);
						
					}
					// The listener is set on every call, including when the interstitial is
					// reused.
					interstitial.setAdListener(adListener);

					if (interstitial.isLoaded()){
						showInterstitial();
					} else {
						if(!isInterstitialloading) {
							isInterstitialloading = true;
							
							PublisherAdRequest.Builder adRequestBuilder = new PublisherAdRequest.Builder();
							interstitial.loadAd(adRequestBuilder.build());
						}
					}
				} else {
					// The banner is built only once; if the window refuses it, the view is
					// destroyed and the field reset, so the next show request tries again.
					if (null == adView) {
						adView = new PublisherAdView(getActivity());
						adView.setAdSizes(AdSize.BANNER);
						adView.setAdUnitId(mSite);
						if(AdsGoogle.this.addAdView(adView))
						{
							adView.setVisibility(View.VISIBLE);

							PublisherAdRequest.Builder adRequestBuilder = new PublisherAdRequest.Builder();
							adView.loadAd(adRequestBuilder.build());
						}
						else
						{
							adView.destroy();
							adView = null;
						}
					}
				}
			}
    	});
	}
    
    /**
     * The show is only scheduled on the main thread, so the true result does not tell whether the
     * ad was displayed.
     */
    protected boolean showInterstitial() {
    	PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				interstitial.show();
			}
    	});
    	
		return true;
	}
	 
    
    
    
    private boolean isInterstitialloading = false;
    
    private static void LogE(String msg, Exception e) {
    	Log.e(LOG_TAG, msg, e);
    	e.printStackTrace();
    }
    
    private static void LogD(String msg) {
    	if (isDebugMode) {
    		Log.d(LOG_TAG, msg);
    	}
    }
	@Override
	public void configDeveloperInfo(Hashtable<String, String> devInfo) {
		// A key absent from devInfo leaves the previous id in place; passing the interstitial key
		// also starts preloading through prepare(true).
		if(devInfo.containsKey("AppGoogleBannerId"))
			mSite = devInfo.get("AppGoogleBannerId");
		if(devInfo.containsKey("AppGoogleInterstialId"))
		{
			mFullSite = devInfo.get("AppGoogleInterstialId");
			prepare(true);
		}
	}

	@Override
	public void queryPoints() {

	}

	@Override
	public void spendPoints(int points) {

	}

	@Override
	public void showAds(Hashtable<String, String> adsInfo, int pos) {
		// A missing type gives null, and parseInt then throws NumberFormatException, which is
		// caught and logged, so the call does nothing.
		String type = adsInfo.get("type");
		try {
			int curType = Integer.parseInt(type);
			switch (curType) {
			case 0: // banner
				// The position is stored before showing so addAdView uses it when the banner
				// window is first added; a banner that is already added keeps its place.
				mPos = pos;
				showBannerAd(true);
				break;
			case 1: // full screen
				showFullScreenAd(true);
				break;
			default:
				break;
			}

		} catch (Exception e) {
			LogE("Error when show Ads:" + adsInfo.toString(), e);
		}
	}

	@Override
	public void hideAds(Hashtable<String, String> adsInfo) {
		String type = adsInfo.get("type");
		try {
			int curType = Integer.parseInt(type);
			switch (curType) {
			case 0: // banner
				showBannerAd(false);
				break;
			case 1: // full screen
				// This reaches showFullScreenAd(false), which does nothing.
				showFullScreenAd(false);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			LogE("Error when show Ads:" + adsInfo.toString(), e);
		}
	}

	@Override
	public void setDebugMode(boolean debug) {
		isDebugMode = debug;
	}

	@Override
	public String getSDKVersion() {
		return "AdsGoogle no version info";
	}

	@Override
	public String getPluginVersion() {
		return "0.2.0";
	}
}
