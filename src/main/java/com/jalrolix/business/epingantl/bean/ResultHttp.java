/*
 * Filled only by Gson from the server's JSON. It has no setters, so a field stays null when its
 * key is missing.
 */
package com.jalrolix.business.epingantl.bean;

/**
 * 服务器接口(DaoServlet)的返回：{"state","message","result"}。
 */
public class ResultHttp {
	private String state;
	private String message;
	private String result;

	public String getState() {
		return state;
	}

	public String getMessage() {
		return message;
	}

	public String getResult() {
		return result;
	}
}
