package com.jalrolix.enterprise.crashhandler;

/**
 * 常量表
 */
public class CrashConstants {
	
	
	/**	webService连接超时*/
	public static final String WEBSERVICE_EXCEPTION = "webService连接超时";


}
