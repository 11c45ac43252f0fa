/*
 * Checks FileUtil's copy and move and Md5Util's digests and hex conversions on files in a
 * temporary folder made for each test. MD5_ABC is the lowercase hex MD5 of "abc", and encode must
 * give it both for the string and for a file that holds the same bytes.
 */
package com.qq.e.comm.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
	private static final String MD5_ABC = "900150983cd24fb0d6963f7d28e17f72";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	@Test
	public void copyToCreatesParentFolders() throws Exception {
		File dest = new File(folder.getRoot(), "a/b/copy.txt");
		// Parents a and b do not exist yet, so copyTo must create them; a null stream returns
		// false.
		assertTrue(FileUtil.copyTo(new ByteArrayInputStream("abc".getBytes("UTF-8")), dest));
		assertEquals("abc", read(dest));
		assertFalse(FileUtil.copyTo(null, dest));
	}

	@Test
	public void renameToMovesOrCopiesWhenRenameFails() throws Exception {
		File src = folder.newFile("src.txt");
		Files.write(src.toPath(), "abc".getBytes("UTF-8"));
		File dest = new File(folder.getRoot(), "dest.txt");
		assertTrue(FileUtil.renameTo(src, dest));
		assertFalse(src.exists());
		assertEquals("abc", read(dest));
		// The source is already gone, so a second move returns false.
		assertFalse(FileUtil.renameTo(src, dest));

		File intoNewFolder = new File(folder.getRoot(), "new/dest.txt");
		// Moving into a folder that does not exist yet still succeeds.
		assertTrue(FileUtil.renameTo(dest, intoNewFolder));
		assertEquals("abc", read(intoNewFolder));
	}

	@Test
	public void md5OfStringFileAndBase64() throws Exception {
		File file = folder.newFile("abc.txt");
		Files.write(file.toPath(), "abc".getBytes("UTF-8"));
		assertEquals(MD5_ABC, Md5Util.encode("abc"));
		assertEquals(MD5_ABC, Md5Util.encode(file));
		assertEquals(MD5_ABC, Md5Util.encodeBase64String("YWJj"));
		// A missing file gives an empty string rather than an exception.
		assertEquals("", Md5Util.encode(new File(folder.getRoot(), "missing")));
	}

	@Test
	public void hexConversionsBothWays() {
		// Each byte becomes two lowercase hex digits, so -1 becomes ff. Parsing accepts mixed case
		// and returns null for an odd length.
		assertEquals("007fff", Md5Util.byteArrayToHexString(new byte[] { 0, 127, -1 }));
		assertArrayEquals(new byte[] { 0, 127, -1 }, Md5Util.hexStringtoByteArray("007fFF"));
		assertNull(Md5Util.hexStringtoByteArray("7ff"));
	}
}
