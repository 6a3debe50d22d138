/*
 * Loading task. Constructing it shows a ProgressDialog. run calls getWebData, then posts
 * UPDATE_UI, and the Handler closes the dialog and calls updateUI. With a target class, run also
 * starts that activity and finishes the current one.
 */
package com.jalrolix.enterprise.basic;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

public class MyRunnable implements Runnable {
	
	private String msg = "数据传输中...";
	private String flag = "loacl";
	private final int UPDATE_UI = 1;
	private Handler handler;
	private ProgressDialog dialog;
	private BaseActivityDao baseActivityDao;
	private Activity activity;
	private Class<?> toClass;
	
	public MyRunnable(Activity activity,Class<?> toClass){
		// The cast throws ClassCastException unless the activity implements BaseActivityDao.
		this.baseActivityDao = (BaseActivityDao) activity;
		this.activity = activity;
		this.toClass = toClass;
		this.flag = "jump";
		handler = getHandler();
		showProgressDialog();
	}
	
	public MyRunnable(Activity activity){
		this.baseActivityDao = (BaseActivityDao) activity;
		this.activity = activity;
		// A Handler built without a looper binds to the constructing thread's looper. Construct
		// this on the main thread so the dialog and updateUI are handled there.
		handler = getHandler();
		showProgressDialog();
	}

	@Override
	public void run() {
		
		baseActivityDao.getWebData();
		//更新UI
		handler.sendEmptyMessage(UPDATE_UI);
		if("jump".equals(flag)){
			activity.startActivity(new Intent(activity, toClass));
			activity.finish();
		}
	}
	
	private void showProgressDialog(){
		dialog = new ProgressDialog(activity);  
		dialog.setMessage(msg);   
		dialog.setIndeterminate(true);  
        dialog.setCancelable(true); 
        dialog.show();
	}
	
	private Handler getHandler(){
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what) {
				case UPDATE_UI:
					dialog.dismiss();
					baseActivityDao.updateUI();//更新界面
					break;
				}
				
			}
			
		};
		
		return handler;
		
	}
}
