/*
 * Schedules and cancels local notifications through AlarmManager. Each alarm holds a broadcast
 * PendingIntent keyed by pushId. When it fires, LocalNotificationReceiver posts the notification
 * through NotificationUtils. Every entry point needs UnityPlayer.currentActivity to be set,
 * because it is used to get the application context.
 */
package jp.co.obvolix.androidplugin.notification;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.Calendar;

public class LocalNotification {
	public static void showLocalNotification(int pushId, String message,
			int delayTime) {
		Activity mainActivity = UnityPlayer.currentActivity;
		Context context = mainActivity.getApplicationContext();
		Log.v(context.getPackageName(), "showLocalNotification");
		PendingIntent alarmSender = getPendingIntent(context, pushId, message);

		// alarm開始
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// delayTime is in seconds, so 60 gives a trigger time one minute from now; RTC_WAKEUP
		// wakes the device at that wall-clock time.
		calendar.add(Calendar.SECOND, delayTime);
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmSender);
	}

	public static void cancelLocalNotification(int pushId) {
		Activity mainActivity = UnityPlayer.currentActivity;
		Context context = mainActivity.getApplicationContext();
		Log.v(context.getPackageName(), "cancelLocalNotification");
		// Intent matching ignores extras, so a null message still finds the alarm scheduled with
		// the same pushId.
		PendingIntent alarmSender = getPendingIntent(context, pushId, null);
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		am.cancel(alarmSender);

		// Also cancels the PendingIntent itself, besides removing the alarm.
		alarmSender.cancel();
	}

	public static void cancelAllLocalNotification() {
		Activity mainActivity = UnityPlayer.currentActivity;
		Context context = mainActivity.getApplicationContext();
		Log.v(context.getPackageName(), "cancelAllLocalNotification");
		NotificationManager nMgr = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Removes notifications already posted; pending alarms stay scheduled.
		nMgr.cancelAll();
	}

	private static PendingIntent getPendingIntent(Context context, int pushId,
			String message) {
		// 通知の時に作成したpushIdとmessageをBroadcastReceiverに送る
		Intent intent = new Intent(context, LocalNotificationReceiver.class);
		intent.putExtra("notification_id", pushId);
		intent.putExtra("message", message);
		// pushId is the request code, so scheduling the same pushId again replaces the earlier
		// alarm, and FLAG_UPDATE_CURRENT swaps in the new message.
		return PendingIntent.getBroadcast(context, pushId,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
}
