// Stand-in for Play services' Snapshots (saved games are not rebuilt): holds what is saved by name
// while the process runs.
package com.google.android.gms.games.snapshot;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.Games;

import java.util.HashMap;
import java.util.Map;

/**
 * Saves last only in an in-memory map while the process runs, unlike Play services, which keeps
 * them in the player's cloud storage.
 */
public class Snapshots {
	public static class OpenSnapshotResult {
		private final Snapshot mSnapshot;

		OpenSnapshotResult(Snapshot snapshot) {
			mSnapshot = snapshot;
		}

		public Snapshot getSnapshot() {
			return mSnapshot;
		}
	}

	private final Map<String, byte[]> mSaved = new HashMap<String, byte[]>();

	public PendingResult<OpenSnapshotResult> open(GoogleApiClient client, String name, boolean createIfNotFound) {
		Games.checkConnected(client);
		byte[] bytes = mSaved.get(name);
		Snapshot snapshot = bytes != null || createIfNotFound ? new Snapshot(name, bytes != null ? bytes : new byte[0]) : null;
		return new PendingResult<OpenSnapshotResult>(new OpenSnapshotResult(snapshot));
	}

	public PendingResult<Void> commitAndClose(GoogleApiClient client, Snapshot snapshot, SnapshotMetadataChange change) {
		Games.checkConnected(client);
		mSaved.put(snapshot.mName, snapshot.getSnapshotContents().mBytes);
		return new PendingResult<Void>(null);
	}

	public void discardAndClose(GoogleApiClient client, Snapshot snapshot) {
		Games.checkConnected(client);
	}
}
