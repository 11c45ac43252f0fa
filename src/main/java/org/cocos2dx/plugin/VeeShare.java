package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Hashtable;

public class VeeShare implements InterfaceShare {

	private static Activity mActivity = null;

	/**
	 * share only tests for inequality with 1 and 2, so any other shareType value acts like
	 * SHARE_BOTH.
	 */
	static public final int SHARE_MSG_ONLY = 1;
	static public final int SHARE_IMG_ONLY = 2;
	static public final int SHARE_BOTH = 3;

	public VeeShare(Context context) {
		mActivity = (Activity) context;
	}

	@Override
	public void configDeveloperInfo(Hashtable<String, String> devInfo) {
		
	}

	@Override
	public void share(Hashtable<String, String> cpInfo) {
		final String Msg = cpInfo.get("msg");
		final String imgPath = cpInfo.get("imgPath");
		// A missing or non-numeric shareType makes parseInt throw here, before anything is posted.
		final int ShareType = Integer.parseInt(cpInfo.get("shareType"));
		Handler mHandler = new Handler(Looper.getMainLooper());
		mHandler.postDelayed(new Runnable() {
			public void run() {
				Intent i = new Intent(Intent.ACTION_SEND);
				// show image
				if(ShareType != SHARE_MSG_ONLY){
					try {
						File file;
						String fileName = "shareImage.jpg";
						FileInputStream fosfrom = new FileInputStream(imgPath);
						// The fixed file name means each share overwrites the previous copy in the
						// external cache.
						FileOutputStream fosto = new FileOutputStream(mActivity.getExternalCacheDir() + "/" +fileName);      
						byte bt[] = new byte[1024];   
						int c;   
						// Copies in 1 KB chunks until read returns -1 at end of file.
						while((c = fosfrom.read(bt)) > 0) {   
							fosto.write(bt,0,c);   
						}
						fosfrom.close();
						fosto.close();
						file = new File(mActivity.getExternalCacheDir() + "/" +fileName);
						Uri uri = Uri.fromFile(file);
						
						// With both parts the intent stays "image/*" and also carries the text.
						if (uri != null) {
							i.putExtra(Intent.EXTRA_STREAM, uri);
							i.setType("image/*");
						}
					} catch (Exception e) {  
						// Any copy failure shows a toast and cancels the whole share, including
						// the text.
						Toast.makeText(mActivity, "Share image fail.", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				if(ShareType != SHARE_IMG_ONLY){
					// show message
					i.putExtra(Intent.EXTRA_TEXT, Msg);
					// The type is still null here only when no image was attached.
					if (i.getType() == null)
						i.setType("text/plain");
				}
				mActivity.startActivity(Intent.createChooser(i, "Share"));
	        }
		}, 100);
	}

	@Override
	public void setDebugMode(boolean isDebugMode) {
		
	}
	
	@Override
	public String getSDKVersion() {
		return "VeeShare no version info";
	}

	@Override
	public String getPluginVersion() {
		return "0.2.0";
	}
	

}
