/*
 * Reads the installed versionName from the package manager; getVersion simply delegates to
 * getAppVersionName.
 */
package com.jalrolix.enterprise.upload;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 当前安装的版本。
 */
public class UpGradeUtils {

	/**
	 * 版本名(versionName)，用于与服务器版本比较。
	 */
	public static String getVersion(Context context) {
		return getAppVersionName(context);
	}

	public static String getAppVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Falls back to "0" when the app's own package cannot be found.
			return "0";
		}
	}
}
