/*
 * Robolectric tests for SocialGameCenter that make sign-in possible by adding a com.google account
 * to the shadow AccountManager, or impossible by leaving none. Outcomes are read from System.out
 * through CapturedOutput, and from activities started for result, taken one at a time from the
 * shadow activity. Activity results are fed back through PluginWrapper.onActivityResult, and
 * createPlugin gives each test a fresh plugin.
 */
package org.cocos2dx.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.os.Looper;

import java.util.Hashtable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class SocialGameCenterTest {
	@Rule
	public final CapturedOutput out = new CapturedOutput();
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private SocialGameCenter social;

	@Before
	public void createPlugin() {
		// The field is static, so a helper left by an earlier test would otherwise carry into this
		// one.
		SocialGameCenter.mHelper = null;
		social = new SocialGameCenter(activity);
		// Runs whatever the constructor queued on the main looper before the test body starts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void addAccount(String name) {
		shadowOf(AccountManager.get(activity)).addAccount(new Account(name, "com.google"));
	}

	private void assertStarted(String action, int requestCode) {
		// Each call takes one started activity off the queue, so repeated calls check successive
		// starts.
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(action, started.intent.getAction());
		assertEquals(requestCode, started.requestCode);
	}

	@Test
	public void loginSignsInAndSubmitsScoreAsLong() {
		addAccount("player@gmail.com");
		social.login();
		assertTrue(social.isSignedIn());
		social.submitScore("board", 12.9);
		// 12.9 is expected as 12: the score is truncated to a long, not rounded to 13.
		assertEquals("Games.Leaderboards.submitScore board 12\n", out.text());
	}

	@Test
	public void failedSignInIsResolvedThroughActivityResult() {
		social.login();
		assertFalse(social.isSignedIn());
		assertStarted("com.google.android.gms.common.account.CHOOSE_ACCOUNT", SocialGameCenter.RC_RESOLVE);
		// A cancelled resolution is expected to report code 10 to the social wrapper.
		PluginWrapper.onActivityResult(SocialGameCenter.RC_RESOLVE, Activity.RESULT_CANCELED, null);
		assertTrue(out.text().contains("SocialWrapper.onSocialResult SocialGameCenter 10 sigin failed in js\n"));

		social.login();
		// The account is added after the chooser opened, as if the user picked one; RESULT_OK must
		// then retry and succeed.
		addAccount("player@gmail.com");
		PluginWrapper.onActivityResult(SocialGameCenter.RC_RESOLVE, Activity.RESULT_OK, null);
		assertTrue(social.isSignedIn());
	}

	@Test
	public void signedOutCallsDoNothingOrStartSignIn() {
		Hashtable<String, String> achievement = new Hashtable<String, String>();
		achievement.put("AchievementID", "ach");
		social.submitScore("board", 1);
		social.unlockAchievement(achievement);
		social.saveGameData("data");
		social.loadGameData("slot");
		assertEquals("", out.text());
		// While signed out, these four calls must neither print anything nor start any activity.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		social.showLeaderboard("");
		assertStarted("com.google.android.gms.common.account.CHOOSE_ACCOUNT", SocialGameCenter.RC_RESOLVE);
		addAccount("player@gmail.com");
		// With an account now present, this call is expected to sign in but not open the
		// achievements screen, as the null below shows.
		social.showAchievements();
		assertTrue(social.isSignedIn());
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}

	@Test
	public void boardsAndAchievementsOpenWhileSignedIn() {
		addAccount("player@gmail.com");
		social.login();
		social.showLeaderboard("");
		assertStarted("com.google.android.gms.games.VIEW_LEADERBOARDS", SocialGameCenter.RC_UNUSED);
		social.showLeaderboard("board");
		IntentForResult board = shadowOf(activity).getNextStartedActivityForResult();
		// A named board travels in this extra, while the empty name above opened the list of all
		// boards.
		assertEquals("board", board.intent.getStringExtra("com.google.android.gms.games.LEADERBOARD_ID"));
		Hashtable<String, String> achievement = new Hashtable<String, String>();
		achievement.put("AchievementID", "ach");
		social.unlockAchievement(achievement);
		assertEquals("Games.Achievements.unlockImmediate ach\n", out.text());
		social.showAchievements();
		assertStarted("com.google.android.gms.games.VIEW_ACHIEVEMENTS", SocialGameCenter.RC_UNUSED);
	}

	@Test
	public void playerNameIsFirstGoogleAccountBeforeAt() {
		assertEquals("", social.getPlayerName());
		addAccount("player.one@gmail.com");
		addAccount("player.two@gmail.com");
		assertEquals("player.one", social.getPlayerName());
	}

	@Test
	public void savedDataLoadsBackForTheSameGame() {
		addAccount("player@gmail.com");
		social.login();
		social.loadGameData("slot");
		social.saveGameData("level=3");
		social.loadGameData("other");
		social.loadGameData("slot");
		// saveGameData takes no slot, yet only slot, the one loaded just before the save, returns
		// level=3; the first load and the load of other give empty data, and each answer is
		// reported with code 11.
		assertEquals("SocialWrapper.onSocialResult SocialGameCenter 11 \n"
				+ "SocialWrapper.onSocialResult SocialGameCenter 11 \n"
				+ "SocialWrapper.onSocialResult SocialGameCenter 11 level=3\n", out.text());
	}
}
