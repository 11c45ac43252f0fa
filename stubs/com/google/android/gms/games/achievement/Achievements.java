// Stand-in for Play services' Achievements: an unlock is printed, and the list opens as an intent
// for the Play Games app.
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

public class Achievements {
	/**
	 * Only prints, returning nothing, unlike Play services.
	 */
	public void unlockImmediate(GoogleApiClient client, String id) {
		Games.checkConnected(client);
		System.out.println("Games.Achievements.unlockImmediate " + id);
	}

	public Intent getAchievementsIntent(GoogleApiClient client) {
		Games.checkConnected(client);
		return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
	}
}
