/*
 * Connects the plugin analytics interface to the MobileAppTracker SDK, but only the two-argument
 * logEvent and onResume do real work; the other interface methods log a line or are empty. The
 * first call to logEvent(name, params) reads AdvertiserID and ConversionKey from the params,
 * initialises the tracker, attaches the telephony device id and Wi-Fi MAC address, and starts a
 * background thread that adds the advertising id. Once mMAT exists, each onResume, received
 * because the constructor registers with PluginWrapper, sets referral sources and measures a
 * session.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.mobileapptracker.MobileAppTracker;

import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsMAT implements InterfaceAnalytics, PluginListener {

    protected static String TAG = "AnalyticsMAT";
    /**
     * setDebugMode leaves this untouched, so the debug lines are logged whenever LogD is called.
     */
    private static boolean isDebug = true;

    private Context mContext = null;
    private MobileAppTracker mMAT = null;

    public AnalyticsMAT(Context context) {
        mContext = context;
        PluginWrapper.addListener(this);
    }

    protected static void LogE(String msg, Exception e) {
        Log.e(TAG, msg, e);
        e.printStackTrace();
    }

    protected static void LogD(String msg) {
        if (isDebug) {
            Log.d(TAG, msg);
        }
    }

    @Override
    public void stopSession() {
        LogD("stopSession invoked!");
    }

    @Override
    public void startSession(String appKey) {
        LogD("startSession invoked!");
    }

    @Override
    public void setSessionContinueMillis(int millis) {
        LogD("setSessionContinueMillis invoked!");
    }

    @Override
    public void setCaptureUncaughtException(boolean isEnabled) {
        LogD("setCaptureUncaughtException invoked!");
    }

    @Override
    public void setDebugMode(boolean debug) {
    }

    @Override
    public void logError(String errorId, String message) {
        LogD("logError invoked!");
    }

    @Override
    public void logEvent(String pEventName) {
        LogD("logEvent(" + pEventName + ") invoked!");
    }

    /**
     * Guards the one-time initialisation in logEvent(name, params).
     */
    private boolean isInit = false;

    @Override
    public void logEvent(String pEventName, Hashtable<String, String> pParams) {
        // The event name is not used; the params only carry the SDK keys, and a null params map
        // would throw a NullPointerException on get.
        if (!isInit) {
            String AdvertiserID = pParams.get("AdvertiserID");
            String ConversionKey = pParams.get("ConversionKey");
            // Both keys must be present and non-empty; otherwise their values are logged and mMAT
            // stays null, which makes onResume return early.
            if (AdvertiserID != null && ConversionKey != null
                    && !AdvertiserID.isEmpty() && !ConversionKey.isEmpty()) {
                mMAT = MobileAppTracker.init(mContext, AdvertiserID, ConversionKey);
                String deviceId = ((TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                mMAT.setDeviceId(deviceId);
                // Only a NullPointerException, for example from missing Wi-Fi connection info, is
                // swallowed; the tracker then simply has no MAC address.
                try {
                    WifiManager wm = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
                    String macAddress = wm.getConnectionInfo().getMacAddress();
                    mMAT.setMacAddress(macAddress);
                }
                catch(NullPointerException e) {
                    /* Not handled. */
                }
                // fetch the advertising id off the main thread, falling back to the Android id
                final Runnable fetchIdTask = new Runnable(){
                @Override
                public void run(){
                    try{
                        // getAdvertisingIdInfo can block while it reaches Play services; any
                        // exception it raises takes the ANDROID_ID branch, so the
                        // limit-ad-tracking setting is not passed in that case.
                        AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(mContext);
                        mMAT.setGoogleAdvertisingId(adInfo.getId(), adInfo.isLimitAdTrackingEnabled());
                        }catch(Exception e){
                        mMAT.setAndroidId(Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID));
                    }
                }
            };

        new Thread(fetchIdTask).start();

            } else {
                Log.e("Plugin Analytics MAT", "--------------------------------------------------");
                Log.e("Plugin Analytics MAT", "Plugin info incomplete!");
                Log.e("Plugin Analytics MAT", "AdvertiserID :" + AdvertiserID);
                Log.e("Plugin Analytics MAT", "ConversionKey :" + ConversionKey);
                Log.e("Plugin Analytics MAT", "--------------------------------------------------");
            }

        }
        // This is set even when the keys were missing, so initialisation is attempted only on the
        // first call, and later calls with valid keys do nothing.
        isInit = true;
    }

    @Override
    public void logTimedEventBegin(String pEventName) {
        LogD("logTimedEventBegin(" + pEventName + ") invoked!");
    }

    @Override
    public void logTimedEventEnd(String pEventName) {
        LogD("logTimedEventEnd(" + pEventName + ") invoked!");
    }

    @Override
    public String getSDKVersion() {
        LogD("getSDKVersion invoked!");
        return "AnalyticsMAT version.";
    }

    public void logPlayerLevel(int level) {

    }

    public void logItemPurchase(JSONObject pParams) throws JSONException {

    }

    public void logItemUse(JSONObject pParams) throws JSONException {

    }

    public void logChargeRequest(JSONObject pParams) throws JSONException {

    }

    public void logChargeSuccess(String orderId) {

    }



    public void logMissionStart(String missionId) {

    }

    public void logMissionCompleted(String missionId) {

    }

    public void logMissionFailed(JSONObject pParams) throws JSONException {

    }

    public void logReward(JSONObject pParams) throws JSONException {

    }

    /**
     * Copies only entries whose value is a String: for {"a":"x","b":2} the result is {a=x}. A JSON
     * error partway through is logged, and the entries copied so far are returned.
     */
    private static Hashtable<String, String> toMap(JSONObject jsonobj)  {
        Hashtable<String, String> map = new Hashtable<String, String>();
        try{
            Iterator<String> keys = jsonobj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value_obj = jsonobj.get(key);
                if (value_obj instanceof String) {
                    map.put(key, value_obj.toString());
                }
            }
        } catch(JSONException e) {
            LogE("Custom method argument is not string->string map.", e);
        }
        return map;
    }

    @Override
    public String getPluginVersion() {
        return "0.1.0";
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onResume() {
        // Does nothing until logEvent has created the tracker; the cast below needs the stored
        // context to be an Activity.
        if (mMAT == null) {
            return;
        }
        mMAT.setReferralSources((Activity)mContext);
        mMAT.measureSession();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
    }
}
