/*
 * Runs the Run test through JUnit from a plain main method. The test plays the host's part against
 * one Robolectric activity and prints what each plugin and adapter reports back. The activity is
 * built from a view link, then handed in turn to VeeCommon, the share plugin, the ad adapters, the
 * ads plugins, the social plugin and analytics. Callbacks reach printing proxies made by listener.
 * Between steps, idle moves the main looper's clock forward so that posted work runs, and
 * printStarted empties the list of started intents so that each call prints only the newer ones.
 */
package org.cocos2dx.example;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import com.belretor.VeeCommon.VeeCommon;
import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;
import com.google.android.gms.ads.mediation.MediationBannerAdapter;
import com.google.android.gms.ads.mediation.MediationBannerListener;
import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Hashtable;
import java.util.LinkedList;

import org.cocos2dx.plugin.AdsGoogle;
import org.cocos2dx.plugin.InterfaceAds;
import org.cocos2dx.plugin.InterfaceAnalytics;
import org.cocos2dx.plugin.InterfaceShare;
import org.cocos2dx.plugin.InterfaceSocial;
import org.cocos2dx.plugin.PluginWrapper;
import org.cocos2dx.plugin.SocialGameCenter;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: does the host's part as plugin-x and the game's activity would, under Robolectric,
 * and prints what comes back.
 */
public class Example {

	/**
	 * Runs Run under JUnitCore so that Robolectric's runner can set up the Android environment.
	 * Each failure prints its stack trace, and the exit code is 0 only when every test passed and
	 * 1 otherwise.
	 */
	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Run.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/**
	 * Builds a plugin from its simple name through its one-argument Context constructor, passing
	 * the activity; "VeeShare" becomes org.cocos2dx.plugin.VeeShare. A class without that
	 * constructor makes getConstructor throw NoSuchMethodException.
	 */
	static Object plugin(String name, Activity activity) throws Exception {
		return Class.forName("org.cocos2dx.plugin." + name).getConstructor(Context.class).newInstance(activity);
	}

	/**
	 * Creates a class by its full name through its public no-argument constructor, the way the
	 * mediation layer loads adapters. The cast is unchecked, so a class that does not implement
	 * the target type fails with ClassCastException at the caller's assignment.
	 */
	@SuppressWarnings("unchecked")
	static <T> T adapter(String className) throws Exception {
		return (T) Class.forName(className).getConstructor().newInstance();
	}

