/*
 * Replacement for the maker's common library (com.galdarix.library): the analytics FileUtils plus
 * copying a stream into a file.
 */
package com.galdarix.library.common.io;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils extends com.galdarix.analytics.common.io.FileUtils {

	/**
	 * Writes the rest of the stream into the file, replacing it; the parent folder is made when
	 * missing. The stream is not closed.
	 */
	public static void copyToFile(InputStream in, File file) throws IOException {
		File dir = file.getParentFile();
		if (dir != null && !dir.exists() && !dir.mkdirs()) {
			throw new IOException("cannot create " + dir);
		}
		OutputStream out = new FileOutputStream(file, false);
		try {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			out.flush();
		} finally {
			IoUtils.closeQuietly(out);
		}
	}
}
