/*
 * Fills an ExceptionData builder from a throwable and adds the current session, time, OS version,
 * device model and app version. The caller builds and serializes it; DataSender.reportError stores
 * those bytes as an exception record.
 */
package com.galdarix.uhome.uAnalytics.collect;

import android.content.Context;

import com.galdarix.uhome.uAnalytics.networkfactory.protobuffer.MessageAnalytics;
import com.galdarix.uhome.uAnalytics.util.DeviceUtils;
import com.galdarix.uhome.uAnalytics.util.PhoneInfo;

/**
 * Builds the exception report message.
 */
class ExceptionInfoBuilder {

	/**
	 * @param apiClass the API class the error came from, "" for uncaught exceptions
	 */
	static MessageAnalytics.ExceptionData.Builder createExceptionData(Throwable error, String apiClass, Context context) {
		MessageAnalytics.ExceptionData.Builder builder = MessageAnalytics.ExceptionData.newBuilder();
		// A null error gives an empty name, reason and stack trace, so the report still carries
		// the session and device fields.
		builder.setExceptionName(error == null ? "" : error.getClass().getName());
		builder.setReason(error == null ? "" : error.getMessage());
		builder.setStackTrace(error == null ? "" : DeviceUtils.getStackTraceString(error));
		builder.setApiClass(apiClass);
		builder.setSessionId(AnalyticsManager.getSessionId(context));
		builder.setTime(DeviceUtils.getCurrentTime());
		builder.setOsVersion(DeviceUtils.getOsVersion(context));
		builder.setDeviceModel(PhoneInfo.getDeviceModel());
		// The app version is left unset when there is no context.
		if (context != null) {
			builder.setAppVersion(DeviceUtils.getVersionName(context, context.getPackageName()));
		}
		return builder;
	}
}
