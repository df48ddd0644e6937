/*
 * Registers the activity listener at app start, so visibility tracking begins before any activity.
 */
package jp.co.obvolix.androidplugin.notification;

import android.app.Application;

public class UnityApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		registerActivityLifecycleCallbacks(new ActivityLifeCycleListener());
	}
}
