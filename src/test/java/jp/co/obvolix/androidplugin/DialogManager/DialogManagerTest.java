/*
 * Robolectric tests of DialogManager's alert dialog, shown and closed through its static API. Each
 * test first starts a UnityPlayerActivity, whose onCreate sets UnityPlayer.currentActivity. It
 * then shows a dialog and checks it through ShadowAlertDialog and through the lines that
 * UnityPlayer.UnitySendMessage writes to the log under tag Unity. The @After call closes any
 * dialog a test left open. That matters because ShowSubmitTitleDialog drops a new request while a
 * dialog is showing.
 */
package jp.co.obvolix.androidplugin.DialogManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogManagerTest {
	@Before
	public void startUnity() {
		// setup() runs create, start and resume, so currentActivity is set and resumed before any
		// dialog is shown.
		Robolectric.buildActivity(UnityPlayerActivity.class).setup();
	}

	@After
	public void closeDialog() {
		DialogManager.CloseAlertView();
	}

	/**
	 * Collects the texts in log order, each formatted by the UnityPlayer stub as
	 * gameObject.methodName(message); an empty message gives "DialogManager.OnSubmit()".
	 */
	static List<String> unityMessages() {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
			messages.add(item.msg);
		return messages;
	}

	@Test
	public void submitDialogShowsAndItsButtonSendsOnSubmit() {
		assertEquals(0, DialogManager.ShowSubmitTitleDialog("Title", "Message", "OK"));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Title", shadowOf(dialog).getTitle().toString());
		assertEquals("Message", shadowOf(dialog).getMessage().toString());
		assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Draining the main looper runs whatever the click posted, so the dismissal and the Unity
		// message are both visible to the asserts.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertEquals(List.of("DialogManager.OnSubmit()"), unityMessages());
	}

	@Test
	public void closeAlertViewDismissesTheDialog() {
		DialogManager.ShowSubmitTitleDialog("Title", "Message", "OK");
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		DialogManager.CloseAlertView();
		assertFalse(dialog.isShowing());
		// Closing from code reports nothing to Unity, unlike clicking the button or cancelling.
		assertTrue(unityMessages().isEmpty());
	}

	@Test
	public void aSecondDialogWhileOneShowsIsDropped() {
		DialogManager.ShowSubmitTitleDialog("First", "Message", "OK");
		AlertDialog first = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The dropped call still returns 0, so the return value does not tell the caller whether
		// its dialog appeared.
		assertEquals(0, DialogManager.ShowSubmitTitleDialog("Second", "Message", "OK"));
		assertSame(first, ShadowAlertDialog.getLatestDialog());
		assertEquals("First", shadowOf(first).getTitle().toString());
	}

	@Test
	public void cancellingTheDialogSendsOnSubmitToo() {
		DialogManager.ShowSubmitTitleDialog("Title", "Message", "OK");
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Cancelling, as the back key does, reports the same OnSubmit as the button.
		dialog.cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertEquals(List.of("DialogManager.OnSubmit()"), unityMessages());
	}
}
