/*
 * Runs the plug-in end to end in one pass. A submit dialog is clicked through, and a local
 * notification is scheduled and fired with the activity in the background. A second notification
 * is scheduled and then cancelled. Registration for remote notifications is attempted, and a
 * token-refresh event is sent to the Firebase service. Each step's outcome is printed, and System
 * properties replace the default texts and numbers.
 */
package jp.co.obvolix.androidplugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.unity3d.player.UnityPlayerActivity;

import jp.co.obvolix.androidplugin.DialogManager.DialogManager;
import jp.co.obvolix.androidplugin.notification.DeviceTokenListenerService;
import jp.co.obvolix.androidplugin.notification.LocalNotification;
import jp.co.obvolix.androidplugin.notification.RemoteNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays Unity's part, as Unity is not served here: Robolectric starts the app from its manifest,
 * then this calls the plug-in's entry points as Unity's scripts do. Every UnitySendMessage shows
 * in the log on standard output (tag Unity). Values: -Dtitle -Dmessage -Dbutton -DpushId
 * -Dnotification -Ddelay -DsenderId. It asserts nothing and is no test.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
	@Test
	public void playUnity() {
		// Robolectric's log, including the Unity-tagged lines, goes to standard output as it is
		// written.
		ShadowLog.stream = System.out;
		Application app = RuntimeEnvironment.getApplication();
		ActivityController<UnityPlayerActivity> unity = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		System.out.println("started " + app.getClass().getName() + " and " + unity.get().getClass().getName());

		DialogManager.ShowSubmitTitleDialog(System.getProperty("title", "Stage clear"),
				System.getProperty("message", "You earned 3 stars."), System.getProperty("button", "OK"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage()
				+ " [" + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "]; pressing the button");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Drains the looper so the click's dismissal and OnSubmit message happen before the
		// notification steps.
		shadowOf(Looper.getMainLooper()).idle();

		// Integer.getInteger reads a system property, so -DpushId=5 gives 5; a missing or
		// non-numeric value gives the default 1.
		int pushId = Integer.getInteger("pushId", 1);
		int delay = Integer.getInteger("delay", 60);
		LocalNotification.showLocalNotification(pushId, System.getProperty("notification", "Your stamina is full."), delay);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// Leaves the resumed state first; NotificationTest shows that nothing is posted while an
		// activity is resumed.
		unity.pause().stop();
		System.out.println("app in the background; the alarm goes off after " + delay + " s");
		// Fires at once rather than after the delay; the printed delay is only what was scheduled.
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// getNotification gives null when nothing was posted under that id, for example for an
		// empty message, hence the check.
		Notification posted = shadowOf(notifications).getNotification(pushId);
		System.out.println(posted == null ? "no notification posted" : "notification " + pushId + ": "
				+ shadowOf(posted).getContentTitle() + " / " + shadowOf(posted).getContentText());

		LocalNotification.showLocalNotification(pushId + 1, "A second one, cancelled.", delay);
		LocalNotification.cancelLocalNotification(pushId + 1);
		// The printed count shows whether cancelling by id removed the alarm that was just
		// scheduled.
		System.out.println("alarms left after cancelling " + (pushId + 1) + ": " + alarms.getScheduledAlarms().size());

		unity.start().resume();
		// Play services are unavailable under Robolectric, so this shows an error dialog and sends
		// OnRegisterDeviceTokenFailed instead of a token.
		RemoteNotification.registerForRemoteNotifications(System.getProperty("senderId", "123456789012"));
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("Play services dialog: " + shadowOf(error).getMessage());

		// The action must equal the one the service checks, or onTokenRefresh is never called;
		// setPackage keeps the intent inside this app.
		Intent event = new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(app.getPackageName());
		// startCommand(0, 1) passes flags 0 and start id 1 to onStartCommand; the token then
		// appears in an OnRegisterDeviceToken log line.
		Robolectric.buildService(DeviceTokenListenerService.class, event).create().startCommand(0, 1);
	}
}
