/*
 * Turns a fired alarm into a visible notification. If the message is missing or empty, nothing is
 * posted. A missing id becomes 0.
 */
package jp.co.obvolix.androidplugin.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

public class LocalNotificationReceiver extends BroadcastReceiver {
	private final static String TAG = "LNotificationReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		String message = intent.getStringExtra("message");
		int pushId = intent.getIntExtra("notification_id", 0);
		if (! TextUtils.isEmpty(message)) {
			Log.i(TAG, message);
			NotificationUtils.showNotification(context, pushId, message);
		}
	}
}
