// Stand-in for Play services' SnapshotContents: the bytes of an open saved game.
package com.google.android.gms.games.snapshot;

import java.io.IOException;

public class SnapshotContents {
	byte[] mBytes;

	SnapshotContents(byte[] bytes) {
		mBytes = bytes;
	}

	public byte[] readFully() throws IOException {
		return mBytes.clone();
	}

	public boolean writeBytes(byte[] content) {
		mBytes = content.clone();
		return true;
	}
}
