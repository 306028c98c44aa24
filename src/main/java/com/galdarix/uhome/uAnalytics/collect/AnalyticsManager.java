/*
 * Static facade that the rest of the analytics collector calls to track custom and duration
 * events, measure app usage between onAppStart and recordAppUsage, and manage the session id that
 * every stored row is tagged with. Events go to DataSender and rows are written through
 * AnalyticsDatabase. The session id, last session time, report policy and exception flag persist
 * in PreferenceStore. initialize loads the report policy, which may schedule a repeating
 * BatchSendTimer on mainHandler that calls sendBatchData, and re-arms crash capture. All state
 * lives in static fields shared across threads, and only saveToDatabase and isSessionExpired are
 * synchronized on the class.
 */
package com.galdarix.uhome.uAnalytics.collect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.galdarix.analytics.common.log.Logger;
import com.galdarix.analytics.common.util.StringHelper;
import com.galdarix.uhome.uAnalytics.PolicyConst;
import com.galdarix.uhome.uAnalytics.db.AnalyticsDatabase;
import com.galdarix.uhome.uAnalytics.db.DataRecord;
import com.galdarix.uhome.uAnalytics.model.AnalyticsConfig;
import com.galdarix.uhome.uAnalytics.model.CustomEvent;
import com.galdarix.uhome.uAnalytics.model.DurationEvent;
import com.galdarix.uhome.uAnalytics.util.DeviceUtils;
import com.galdarix.uhome.uAnalytics.util.PreferenceStore;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class AnalyticsManager {
	/**
	 * Start of the current usage span, set by updateStartTime; recordAppUsage and flushAppUsage
	 * use it as the start of the t_app_use duration.
	 */
	private static String sessionStartTime;
	private static String currentTime;
	/**
	 * Name of the top activity captured in onAppStart; non-null means a usage span is open, and
	 * recordAppUsage clears it so a second call saves nothing.
	 */
	private static String sessionKey;
	/**
	 * Stored with each database row; setCustomUserId may set null, which saveToDatabase turns into
	 * an empty string.
	 */
	private static String customUserId = "";
	private static String channel;

	private static String sessionId; // biggest slice(period) in the app's work
										// lifecycle

	private static double latitude;
	private static double longitude;
	/**
	 * Holds the ordinal of a PolicyConst value; setReportPolicy only accepts the batch or realtime
	 * ordinals.
	 */
	public static int reportPolicy = 1;

	/**
	 * Seconds between realtime sends; scheduleRealtimeSend replaces it only with values of at
	 * least minReportInterval.
	 */
	private static int realtimeIntervalSeconds = 30;
	private static BatchSendTimer batchSendTask;
	/**
	 * Bound to the looper of the thread that loads this class; the batch timer and the exception
	 * handler setup both run through it.
	 */
	private static Handler mainHandler = new Handler(Looper.myLooper());;
	private static Thread exceptionHandlerThread;
	/**
	 * Set under AnalyticsConfig.locationLock by requestLocation and cleared only by
	 * AutoLocationCallback when it receives a result.
	 */
	static boolean locationInProgress = false;

	private static Long lastSendTime = 0l;
	/**
	 * Five seconds in milliseconds; an interval of 4 gives 4000 and is ignored, while 5 gives 5000
	 * and is accepted.
	 */
	public final static Long minReportInterval = 5 * 1000l;
	/**
	 * Start time per duration event id, filled by startDurationEvent and removed only by
	 * endDurationEvent.
	 */
	private static Map eventStartTimes = new HashMap();

	/*
	 * 函数说明: 上报错误接口类名和异常
	 */
	public static void reportError(Context context, String apiClz, Throwable err) {
		DataSender.reportError(context, apiClz,err);
	}

	/**
	 * track event
	 * 
	 * @param context
	 * @param functionId
	 * @param functionProperties
	 * @param state
	 */
	public static void trackEvent(Context context, String functionId, Map functionProperties, int state) {

		// Empty ids and the reserved app-start id are rejected before any session is created, so a
		// rejected call leaves no trace.
		if (StringHelper.isEmpty(functionId)) {
			Logger.error("trying to deal with an illegal event");
			return;
		}

		if ("e_app_start".equals(functionId)) {
			Logger.error("event id error, e_app_start don't need to be called by the app developer");
			return;
		}
		// Creates a session on demand so the event is not built with a null session id; a
		// ParseException is only printed and the event is still saved.
		if (getSessionId(context) == null) {
			try{
				createSession(context);
			}catch(ParseException e){
				e.printStackTrace();
			}
		}
		DataSender.saveEvent(context, (new CustomEvent(functionId, functionProperties, getSessionId(context), state, context)));
	}

	/**
	 * Analytics app usage
	 * 
	 * @param context
	 */
	public static void recordAppUsage(Context context) {
		// Only runs after onAppStart set sessionKey; clearing it afterwards makes a repeated call
		// a no-op until the next start.
		if (null != sessionKey) {
			currentTime = DeviceUtils.getCurrentTime();
			DurationEvent event = new DurationEvent("t_app_use", 1003, sessionStartTime, currentTime, sessionKey,
					context);
			DataSender.saveEvent(context, event);
			// Refreshing the save time here is what isSessionExpired measures the background gap
			// from.
			saveSessionTime(context);
			sessionKey = null;
		}
	}

	//记录应用使用时长事件, 从激活到当前
	public static void flushAppUsage(Context context) {
		// Unlike recordAppUsage this keeps sessionKey and passes true to DataSender.saveEvent, so
		// the open span can still be closed later.
		currentTime = DeviceUtils.getCurrentTime();
		DurationEvent event = new DurationEvent("t_app_use", 1003, sessionStartTime, currentTime, sessionKey,
				context);
		DataSender.saveEvent(context, event,true);
		saveSessionTime(context);
	}
	
	public static void onAppStart(Context context) {
		// A missing session, or a gap longer than AnalyticsConfig.sessionTimeout since the last
		// session save, counts as a fresh launch: a new session is started and the start is
		// reported.
		boolean isBackground = isSessionExpired(context);
		if (isBackground) {
			sendAppStart(context);
		}

		// Opens the usage span; recordAppUsage later closes it against the start time set by
		// updateStartTime.
		sessionKey = DeviceUtils.getTopActivityName(context);
		updateStartTime(context);
	}
	
	public static void updateStartTime(Context context){
		try {
			if (getSessionId(context) == null) {
				createSession(context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Set after the session check so the span starts even if creating the session failed.
		sessionStartTime = DeviceUtils.getCurrentTime();
	}

	public static void sendBatchData(Context context) {
		Logger.appendToBuffer("send Batch data!");
		
		// Each loaded row is sent in order as a String; the loop stops at the first one
		// DataSender.sendData reports as not sent, so later rows are not tried in this pass.
		ArrayList datas = AnalyticsDatabase.getInstance(context).loadAll();
		for (int i = 0; i < datas.size(); i++) {
			if (false == DataSender.sendData(context, (String)datas.get(i)))
				break;
		}
	}
	
	

	public static void startDurationEvent(Context context, String eventId, String circumstance) {	
		if (StringHelper.isEmpty(eventId)) {
			Logger.error("trying to deal with an illegal duration event");
			return;
		}	
		
		String startTime = DeviceUtils.getCurrentTime();
		// A second start with the same id overwrites the earlier time, so only the latest start is
		// measured.
		eventStartTimes.put(eventId, startTime);
	}
	public static void endDurationEvent(Context context, String eventId, String circumstance) {
		if (StringHelper.isEmpty(eventId)) {
			Logger.error("trying to deal with an illegal duration event");
			return;
		}
		
		// Without a matching start nothing is saved; because the entry is removed at the end,
		// calling end twice logs an error the second time.
		String startTime = (String)eventStartTimes.get(eventId);
		if(null == startTime){
			Logger.error("try to deal with duration event end before event start");
			return;
		}
		
		String endTime = DeviceUtils.getCurrentTime();		
		
		DurationEvent event = new DurationEvent(eventId, 1003, startTime, endTime,
				circumstance, context);
		DataSender.saveEvent(context, event);
		
		eventStartTimes.remove(eventId);
	}
	
	public static void flushDurationEvent(Context context, String eventId, String circumstance){
		String startTime = (String)eventStartTimes.get(eventId);
		// Saves the span up to now with the true flag but leaves the start time in place, so a
		// later endDurationEvent still measures from the original start.
		if(null != startTime){
			String endTime = DeviceUtils.getCurrentTime();
			DurationEvent event = new DurationEvent(eventId, 1003, startTime, endTime,
					circumstance, context);
			DataSender.saveEvent(context, event,true);
		}
	}

	public static synchronized void saveToDatabase(Context context, String sessionId, byte[] b, int state) {
		// Checks the shared session id but tags the row with the sessionId argument, which must be
		// a decimal long or Long.parseLong throws NumberFormatException.
		if (getSessionId(context) != null) {
			DataRecord s = new DataRecord();
			s.setSessionId(Long.parseLong(sessionId));
			s.setContent(b);
			s.setState(state);
			String customUserId = getCustomUserId();
			if (customUserId == null) {
				customUserId = "";
			}
			s.setUserId(customUserId);
			AnalyticsDatabase.getInstance(context).insert(s);
			Logger.appendToBuffer("saveDatabase:" + s.describe());
		} else {
			Logger.appendToBuffer("saveDatabase:sessionid is null");
		}
	}
	
	//把未结束的时长事件和应用使用时长缓存到本地
	public static void flushPendingEvents(Context context){
		// flushDurationEvent does not change eventStartTimes, so walking its key set here does not
		// disturb the iterator.
		Set keys = eventStartTimes.keySet();
		Iterator iterator = keys.iterator();
		while(iterator.hasNext()){
			String eventId = (String) iterator.next();
			flushDurationEvent(context, eventId, "");
		}
		// App usage is flushed only while a span opened by onAppStart is still open.
		if(null != sessionKey){
			flushAppUsage(context);
		}
	}
	
	public static void setSdkVersion(Context context, String version){
		PreferenceStore.getInstance(context).putString("u_sdk_ver", version);
	}
	
	public static void setCustomUserId(Context context, String userId) {
		AnalyticsManager.customUserId = userId;
	}
	//设置上报策略，间隔
	public static void setReportPolicyAndInterval(Context context, int reportType, int interval){
		Logger.appendToBuffer("reportType:" + reportType);
		setReportPolicy(context, reportType);
		scheduleRealtimeSend(context, reportType, interval);
	}
	//设置上报策略
	public static void setReportPolicy(Context context, int reportType){
		// Other values are ignored, leaving both the field and the stored policy unchanged; the
		// preference write happens under AnalyticsConfig.preferenceLock.
		if((reportType == PolicyConst.UANALYTICS_BATCH.ordinal()
				|| reportType == PolicyConst.UANALYTICS_REALTIME.ordinal())){
			reportPolicy = reportType;
			synchronized(AnalyticsConfig.preferenceLock){
				PreferenceStore.getInstance(context).putInt("local_report_policy",reportType);
			}
		}
		
	}

	public static void scheduleRealtimeSend(Context context, int reportType, int interval) {
		// For example, an interval of 10 gives 10000 ms and replaces the 30-second default, while
		// 2 gives 2000 ms and keeps the old value.
		if (interval * 1000L >= minReportInterval) {
			realtimeIntervalSeconds = interval;
		}
		// Any pending timer is cancelled first so that switching policy or interval does not leave
		// two timers reposting themselves.
		if (batchSendTask != null) {
			mainHandler.removeCallbacks(batchSendTask);
			batchSendTask = null;
		}
		// Only the realtime policy gets a timer; under the batch policy, stored rows are sent by
		// sendAppStart on the next fresh launch.
		if (reportType == PolicyConst.UANALYTICS_REALTIME.ordinal()) {
			batchSendTask = new BatchSendTimer(context, mainHandler, Long.valueOf(realtimeIntervalSeconds * 1000L));
			mainHandler.postDelayed(batchSendTask, realtimeIntervalSeconds * 1000L);
		}
		
	}

	public static void setExceptionCapture(Context context, Boolean canCapture) {
		synchronized(AnalyticsConfig.preferenceLock){
			// The flag is persisted first so initExceptionCapture can restore it on a later
			// initialize; a null canCapture throws here when unboxed.
			PreferenceStore.getInstance(context).putBoolean("local_set_exception",canCapture.booleanValue());
		}
		if(canCapture == true){
			//register exception handler
			exceptionHandlerThread = new Thread(new UncaughtHandlerSetup(context));
			// The Thread is never started; mainHandler runs it as a plain Runnable on its looper.
			AnalyticsManager.mainHandler.post(exceptionHandlerThread);
		} else {
			// de-register exception handler
			if(exceptionHandlerThread != null){
				// removeCallbacks cancels the setup only if it has not run yet.
				mainHandler.removeCallbacks(exceptionHandlerThread);
				exceptionHandlerThread = null;
			}
		}
	}

	public static void requestLocation(Context context) {
		synchronized(AnalyticsConfig.locationLock){
			if(locationInProgress){
				Logger.warn("automatic location information process is being executed!");
				return;
			}
			locationInProgress = true;
			LocationHelper locHelper = new LocationHelper();
			locHelper.requestLocation(context,new AutoLocationCallback(context));
		}
	}

	/**
	 * 上报App start
	 */
	private static void sendAppStart(Context context) {
		Logger.appendToBuffer("send appStart");
		try {
			// The new session is created before stored rows are sent and before the start is
			// reported, so the start report belongs to the new session.
			createSession(context);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		sendBatchData(context);
		// The preference defaults to true, so the first launch sends the first-start report and
		// then sets it to false for every later launch.
		if (PreferenceStore.getInstance(context).getBoolean("app_first_start", true)) {
			DataSender.sendFirstAppStart(context);
			PreferenceStore.getInstance(context).putBoolean("app_first_start", false);
		} else {
			DataSender.sendAppStart(context);
		}
	}

	private static void initExceptionCapture(Context context){
		// Re-arms crash capture only when it is not already set up in this process and the flag
		// persisted by setExceptionCapture is on.
		if (AnalyticsManager.exceptionHandlerThread == null && DeviceUtils.getLocalSetException(context)) {
			AnalyticsManager.setExceptionCapture(context, true);
		}
	}
	
	private static void logSdkVersion(){
		if("3.0.02_2016100816" != null){
			// The tag becomes the text before the first underscore, provided the underscore is not
			// among the first two characters.
			int underLineIndex = "3.0.02_2016100816".indexOf("_");
			if(underLineIndex > 1 && underLineIndex < "3.0.02_2016100816".length()){
				Logger.sdkTag = "3.0.02_2016100816".substring(0, underLineIndex);
			}
		}
		Logger.level = 2;
		Logger.info("uAnalytics version is 3.0.02_2016100816");
	}
	
	private static void loadReportPolicy(Context context){
		int init_policy = PolicyConst.UANALYTICS_REALTIME.ordinal();
		String policyValue = DeviceUtils.getMetaDataValue(context,"U_ANALYTICS_POLICY");
		// Only the meta-data value send_restart, compared trimmed and in lower case, selects
		// batch; anything else, including a missing value, keeps realtime with a 30-second
		// interval.
		if (!StringHelper.isEmpty(policyValue) && policyValue.toLowerCase().trim().equals("send_restart")){
			init_policy = PolicyConst.UANALYTICS_BATCH.ordinal();
		} 
		AnalyticsManager.setReportPolicyAndInterval(context, init_policy, 30);
	}

	/**
	 * SDK 初始化
	 * 
	 * @param context
	 */
	public static void initialize(Context context) {
		
		Logger.appendToBuffer("prepare uAnalytics");
		
		// The policy step schedules the realtime timer, and exception capture is restored last.
		logSdkVersion();
		loadReportPolicy(context);
		initExceptionCapture(context);
		
	}
	
	public static void setChannel(String channel){
		
		AnalyticsManager.channel = channel;
		
	}
	
	/***
	 * 获取渠道号
	 * @param context
	 * @return
	 */
	public static String getChannel(Context context){
		// A value given to setChannel takes precedence; otherwise the manifest meta-data is read
		// and cached, and it is read again on each call while it stays empty.
		if(StringHelper.isEmpty(AnalyticsManager.channel)){
			AnalyticsManager.channel = DeviceUtils.getMetaDataValue(context,"U_ANALYTICS_CHANNEL");
		}
		return AnalyticsManager.channel;	
	}
	
	/**
	 * 手动上报定位
	 * 
	 * @param context
	 * @param l_x
	 * @param l_y
	 */
	public static void reportManualLocation(Context context, double l_x, double l_y) {
		// A zero in either coordinate skips the report; for 31.2 and 121.5 the value sent is
		// 31.2:121.5.
		if (l_x != 0 && l_y != 0) {
			DataSender.reportLocation(context, "manual", l_x + ":" + l_y);
		}
	}

	/**
	 *  判断session是否超时
	 *  
	 */
	
	protected synchronized static boolean isSessionExpired(Context context) {
		// With no session in memory, as after a new process starts, the session always counts as
		// expired.
		if (sessionId == null) {
			return true;
		}

		long now = System.currentTimeMillis();
		long lastTime = PreferenceStore.getInstance(context).getLong("session_save_time", 0L);
			// For example, a last save 40000 ms ago counts as expired only if the timeout is below
			// 40000 ms.
			return now - lastTime > AnalyticsConfig.sessionTimeout;
	}
	
	/**
	 * creates a new session whose id is the current time.
	 * @param context
	 * @throws java.text.ParseException
	 */

	public static String createSession(Context context) throws ParseException {
		// The id is the current time in milliseconds, so later sessions get larger ids and
		// saveToDatabase can parse them as longs.
		long now = System.currentTimeMillis();
			saveSessionId(context, Long.valueOf(now));
		saveSessionTime(context);
		return "" + now;
	}

	private static void saveSessionTime(Context context) {
		long now = System.currentTimeMillis();

		PreferenceStore.getInstance(context).putLong("session_save_time", now);
	}

	public static void markMessageSent(Context context) {
		// Called by HttpSender before each request, so the stored time marks the attempt rather
		// than a successful delivery.
		long now = System.currentTimeMillis();
		PreferenceStore.getInstance(context).putLong("send_message_time", now);
		lastSendTime = now;
	}

	public static String getSessionId(Context context) {
		return sessionId;
	}

	public static void saveSessionId(Context context, Long id) {
		// The id is persisted and the save time refreshed before the field is set; getSessionId
		// reads only the field, so a new process has no session in memory even though an id is
		// stored.
		PreferenceStore.getInstance(context).putString("session_id", id + "");
		saveSessionTime(context);
		sessionId = id + "";
	}

	public static String getCustomUserId() {
		return customUserId;
	}

}
