/*
 * Hashes the URL with MD5 into 32 hex characters and turns each of the four 8-character quarters
 * into a six-character code drawn from CHARS.
 */
package com.jalrolix.enterprise.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 短网址：对网址取 MD5，分成四段，每段生成一个6位短码，得到四个候选短码。
 */
public class ShortUrlUtil {

	private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	public static String[] shortUrl(String url) {
		String hex;
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
			// %032x keeps leading zeros, so the substring offsets up to 32 are always valid.
			hex = String.format("%032x", new BigInteger(1, md5));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
		String[] result = new String[4];
		for (int i = 0; i < 4; i++) {
			// Keeps the low 30 bits of each 32-bit chunk, which the six rounds of five bits each
			// then consume.
			long bits = Long.parseLong(hex.substring(i * 8, i * 8 + 8), 16) & 0x3FFFFFFF;
			StringBuilder code = new StringBuilder();
			for (int j = 0; j < 6; j++) {
				code.append(CHARS.charAt((int) (bits & 0x3D)));
				bits >>= 5;
			}
			result[i] = code.toString();
		}
		return result;
	}
}
