/*
 * Drives VeeCommon's static methods against a Robolectric activity and checks the intents they
 * start and the text their native calls print. Before each test the native library is loaded and
 * VeeCommon's context is set, since its methods act through that context. install registers a
 * package in the shadow package manager, and optionally a launcher activity for it, which is what
 * launchApp needs.
 */
package com.belretor.VeeCommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.cocos2dx.plugin.CapturedOutput;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class VeeCommonTest {
	@Rule
	public final CapturedOutput out = new CapturedOutput();
	private Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Before
	public void loadGameLibrary() {
		System.loadLibrary("cocos2dcpp");
		VeeCommon.setContext(activity);
	}

	private Intent next() {
		// Returns the most recently started intent not yet taken, or null if there is none.
		return shadowOf(activity).getNextStartedActivity();
	}

	private void install(String packageName, boolean launcher) {
		ShadowPackageManager pm = shadowOf(activity.getPackageManager());
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		pm.installPackage(info);
		if (launcher) {
			ComponentName main = new ComponentName(packageName, packageName + ".Main");
			// A launcher entry needs both the activity and an ACTION_MAIN filter with
			// CATEGORY_LAUNCHER before a launch intent resolves.
			pm.addActivityIfNotPresent(main);
			IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
			filter.addCategory(Intent.CATEGORY_LAUNCHER);
			pm.addIntentFilterForActivity(main, filter);
		}
	}

	@Test
	public void openURLViewsTheUrlAndIgnoresEmpty() {
		VeeCommon.openURL("");
		assertNull(next());
		VeeCommon.openURL("https://example.com/news");
		Intent view = next();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://example.com/news", view.getDataString());
	}

	@Test
	public void rateUsUsesMarketOnlyWhenAMarketAppCanOpenIt() {
		// With no app that can open the market intent, rateUs falls back to the web store page for
		// the given package.
		VeeCommon.rateUs("com.example.other");
		assertEquals("https://play.google.com/store/apps/details?id=com.example.other", next().getDataString());
		ResolveInfo market = new ResolveInfo();
		market.activityInfo = new android.content.pm.ActivityInfo();
		market.activityInfo.packageName = "com.android.vending";
		market.activityInfo.name = "Store";
		// Registering a resolver for VeeCommon.getIntent(activity) makes the market path
		// available. An empty name then uses the game's own package.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(VeeCommon.getIntent(activity), market);
		VeeCommon.rateUs("");
		assertEquals("market://details?id=com.belretor.darkslash2", next().getDataString());
	}

	@Test
	public void installedPackagesAreFoundWithoutRegardToCaseAndLaunched() {
		install("com.example.Game", true);
		// The install check ignores case, but launchApp needs the exact case, as the last false
		// shows.
		assertTrue(VeeCommon.checkIsInstalled("COM.EXAMPLE.game"));
		assertFalse(VeeCommon.checkIsInstalled("com.example.missing"));
		assertTrue(VeeCommon.launchApp("com.example.Game"));
		assertEquals(new ComponentName("com.example.Game", "com.example.Game.Main"), next().getComponent());
		assertFalse(VeeCommon.launchApp("com.example.missing"));
		assertFalse(VeeCommon.launchApp("COM.EXAMPLE.game"));
		install("com.example.service", false);
		// A package with no launcher activity cannot be launched, and no intent is started.
		assertFalse(VeeCommon.launchApp("com.example.service"));
		assertNull(next());
	}

	@Test
	public void bundleVersionIsTheManifestVersionName() {
		// "1.0" is the versionName in the test manifest.
		assertEquals("1.0", VeeCommon.GetBundleVersion());
	}

	@Test
	public void urlDataAndJsTextReachTheNativeSide() {
		// Rebuilds the activity with a link and resets the context, so that getUrlInfo sees the
		// data parameter.
		activity = Robolectric.buildActivity(Activity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("game://open?data=gift%3D7&from=mail"))).setup().get();
		VeeCommon.setContext(activity);
		VeeCommon.getUrlInfo();
		VeeCommon.callJs("");
		VeeCommon.callJs("onShare(1)");
		// callJs("") prints nothing, so the output has two lines: the decoded data and the script
		// text.
		assertEquals("configWithUrlData gift=7\nconfigWithUrlData onShare(1)\n", out.text());
	}

	@Test
	public void startViewsInANewTask() {
		VeeCommon.start(activity, "https://example.com");
		Intent view = next();
		assertEquals("https://example.com", view.getDataString());
		// The flags must equal FLAG_ACTIVITY_NEW_TASK exactly, with no other flag set.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, view.getFlags());
	}
}
