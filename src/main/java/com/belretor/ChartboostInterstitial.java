/*
 * Adapts Chartboost interstitials to the Google mediation custom-event interface.
 * requestInterstitialAd splits the server parameter into an app ID and signature, starts
 * Chartboost, and installs a delegate that forwards cache, load-failure, display and dismiss
 * events to the listener it was given. It then caches the "Game Over" location with auto-caching
 * on. showInterstitial shows that same location, so a request has to come first.
 */
package com.belretor;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;

public final class ChartboostInterstitial implements CustomEventInterstitial{
	
	private static final String TAG = "ChartboostInterstitial";
    private Chartboost adInterstitial = null;
    private static CustomEventInterstitialListener listener = null;

	public void requestInterstitialAd(
			final CustomEventInterstitialListener interstitialListener,
			Activity activity, String label, String serverParameter,
			MediationAdRequest mediationAdRequest, Object customEventExtra)
	{
	    Log.e(TAG, "Requesting Chartboost");
		 // Devices below API level 9 report failure at once and never start the SDK.
		 if (Build.VERSION.SDK_INT < 9) {
			  Log.e(TAG, "Please Integrate with the SDK version greater than 9");
	          interstitialListener.onFailedToReceiveAd();
	     }else{
		  //Config Parameter.
	      String[] paramArr = serverParameter.split(",");
	      // The server parameter must split into exactly two comma-separated values. For example,
	      // "abc,def" gives app ID "abc" and signature "def", while "abc" alone or "a,b,c" reports
	      // failure.
	      if (paramArr.length != 2) {
	    	  Log.e(TAG, "Admob parameters configuration is not right!");
	    	  interstitialListener.onFailedToReceiveAd();
	    	  return;
	      }
	      String cbAppID = paramArr[0];
	      String cbAppSignature = paramArr[1];

	      Chartboost.startWithAppId(activity, cbAppID, cbAppSignature);
		  Chartboost.setDelegate(new ChartboostDelegate(){
	
	          @Override
	          public boolean shouldDisplayInterstitial(String location) {
	        	  // Tells the listener the screen is presented and returns true so the SDK goes
	        	  // ahead with the display.
	        	  interstitialListener.onPresentScreen();
	              return true;
	          }
	        	
	          @Override
	          public boolean shouldRequestInterstitial(String s) 
	          {
	              return true;
	          }
	
	          @Override
	          public void didCacheInterstitial(String location) {
	        	  interstitialListener.onReceivedAd();
	          }
	
	          @Override
	          public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
	        	  interstitialListener.onFailedToReceiveAd();
	          }
	          
	          @Override
	          public void didDismissInterstitial(String location) {
	        	  interstitialListener.onDismissScreen();
	          }
		  });
		    
		  Chartboost.onCreate(activity);
		  Chartboost.onStart(activity);
		  Chartboost.cacheInterstitial("Game Over");
		  Chartboost.setAutoCacheAds(true);
	  }
	}

	public void showInterstitial() 
	{
		Log.e(TAG, "showInterstitial Chartboost");
        Chartboost.showInterstitial("Game Over");
	}

	public void destroy() 
	{
	}
}
