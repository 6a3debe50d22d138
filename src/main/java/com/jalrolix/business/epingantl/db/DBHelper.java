/*
 * Creates the local SQLite file with the two cache tables, XzLb and Xz, which share the column
 * bxlxbh.
 */
package com.jalrolix.business.epingantl.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地缓存：险种类别(XzLb)和险种(Xz)。
 */
public class DBHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "epingantl.db";
	private static final int DATABASE_VERSION = 1;

	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Runs only when the database file does not exist yet. onUpgrade does nothing, so raising
	 * DATABASE_VERSION leaves the existing tables as they are.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS XzLb(bxlxbh INTEGER, bxlxmc TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS Xz(xzbh TEXT, bxlxbh INTEGER, xzmc TEXT, xzdm TEXT, bxqx REAL,"
				+ " jyjg REAL, sxfbl REAL, yjbl REAL, be TEXT, xzrq TEXT, zdh TEXT, ksnl INTEGER, jsnl INTEGER,"
				+ " wxts TEXT, tbyd TEXT, tbydlj TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
