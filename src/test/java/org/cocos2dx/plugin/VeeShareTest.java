/*
 * Robolectric tests for VeeShare.share, which is given a Hashtable holding msg, imgPath and
 * shareType. The share helper builds that table, calls share on a new plugin and advances the main
 * looper by 100 ms, so queued work runs before the assertions read the started activity or the
 * latest toast.
 */
package org.cocos2dx.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Hashtable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VeeShareTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	private void share(String msg, String imgPath, String shareType) {
		Hashtable<String, String> info = new Hashtable<String, String>();
		info.put("msg", msg);
		info.put("imgPath", imgPath);
		info.put("shareType", shareType);
		new VeeShare(activity).share(info);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	@Test
	public void sharesTextAndImageCopyThroughChooser() throws Exception {
		File image = new File(activity.getFilesDir(), "shot.jpg");
		// Three known bytes let the test compare the copy byte for byte.
		Files.write(image.toPath(), new byte[] { 7, 8, 9 });
		share("hello", image.getPath(), "3");

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share", chooser.getStringExtra(Intent.EXTRA_TITLE));
		// The send intent is nested inside the chooser as its EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("hello", send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("image/*", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The stream must point at a copy named shareImage.jpg in the external cache dir, not at
		// the original file.
		assertEquals(new File(activity.getExternalCacheDir(), "shareImage.jpg").getPath(), stream.getPath());
		assertArrayEquals(new byte[] { 7, 8, 9 }, Files.readAllBytes(new File(stream.getPath()).toPath()));
	}

	@Test
	public void textOnlyCarriesNoImage() {
		share("hello", "", "1");
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("hello", send.getStringExtra(Intent.EXTRA_TEXT));
		// An empty image path is expected to leave the stream extra unset.
		assertNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void unreadableImageShowsToastAndStartsNothing() {
		share("hello", "/no/such/image.jpg", "2");
		assertEquals("Share image fail.", ShadowToast.getTextOfLatestToast());
		// No activity at all is started when the image cannot be read.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
