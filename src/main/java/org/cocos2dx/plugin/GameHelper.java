/*
 * Holds one GoogleApiClient, whose APIs come from a bit mask of CLIENT_ flags. setup builds that
 * client, and every method except isSignedIn and getApiClient reads it, so setup must run first.
 * Sign-in calls connect and ends in onConnected or onConnectionFailed. A failure that has a
 * resolution starts it under RC_RESOLVE, and the host must forward the result to onActivityResult,
 * which either reconnects or reports failure. Snapshot reads and writes finish later, in result
 * callbacks.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.Snapshots;

import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Signs the player in to Play Games for SocialGameCenter and keeps the game's saved data in a
 * snapshot. Loaded data goes back to the game through SocialWrapper with SNAPSHOT_LOADED.
 */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
	private static final String TAG = "GameHelper";
	private static final Charset UTF8 = Charset.forName("UTF-8");

	// API clients that the constructor's flags ask for
	public static final int CLIENT_GAMES = 0x01;
	/**
	 * CLIENT_SNAPSHOT adds only the Drive app-folder scope and no API of its own. CLIENT_GAMES |
	 * CLIENT_SNAPSHOT, which is 0x09, gives Games.API, the games scope and the app-folder scope.
	 */
	public static final int CLIENT_SNAPSHOT = 0x08;

	// result code of the saved data handed to SocialWrapper
	public static final int SNAPSHOT_LOADED = 11;

	public interface GameHelperListener {
		void onSignInFailed();
		void onSignInSucceeded();
	}

	private final Activity mActivity;
	private final int mClients;
	private SocialGameCenter mSocialGameCenter = null;
	private GameHelperListener mListener = null;
	private GoogleApiClient mGoogleApiClient = null;
	// true from a resolution's start until sign-in ends, so a second failure is not resolved again
	private boolean mResolving = false;
	// snapshot that writeSnapshot saves to: the one the game loaded last
	private String mSaveName = "default";

	public GameHelper(Activity activity, int clients) {
		mActivity = activity;
		mClients = clients;
	}

	public void setSocialGameCenter(SocialGameCenter socialGameCenter) {
		mSocialGameCenter = socialGameCenter;
	}

	public void setup(GameHelperListener listener) {
		mListener = listener;
		// Passes this as both the connection callbacks and the failure listener.
		GoogleApiClient.Builder builder = new GoogleApiClient.Builder(mActivity, this, this);
		if ((mClients & CLIENT_GAMES) != 0) {
			builder.addApi(Games.API).addScope(Games.SCOPE_GAMES);
		}
		if ((mClients & CLIENT_SNAPSHOT) != 0) {
			builder.addScope(Drive.SCOPE_APPFOLDER);
		}
		mGoogleApiClient = builder.build();
	}

	public void debugLog(String message) {
		Log.d(TAG, message);
	}

	/**
	 * A client that is already connected reports success at once, without connecting again.
	 * Otherwise mResolving is cleared so that this attempt may resolve one failure.
	 */
	public void beginUserInitiatedSignIn() {
		if (isSignedIn()) {
			mListener.onSignInSucceeded();
			return;
		}
		mResolving = false;
		mGoogleApiClient.connect();
	}

	public boolean isSignedIn() {
		return mGoogleApiClient != null && mGoogleApiClient.isConnected();
	}

	public GoogleApiClient getApiClient() {
		return mGoogleApiClient;
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		mResolving = false;
		mListener.onSignInSucceeded();
	}

	@Override
	public void onConnectionSuspended(int cause) {
		debugLog("connection suspended: " + cause);
		// Reconnects after a suspension; the outcome arrives again through onConnected or
		// onConnectionFailed.
		mGoogleApiClient.connect();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		debugLog("connection failed: " + result.getErrorCode());
		// Only one resolution is started per attempt. Returning leaves the outcome to
		// onActivityResult.
		if (result.hasResolution() && !mResolving) {
			mResolving = true;
			try {
				result.startResolutionForResult(mActivity, SocialGameCenter.RC_RESOLVE);
				return;
			} catch (IntentSender.SendIntentException e) {
				Log.e(TAG, "resolution failed", e);
			}
		}
		// Reached when there is no resolution, when one is already under way, or when starting one
		// threw.
		mResolving = false;
		mListener.onSignInFailed();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Ignores other request codes, so the host can forward every activity result here.
		if (requestCode != SocialGameCenter.RC_RESOLVE) {
			return;
		}
		if (resultCode == Activity.RESULT_OK) {
			// mResolving stays true, so a further failure in this attempt reports sign-in failure
			// instead of starting another resolution.
			mGoogleApiClient.connect();
		} else {
			mResolving = false;
			mListener.onSignInFailed();
		}
	}

	/**
	 * Opens mSaveName, which is "default" until a load sets it, creating it if missing. Its
	 * contents are replaced with the UTF-8 bytes and committed without a metadata change.
	 */
	public void writeSnapshot(final String data) {
		Games.Snapshots.open(mGoogleApiClient, mSaveName, true).setResultCallback(new ResultCallback<Snapshots.OpenSnapshotResult>() {
			@Override
			public void onResult(Snapshots.OpenSnapshotResult result) {
				Snapshot snapshot = result.getSnapshot();
				snapshot.getSnapshotContents().writeBytes(data.getBytes(UTF8));
				Games.Snapshots.commitAndClose(mGoogleApiClient, snapshot, SnapshotMetadataChange.EMPTY_CHANGE);
			}
		});
	}

	public void loadFromSnapshot(final String gameName) {
		// Set before the open call, so a save made before this load finishes still targets
		// gameName.
		mSaveName = gameName;
		Games.Snapshots.open(mGoogleApiClient, gameName, true).setResultCallback(new ResultCallback<Snapshots.OpenSnapshotResult>() {
			@Override
			public void onResult(Snapshots.OpenSnapshotResult result) {
				Snapshot snapshot = result.getSnapshot();
				try {
					String data = new String(snapshot.getSnapshotContents().readFully(), UTF8);
					SocialWrapper.onSocialResult(mSocialGameCenter, SNAPSHOT_LOADED, data);
				} catch (IOException e) {
					Log.e(TAG, "loading " + gameName + " failed", e);
				}
				// Discard closes the snapshot without writing anything, and it runs even when
				// reading failed.
				Games.Snapshots.discardAndClose(mGoogleApiClient, snapshot);
			}
		});
	}
}
