/*
 * Copies an input stream into a file and moves files, falling back from a rename to a byte copy
 * when the rename fails. The tryClose helpers close streams and swallow any exception, so cleanup
 * in finally blocks cannot throw.
 */
package com.qq.e.comm.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {
	
	public static boolean copyTo(InputStream inputStream, File destFile) {
		if (inputStream == null || destFile == null) {
			return false;
		}
		FileOutputStream out = null;
		try {
			// The parent directory must already exist or be created here; if neither happens, no
			// file is opened and the method returns false. A destFile with no parent gives a null
			// parent, and the resulting exception is caught below, so false is returned.
			if (destFile.getParentFile().exists()
					|| destFile.getParentFile().mkdirs()) {
				int count = -1;
				byte[] buf = new byte[1024];
				out = new FileOutputStream(destFile);
				while ((count = inputStream.read(buf)) > 0) {
					out.write(buf, 0, count);
				}
				return true;
			}
		} catch (Throwable e) {
			GDTLogger.e(String.format(
					"Exception while copy  from InputStream to File %s",
					destFile.getAbsolutePath()), e);
		} finally {
			// The input stream is closed here on every path, so the caller gives up ownership of
			// it even when the copy fails.
			tryClose(inputStream);
			tryClose(out);
		}
		return false;
	}
	
	public static boolean renameTo(File srcFile, File destFile) {
		
		if(srcFile == null || destFile == null || !srcFile.exists()) {
			return false;
		}
		
		boolean result = false;
		// When rename fails, the file is copied instead; srcFile is left in place.
		if(!srcFile.renameTo(destFile)) {
			try {
				result = copyTo(new FileInputStream(srcFile), destFile);
			} catch (Exception e) {
				result = false;
			}
		} else {
			result = true;
		}
		
		return result;
	}
	
	public static void tryClose(InputStream in) {
		if (in != null) {
			try {
				in.close();
			} catch (Exception e) {
			}
		}
	}

	public static void tryClose(OutputStream out) {
		if (out != null) {
			try {
				out.close();
			} catch (Exception e) {
			}
		}
	}
}
