/*
 * Gives ad plugins a shared base that puts a banner view in its own window over the activity and
 * routes show and hide requests to hooks that subclasses override. showBannerAd works on the main
 * thread: with no banner yet it calls prepare(false), otherwise it toggles visibility and reloads.
 * The static mPos, set before the banner is first added, decides where addAdView places the
 * window, and the window manager is looked up once and cached.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

public class AdsBase {
	
	protected static boolean bDebug = true;
	
	protected Activity mActivity = null;
	protected WindowManager mWm = null;
	protected static boolean isBannerAdded = false;
	
	// position code of the banner, as passed to showAds
	protected static int mPos = 4;
	
	/**
	 * The context must be an Activity; any other Context makes this cast throw ClassCastException.
	 */
	public AdsBase(Context context) {
		mActivity = (Activity) context;
		mWm = getWindowManager();
	}
	
	protected Activity getActivity() {
		return mActivity;
	}
	
	/**
	 * Fetches the window manager on first use and caches it; the constructor calls this, so later
	 * calls just return the cached one.
	 */
	protected WindowManager getWindowManager() {
		if(mWm==null)
			mWm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		return mWm;		
	}//get windowmanager
	
	public void pause() {};
    
	public void resume() {};

    public void destroy() {};
    
    public View getBannerView() {
    	return null;
    };
    
    protected boolean showInterstitial() {
		return false;
    };
    
    public void prepare(boolean isfullscreen) {};
    
    public void loadBannerAd() {};
    
    public void showBannerAd(final boolean show) { 	
    	PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// The view work runs inside the runnable because Android views must be changed on
				// the UI thread; a hide request with no banner does nothing.
				View banner = getBannerView();
				if(null != banner)
				{
					if(show)
					{
						getBannerView().setVisibility(View.VISIBLE);
						// Showing an existing banner also asks the subclass to load a fresh ad
						// into it.
						loadBannerAd();
					}else
						getBannerView().setVisibility(View.GONE);
				}else if(show)
				{
					prepare(false);
				}
			}
    	});
    
    };
    
    /**
     * Showing calls prepare(true), which may load or show one; hiding does nothing.
     */
    public void showFullScreenAd(boolean show) {
    	if (show)
    		prepare(true);
    }
    
    /**
     * Returns false instead of throwing when the window manager refuses the view, so the caller
     * can discard it.
     */
    public boolean addAdView(View ads)
    {
    	try {
    		LayoutParams mLayoutParams = new LayoutParams(); 
			mLayoutParams.type = LayoutParams.TYPE_APPLICATION_PANEL;
			mLayoutParams.width = LayoutParams.MATCH_PARENT; 
			mLayoutParams.height = LayoutParams.WRAP_CONTENT;
			// FLAG_NOT_FOCUSABLE stops the ad window from taking key focus away from the game
			// window.
			mLayoutParams.flags|=LayoutParams.FLAG_NOT_FOCUSABLE;

			// Example: the default mPos of 4 pins the banner full width at the bottom; any code
			// other than 1, 4, 7 or 8 centres it vertically.
			switch (mPos)
			{
			case 1:
				mLayoutParams.gravity = Gravity.TOP | Gravity.FILL_HORIZONTAL;
				break;
			case 4:
				mLayoutParams.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
				break;
			case 7:
				mLayoutParams.gravity = Gravity.FILL_VERTICAL | Gravity.LEFT;
				break;
			case 8:
				mLayoutParams.gravity = Gravity.FILL_VERTICAL | Gravity.RIGHT;
				break;
			default:
				mLayoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL;
				break;
			}
			
			getWindowManager().addView(ads, mLayoutParams);
			return true;
		} catch (Exception e) {
			Log.d("AdsGoogle", "", e);
			e.printStackTrace();	
		}
    	return false;
    }
}
