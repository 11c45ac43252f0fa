package org.cocos2dx.plugin;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.rules.ExternalResource;

/** Collects what the wrappers and stand-ins print on System.out during a test. */
public class CapturedOutput extends ExternalResource {
	private final ByteArrayOutputStream mBytes = new ByteArrayOutputStream();
	private PrintStream mStdout;

	@Override
	protected void before() {
		mStdout = System.out;
		// Autoflush makes each println visible to text() at once.
		System.setOut(new PrintStream(mBytes, true));
	}

	@Override
	protected void after() {
		// Runs even when the test fails, so System.out is always put back.
		System.setOut(mStdout);
	}

	public String text() {
		return mBytes.toString();
	}
}
