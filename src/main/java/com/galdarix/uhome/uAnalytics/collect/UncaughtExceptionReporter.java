/*
 * Crash handler that stores an uncaught exception as a protobuf ExceptionData row through
 * AnalyticsManager.saveToDatabase and then kills the process. One shared instance comes from
 * getInstance, and setContext has to be called before a crash so the row can be written.
 */
package com.galdarix.uhome.uAnalytics.collect;

import android.content.Context;

import com.galdarix.analytics.common.log.Logger;
import com.galdarix.uhome.uAnalytics.networkfactory.protobuffer.MessageAnalytics;

/**
 * 上报uncaught exception
 */
public class UncaughtExceptionReporter implements Thread.UncaughtExceptionHandler {
	private static UncaughtExceptionReporter instance = null;
	private Context appContext = null;

	private UncaughtExceptionReporter() {
	}

	public static synchronized UncaughtExceptionReporter getInstance() {
		if (instance != null) {
			return instance;
		} else {
			instance = new UncaughtExceptionReporter();
			return instance;
		}
	}
	
	public void setContext(Context context){
		appContext = context;
	}

	/**
	 * 应用于uncaught exception handler.
	 * <p/>
	 * 将exception信息保存到数据库中, 然后结束进程
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		String sessionId  = AnalyticsManager.getSessionId(appContext);
		MessageAnalytics.ExceptionData.Builder builder = ExceptionInfoBuilder.createExceptionData(throwable,"",appContext);
		byte[] uploadContent = builder.build().toByteArray();		
		// Saved with state 1005 under the current session; saveToDatabase skips the row when no
		// session exists.
		AnalyticsManager.saveToDatabase(appContext, sessionId, uploadContent, 1005);
		Logger.appendToBuffer(builder.toString());
		// The process ends here without passing the exception to any other handler.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
