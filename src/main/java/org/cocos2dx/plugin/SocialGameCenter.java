/*
 * Bridges the game's social plugin calls to Google Play Games through one shared GameHelper. The
 * constructor stores the activity and this instance in static fields. It creates the helper once
 * on the main thread and sets up a listener that reports sign-in failure back through
 * SocialWrapper. It also registers itself as a PluginListener so that activity results reach the
 * helper. Leaderboard, achievement and snapshot calls go ahead only when the user is signed in;
 * the leaderboard and achievement screens instead start a user sign-in. Because the fields are
 * static, a later instance replaces the stored activity but keeps the existing helper.
 */
package org.cocos2dx.plugin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

import com.google.android.gms.games.Games;

import java.util.Hashtable;

public class SocialGameCenter implements PluginListener, InterfaceSocial {
	private static final String LOG_TAG = "SocialGameCenter";
			
	private static Activity mActivity = null;
	/**
	 * Stays null until the constructor's main-thread runnable has run. Only submitScore and
	 * isSignedIn check it for null before use.
	 */
	public static GameHelper mHelper = null;
	public static SocialGameCenter mGamecenter = null;

	static final int RC_RESOLVE = 5000;
    /**
     * Request code for every Games screen started here; onActivityResult hands all codes to the
     * helper regardless of value.
     */
    static final int RC_UNUSED = 5001;
    
    public SocialGameCenter(Context context) {
    	mActivity = (Activity) context;
    	mGamecenter = this;
    	
    	PluginWrapper.runOnMainThread(new Runnable(){
			@Override
			public void run() {
				// Keeps a single helper across instances, although setup below still runs on each
				// construction.
				if (mHelper == null) {
		    		mHelper = new GameHelper(mActivity, 11);
		    		mHelper.setSocialGameCenter(mGamecenter);
		    	}
				
				mHelper.setup(new GameHelper.GameHelperListener() {			
					@Override
					public void onSignInFailed() {
						mHelper.debugLog(">>>>>>>>>  sign failed!");
						
						//通知没有登陆成功
						SocialWrapper.onSocialResult(mGamecenter, 10, "sigin failed in js");
					}
					
					@Override
					public void onSignInSucceeded() {
						mHelper.debugLog(">>>>>>>>  sign success");
					}
				});
			}
    	});

		// Registration is what lets onActivityResult below forward activity results to the helper.
		PluginWrapper.addListener(this);
    }
    
    /**
     * 登录
     */
    public void login() {
    	// Sign-in may show UI, so it is posted to the activity's UI thread.
    	mActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				mHelper.beginUserInitiatedSignIn();
			}
		});
    	
    }
    
    protected static void LogE(String msg, Exception e) {
		Log.e(LOG_TAG, msg, e);
		e.printStackTrace();
	}
    
    protected static void LogD(String msg) {
		Log.d(LOG_TAG, msg);
	}
    
	@Override
	public void configDeveloperInfo(Hashtable<String, String> devInfo) {
		return;
	}

	@Override
	public void setDebugMode(boolean isDebugMode) {
		
	}

	@Override
	public String getSDKVersion() {
		return "GameCenter no version info";
	}

	@Override
	public String getPluginVersion() {
		return "0.2.0";
	}

	@Override
	public void submitScore(final String leaderboardID, final double score) {
		if (mHelper != null && mHelper.isSignedIn()) {
			// The cast truncates the score, e.g. 99.9 is submitted as 99; nothing is sent when
			// signed out.
			Games.Leaderboards.submitScore(mHelper.getApiClient(), leaderboardID, (long) score);
		} 
	}

	@Override
	public void showLeaderboard(final String leaderboardID) {
		mActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (mHelper.isSignedIn()) {
					// An empty ID opens the list of all leaderboards; any other ID opens that one
					// board.
					if (leaderboardID.length() == 0)
					{
						mActivity.startActivityForResult(Games.Leaderboards
			                    .getAllLeaderboardsIntent(mHelper.getApiClient()), RC_UNUSED);
					} else {
						mActivity.startActivityForResult(Games.Leaderboards
			                    .getLeaderboardIntent(mHelper.getApiClient(), leaderboardID), RC_UNUSED);
					}
				} else {
					mHelper.beginUserInitiatedSignIn();
				}
			}
		});
	}

	@Override
	public void unlockAchievement(Hashtable<String, String> achInfo) {
		// The ID is read on the caller's thread and captured for the UI runnable; the unlock is
		// skipped when signed out.
		final String achieveID = achInfo.get("AchievementID");
		mActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (mHelper.isSignedIn()) {
					Games.Achievements.unlockImmediate(mHelper.getApiClient(), achieveID);
				}
			}
		});
		
	}
	
	@Override
	public void showAchievements() {
        mActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (!mHelper.isSignedIn()) {
					mHelper.beginUserInitiatedSignIn();
				} else {
					mActivity.startActivityForResult(Games.Achievements.getAchievementsIntent(mHelper.getApiClient()), RC_UNUSED);
				}
			}
		});		
	}
	
	/**
	 * Takes the first account of type com.google and returns the part before "@", e.g. abc@host
	 * gives abc; with no such account it returns an empty string.
	 */
	public String getPlayerName() {
		String possibleEmail = "";
		AccountManager manager = (AccountManager) mActivity.getSystemService(Context.ACCOUNT_SERVICE);
		Account[] accounts = manager.getAccountsByType("com.google");
		Log.e("", "Size: " + accounts.length);
		for (Account account : accounts) {
			String name = account.name;
			String type = account.type;
			if (type.equals("com.google")) {
				possibleEmail = name;
				Log.e("", "Emails: " + possibleEmail);
				break;
			}
		}
		
		// Without "@" the split yields the whole string, so it is returned unchanged; an empty
		// string splits to one empty element and stays empty.
		String[] tmpName = possibleEmail.split("@");
		if (tmpName.length > 0 && tmpName[0] != null)
			possibleEmail = tmpName[0];

		return possibleEmail;
	}
	
	/**
	 * Both snapshot calls do nothing when signed out, and the caller gets no result in that case.
	 */
	public void saveGameData(String data) {
		if (mHelper.isSignedIn()) {
			mHelper.writeSnapshot(data);
		}
	}
	
	public void loadGameData( String gameName ) {
		if (mHelper.isSignedIn()) {
			mHelper.loadFromSnapshot(gameName);
		}
	}
	
	public boolean isSignedIn() {
		if (mHelper != null)
			return mHelper.isSignedIn();
		return false;
	}
	
	// ========== PluginListener implementation ==========
	@Override
	public void onStart() {
		mHelper.debugLog(">>>>>>>>>>  start");
	}

	@Override
	public void onStop() {
		
	}

	@Override
	public void onResume() {

	}

	@Override
	public void onPause() {
		
	}

	@Override
	public void onDestroy() {
		
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}
	
	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every request code goes to the helper, and true is returned for all of them.
		mHelper.onActivityResult(requestCode, resultCode, data);
		return true;
	}
}
