/*
 * Holds an in-memory login flag on the Application instance; it starts false and resets whenever
 * the process restarts.
 */
package com.jalrolix.business.epingantl.application;

import android.app.Application;

public class MyApplication extends Application {

	private boolean islogin=false;
	@Override
	public void onCreate() {
		super.onCreate();
	}
	public boolean islogin() {
		return islogin;
	}
	public void setIslogin(boolean islogin) {
		this.islogin = islogin;

	}
}