	/** A mediation listener that prints each call it gets, with its numbers and the classes of its other arguments. */
	@SuppressWarnings("unchecked")
	static <T> T listener(Class<T> type, final String name) {
		// The proxy implements only the given interface, and every call returns null. That only
		// fits void methods: a method with a primitive return type would throw
		// NullPointerException when the null is unboxed.
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) {
				String line = name + " " + method.getName();
				// Reflection passes args as null for a method with no parameters, so the loop uses
				// an empty array instead.
				for (Object arg : args == null ? new Object[0] : args) {
					// A number prints its value and any other argument prints its class's simple
					// name, so onAdFailedToLoad(adapter, 3) prints the proxy's class name and then
					// 3. Arguments must not be null, because their class is read.
					line += " " + (arg instanceof Number ? arg : arg.getClass().getSimpleName());
				}
				System.out.println(line);
				return null;
			}
		});
	}

	/**
	 * Pairs arguments as key then value: info("a", "1", "b", "2") gives {a=1, b=2}, and info()
	 * gives an empty table. An odd count throws ArrayIndexOutOfBoundsException on the last key,
	 * and Hashtable rejects a null key or value.
	 */
	static Hashtable<String, String> info(String... pairs) {
		Hashtable<String, String> table = new Hashtable<String, String>();
		for (int i = 0; i < pairs.length; i += 2) {
			table.put(pairs[i], pairs[i + 1]);
		}
		return table;
	}

	/**
	 * Advances the paused main looper's clock by one second, so that tasks posted now or with
	 * delays up to a second run before the next step reads the output.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Prints the intents that the activity started, oldest first, with what they carry. */
	static void printStarted(Activity activity) {
		// The loop takes intents newest first, and addFirst reverses them. Taking them also
		// removes them, so a later call prints only intents started after this one.
		LinkedList<Intent> started = new LinkedList<Intent>();
		Intent intent;
		while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
			started.addFirst(intent);
		}
		for (Intent each : started) {
			System.out.println("started " + each.getAction() + " " + each.getDataString() + " " + each.getExtras());
			// Intent.createChooser puts the wrapped intent under EXTRA_INTENT, so this line shows
			// the chooser's inner action, MIME type and extras.
			Intent inner = each.getParcelableExtra(Intent.EXTRA_INTENT);
			if (inner != null) {
				System.out.println("  around " + inner.getAction() + " " + inner.getType() + " " + inner.getExtras());
			}
		}
	}

	/**
	 * Runs every step in one ordered test, because later steps depend on state set earlier, such
	 * as VeeCommon's context and the lifecycle calls made through PluginWrapper.
	 */
	@RunWith(RobolectricTestRunner.class)
	public static class Run {
		@Test
		public void run() throws Exception {
			// the game's activity loads its native library and is opened by a link that carries data
			System.loadLibrary("cocos2dcpp");
			// The data query parameter is percent-encoded, so getUrlInfo can read it back as a
			// single value that still holds its '=' sign.
			Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("game://open?data=gift%3Dsword&from=mail"));
			// setup() takes the activity through create, start and resume, so every plugin below
			// gets a resumed activity.
			Activity activity = Robolectric.buildActivity(Activity.class, link).setup().get();

			// VeeCommon, as the game's native code calls it
			VeeCommon.setContext(activity);
			// Reads the launching intent's data parameter and passes it to the native side;
			// VeeCommonTest shows it arriving as configWithUrlData.
			VeeCommon.getUrlInfo();
			VeeCommon.callJs("onShareDone(1)");
			// Nothing is installed in the shadow package manager here, so VeeCommonTest's cases
			// predict false for both the install check and the launch.
			System.out.println("VeeCommon version " + VeeCommon.GetBundleVersion()
					+ ", com.example.other installed " + VeeCommon.checkIsInstalled("com.example.other")
					+ ", launched " + VeeCommon.launchApp("com.example.other"));
			VeeCommon.openURL("https://example.com/news");
			// An empty package name makes rateUs target the game's own store listing, as
			// VeeCommonTest shows.
			VeeCommon.rateUs("");
			printStarted(activity);

			// VeeShare: text and an image from the game's files
			File image = new File(activity.getFilesDir(), "screenshot.jpg");
			// Writes a small file under the app's files directory so that the path passed as
			// imgPath exists.
			FileOutputStream out = new FileOutputStream(image);
			out.write(new byte[] { 1, 2, 3 });
			out.close();
			InterfaceShare share = (InterfaceShare) plugin("VeeShare", activity);
			share.configDeveloperInfo(info());
			// Passes every value as a string, including shareType, as plugin-x hands over
			// developer and share info.
			share.share(info("msg", "I scored 1200!", "imgPath", image.getPath(), "shareType", "3"));
			// Lets the share's posted work run before the chooser intent is printed.
			idle();
			printStarted(activity);

			// ad-network adapters, loaded by class name as the mediation SDK loads them, with the
			// parameters that its server sends
			CustomEventInterstitial chartboost = adapter("com.belretor.ChartboostInterstitial");
			chartboost.requestInterstitialAd(listener(CustomEventInterstitialListener.class, "Chartboost"), activity,
					"Chartboost", "53c2ab1ec26ee42a1c7e6f1b,9f1e2d3c4b5a69788796a5b4c3d2e1f0a9b8c7d6", new MediationAdRequest(), null);
			// According to CustomEventAdaptersTest, showing prints present and dismiss, followed
			// by a new received once the next ad is cached.
			chartboost.showInterstitial();
			CustomEventInterstitial facebook = adapter("com.belretor.FaceBookInterstitial");
			facebook.requestInterstitialAd(listener(CustomEventInterstitialListener.class, "FaceBook"), activity,
					"FaceBook", "381020196254171_381020279587496", new MediationAdRequest(), null);
			// FaceBookInterstitial shows its ad as soon as it loads, so this step only releases
			// it.
			facebook.destroy();
			CustomEventBanner gdtBanner = adapter("com.belretor.GdtBanner");
			gdtBanner.requestBannerAd(listener(CustomEventBannerListener.class, "GdtBanner"), activity,
					"GdtBanner", "1105301234,5010412345678901", new AdSize(), new MediationAdRequest(), null);
			CustomEventInterstitial gdtInterstitial = adapter("com.belretor.GdtInterstitial");
			gdtInterstitial.requestInterstitialAd(listener(CustomEventInterstitialListener.class, "GdtInterstitial"), activity,
					"GdtInterstitial", "1105301234,6020412345678902", new MediationAdRequest(), null);
			// Show and then destroy print present and then dismiss.
			gdtInterstitial.showInterstitial();
			gdtInterstitial.destroy();

			// The mediation adapters read their server parameters from a Bundle under APPID and
			// POSID; without POSID they fail with the invalid-request code.
			Bundle ids = new Bundle();
			ids.putString("APPID", "1105301234");
			ids.putString("POSID", "5010412345678901");
			MediationBannerAdapter admobBanner = adapter("com.qq.e.mediation.AdMobBannerAdapter");
			admobBanner.requestBannerAd(activity, listener(MediationBannerListener.class, "AdMobBannerAdapter"), ids,
					new com.google.android.gms.ads.AdSize(), null, null);
			// The banner loads through the main looper, so the looper must run before
			// getBannerView is read.
			idle();
			System.out.println("AdMobBannerAdapter view " + admobBanner.getBannerView().getClass().getSimpleName());
			// Reuses the same bundle, with POSID replaced, for the interstitial.
			ids.putString("POSID", "6020412345678902");
			MediationInterstitialAdapter admobInterstitial = adapter("com.qq.e.mediation.AdMobIntersitialAdapter");
			admobInterstitial.requestInterstitialAd(activity, listener(MediationInterstitialListener.class, "AdMobIntersitialAdapter"),
					ids, null, null);
			// Load, show and destroy each report through the main looper, so idle follows each of
			// them.
			idle();
			admobInterstitial.showInterstitial();
			idle();
			admobInterstitial.onDestroy();
			idle();

			// AdsGoogle: a banner at the bottom (4), then the interstitial that its config preloaded
			InterfaceAds google = (InterfaceAds) plugin("AdsGoogle", activity);
			google.configDeveloperInfo(info("AppGoogleBannerId", "/1234567/game_banner", "AppGoogleInterstialId", "/1234567/game_interstitial"));
			// Type "0" is the banner and 4 places it at the bottom; AdsPluginsTest checks the
			// gravity that results.
			google.showAds(info("type", "0"), 4);
			// Type "1" shows the interstitial that configDeveloperInfo already loaded.
			google.showAds(info("type", "1"), 0);
			idle();

			// AdsVungle: one rewarded video
			InterfaceAds vungle = (InterfaceAds) plugin("AdsVungle", activity);
			// Each ads plugin looks up its app id under its own name as the key.
			vungle.configDeveloperInfo(info("AdsVungle", "5916309cb46f6b5a3e00009c"));
			vungle.showAds(info(), 0);
			idle();

			// SocialGameCenter, with a Google account on the device
			shadowOf(AccountManager.get(activity)).addAccount(new Account("player.one@gmail.com", "com.google"));
			InterfaceSocial social = (InterfaceSocial) plugin("SocialGameCenter", activity);
			// Runs the work the constructor posted before login is called.
			idle();
			// Casts to the concrete class to reach login, isSignedIn, getPlayerName and the
			// saved-data calls, which InterfaceSocial lacks.
			SocialGameCenter gameCenter = (SocialGameCenter) social;
			gameCenter.login();
			System.out.println("SocialGameCenter signed in " + gameCenter.isSignedIn() + " as " + gameCenter.getPlayerName());
			social.submitScore("CgkIleaderboard01", 1200.7);
			social.unlockAchievement(info("AchievementID", "CgkIachievement01"));
			social.showLeaderboard("");
			social.showAchievements();
			// The order is load, save, load: the first load names the slot that is read, and the
			// second shows what the save left there.
			gameCenter.loadGameData("slot1");
			gameCenter.saveGameData("{\"level\":3}");
			gameCenter.loadGameData("slot1");
			idle();
			printStarted(activity);

			// AnalyticsMAT: tracking starts with the first event that carries the keys
			Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
			InterfaceAnalytics mat = (InterfaceAnalytics) plugin("AnalyticsMAT", activity);
			// The first event carries the keys that start tracking.
			mat.logEvent("launch", info("AdvertiserID", "12345", "ConversionKey", "0a1b2c3d4e5f60718293a4b5c6d7e8f9"));
			// the advertising id comes on a thread of its own
			Thread.sleep(200);

			// the activity's lifecycle, as the game's activity forwards it
			PluginWrapper.onActivityResult(5001, Activity.RESULT_OK, null);
			PluginWrapper.onPause();
			// AdsGoogle's lifecycle methods are static and are called next to PluginWrapper's;
			// onDestory is spelled as it stands.
			AdsGoogle.onPause();
			PluginWrapper.onResume();
			AdsGoogle.onResume();
			idle();
			PluginWrapper.onDestroy();
			AdsGoogle.onDestory();
		}
	}
}
