/*
 * A Writer that collects everything written into one StringBuilder, so toString returns all text
 * written so far; IOUtils uses it to turn a stream into a String.
 */
package com.galdarix.analytics.common.io.buffer;

import java.io.Serializable;
import java.io.Writer;

public class StringBuilderWriter extends Writer implements Serializable {

	private final StringBuilder builder;

	public StringBuilderWriter() {
		builder = new StringBuilder();
	}

	public StringBuilderWriter(int capacity) {
		builder = new StringBuilder(capacity);
	}

	@Override
	public Writer append(char value) {
		builder.append(value);
		return this;
	}

	@Override
	public Writer append(CharSequence value) {
		builder.append(value);
		return this;
	}

	@Override
	public Writer append(CharSequence value, int start, int end) {
		builder.append(value, start, end);
		return this;
	}

	/**
	 * close and flush do nothing, so the writer stays usable after close.
	 */
	@Override
	public void close() {
	}

	@Override
	public void flush() {
	}

	@Override
	public void write(String value) {
		if (null != value) {
			builder.append(value);
		}
	}

	@Override
	public void write(char[] cbuf, int offset, int length) {
		// A null array is ignored, the same as a null string in write(String).
		if (null != cbuf) {
			builder.append(cbuf, offset, length);
		}
	}

	/**
	 * Returns the text written so far.
	 *
	 * @return The accumulated text
	 */
	@Override
	public String toString() {
		return builder.toString();
	}
}
