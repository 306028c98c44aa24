/*
 * Static logger that tags each message with the SDK name, the time, the level, and the caller's
 * file and line, then prints it to Logcat. When fileLoggingEnabled is set, it also collects the
 * message in a memory buffer. Once the buffer reaches bufferLimit chars, a FlushTask goes to
 * flushExecutor, and flushToFile appends the text to a log file in logDir. That file is rotated at
 * maxLogFileSize.
 */
package com.galdarix.analytics.common.log;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.galdarix.analytics.common.util.DateUtil;
import com.galdarix.analytics.common.util.StorageUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class Logger {
	public static String sdkTag;

	/**
	 * Minimum level printed, as an index into LEVEL_NAMES from 1 (debug) to 4 (error); the default
	 * of 2 drops debug calls.
	 */
	public static int level = 2;

	public static boolean fileLoggingEnabled = false;

	/**
	 * 4 MiB (4,194,304 bytes). A log file at or over this size is renamed to oldLogFileName before
	 * the next write.
	 */
	public static int maxLogFileSize = 1024 * 1024 * 4;

	public static String logDir = Environment.getExternalStorageDirectory().getPath();

	protected static String logFileName = "uAnalytics.log";

	protected static String oldLogFileName = logFileName + ".old";

	/**
	 * 8192 chars. Reaching this size starts a flush, and while the buffer is over it, new lines go
	 * to pendingBuffer.
	 */
	private static int bufferLimit = 1024 * 8;

	private static float minFreeSpaceMb = 500f;

	private final static String[] LEVEL_NAMES = {"N", "D", "I", "W", "E"};

	private static StringBuffer buffer = new StringBuffer();

	private static StringBuffer pendingBuffer = new StringBuffer();

	private static LogExecutor flushExecutor = new LogExecutor();

	/**
	 * A bad format string or mismatched args falls back to the raw message instead of throwing.
	 */
	private static String format(String msg, Object... args) {
		try {
			return String.format(msg, args);
		} catch (Exception ex) {
			return msg;
		}
	}

	/**
	 * 调试日志
	 */
	public static void debug(String msg, Object... args) {
		log(format(msg, args), 1);
	}

	/**
	 * 输出信息日志
	 */
	public static void info(String msg, Object... args) {
		log(format(msg, args), 2);
	}

	/**
	 * 输出警告日志
	 */
	public static void warn(String msg, Object... args) {
		log(format(msg, args), 3);
	}

	/**
	 * 输出错误日志
	 */
	public static void error(String msg, Object... args) {
		log(format(msg, args), 4);
	}

	private static void log(String msg, int level) {
		if (TextUtils.isEmpty(msg)) {
			return;
		}
		if (level < 0 || level > 4) {
			return;
		} else if (Logger.level <= level) {
			msg = buildMessage(LEVEL_NAMES[level], msg);
			if (fileLoggingEnabled) {
				appendToBuffer(msg);
			}
			switch (level) {
				case 1:
					Log.d("uAnalytics", msg);
					break;
				case 2:
					Log.i("uAnalytics", msg);
					break;
				case 3:
					Log.w("uAnalytics", msg);
					break;
				case 4:
					Log.e("uAnalytics", msg);
					break;
			}
		}

	}

	private static String buildMessage(String levelName, String msg) {
		// Frame 3 is the code that called debug, info, warn or error: frame 0 is buildMessage,
		// frame 1 is log, and frame 2 is the public level method. Calling log or buildMessage from
		// anywhere else would name the wrong caller.
		StackTraceElement[] stacks = new Throwable().getStackTrace();
		if (stacks != null && stacks.length >= 4) {
			String callerClassName = stacks[3].getFileName();
			int callerLineNumber = stacks[3].getLineNumber();
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append("[").append("uAnalytics").append(" ")
						 .append(sdkTag).append("]");
			stringBuilder.append("[").append(DateUtil.now()).append("]");
			stringBuilder.append("[").append(levelName).append("]");
			stringBuilder.append("[").append(callerClassName).append(" : ").append(callerLineNumber).append("]");
			stringBuilder.append("[").append(msg).append("]");
			msg = stringBuilder.toString();
		}
		return msg;
	}

	/**
	 * While the buffer is over the limit, a flush is taken to be pending. The first append after
	 * the flush empties the buffer moves pendingBuffer in ahead of the new line, which keeps the
	 * lines in order.
	 */
	public static void appendToBuffer(String msg) {
		if (buffer.length() > bufferLimit) {
			pendingBuffer.append(msg).append("\n");
		} else {
			if (pendingBuffer.length() > 0) {
				buffer.append(pendingBuffer.toString());
				pendingBuffer.delete(0, pendingBuffer.length());
			}
			buffer.append(msg).append("\n");
		}
		// Each append at or above the limit queues another FlushTask. flushToFile is synchronized
		// and rechecks the size, so extra tasks that find the buffer already emptied return
		// without writing.
		if (buffer.length() >= bufferLimit) {
			Log.i("uAnalytics", "begin write log to file.");
			flushExecutor.execute(new FlushTask());
		}
	}

	static synchronized void flushToFile(boolean force) {
		if (!(!force && buffer.length() < bufferLimit)) {
			if (!Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				Log.w("uAnalytics",
						"write log to file fail,because sdcard not mounted.");
				return;
			} else if (StorageUtils.getFreeSpace() < minFreeSpaceMb) {
				fileLoggingEnabled = false;
				buffer.delete(0, buffer.length());
				Log.i("uAnalytics",
						"write log to file fail,because sdcard free size is "
								+ StorageUtils.getFreeSpace());
				return;
			} else {
				File logDirFile = new File(logDir);
				File logFile = new File(logDir, logFileName);
				String data = buffer.toString();
				// Removes only the snapshot's length, so text appended while this runs stays in
				// the buffer for the next flush.
				buffer.delete(0, data.length());
				FileWriter writer = null;
				try {
					if (!logDirFile.exists()) {
						boolean mkdirs = logDirFile.mkdirs();
						if (!mkdirs) {
							return;
						}
					}
					if (!logFile.exists()) {
						boolean b = logFile.createNewFile();
						if (!b) {
							return;
						}
					} else {
						long size = logFile.length();
						Log.i("uAnalytics", "log file size is " + size);
						// The result of the rename is only logged. Either way, the file is looked
						// up again under logFileName and recreated if it was moved.
						if (size >= maxLogFileSize) {
							File old = new File(logDirFile, oldLogFileName);
							boolean rename = logFile.renameTo(old);
							Log.i("uAnalytics", "log file is full,so rename " + logFile.getName() + " to " + old.getName() + " : " + rename);
						}
						logFile = new File(logDirFile, logFileName);
						if (!logFile.exists()) {
							boolean b = logFile.createNewFile();
							if (!b) {
								return;
							}
						}
					}

					writer = new FileWriter(logFile, true);
					writer.write(data);
					writer.flush();

				} catch (Exception e) {
					Log.e("uAnalytics", "Logger.writeLog2File catch exception--->"
							+ com.galdarix.analytics.common.util.StringUtil.getStackTrace(e));
				} finally {
					if (writer != null) {
						try {
							writer.close();
						} catch (IOException e) {
							Log.e("uAnalytics", "log stream close error!!");
						}
					}
					Log.i("uAnalytics", "write log work done!");
				}
			}
		}
	}
}
