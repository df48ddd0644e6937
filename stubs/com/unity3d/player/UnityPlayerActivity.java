// Stand-in for Unity's launcher activity (an engine, not rebuilt here): like Unity's player, it
// makes itself UnityPlayer.currentActivity.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets no content view, unlike Unity's activity, which creates and shows a UnityPlayer.
		UnityPlayer.currentActivity = this;
	}
}
