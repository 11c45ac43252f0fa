// Stand-in for cocos2d-x plugin-x's InterfaceSocial: the members the social plugin implements.
package org.cocos2dx.plugin;

import java.util.Hashtable;

public interface InterfaceSocial {
	public void configDeveloperInfo(Hashtable<String, String> devInfo);
	public void submitScore(String leaderboardID, double score);
	public void showLeaderboard(String leaderboardID);
	public void unlockAchievement(Hashtable<String, String> achInfo);
	public void showAchievements();
	public void setDebugMode(boolean isDebugMode);
	public String getSDKVersion();
	public String getPluginVersion();
}
