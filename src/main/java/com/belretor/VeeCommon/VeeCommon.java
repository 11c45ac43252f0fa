/*
 * Static helpers that let the app open links, send the user to a store page to rate an app, launch
 * other installed apps, read its own version name and pass URL data to the native
 * configWithUrlData. The link, store, package and version helpers read the shared mContext, so
 * setContext must run before them, and getUrlInfo also needs that context to be an Activity.
 * rateUs combines getIntent and judge to test whether a market: link can be handled before
 * choosing between it and the web store page. getUrlInfo and callJs both end in the native method.
 */
package com.belretor.VeeCommon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

public class VeeCommon {

	public static void setContext(Context context)
    {
    	mContext = context;
    }

    static int ZplayExchangeShow = -1;
    public static void setExchacgeShow(int show)
    {
    	ZplayExchangeShow = show;
    }

    static int ZplayAnnounceShow = -1;
    public static void setAnnounceShow(int show)
    {
    	ZplayAnnounceShow = show;
    }
    
    public static void openURL(String URL)
    {
        // An empty URL is ignored rather than opened.
        if( !URL.isEmpty() )
        {
            Uri uri = Uri.parse(URL);
            Intent it = new  Intent(Intent.ACTION_VIEW, uri);
            mContext.startActivity(it);
        }
    }

    public static void rateUs(String link)
    {
        String packageName = link;
        // An empty link means rating this app itself, so its own package name is used.
        if (packageName.isEmpty())
        {
            packageName = mContext.getPackageName();
        }

        String jumpUrl = "";
        // judge asks whether any activity can open a market: link, and the probe always uses this
        // app's own package, even when another package is being rated. If nothing resolves, for
        // example because no store app is installed, the https store page is opened instead.
        if (!judge(mContext, getIntent(mContext))) {
            jumpUrl = "https://play.google.com/store/apps/details?id=" + packageName;
        } else {
            jumpUrl = "market://details?id=" + packageName;
        }

        Uri uri = Uri.parse(jumpUrl);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        mContext.startActivity(it);
    }

    public static Intent getIntent(Context context)
    {
        StringBuilder localStringBuilder = new StringBuilder()
                .append("market://details?id=");
        String str = context.getPackageName();
        localStringBuilder.append(str);
        Uri localUri = Uri.parse(localStringBuilder.toString());
        return new Intent(Intent.ACTION_VIEW, localUri);
    }

    public static void start(Context context, String uri)
    {
      Uri localUri = Uri.parse(uri);
      Intent localIntent = new Intent(Intent.ACTION_VIEW, localUri);
      // NEW_TASK lets the view be started from a context that is not an Activity.
      localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(localIntent);
    }

    public static boolean judge(Context context, Intent intent)
    {
      List<ResolveInfo> localList = context.getPackageManager()
              .queryIntentActivities(intent, PackageManager.GET_INTENT_FILTERS);
      // True when at least one activity resolves the intent, and a null list counts as none.
      return (localList != null) && (localList.size() > 0);
    }

    public static boolean checkIsInstalled(String pkgName)
    {
        PackageManager packageManager = mContext.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        for (int i = 0; i < pinfo.size(); i++) {
            PackageInfo pi = pinfo.get(i);
            String pName = pi.packageName;
            // Scans every installed package in order and stops at the first name equal to pkgName
            // ignoring case.
            if (pName.equalsIgnoreCase(pkgName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean launchApp(String pkgName)
    {
        boolean ret = false;
        if (checkIsInstalled(pkgName)) {
            PackageManager packageManager = mContext.getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(pkgName);
            // The launch intent is null for a package with no launcher activity, or for a name
            // that differs in case from the installed one.
            if (intent != null) {
                mContext.startActivity(intent);
                ret = true;
            }
        }
        return ret;
    }

    public static String GetBundleVersion()
    {
        // Stays an empty string if the lookup throws, so callers get "" instead of an exception.
        String verName = "";
        try {
            PackageManager manager = mContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
            verName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return verName;
    }
    
    public static void getUrlInfo()
    {
        try {
            // The cast fails unless setContext received an Activity. A VIEW link with no data
            // query parameter leaves strParams null, and the resulting exception is caught and
            // printed like any other.
            Intent intent = ((Activity)mContext).getIntent();
            String action = intent.getAction();
            String strParams;
            if (Intent.ACTION_VIEW.equals(action)) {
                Uri uri = intent.getData();
                strParams = uri.getQueryParameter("data");

                if (!strParams.isEmpty()) {
                    configWithUrlData(strParams);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static void callJs(String url)
    {
        try {
            if (!url.isEmpty()) {
                configWithUrlData(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static Context mContext = null;
    private static native void configWithUrlData(String encodeData);
}
