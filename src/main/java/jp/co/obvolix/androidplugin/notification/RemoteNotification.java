/*
 * Starts device registration for remote notifications. It first checks Google Play services, then
 * reads the current Firebase token and sends it to Unity through DeviceTokenListenerService. If
 * Play services are missing, the error text goes to Unity's failure callback instead.
 */
package jp.co.obvolix.androidplugin.notification;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.iid.FirebaseInstanceId;
import com.unity3d.player.UnityPlayer;

public class RemoteNotification  {
	private final static String TAG = "RemoteNotification";

	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

	/**
	 * 端末のToken登録をリクエスト
	 */
    public static void registerForRemoteNotifications(String senderId) {

    	String refreshedToken;
    	if (!checkPlayServices()) {
    		String error = "GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable = false";
    		Log.i(TAG, error);
    		DeviceTokenListenerService.OnRegisterDeviceTokenFailed(error);
    	} else {
        	refreshedToken = FirebaseInstanceId.getInstance().getToken();
			Log.i(TAG, "RefreshedToken: " + refreshedToken);
			// A null or empty token sends nothing to Unity from here; a later token arrives
			// through onTokenRefresh.
			if (!TextUtils.isEmpty(refreshedToken))
				DeviceTokenListenerService.sendRegistrationToServer(refreshedToken);
        }
    }

    /**
     * Check the device to make sure it has the Google Play Services APK.
     * 
     * @return true if the version of Google Play Service is supported
     */
    public static boolean checkPlayServices() {
		Activity mainActivity = UnityPlayer.currentActivity;
    	Context context = mainActivity.getApplicationContext();
		boolean result = false;
		
		GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
    	int code = googleAPI.isGooglePlayServicesAvailable(context);
        if (code != ConnectionResult.SUCCESS) {
            // The dialog needs an Activity, which is why currentActivity is passed rather than the
            // application context. Even when it is shown, the method returns false.
            if (googleAPI.isUserResolvableError(code)) {
            	googleAPI.getErrorDialog(mainActivity, code, 
            					PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }
        } else {
        	result = true;
        }
        return result;
    }
}
