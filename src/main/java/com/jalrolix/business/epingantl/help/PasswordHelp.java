/*
 * Keeps the login name, password and remember flag in a private SharedPreferences file, and
 * readPassword returns all three as strings for the login screen.
 */
package com.jalrolix.business.epingantl.help;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 记住登录的用户名和密码。
 */
public class PasswordHelp {

	private static final String NAME = "password";

	/**
	 * @return {用户名, 密码, 是否记住("true"/"false")}
	 */
	public static String[] readPassword(Context context) {
		SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		// Before anything has been saved, this returns "", "" and "false".
		return new String[] { sp.getString("number", ""), sp.getString("password", ""),
				String.valueOf(sp.getBoolean("remember", false)) };
	}

	public static void savePassword(Context context, String number, String password, boolean remember) {
		// apply writes to disk in the background, but later reads see the new values at once.
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString("number", number)
				.putString("password", password).putBoolean("remember", remember).apply();
	}
}
