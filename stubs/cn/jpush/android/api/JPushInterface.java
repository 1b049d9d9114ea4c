package cn.jpush.android.api;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import cn.jpush.android.data.JPushLocalNotification;

/**
 * Stand-in for JPush, a push service that can't be had: only local notifications work. Each is
 * scheduled with AlarmManager for its broadcast time, and AlarmReceiver posts it when the alarm
 * fires. The ids still scheduled are kept in shared preferences, so that a later session can
 * cancel them.
 */
public class JPushInterface {

	private static final String TAG = "JPush";
	private static final String SCHEDULED = "jpush_local_notifications";
	private static boolean debugMode = false;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	/** There is no push server to connect to. */
	public static void init(Context context) {
	}

	public static void addLocalNotification(Context context, JPushLocalNotification notification) {
		if (notification.getBroadcastTime() == null) {
			Log.w(TAG, "local notification " + notification.getNotificationId() + " has no time");
			return;
		}
		int id = notification.getNotificationId();
		Intent intent = new Intent(context, AlarmReceiver.class).putExtra("id", id)
				.putExtra("title", notification.getTitle())
				.putExtra("content", notification.getContent());
		alarmManager(context).set(AlarmManager.RTC_WAKEUP, notification.getBroadcastTime().getTime(),
				PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT));
		scheduled(context).edit().putBoolean(String.valueOf(id), true).apply();
		if (debugMode) {
			Log.d(TAG, "local notification " + id + " at " + notification.getBroadcastTime());
		}
	}

	public static void clearLocalNotifications(Context context) {
		AlarmManager alarms = alarmManager(context);
		SharedPreferences scheduled = scheduled(context);
		for (String id : scheduled.getAll().keySet()) {
			alarms.cancel(PendingIntent.getBroadcast(context, Integer.parseInt(id),
					new Intent(context, AlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT));
		}
		scheduled.edit().clear().apply();
	}

	public static void clearAllNotifications(Context context) {
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
	}

	private static AlarmManager alarmManager(Context context) {
		return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}

	private static SharedPreferences scheduled(Context context) {
		return context.getSharedPreferences(SCHEDULED, Context.MODE_PRIVATE);
	}

	/** Posts a local notification whose alarm has fired; tapping it opens the game. */
	public static class AlarmReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Intent launch = context.getPackageManager()
					.getLaunchIntentForPackage(context.getPackageName());
			Notification notification = new Notification.Builder(context)
					.setSmallIcon(context.getApplicationInfo().icon)
					.setContentTitle(intent.getStringExtra("title"))
					.setContentText(intent.getStringExtra("content")).setAutoCancel(true)
					.setContentIntent(PendingIntent.getActivity(context, 0, launch, 0)).build();
			((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
					.notify(intent.getIntExtra("id", 0), notification);
		}
	}
}
