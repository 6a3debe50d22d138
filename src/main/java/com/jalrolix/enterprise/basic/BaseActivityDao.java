/*
 * Contract for an activity. MyRunnable casts its activity to this type, calls getWebData on its
 * own thread, then calls updateUI through a Handler.
 */
package com.jalrolix.enterprise.basic;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

public interface BaseActivityDao {

	public void getWebData();
	public void updateUI();
	
	public void jumpEditActivity(EditText et, Activity activity, String title);
	public void hideKeyBoard(View view);
	public Boolean isNetworkAvailable(Context context) ;
}
