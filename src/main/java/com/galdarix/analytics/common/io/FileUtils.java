package com.galdarix.analytics.common.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Small whole-file read/write helpers (UTF-8 text).
 */
public class FileUtils {
	private static final Charset UTF_8 = Charset.forName("UTF-8");

	/**
	 * Reads the whole file as UTF-8 text.
	 */
	public static String readFile(File file) throws IOException {
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			return IOUtils.toString(in, UTF_8);
		} finally {
			IOUtils.closeQuietly(in);
		}
	}

	/**
	 * Replaces the file's content with the text, as UTF-8. A null text leaves the file empty.
	 */
	public static void writeFile(File file, String text) throws IOException {
		OutputStream out = null;
		try {
			out = new FileOutputStream(file, false);
			IOUtils.write(text, out, UTF_8);
			out.flush();
		} finally {
			IOUtils.closeQuietly(out);
		}
	}
}
