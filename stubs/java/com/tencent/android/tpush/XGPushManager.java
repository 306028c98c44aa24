// Stand-in for the Tencent XG push SDK. Registration hands this install a token (a random UUID kept
// in SharedPreferences). A message is delivered on this machine with pushMessage, the way the SDK
// delivers one: a broadcast ACTION_PUSH_MESSAGE to the app's receivers, and a notification whose tap
// opens the given activity, where onActivityStarted returns the XGPushClickedResult.
package com.tencent.android.tpush;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class XGPushManager {
	/** Broadcast action of a delivered message (extras EXTRA_TITLE, EXTRA_CONTENT, EXTRA_CUSTOM_CONTENT). */
	public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
	public static final String EXTRA_MSG_ID = "com.tencent.android.tpush.msg_id";
	public static final String EXTRA_TITLE = "com.tencent.android.tpush.title";
	public static final String EXTRA_CONTENT = "com.tencent.android.tpush.content";
	public static final String EXTRA_CUSTOM_CONTENT = "com.tencent.android.tpush.custom_content";
	/** Set on the intent a notification tap opens; onActivityStarted reports it once. */
	public static final String EXTRA_CLICKED = "com.tencent.android.tpush.clicked";

	static final String KEY_TOKEN = "token";
	private static final String PREFS = "xg_push_standin";
	private static final String KEY_ACCOUNT = "account";
	private static final String KEY_TAGS = "tags";
	private static final String CHANNEL_ID = "xg_push";
	private static long sLastMsgId;

	static SharedPreferences prefs(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** Registers this install; the first registration makes its token. */
	public static void registerPush(Context context) {
		SharedPreferences sp = prefs(context);
		if (sp.getString(KEY_TOKEN, null) == null) {
			sp.edit().putString(KEY_TOKEN, UUID.randomUUID().toString()).commit();
		}
	}

	/** Registers this install and binds it to an account. */
	public static void registerPush(Context context, String account) {
		registerPush(context);
		prefs(context).edit().putString(KEY_ACCOUNT, account).commit();
	}

	/** Adds a tag to this install. */
	public static void setTag(Context context, String tag) {
		SharedPreferences sp = prefs(context);
		Set<String> tags = new HashSet<String>(sp.getStringSet(KEY_TAGS, new HashSet<String>()));
		tags.add(tag);
		sp.edit().putStringSet(KEY_TAGS, tags).commit();
	}

	/**
	 * Returns the tap that opened the activity, or null when it was not opened from a push
	 * notification. A tap is reported once: later calls on the same intent return null.
	 */
	public static XGPushClickedResult onActivityStarted(Activity activity) {
		Intent intent = activity.getIntent();
		if (intent == null || !intent.getBooleanExtra(EXTRA_CLICKED, false)) {
			return null;
		}
		intent.removeExtra(EXTRA_CLICKED);
		return new XGPushClickedResult(intent.getStringExtra(EXTRA_CUSTOM_CONTENT));
	}

	/** The intent a tap on the message's notification opens. */
	public static Intent clickIntent(Context context, Class<? extends Activity> target, long msgId,
			String title, String content, String customContent) {
		Intent intent = new Intent(context, target);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(EXTRA_CLICKED, true);
		intent.putExtra(EXTRA_MSG_ID, msgId);
		intent.putExtra(EXTRA_TITLE, title);
		intent.putExtra(EXTRA_CONTENT, content);
		intent.putExtra(EXTRA_CUSTOM_CONTENT, customContent);
		return intent;
	}

	/**
	 * Delivers a message to this install as the push service would: nothing happens before
	 * registerPush. Returns the message id, or -1 when the install is not registered.
	 */
	public static long pushMessage(Context context, Class<? extends Activity> target, String title,
			String content, String customContent) {
		if (XGPushConfig.getToken(context) == null) {
			return -1;
		}
		long msgId;
		synchronized (XGPushManager.class) {
			msgId = Math.max(System.currentTimeMillis(), sLastMsgId + 1);
			sLastMsgId = msgId;
		}
		Intent message = new Intent(ACTION_PUSH_MESSAGE);
		message.setPackage(context.getPackageName());
		message.putExtra(EXTRA_MSG_ID, msgId);
		message.putExtra(EXTRA_TITLE, title);
		message.putExtra(EXTRA_CONTENT, content);
		message.putExtra(EXTRA_CUSTOM_CONTENT, customContent);
		context.sendBroadcast(message);

		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (nm != null) {
			PendingIntent tap = PendingIntent.getActivity(context, (int) msgId,
					clickIntent(context, target, msgId, title, content, customContent),
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			Notification.Builder builder;
			if (Build.VERSION.SDK_INT >= 26) {
				nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push",
						NotificationManager.IMPORTANCE_DEFAULT));
				builder = new Notification.Builder(context, CHANNEL_ID);
			} else {
				builder = new Notification.Builder(context);
			}
			int icon = context.getApplicationInfo().icon;
			builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
					.setContentTitle(title)
					.setContentText(content)
					.setAutoCancel(true)
					.setContentIntent(tap);
			nm.notify((int) msgId, builder.build());
		}
		return msgId;
	}
}
