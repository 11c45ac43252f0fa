// Stand-in for cocos2d-x plugin-x's SocialWrapper: the real one hands social results to the game's
// native code; this one prints them.
package org.cocos2dx.plugin;

public class SocialWrapper {
	public static void onSocialResult(InterfaceSocial obj, int ret, String msg) {
		System.out.println("SocialWrapper.onSocialResult " + obj.getClass().getSimpleName() + " " + ret + " " + msg);
	}
}
