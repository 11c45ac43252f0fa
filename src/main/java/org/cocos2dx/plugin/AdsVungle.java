/*
 * Plays Vungle video ads for the plugin layer and passes the SDK's events on as ad results and
 * points through AdsWrapper. The constructor takes the SDK singleton, builds the event listener
 * and registers with PluginWrapper so it receives activity lifecycle calls, which it forwards to
 * the SDK. configDeveloperInfo must run before showAds, since it initialises the SDK with the app
 * id and attaches the listener. showAds only requests playback on the main thread, ignoring the
 * position and ad info.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

import java.util.Hashtable;

public class AdsVungle implements InterfaceAds, PluginListener {
    private static final String LOG_TAG = "AdsVungle";
    
	private static Activity mContext = null;
	private static AdsVungle mAdapter = null;
	private static boolean bDebug = true;
    
    final VunglePub vunglePub;
    private final EventListener vungleListener;

    private String mAppID = "";
    private String mAppSecret = "";
    
	public AdsVungle(Context context) {
		vunglePub = VunglePub.getInstance();
		vungleListener = new EventListener() {
			@Override
			public void onVideoView(boolean isCompletedView, int watchedMillis,
					int videoDurationMillis) {
				// Only a fully watched video earns points; a partial view reports nothing here.
				if (isCompletedView) {
					AdsWrapper.onAdsResult(mAdapter, 2,
							"Video complete");
					
					// one point per second of the video's length
					int reward = videoDurationMillis / 1000;
					// Example: a 30500 ms video gives 30500 / 1000 = 30 points, because integer
					// division drops the fraction.
					AdsWrapper.onPlayerGetPoints(mAdapter, reward , "Video played coin");
				}
			}

			@Override
			public void onAdStart() {
				LogD(">>>>>>>video's ad start");
				AdsWrapper.onAdsResult(mAdapter, 1,
						"Vungle Video Ad Start");
			}

			// This sends the same result as a completed view, so a fully watched video can report
			// code 2 both here and from onVideoView.
			@Override
			public void onAdEnd(boolean willPlayAgain) {
				AdsWrapper.onAdsResult(mAdapter, 2,
						"Video complete");
			}

			@Override
			public void onAdUnavailable(String reason) {
				AdsWrapper.onAdsResult(mAdapter, 9,
						"Vungle Video Ad Unavailable");
				
			}

			@Override
			public void onAdPlayableChanged(boolean isAdPlayable) {
				
			}
		};
		
		// The static fields hold the last constructed adapter, which every listener callback
		// reports as the source.
		mContext = (Activity) context;
		mAdapter = this;
		PluginWrapper.addListener(this);
	}
    
    protected static void LogE(String msg, Exception e) {
        Log.e(LOG_TAG, msg, e);
        e.printStackTrace();
    }

    protected static void LogD(String msg) {
        if (bDebug) {
            Log.d(LOG_TAG, msg);
        }
    }

    @Override
    public void queryPoints() { }

    @Override
    public void setDebugMode(boolean debug) {
        bDebug = debug;
    }

    @Override
    public String getSDKVersion() {
        return "1.0";
    }

    @Override
    public void configDeveloperInfo(Hashtable<String, String> devInfo) {
        try {
            // A missing AdsVungle key yields null, which is passed straight to init; only an
            // exception from init or setEventListeners is caught and logged.
            mAppID = devInfo.get("AdsVungle");
            mAppSecret = devInfo.get("AppSecret");
            LogD("init AppInfo : "+mAppID);
            vunglePub.init(mContext, mAppID);
            vunglePub.setEventListeners(vungleListener);
        } catch (Exception e) {
            LogE("initAppInfo, The format of appInfo is wrong", e);
        }
    }

    @Override
    public void showAds(Hashtable<String, String> adsInfo, int pos) {
    	LogD(">>>>>>> show video's ad");
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if(null != vunglePub)
					vunglePub.playAd();
			}
		});
    }
    

    @Override
    public void spendPoints(int points) {
    	
    }

    @Override
    public void hideAds(Hashtable<String, String> adsInfo) { }

    @Override
    public String getPluginVersion() {
        return "0.1.0";
    }
    
    /**
     * Asks the SDK whether an ad is ready to play right now.
     */
    public boolean checkCacheVideoAd()
    {
    	return vunglePub.isAdPlayable();
    }

	@Override
	public void onResume() {
		vunglePub.onResume();
	}

	@Override
	public void onPause() {
		vunglePub.onPause();
	}

	@Override
	public void onDestroy() {
		// Destroy only detaches the listener; the SDK singleton itself is kept.
		vunglePub.clearEventListeners();
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}


}
