/*
 * Robolectric tests that build AnalyticsMAT on a live activity, call logEvent with an advertiser
 * id and conversion key, and check the session line it prints to System.out, which the
 * CapturedOutput rule collects. Before the plugin is made, the tests set the device id, MAC
 * address, ANDROID_ID and whether the Play services package is installed, so every expected field
 * is known in advance. The session helper keeps calling PluginWrapper.onResume and scanning the
 * output until a matching line appears.
 */
package org.cocos2dx.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.Hashtable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsMATTest {
	@Rule
	public final CapturedOutput out = new CapturedOutput();
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/**
	 * Hashtable refuses null values, so a missing key is passed as an empty string.
	 */
	private static Hashtable<String, String> keys(String advertiserId, String conversionKey) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("AdvertiserID", advertiserId);
		params.put("ConversionKey", conversionKey);
		return params;
	}

	/** The advertising id is fetched on a thread of its own, so resumes go on until it is in. */
	private String session(String advertiserId, String part) throws InterruptedException {
		// 500 rounds with a 10 ms sleep give up after roughly five seconds.
		for (int i = 0; i < 500; i++) {
			PluginWrapper.onResume();
			for (String line : out.text().split("\n")) {
				// The space after the id keeps adv1 from matching a line for adv10.
				if (line.contains("advertiser_id=" + advertiserId + " ") && line.contains(part)) {
					return line;
				}
			}
			Thread.sleep(10);
		}
		throw new AssertionError("no session with " + part + " in " + out.text());
	}

	@Test
	public void firstLogEventStartsTrackingAndResumeMeasuresSession() throws Exception {
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setMacAddress("02:00:00:aa:bb:cc");
		shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		PackageInfo playServices = new PackageInfo();
		playServices.packageName = "com.google.android.gms";
		// Registering the Play services package is what this test has and the next one lacks; that
		// one expects google_aid=null and an android_id instead.
		shadowOf(activity.getPackageManager()).installPackage(playServices);

		new AnalyticsMAT(activity).logEvent("start", keys("adv1", "key1"));
		// Read after logEvent, so the session line must carry the same advertising id the device
		// reports.
		String adId = AdvertisingIdClient.getAdvertisingIdInfo(activity).getId();
		String session = session("adv1", "google_aid=" + adId);
		assertTrue(session, session.contains("conversion_key=key1 package_name=com.belretor.darkslash2 device_id=356938035643809 mac_address=02:00:00:aa:bb:cc"));
	}

	@Test
	public void withoutPlayServicesTheAndroidIdIsSent() throws Exception {
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		new AnalyticsMAT(activity).logEvent("start", keys("adv2", "key2"));
		assertTrue(session("adv2", "android_id=9774d56d682e549c").contains("google_aid=null"));
	}

	@Test
	public void missingKeysAreLoggedAndNeverRetried() {
		AnalyticsMAT mat = new AnalyticsMAT(activity);
		// An empty conversion key is expected to count as incomplete.
		mat.logEvent("start", keys("adv3", ""));
		assertTrue(ShadowLog.getLogsForTag("Plugin Analytics MAT").stream().anyMatch(log -> log.msg.equals("Plugin info incomplete!")));
		mat.logEvent("again", keys("adv3", "key3"));
		mat.onResume();
		// Empty output shows that neither the later call with full keys nor the resume started a
		// session, so the failed first call is final.
		assertEquals("", out.text());
	}
}
