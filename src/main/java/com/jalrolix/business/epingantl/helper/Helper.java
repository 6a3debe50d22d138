/*
 * Static helpers: serial numbers built from the current time and a shared Random, phone calls,
 * ending the process, converting yuan to fen, and reading a birth date from an ID number.
 */
package com.jalrolix.business.epingantl.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class Helper {

	private static final Random random = new Random();

	/**
	 * 产品流水号：下单时间(到秒)加四位随机数。
	 */
	public static String chanPinLiuShuiHao() {
		// Gives 18 characters, 14 of time and 4 random, so two calls in the same second differ
		// only in the random part.
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date())
				+ String.format(Locale.CHINA, "%04d", random.nextInt(10000));
	}

	/**
	 * 业务流水号：时间(到毫秒)加三位随机数。
	 */
	public static String yeWuLiuShuiHao() {
		// Gives 20 characters: 17 of time down to the millisecond and 3 random.
		return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date())
				+ String.format(Locale.CHINA, "%03d", random.nextInt(1000));
	}

	/**
	 * 拨打电话。
	 */
	public static void call(Context context, String phone) {
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 退出应用。
	 */
	public static void finish() {
		// Ends the whole process, not just the current activity.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * 金额(元)转为以分为单位的交易金额。
	 */
	public static String getPrice(float price) {
		// Rounds to the nearest fen, so 12.5 gives "1250".
		return String.valueOf(Math.round(price * 100));
	}

	/**
	 * 由身份证号(18位或15位)取出生日期 yyyy-MM-dd。
	 */
	public static String getSr(String sfzhm) {
		// Expects a number already accepted by CheckIdCardUtil. A 15-digit number gets the century
		// 19, and any other length under 14 makes substring throw.
		String birth = sfzhm.length() == 15 ? "19" + sfzhm.substring(6, 12) : sfzhm.substring(6, 14);
		return birth.substring(0, 4) + "-" + birth.substring(4, 6) + "-" + birth.substring(6, 8);
	}
}
