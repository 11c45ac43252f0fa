// Stand-in for Play services' Snapshot: an open saved game.
package com.google.android.gms.games.snapshot;

public class Snapshot {
	final String mName;
	private final SnapshotContents mContents;

	Snapshot(String name, byte[] bytes) {
		mName = name;
		mContents = new SnapshotContents(bytes);
	}

	public SnapshotContents getSnapshotContents() {
		return mContents;
	}
}
