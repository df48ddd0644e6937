/*
 * Tracks whether an activity of the app is in the foreground, so that NotificationUtils can skip
 * posting a notification while the user is in the app. UnityApplication registers one instance,
 * and the platform then calls it on each activity transition. The state is a single static flag
 * shared by all instances: resume sets it and pause clears it, so it reflects only the most recent
 * of those two callbacks.
 */
package jp.co.obvolix.androidplugin.notification;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

/**
 * liveしているactivityを把握する
 * UnityApplicationで登録される
 */
public class ActivityLifeCycleListener implements Application.ActivityLifecycleCallbacks {    
    private final static String TAG = "ActivityLifecycle";
    /**
     * Static so that NotificationUtils can read it without a reference to the registered listener.
     */
    private static boolean activityVisible;
    
    /**
     * Resets the shared flag, so creating a second listener clears the state even while an
     * activity is showing.
     */
    ActivityLifeCycleListener() {
        activityVisible = false;
    }

    public static boolean isActivityVisible() {
        return activityVisible;
    }
    
    @Override
    public void onActivityResumed(Activity activity) {
        // When switching activities, A's pause runs before B's resume, so the flag ends true.
        activityVisible = true;
        Log.v(TAG, "call onResumed:" + activity + " " + isActivityVisible());
    }
	
    @Override
    public void onActivityPaused(Activity activity){
        activityVisible = false;
        Log.v(TAG, "call onPaused:" + activity + " " + isActivityVisible());
    }
    
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState){
        Log.v(TAG, "call onActivityCreated:" + activity + " " + isActivityVisible());
    }
    
    @Override
    public void onActivityStarted(Activity activity){
        Log.v(TAG, "call onActivityStarted:" + activity + " " + isActivityVisible());
    }
    
    @Override
    public void onActivityStopped(Activity activity){
    	Log.v(TAG, "call onActivityStopped:" + activity + " " + isActivityVisible());
    }
    
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
    
    @Override
    public void onActivityDestroyed(Activity activity){
        Log.v(TAG, "call onActivityDestroyed:" + activity + " " + isActivityVisible());
    }
}
