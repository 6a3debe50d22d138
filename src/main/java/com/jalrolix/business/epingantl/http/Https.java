/*
 * Holds the server address strings the app builds its requests from: the base host, the app path
 * under it, the servlet endpoint, and update file paths that callers append to updateURL, as
 * UpdateAPK does with updateURL plus updateURL_down.
 */
package com.jalrolix.business.epingantl.http;

public class Https {
	public static final String IP = "http://www.app-server.example:8080/";
	public static final String url = IP + "pingane/";
	public static final String FUWUQI = "http://www.app-server.example:8080/pingane/DaoServlet.do";
	public static final String noticeURL = url + "notice/notice.jsp";

		public static final String updateURL = IP;
	public static final String updateURL_check = "pinganeserviceSys/AndroidManifest.xml";
	public static final String updateURL_down = "pinganeserviceSys/E-PingAntl.apk";

	public static final String apk_name = "E-PingAntl.apk";
	public static final String Bitmapurl="http://www.app-server.example:8080/pingane";
}
