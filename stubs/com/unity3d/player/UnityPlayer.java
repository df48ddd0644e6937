// Stand-in for Unity's player (an engine, not rebuilt here): only the members that the plug-in
// uses. UnitySendMessage logs what the Unity object would receive.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
	private final static String TAG = "Unity";

	public static Activity currentActivity;

	public static void UnitySendMessage(String gameObject, String methodName, String message) {
		Log.i(TAG, gameObject + "." + methodName + "(" + message + ")");
	}
}
