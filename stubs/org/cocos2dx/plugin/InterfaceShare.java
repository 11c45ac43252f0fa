// Stand-in for cocos2d-x plugin-x's InterfaceShare: the members the share plugin implements.
package org.cocos2dx.plugin;

import java.util.Hashtable;

public interface InterfaceShare {
	public void configDeveloperInfo(Hashtable<String, String> cpInfo);
	public void share(Hashtable<String, String> cpInfo);
	public void setDebugMode(boolean isDebugMode);
	public String getSDKVersion();
	public String getPluginVersion();
}
