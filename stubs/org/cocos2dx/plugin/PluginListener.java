// Stand-in for cocos2d-x plugin-x's PluginListener: the activity callbacks a plugin registers for.
package org.cocos2dx.plugin;

import android.content.Intent;
import android.view.KeyEvent;

public interface PluginListener {
	public void onStart();
	public void onStop();
	public void onResume();
	public void onPause();
	public void onDestroy();
	public boolean onKeyUp(int keyCode, KeyEvent event);
	public boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
