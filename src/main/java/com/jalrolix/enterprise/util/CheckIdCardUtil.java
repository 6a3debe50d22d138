/*
 * Validates a 15- or 18-digit ID number step by step and returns the message for the first rule
 * that fails, or "OK". The order is length, digits, birth date, area code and, for 18 digits only,
 * the check character.
 */
package com.jalrolix.enterprise.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 身份证号码校验：长度、数字、出生日期、地区编码和18位号码的校验码。
 */
public class CheckIdCardUtil {

	private static final List<String> AREA_CODES = Arrays.asList("11", "12", "13", "14", "15", "21", "22", "23",
			"31", "32", "33", "34", "35", "36", "37", "41", "42", "43", "44", "45", "46", "50", "51", "52", "53",
			"54", "61", "62", "63", "64", "65", "71", "81", "82", "91");
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String CHECK_CODES = "10X98765432";

	/**
	 * @return "OK"，或说明号码错误原因的提示
	 */
	public static String checkIdCard(String idCard) {
		if (idCard == null || (idCard.length() != 15 && idCard.length() != 18)) {
			return "身份证号码长度应该为15位或18位";
		}
		// For 18 digits the last character may be X in either case, and everything before it must
		// be digits.
		String body = idCard.length() == 18 ? idCard.substring(0, 17) : idCard;
		if (!body.matches("\\d+") || (idCard.length() == 18 && !idCard.substring(17).matches("[0-9Xx]"))) {
			return "身份证15位号码都应为数字，18位号码除最后一位外都应为数字";
		}
		// A 15-digit number carries a two-digit year, which is read as 19xx, so it can never fail
		// the 1900 bound.
		String birth = idCard.length() == 18 ? idCard.substring(6, 14) : "19" + idCard.substring(6, 12);
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
		// Strict parsing rejects dates such as 19850230 instead of rolling them over into March.
		format.setLenient(false);
		try {
			Date date = format.parse(birth);
			if (date.after(new Date()) || Integer.parseInt(birth.substring(0, 4)) < 1900) {
				return "身份证生日不在有效范围";
			}
		} catch (ParseException e) {
			return "身份证生日无效";
		}
		if (!AREA_CODES.contains(idCard.substring(0, 2))) {
			return "身份证地区编码错误";
		}
		if (idCard.length() == 18) {
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				// Weights the first 17 digits and takes the sum mod 11 as an index into
				// CHECK_CODES, so remainder 0 requires 1 and remainder 2 requires X.
				sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
			}
			if (CHECK_CODES.charAt(sum % 11) != Character.toUpperCase(idCard.charAt(17))) {
				return "身份证无效，不是合法的身份证号码";
			}
		}
		return "OK";
	}
}
