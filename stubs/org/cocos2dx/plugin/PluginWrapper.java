// Stand-in for cocos2d-x plugin-x's PluginWrapper: runs plugin work on the main thread and hands
// the game activity's lifecycle calls to every registered plugin.
package org.cocos2dx.plugin;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class PluginWrapper {
	private static final List<PluginListener> sListeners = new ArrayList<PluginListener>();

	public static void runOnMainThread(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	public static void addListener(PluginListener listener) {
		sListeners.add(listener);
	}

	public static void onResume() {
		for (PluginListener listener : sListeners) {
			listener.onResume();
		}
	}

	public static void onPause() {
		for (PluginListener listener : sListeners) {
			listener.onPause();
		}
	}

	public static void onDestroy() {
		for (PluginListener listener : sListeners) {
			listener.onDestroy();
		}
	}

	public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		boolean result = true;
		for (PluginListener listener : sListeners) {
			result = listener.onActivityResult(requestCode, resultCode, data) && result;
		}
		return result;
	}
}
