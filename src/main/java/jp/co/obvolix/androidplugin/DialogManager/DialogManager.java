/*
 * Shows one-button alert dialogs for Unity through a lazily created shared instance, sending
 * OnSubmit to the Unity object DialogManager on press or cancel. The static entry points delegate
 * to that instance, and alertDialog keeps the last dialog so a later close call can dismiss it.
 */
package jp.co.obvolix.androidplugin.DialogManager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.unity3d.player.UnityPlayer;

public class DialogManager {
	private static DialogManager _instance;
	private AlertDialog alertDialog;
	
	public static DialogManager getInstance(){
		if(_instance == null){
			_instance = new DialogManager();
		}
		return _instance;
	}
	private void log(String msg){
	}
	public void closeAlertView(){
		// Does nothing when no dialog was built or it is already dismissed.
		if(alertDialog != null && alertDialog.isShowing())
			alertDialog.dismiss();
	}
	public int showSubmitDialog(final String title, final String msg, final String buttonLabel){
		final Activity activity = UnityPlayer.currentActivity;
		// Dialog work runs on the UI thread, so this method returns before the dialog exists.
		activity.runOnUiThread(new Runnable() {
	      public void run() {

	    	  // Requests that arrive while a dialog is showing are dropped, not stacked.
	    	  if(alertDialog == null || !alertDialog.isShowing()){
			      DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
			          @Override
			          public void onClick(DialogInterface dialog, int which) {
			        	  log("submit 0:" + msg);
					      UnityPlayer.UnitySendMessage("DialogManager", "OnSubmit", "");
			        	  
			        	  dialog.dismiss();
			          }
			        };
			        DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
			        	@Override
				        public void onCancel(DialogInterface dialog)
			        	{
			        	  log("onCancel 0:" + msg);
				          // Cancel sends the same OnSubmit as the button, so Unity cannot tell
				          // them apart.
				          UnityPlayer.UnitySendMessage("DialogManager", "OnSubmit", "");
				          dialog.dismiss();
			        	}
			      };
			      
			      AlertDialog.Builder builder = new AlertDialog.Builder(activity)
			              .setTitle(title)
			              .setMessage(msg)
			              .setPositiveButton(buttonLabel, positiveListener)
			              .setOnCancelListener(onCancelListener);
			          alertDialog = builder.create();
			          alertDialog.show();
	    	  }
	      }
	    });

		// Always 0, whatever happens later on the UI thread.
		return 0;
	}

	
	public static int ShowSubmitTitleDialog(final String title, final String msg, final String buttonLabel){
		return getInstance().showSubmitDialog(title, msg, buttonLabel);
	}
	public static void CloseAlertView(){
		getInstance().closeAlertView();
	}

	
}
