/*
 * Robolectric tests of the notification plug-in. They cover local notifications scheduled with
 * AlarmManager and posted when their alarm fires, and cancelling and clearing them. They also
 * cover registration and token refresh for remote notifications. Each test starts from a resumed
 * UnityPlayerActivity, and tests that expect a posted notification pause and stop it first. Alarms
 * are fired by hand and the main looper is drained after each. Results are read from the
 * NotificationManager shadow and from the Unity-tagged log lines.
 */
package jp.co.obvolix.androidplugin.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.iid.FirebaseInstanceId;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
	private Application app;
	private ActivityController<UnityPlayerActivity> unity;
	private ShadowAlarmManager alarms;
	private NotificationManager notifications;

	@Before
	public void startUnity() {
		app = RuntimeEnvironment.getApplication();
		unity = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private static List<String> unityMessages() {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
			messages.add(item.msg);
		return messages;
	}

	/**
	 * Fires immediately instead of at the trigger time, then drains the main looper so anything
	 * the firing posted has run before the asserts.
	 */
	private void fire(ShadowAlarmManager.ScheduledAlarm alarm) {
		alarms.fireAlarm(alarm);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void localNotificationIsPostedWhenItsAlarmGoesOff() {
		long now = System.currentTimeMillis();
		LocalNotification.showLocalNotification(7, "Your stamina is full", 60);
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		// The delay is in seconds: 60 gives a trigger 60000 ms after now, and the 2000 ms
		// tolerance covers the time between reading now and scheduling.
		assertEquals(now + 60000, alarm.getTriggerAtMs(), 2000);

		unity.pause().stop();
		fire(alarm);
		Notification posted = shadowOf(notifications).getNotification(7);
		assertNotNull(posted);
		assertEquals("Game", shadowOf(posted).getContentTitle().toString());
		assertEquals("Your stamina is full", shadowOf(posted).getContentText().toString());
		assertEquals(R.drawable.ic_notify, posted.getSmallIcon().getResId());
		// Checks the icon by resource name as well as by id, so it must be the app's ic_notify
		// drawable.
		assertEquals("ic_notify", app.getResources().getResourceEntryName(R.drawable.ic_notify));
		Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
		// Tapping the notification opens UnityPlayerActivity.
		assertEquals(UnityPlayerActivity.class.getName(), tap.getComponent().getClassName());
	}

	@Test
	public void noNotificationWhileAnActivityIsResumed() {
		// The manifest's application must be UnityApplication; with the activity still resumed
		// from setup, the fired alarm must post nothing.
		assertTrue(app instanceof UnityApplication);
		LocalNotification.showLocalNotification(7, "Your stamina is full", 60);
		fire(alarms.peekNextScheduledAlarm());
		assertEquals(0, shadowOf(notifications).size());
	}

	@Test
	public void anEmptyMessagePostsNothing() {
		// An empty message still schedules an alarm, but posts nothing when that alarm fires.
		LocalNotification.showLocalNotification(7, "", 60);
		unity.pause().stop();
		fire(alarms.peekNextScheduledAlarm());
		assertEquals(0, shadowOf(notifications).size());
	}

	@Test
	public void cancelLocalNotificationRemovesOnlyThatAlarm() {
		LocalNotification.showLocalNotification(1, "first", 60);
		LocalNotification.showLocalNotification(2, "second", 120);
		LocalNotification.cancelLocalNotification(1);
		assertEquals(1, alarms.getScheduledAlarms().size());
		// The remaining PendingIntent's request code is the push id, so ids 1 and 2 get separate
		// alarms and cancelling 1 leaves only 2.
		assertEquals(2, shadowOf(alarms.peekNextScheduledAlarm().operation).getRequestCode());
	}

	@Test
	public void schedulingTheSamePushIdAgainReplacesTheAlarm() {
		LocalNotification.showLocalNotification(3, "old", 60);
		// The same push id replaces the earlier alarm along with its message: id 3 with "old" and
		// then "new" leaves one alarm that posts "new".
		LocalNotification.showLocalNotification(3, "new", 120);
		assertEquals(1, alarms.getScheduledAlarms().size());
		unity.pause().stop();
		fire(alarms.peekNextScheduledAlarm());
		assertEquals("new", shadowOf(shadowOf(notifications).getNotification(3)).getContentText().toString());
	}

	@Test
	public void shownNotificationsAreCleared() {
		// Stopped first, as in the tests that post from an alarm, so the notifications shown below
		// have something to clear.
		unity.pause().stop();
		NotificationUtils.showNotification(app, 4, "one");
		NotificationUtils.showNotification(app, 5, "two");
		// Clearing local notifications also removes ones already shown, here ids 4 and 5.
		LocalNotification.cancelAllLocalNotification();
		assertEquals(0, shadowOf(notifications).size());

		NotificationUtils.showNotification(app, 6, "three");
		NotificationUtils.cancelAllNotifications();
		assertEquals(0, shadowOf(notifications).size());
	}

	@Test
	public void registerWithoutPlayServicesShowsTheErrorDialogAndReportsFailure() {
		RemoteNotification.registerForRemoteNotifications("1234567890");
		assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
		// The failure message names the check that failed, sent in place of a token.
		assertEquals(List.of("GameLogic.OnRegisterDeviceTokenFailed("
				+ "GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable = false)"), unityMessages());
	}

	@Test
	public void tokenRefreshSendsTheTokenToUnity() {
		Intent event = new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(app.getPackageName());
		Robolectric.buildService(DeviceTokenListenerService.class, event).create().startCommand(0, 1);
		// The stub makes one random token per process and returns it on every call, so this is the
		// same token the service sent.
		String token = FirebaseInstanceId.getInstance().getToken();
		assertTrue(token.length() > 0);
		assertEquals(List.of("GameLogic.OnRegisterDeviceToken(" + token + ")"), unityMessages());
	}
}
