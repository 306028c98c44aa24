/*
 * Static helpers that close streams without throwing, copy character data from a reader or byte
 * stream into a writer, and write a string out as bytes. Copying goes through copy, then
 * copyLarge, then copyLargeWithBuffer, which runs the read loop with a 4096-char buffer.
 * IOExceptions from write and from the copy loop are rethrown unchecked through sneakyThrow, so
 * callers need no throws clause.
 */
package com.galdarix.analytics.common.io;

import com.galdarix.analytics.common.io.buffer.StringBuilderWriter;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.Charset;

public class IOUtils {
	public static final char SEPARATOR_CHAR = File.separatorChar;
	public static final String LINE_SEPARATOR;

	static {
		StringBuilderWriter buf = new StringBuilderWriter(4);
		PrintWriter out = new PrintWriter(buf);
		out.println();
		LINE_SEPARATOR = buf.toString();
		out.close();
	}

	public static void closeQuietly(InputStream input) {
		closeQuietly((Closeable) input);
	}

	public static void closeQuietly(OutputStream output) {
		closeQuietly((Closeable) output);
	}

	/**
	 * A null argument is skipped, and any IOException from close is dropped.
	 */
	public static void closeQuietly(Closeable closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (IOException ioe) {
			// ignore
		}
	}

	public static String toString(InputStream input, Charset contentCharset) {
		StringBuilderWriter writer = new StringBuilderWriter();
		copy(input, writer, contentCharset);
		return writer.toString();
	}

	/**
	 * 将字符串写到输出流中
	 */
	public static void write(String data, OutputStream output, Charset charset) {
		try {
			if (data != null) {
				output.write(data.getBytes(CharsetHelper.toCharset(charset)));
			}
		} catch (IOException ioe) {
			sneakyThrow(ioe);
		}
	}

	public static void copy(final InputStream input, final Writer writer, final Charset charset) {
		copy(new InputStreamReader(input, CharsetHelper.toCharset(charset)), writer);
	}

	/**
	 * Returns the char count as an int, or -1 when the count passed Integer.MAX_VALUE and would
	 * not fit.
	 */
	public static int copy(final Reader input, final Writer writer) {
		final long count = copyLarge(input, writer);
		if (count > Integer.MAX_VALUE) {
			return -1;
		}
		return (int) count;
	}

	public static long copyLarge(final Reader input, final Writer writer) {
		return copyLargeWithBuffer(input, writer, new char[4096]);
	}

	public static long copyLargeWithBuffer(final Reader input, final Writer writer, final char[] buffer) {
		try {
			long count = 0;
			int n;
			// read returns -1 only at end of input. Each chunk of n chars is written before the
			// next read, so the one buffer can be reused.
			while (-1 != (n = input.read(buffer))) {
				writer.write(buffer, 0, n);
				count += n;
			}
			return count;
		} catch (IOException e) {
			sneakyThrow(e);
			// Never reached, because sneakyThrow always throws; it only satisfies the return type.
			return 0L;
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		throw (T) t;
	}
}
