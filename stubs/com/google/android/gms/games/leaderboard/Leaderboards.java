// Stand-in for Play services' Leaderboards: a submitted score is printed, and the boards open as
// intents for the Play Games app.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

public class Leaderboards {
	/**
	 * Only prints; Play services would send the score.
	 */
	public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
		Games.checkConnected(client);
		System.out.println("Games.Leaderboards.submitScore " + leaderboardId + " " + score);
	}

	public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
		Games.checkConnected(client);
		return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
	}

	public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
		Games.checkConnected(client);
		return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES")
				.putExtra("com.google.android.gms.games.LEADERBOARD_ID", leaderboardId);
	}
}
