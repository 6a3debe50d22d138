/*
 * Toast and log helpers under one tag, plus the app's folder on external storage, used for images
 * saved locally.
 */
package com.jalrolix.enterprise.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

/**
 * 常用工具：提示、日志、本地文件目录。
 */
public class Utils {

	private static final String TAG = "epingantl";

	public static void toast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	/**
	 * 应用在存储卡上的文件目录(保存的图片、多次投保记录)，不存在时创建。
	 */
	public static String getPath() {
		File dir = new File(Environment.getExternalStorageDirectory(), "epingantl");
		// The result of mkdirs is ignored, and the path is returned whether or not the folder
		// exists.
		dir.mkdirs();
		return dir.getPath();
	}

	/**
	 * 读取 HelpTwo.setSaveToPhone 保存在本地的图片，没有时返回 null。
	 */
	public static Bitmap getSavePhone(String url) {
		// The file name is the URL with every slash removed, plus ".png". decodeFile returns null
		// when the file is missing or cannot be read.
		return BitmapFactory.decodeFile(getPath() + "/" + url.replace("/", "") + ".png");
	}
}
