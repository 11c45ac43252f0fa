/*
 * Static entry points for a game analytics SDK: one-time initialization in the app's main process,
 * page start and end tracking tied to Activity resume and pause, custom events, global key-value
 * pairs and shutdown. Initialization happens either through init directly or lazily from manifest
 * meta-data on the first onResume, and it stores the app ID, channel and application context in
 * static fields that the other methods read. No work is done inline for page or event calls: each
 * one wraps its data in a Message and posts it to the controller handler. Event and kill calls are
 * accepted only once initialized or initializing is true, and a successful lifecycle-callback
 * registration makes onResume and onPause stop sending page messages themselves.
 */
package com.tendcloud.tenddata;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.tendcloud.tenddata.game.PermissionChecker;
import com.tendcloud.tenddata.game.EventMessage;
import com.tendcloud.tenddata.game.MessageHandlers;
import com.tendcloud.tenddata.game.EventManager;
import com.tendcloud.tenddata.game.SharedPrefsWriter;
import com.tendcloud.tenddata.game.DeviceUtil;
import com.tendcloud.tenddata.game.StartupTask;
import com.tendcloud.tenddata.game.Logger;
import com.tendcloud.tenddata.game.SessionManager;
import com.tendcloud.tenddata.game.TaskExecutorHolder;
import com.tendcloud.tenddata.game.TaskScheduler;
import com.tendcloud.tenddata.game.SessionTask;
import com.tendcloud.tenddata.game.TaskQueue;
import com.tendcloud.tenddata.game.LifecycleCallbacks;
import com.tendcloud.tenddata.game.SessionStore;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TalkingDataGA {

  final static String LOG_TAG = "TDGA";
  final static long SESSION_TIMEOUT_MS = 30000 * 10;//300000 毫秒就是5分钟 30S*10
  public final static boolean DEBUG = false;
  /**
   * Sorted map of key-value pairs merged into every event's parameters before posting; putting an
   * existing key replaces its value.
   */
  protected final static Map globalKVs = new TreeMap();
  private static final String APP_ID_META_KEY = "TDGA_APP_ID";
  // 用户来源ID
  private static final String CHANNEL_ID_META_KEY = "TDGA_CHANNEL_ID";
  /**
   * 应用上下文
   */
  public static Context appContext;
  // controller的消息处理线程
  public static HandlerThread controllerThread;
  // pushMessage的消息处理线程
  public static HandlerThread sPushMessage;
  public static String appId;
  public static boolean firstLaunch = false;
  public static final int PLATFORM_TYPE_NATIVE = 0;
  public static final int PLATFORM_TYPE_COCOS2DX = 1;
  public static final int PLATFORM_TYPE_UNITY = 2;
  public static final int PLATFORM_TYPE_AIR = 3;
  public static final int PLATFORM_TYPE_PHONEGAP = 4;
  /**
   * Defaults to 0, which equals PLATFORM_TYPE_NATIVE.
   */
  public static int sPlatformType = 0;
  /**
   * Recomputed on every init call, even when the SDK is already initialized.
   */
  static boolean mainProcess;
  // 主要的消息处理线程
  static Handler messageHandler;
  static String channelId;// 用户来源ID
  // 标识当前SDK 是否被初始化，避免多次初始化。
  static AtomicBoolean initialized = new AtomicBoolean(false);
  // 标识当前SDK是否在初始化过程中, 注意在所有event事件调用前 都要判断
  public static volatile boolean initializing = false;
  /**
   * Becomes true only after init registers the lifecycle callbacks by reflection; while it is
   * true, onResume and onPause skip their own page messages.
   */
  private static boolean lifecycleRegistered = false;

  static {
    // Both threads start when the class loads, before any init call.
    controllerThread = new HandlerThread("Controller Message Processing Thread");
    controllerThread.start();

    sPushMessage = new HandlerThread("Controller sPushMessage Processing Thread");
    sPushMessage.start();
  }

  public final static Context getAppContext() {
    return appContext;
  }

  /**
   * Get Meta-Data info App ID | Channel ID
   *
   * @return String
   */
  private static String getMetaDataValue(Bundle bundle, String metaKey) {
    // Keys match case-insensitively, and the first match in keySet order wins; for example, a key
    // "tdga_app_id" matches APP_ID_META_KEY. String.valueOf turns a numeric meta-data value into
    // text and a null value into "null". A null bundle or no match gives "".
    if (bundle != null) {
      for (String key : bundle.keySet()) {
        if (key.equalsIgnoreCase(metaKey)) {
          return String.valueOf(bundle.get(key));
        }
      }
    }
    return "";
  }

  protected static void initFromManifest(Context ctx) {
    try {
      PackageManager m = ctx.getPackageManager();
      ApplicationInfo appInfo =
          m.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);

      Bundle metaData = appInfo.metaData;
      String appKey = TalkingDataGA.getMetaDataValue(metaData, APP_ID_META_KEY);
      String channelId = TalkingDataGA.getMetaDataValue(appInfo.metaData, CHANNEL_ID_META_KEY);
      // A missing app ID logs an error and skips init, so the SDK stays uninitialized.
      if (TextUtils.isEmpty(appKey)) {
        Logger.error("TalkingDataGA.initSDK()#" + APP_ID_META_KEY + " not found in AndroidManifest" +
            ".xml!");
      } else {
        // getMetaDataValue gives "" for a missing channel, which takes this default.
        if (TextUtils.isEmpty(channelId)) {
          channelId = "TalkingData";
        }
        TalkingDataGA.init(ctx, appKey,
            channelId);
      }
    } catch (Throwable t) {
      // Any failure, such as the package not being found, is logged, and init is never reached.
      Logger.error("TalkingDataGA.initSDK()#Failed to load meta-data");
    }
  }

  /**
   * Sends a page start message for the given page to the controller handler.
   *
   * @param context The context in which to use the Activity to be tracked
   * @param pageName Unique identifier for the activity of the pageview
   */
  public final static void sendPageStart(Context context, String pageName) {
    // Posts message code 1 with the page name as obj; sendPageEnd uses code 2 for the same page.
    sendControllerMessage(context, pageName, 1);
  }

  /**
   * <ul>
   * <li>similar as {@link #sendPageStart(Context, String)}.</li>
   * <li>must match to {@link #sendPageStart(Context, String)}.</li>
   * </ul>
   *
   * @param context
   * Context
   * @param pageName
   * String
   */
  public final static void sendPageEnd(Context context, String pageName) {
    sendControllerMessage(context, pageName, 2);
  }

  /**
   * Send Controller Message.
   *
   * @param context
   * @param pageName
   * @param what Message type
   */
  private final static void sendControllerMessage(Context context, String pageName, int what) {
    // Each page call refreshes appContext, even before init has run.
    TalkingDataGA.appContext = context.getApplicationContext();
    Handler controllerHandler = MessageHandlers.getControllerHandler();
    // The message is handled later on the controller handler's thread, so this returns right away.
    Message m = Message.obtain(controllerHandler, what, pageName);
    controllerHandler.sendMessage(m);
  }

  /**
   * <p>当应用事件发生时track该应用事件的调用</p>
   *
   * @param eventId 应用自定义事件ID
   */
  public static void onEventById(String eventId) {
    onEvent(eventId, null);
  }

  /**
   * @param eventId The event ID
   * @param parameters The event name and value pairs
   */
  public static void onEvent(String eventId, Map parameters) {
    try {
      // Events are also accepted while init is still running, so calls made during initialization
      // are posted rather than rejected.
      if (isInitialized() || initializing) {
        TalkingDataGA.onEvent(appContext, eventId, parameters);
      } else {
        Logger.error("TalkingDataGA.onEvent()#SDK not initialized. ");
      }
    } catch (Exception e) {
      Logger.error("TalkingDataGA.onEvent#", e.getMessage());
    }
  }

  /**
   * @param context The context in which to use the Activity to be tracked
   * @param eventId The event ID
   * @param parameters The event name and value pairs
   */
  private static void onEvent(Context context, String eventId, Map parameters) {
    Map paramss;
    try {
      if (!TextUtils.isEmpty(eventId)) {
        TalkingDataGA.appContext = context.getApplicationContext();
        // Globals are copied first and event parameters second, so event parameters win on a
        // duplicate key: global {level:1} plus parameters {level:2} posts level 2. With no
        // globals, the caller's map is passed through unchanged and may be null.
        if (globalKVs.size() > 0) {
          paramss = new TreeMap();
          paramss.putAll(globalKVs);
          if (parameters != null && parameters.size() > 0) {
            paramss.putAll(parameters);
          }
        } else {
          paramss = parameters;
        }
        if (!Logger.verboseDisabled) {
          StringBuilder sb = new StringBuilder();
          sb.append("TalkingDataGA.onEvent()# eventid:" + eventId);
          if (paramss != null && paramss.size() > 0) {
            sb.append(" map size:" + paramss.size());
          }
          Logger.info(sb.toString());
        }
        // The current event state and the account are read now, at call time, not when the handler
        // processes the message.
        EventMessage edm =
            new EventMessage(EventManager.current, TDGAAccount.account, eventId, paramss);

        Handler controllerHandler = MessageHandlers.getControllerHandler();
        // Code 5 carries the EventMessage to the controller handler.
        Message m = Message.obtain(controllerHandler, 5, edm);
        controllerHandler.sendMessage(m);
      } else {
        Logger.error("TalkingDataGA.onEvent()# event id is empty.");
      }
    } catch (Exception e) {
      Logger.error("TalkingDataGA.onEvent#", e.getMessage());
    }
  }

  /**
   * 应用运行中，跟踪Activity用。未初始化时从AndroidManifest.xml读取参数进行初始化。
   *
   * @param context The context in which to use the Activity to be tracked
   */
  public final static void onResume(Activity context) {
    try {
      if (!lifecycleRegistered) {
        // Lazy init runs only when neither flag is set; the page start is sent below even if the
        // manifest lacks an app ID and init is skipped.
        if (!isInitialized() && !initializing) {
          TalkingDataGA.initFromManifest(context);
        }
        Logger.info("TalkingDataGA.onResume# " + context.getLocalClassName());
        sendPageStart(context.getApplicationContext(), context.getLocalClassName());
      }
    } catch (Exception e) {
      Logger.info("TalkingDataGA.onResume# " + e.getMessage());
    }
  }

  /**
   * 应用运行中，跟踪Activity用。未初始化时使用传入的参数进行初始化。
   *
   * @param context The context in which to use the Activity to be tracked
   * @param appId Your Application ID
   * @param channelId Your Partner ID
   */
  protected static final void onResume(Activity context, String appId, String channelId) {
    // An empty app ID returns before any init or page message.
    if (TextUtils.isEmpty(appId)) {
      Logger.error("APP ID not allow empty. Please check it.");
      return;
    } else {
      try {
        if (!lifecycleRegistered) {
          if (!isInitialized() && !initializing) {
            TalkingDataGA.init(context, appId, channelId);
          }
          Logger.info("TalkingDataGA.onResume# " + context.getLocalClassName());
          sendPageStart(context.getApplicationContext(), context.getLocalClassName());
        }
      } catch (Exception e) {
        Logger.error("TalkingDataGA.onResume#", e.getMessage());
      }
    }
  }

  /**
   * 应用运行中，Activity暂停时调用。
   *
   * @param context The context in which to use the Activity to be tracked
   */
  public final static void onPause(Activity context) {
    try {
      if (!lifecycleRegistered) {
        // Unlike onResume, this never initializes, so a pause before any init only logs.
        if (!isInitialized() && !initializing) {
          Logger.error("TalkingDataGA.onPause()#SDK not initialized");
        } else {
          Logger.info("TalkingDataGA.onResume# " + context.getLocalClassName());
          sendPageEnd(context.getApplicationContext(), context.getLocalClassName());
        }
      }
    } catch (Exception e) {
      Logger.error("TalkingDataGA.onPause#", e.getMessage());
    }
  }

  /**
   * 应用Destroy时调用<br/>
   */
  public final static void onKill() {
    try {
      if (isInitialized() || initializing) {
        // EventManager is told before SessionManager.
        EventManager.onKill();
        SessionManager.onKill();
      } else {
        Logger.error("TalkingDataGA.onKill()#SDK not initialized.");
      }
    } catch (Exception e) {
      Logger.error("TalkingDataGA.onKill() #" + e.getMessage());
      e.printStackTrace();
    }
  }

  public static final String getAppId() {
    return appId;
  }

  public static final String getChannelId() {
    return channelId;
  }

  public static String nullMethod() {
    Log.d(LOG_TAG, "null method called");
    String s = null;
    return s;
  }

  /**
   * @return the initialized
   */
  public static boolean isInitialized() {
    return initialized.get();
  }

  /**
   * Returns null until some call has stored appContext.
   */
  protected static String getDeviceId() {
    if (appContext != null) {
      return DeviceUtil.getDeviceId(appContext);
    }
    return null;
  }

  /**
   * 根据现在提交的参数信息获取设备id
   *
   * @param context
   */
  public static String getDeviceId(Context context) {
    Logger.debug("TalkingDataGA.getDeviceId#Called.");
    if (context == null) {
      return null;
    }
    return DeviceUtil.getDeviceId(context);
  }

  /**
   * 在主进程中初始化SDK，只执行一次。需要INTERNET权限才会保存APPID和渠道并注册Activity生命周期回调。
   */
  public static synchronized void init(Context context, String appId, String channelId) {
    // 如果已经初始化了就没必要再初始化了。
    mainProcess = isMainProcess(context);
    // The method is synchronized, so concurrent calls run one after another, and only the first
    // call made in the main process runs this body. In other processes nothing happens beyond
    // setting mainProcess. initializing is raised first so onEvent accepts events posted during
    // setup.
    if (!initialized.get() && mainProcess) {
      initializing = true;
      Logger.info("TalkingData Game Analytics init# SDK Version:", "3.0.0.53",
          "   APPID:", appId, "   Channel:", channelId, " Type: Type:Android_Native_SDK");
      TalkingDataGA.appContext = context.getApplicationContext();
      // Without INTERNET permission, appId, channelId and the stored app key stay unset and no
      // callbacks are registered, yet session setup below still runs and initialized still becomes
      // true.
      if (!PermissionChecker.hasPermission(context, "android.permission.INTERNET")) {
        Logger.error(
            "stop working...application do not have permission to send data, you must add "
                + "<uses-permission android:name=\"android.permission.INTERNET\"/> to your "
                + "AndroidManifest.xml.");
      } else {
        TalkingDataGA.appId = appId;
        TalkingDataGA.channelId = channelId;
        // Persists the app key under preference file "td_pefercen_profile", key "appkey".
        SharedPrefsWriter.putString(context, "td_pefercen_profile", "appkey", TalkingDataGA.appId);
        // Registration is tried only on API 14 and above and only when the context is an Activity;
        // with an Application or Service context, manual onResume and onPause keep sending pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
            && context instanceof Activity) {
          // 通过反射注册Activity生命周期回调
          try {
            Application app = ((Activity) context).getApplication();
            Class clsLc = Class.forName(LifecycleCallbacks.class.getCanonicalName());
            Class clsAc = Class.forName("android.app.Application$ActivityLifecycleCallbacks");
            Method addLc = app.getClass()
                .getMethod("registerActivityLifecycleCallbacks", new Class[]{clsAc});
            // newInstance needs an accessible no-argument constructor in LifecycleCallbacks; any
            // failure is caught below and leaves lifecycleRegistered false.
            Object oLc = clsLc.newInstance();
            addLc.invoke(app, new Object[]{oLc});
            lifecycleRegistered = true;
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }

      SessionStore.init(TalkingDataGA.appContext);

      // Captured before the account loads, so the recorded first-launch time is when init began.
      final long currentTimeMillis = System.currentTimeMillis();
      // 加载 TDGAAccount 信息。
      TDGAAccount.account = TDGAAccount.load(TalkingDataGA.appContext);
      TaskScheduler.init();
      // A stored value of 0 means no first launch has been recorded. In that case a SessionTask is
      // posted straight to TaskQueue, the current time is saved and firstLaunch becomes true;
      // later launches hand the SessionTask to TaskScheduler instead.
      if (SessionStore.getFirstLaunchTime(appContext) == 0) {
        TaskQueue.post(new SessionTask());
        SessionStore.setFirstLaunchTime(appContext, currentTimeMillis);
        firstLaunch = true;
      } else {
        TaskScheduler.schedule(new SessionTask());
      }
      SessionManager.init();

      Logger.info("TalkingDataGA.init()# TDGA Initialized Completed.");
      // initialized is set before initializing is cleared, so a concurrent onEvent call always
      // sees one of them true.
      initialized.set(true);
      initializing = false;
      Handler controllerHandler = MessageHandlers.getControllerHandler();
      // Code 100 is posted only after initialized is true.
      Message m = Message.obtain(controllerHandler, 100);
      controllerHandler.sendMessage(m);
      // The StartupTask runs last, after all setup above.
      TaskExecutorHolder.getInstance(appContext).execute(new StartupTask());
    }

  }

  /**
   * Compares the name of the running process with this pid against the application's default
   * process name. For example, a secondary process named "pkg:remote" does not match "pkg", so
   * this returns false. A null process list, no matching pid or any exception also gives false.
   */
  private static boolean isMainProcess(Context context) {
    try {
      int pid = android.os.Process.myPid();
      String processName = "";
      ActivityManager manager =
          (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
      PackageManager pm = context.getPackageManager();
      ApplicationInfo appInfo =
          pm.getApplicationInfo(context.getPackageName(), 0);
      processName = appInfo.processName;
      List<ActivityManager.RunningAppProcessInfo> processInfos =
          manager.getRunningAppProcesses();
      if (processInfos != null) {
        for (ActivityManager.RunningAppProcessInfo process : processInfos) {
          if (pid == process.pid) {
            if (process.processName.equals(processName)) {
              return true;
            }
          }
        }
      }

    } catch (Exception e) {
    }
    return false;
  }

  /**
   * The removal happens whether or not the key is null; only the log line is guarded.
   */
  public static void removeGlobalKV(String key) {
    if (key != null) {
      Logger.info("TalkingDataGA.removeGlobalKV# key:" + key);
    }
    TalkingDataGA.globalKVs.remove(key);
  }

  /**
   * The value is stored even when the key or value is null; only the log line is guarded.
   */
  public static void setGlobalKV(String key, Object value) {
    if (key != null && value != null) {
      Logger.info("TalkingDataGA.setGlobalKV# key:" + key + " value:" + value.toString());
    }
    TalkingDataGA.globalKVs.put(key, value);
  }

  public static void setVerboseLogDisabled() {
    // Disabling is one-way in this class, and it makes onEvent skip building and logging its
    // summary line.
    Logger.verboseDisabled = true;
  }
}
