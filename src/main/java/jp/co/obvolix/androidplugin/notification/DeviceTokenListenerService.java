/*
 * Passes the Firebase device token, or a registration error text, to Unity. Each message goes to
 * the Unity object "GameLogic" through UnityPlayer.UnitySendMessage. Firebase calls onTokenRefresh
 * when the token changes, and RemoteNotification calls the static senders directly.
 */
package jp.co.obvolix.androidplugin.notification;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.unity3d.player.UnityPlayer;

public class DeviceTokenListenerService  extends FirebaseInstanceIdService {

	private static final String TAG = "DeviceTokenListener";

	/**
	 * 更新されたTokenをUnityに登録
	 */
	@Override
	public void onTokenRefresh() {
		Log.d(TAG, "Refreshed token");
		// Forwarded as is, without the empty check that registerForRemoteNotifications applies.
		String refreshedToken = FirebaseInstanceId.getInstance().getToken();
		Log.d(TAG, "Refreshed token: " + refreshedToken);
		sendRegistrationToServer(refreshedToken);
	}

	public static void sendRegistrationToServer(String result) {
		UnityPlayer.UnitySendMessage("GameLogic", "OnRegisterDeviceToken",
				result);
	}

	public static void OnRegisterDeviceTokenFailed(String result) {
		UnityPlayer.UnitySendMessage("GameLogic",
				"OnRegisterDeviceTokenFailed", result);
	}
}
