/*
 * Holds one Gson for reuse. Gson instances are thread-safe, so callers can share it.
 */
package com.jalrolix.business.epingantl.util;

import com.google.gson.Gson;

/**
 * 共用的 Gson 实例。
 */
public class SGson {

	private static final Gson gson = new Gson();

	public static Gson getInstance() {
		return gson;
	}
}
