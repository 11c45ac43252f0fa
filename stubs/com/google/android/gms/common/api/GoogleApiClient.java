// Stand-in for Play services' GoogleApiClient (sign-in is not rebuilt): connecting succeeds where
// the device has a com.google account, and otherwise fails with the account picker as resolution.
package com.google.android.gms.common.api;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
	public interface ConnectionCallbacks {
		public void onConnected(Bundle connectionHint);
		public void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		public void onConnectionFailed(ConnectionResult result);
	}

	public static class Builder {
		private final Context mContext;
		private final ConnectionCallbacks mCallbacks;
		private final OnConnectionFailedListener mFailedListener;

		public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
			mContext = context;
			mCallbacks = callbacks;
			mFailedListener = failedListener;
		}

		public Builder addApi(Api api) {
			return this;
		}

		public Builder addScope(Scope scope) {
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(this);
		}
	}

	private final Builder mBuilder;
	private boolean mConnected = false;

	private GoogleApiClient(Builder builder) {
		mBuilder = builder;
	}

	/**
	 * Both callbacks run before connect returns, unlike Play services, whose connect returns at
	 * once and reports later, so a successful connect shows in isConnected immediately.
	 */
	public void connect() {
		if (AccountManager.get(mBuilder.mContext).getAccountsByType("com.google").length > 0) {
			mConnected = true;
			mBuilder.mCallbacks.onConnected(null);
		} else {
			Intent picker = new Intent("com.google.android.gms.common.account.CHOOSE_ACCOUNT");
			mBuilder.mFailedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, picker));
		}
	}

	public boolean isConnected() {
		return mConnected;
	}
}
