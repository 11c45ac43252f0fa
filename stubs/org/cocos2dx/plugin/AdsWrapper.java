// Stand-in for cocos2d-x plugin-x's AdsWrapper: the real one hands ad results to the game's native
// code; this one prints them.
package org.cocos2dx.plugin;

public class AdsWrapper {
	public static void onAdsResult(InterfaceAds adapter, int code, String msg) {
		System.out.println("AdsWrapper.onAdsResult " + adapter.getClass().getSimpleName() + " " + code + " " + msg);
	}

	public static void onPlayerGetPoints(InterfaceAds adapter, int points, String msg) {
		System.out.println("AdsWrapper.onPlayerGetPoints " + adapter.getClass().getSimpleName() + " " + points + " " + msg);
	}
}
