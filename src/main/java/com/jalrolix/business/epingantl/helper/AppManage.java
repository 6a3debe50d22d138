/*
 * Holds one DBManager for the whole process, reached through getInstance. openDataBase creates it
 * from a Context, and getDbManager returns it. closeDataBase closes and clears it, after which
 * getDbManager returns null until openDataBase runs again.
 */
package com.jalrolix.business.epingantl.helper;

import android.content.Context;

import com.jalrolix.business.epingantl.db.DBManager;

public class AppManage {
	private static AppManage appManage = null;
	private DBManager dbManager;


	private AppManage() {
		

	}

	public static AppManage getInstance() {
		if (appManage == null) {
			appManage = new AppManage();
		}
		return appManage;
	}

	public void openDataBase(Context context) {
		dbManager = new DBManager(context);
	}

	public void closeDataBase() {
		if (dbManager != null) {
			dbManager.closeSQLiteDatabase();
			dbManager = null;
		}
	}

	public DBManager getDbManager() {
		return dbManager;
	}

	public void setDbManager(DBManager dbManager) {
		this.dbManager = dbManager;
	}
	
	
}
