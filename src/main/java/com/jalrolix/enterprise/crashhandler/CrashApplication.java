/*
 * Application subclass that obtains the CrashHandler instance in onCreate, before any activity
 * starts.
 */
package com.jalrolix.enterprise.crashhandler;

import android.app.Application;

//继承Application，全局初始化CrashHandler
public class CrashApplication extends Application  {
	@Override
	public void onCreate() {
		super.onCreate();
		CrashHandler crashHandler = CrashHandler.getInstance();
	}
}
