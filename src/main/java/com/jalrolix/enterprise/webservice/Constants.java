/*
 * Holds mutable static web-service connection settings, all null until some code assigns them.
 */
package com.jalrolix.enterprise.webservice;

/**
 * Constants centralizes all of the attributes related to the WebService
 */
public class Constants {

	public static String SERVER_IP;
	public static String SERVER_PORT;
	public static String SERVER_PATH;
	// The namespace of webservice
	public static String NAMESPACE;
	public static String WEBSERVICE_URL;
}
