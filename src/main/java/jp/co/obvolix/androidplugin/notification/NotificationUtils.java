/*
 * Builds and posts a notification for a pushed or scheduled message, and clears posted ones.
 * showNotification exits early if the message is empty or ActivityLifeCycleListener reports an
 * activity in the foreground, so notifications appear only while the app is in the background.
 * Tapping one launches the app through its launch intent.
 */
package jp.co.obvolix.androidplugin.notification;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class NotificationUtils {
	private final static String TAG = "NotificationUtils";

	public static void cancelAllNotifications() {
		Activity mainActivity = UnityPlayer.currentActivity;
		Context context = mainActivity.getApplicationContext();
		NotificationManager nMgr = 
				(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nMgr.cancelAll();
	}

	public static void showNotification(Context context, int pushId,
			String message) {
		// Checked again here, since callers other than the receiver may pass an empty message.
		if (TextUtils.isEmpty(message))
			return;
		Log.w(TAG, "ActivityLifeCycleListener.isActivityVisible() == " + ActivityLifeCycleListener.isActivityVisible());
		if (ActivityLifeCycleListener.isActivityVisible())
			return;

		String packageName = context.getPackageName();
		PackageManager packageManager = context.getPackageManager();

		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				context);

		try {
			ApplicationInfo info = packageManager.getApplicationInfo(
					packageName, PackageManager.GET_META_DATA);

			// Uses the ic_notify drawable from this package's R class.
			builder.setSmallIcon(R.drawable.ic_notify);

			// The title is the app's label from the package manager; if the package lookup fails,
			// nothing is posted.
			String app_name = info.loadLabel(packageManager).toString();
			builder.setContentTitle(app_name);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return;
		}

		// invoke application
		Intent notificationIntent = packageManager
				.getLaunchIntentForPackage(packageName);
		// FLAG_ONE_SHOT lets the launch intent be used only once.
		PendingIntent intent = PendingIntent.getActivity(context, pushId,
				notificationIntent, PendingIntent.FLAG_ONE_SHOT);
		builder.setContentIntent(intent);

		builder.setTicker(message);
		builder.setContentText(message);
		builder.setWhen(System.currentTimeMillis());
		// notification defaults: lights, sound, vibrate
		builder.setDefaults(Notification.DEFAULT_LIGHTS
				| Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
		// Removes the notification once the user taps it.
		builder.setAutoCancel(true);

		NotificationManager nMgr = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// pushId is the notification id, so a new message with the same pushId replaces the one
		// shown.
		nMgr.notify(pushId, builder.build());
	}
}
