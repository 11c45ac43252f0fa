// Stand-in for Play services' PendingResult: the stand-in calls finish at once, so the result is
// handed to the callback as soon as it is set.
package com.google.android.gms.common.api;

public class PendingResult<R> {
	private final R mResult;

	public PendingResult(R result) {
		mResult = result;
	}

	public void setResultCallback(ResultCallback<? super R> callback) {
		callback.onResult(mResult);
	}
}
