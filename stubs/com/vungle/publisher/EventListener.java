// Stand-in for the Vungle SDK's EventListener.
package com.vungle.publisher;

public interface EventListener {
	public void onAdStart();
	public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis);
	public void onAdEnd(boolean wasCallToActionClicked);
	public void onAdUnavailable(String reason);
	public void onAdPlayableChanged(boolean isAdPlayable);
}
