// Stand-in for the Vungle SDK's VunglePub (ad services are not rebuilt): with an app id it plays a
// video of its own length, watched to the end, while the activity is resumed, and reports start,
// view and end to the listeners that were set; without one the ad is unavailable.
package com.vungle.publisher;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VunglePub {
	static final int VIDEO_MILLIS = 15000;
	private static final VunglePub sInstance = new VunglePub();
	private final List<EventListener> mListeners = new ArrayList<EventListener>();
	private String mAppId = "";
	private boolean mPaused = false;

	public static VunglePub getInstance() {
		return sInstance;
	}

	public void init(Context context, String appId) {
		mAppId = appId;
	}

	public void setEventListeners(EventListener... listeners) {
		mListeners.clear();
		mListeners.addAll(Arrays.asList(listeners));
	}

	public void clearEventListeners() {
		mListeners.clear();
	}

	public boolean isAdPlayable() {
		return mAppId != null && !mAppId.isEmpty() && !mPaused;
	}

	public void playAd() {
		// Callbacks run at once inside playAd; the SDK calls them as the video plays.
		for (EventListener listener : new ArrayList<EventListener>(mListeners)) {
			if (!isAdPlayable()) {
				listener.onAdUnavailable(mPaused ? "paused" : "no app id");
				continue;
			}
			listener.onAdStart();
			listener.onVideoView(true, VIDEO_MILLIS, VIDEO_MILLIS);
			listener.onAdEnd(false);
		}
	}

	public void onPause() {
		mPaused = true;
	}

	public void onResume() {
		mPaused = false;
	}
}
