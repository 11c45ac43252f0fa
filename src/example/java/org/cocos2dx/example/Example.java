package org.cocos2dx.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Hashtable;

import org.cocos2dx.plugin.InterfaceShare;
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

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Run.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	static Object plugin(String name, Activity activity) throws Exception {
		return Class.forName("org.cocos2dx.plugin." + name).getConstructor(Context.class).newInstance(activity);
	}

	static Hashtable<String, String> info(String... pairs) {
		Hashtable<String, String> table = new Hashtable<String, String>();
		for (int i = 0; i < pairs.length; i += 2) {
			table.put(pairs[i], pairs[i + 1]);
		}
		return table;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	static void printStarted(Activity activity) {
		Intent started;
		while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
			System.out.println("started " + started + " " + started.getExtras());
			Intent inner = started.getParcelableExtra(Intent.EXTRA_INTENT);
			if (inner != null) {
				System.out.println("  around " + inner + " " + inner.getExtras());
			}
		}
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Run {
		@Test
		public void run() throws Exception {
			Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

			// VeeShare: text and an image from the game's files
			File image = new File(activity.getFilesDir(), "screenshot.jpg");
			FileOutputStream out = new FileOutputStream(image);
			out.write(new byte[] { 1, 2, 3 });
			out.close();
			InterfaceShare share = (InterfaceShare) plugin("VeeShare", activity);
			share.configDeveloperInfo(info());
			share.share(info("msg", "I scored 1200!", "imgPath", image.getPath(), "shareType", "3"));
			idle();
			printStarted(activity);
		}
	}
}
