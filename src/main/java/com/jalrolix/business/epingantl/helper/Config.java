/*
 * Holds the app's endpoints and its process-wide shared state. The SOAP namespaces and service
 * URLs are used by the DAOs, and the update paths are joined by Help. The static beans (policy,
 * product, user and others) let screens read and write data for each other. isConnectInternet
 * reports whether the device has an available active network.
 */
package com.jalrolix.business.epingantl.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalrolix.business.epingantl.bean.Advance;
import com.jalrolix.business.epingantl.bean.Customers;
import com.jalrolix.business.epingantl.bean.Policy;
import com.jalrolix.business.epingantl.bean.Product;
import com.jalrolix.business.epingantl.bean.ProductType;
import com.jalrolix.business.epingantl.bean.ServiceResponse;
import com.jalrolix.business.epingantl.bean.User;

public class Config {
	
	
	public final static String serviceNameSpace = "http://webservice.service.example/";
	public final static String serviceURL = "http://www.service.example:8080/serviceSys/WebServicePort?wsdl";
	public final static String yzfServiceURL="http://client.bestpay.com.cn:8090/MEPF_INF2/services/MPProcessor?wsdl";
	public final static String updateURL = "http://www.service.example:8080/";
	/**
	 * These relative paths are appended to updateURL by Help.updateApk to form the version-check
	 * and download addresses.
	 */
	public final static String updateURL_check = "serviceSys/AndroidManifest.xml";
	public final static String updateURL_down = "serviceSys/E-PingAntl.apk";
	public final static String noticeURL = "http://www.service.example:8080/app/notice/notice.jsp";
	public final static String apk_name = "E-PingAntl.apk";
	
	public final static String yzfNameSpace = "http://websvc/";
	public final static String htmlUrl = "http://www.service.example:8080/WS_WAP_PAYWAP-JAVA-UTF-8/";
	public final static String parperm1 = "001001|130000-YBPA01-001-203.0.113.5:8085|001|203.0.113.5:8085|";
	
	
	
	public static int timeout = 100000;

	/**
	 * serviceResponse and user start null, unlike the beans created eagerly below, so readers must
	 * check them before use.
	 */
	public static ServiceResponse serviceResponse ;
	public static Policy  policy = new Policy();
	public static Advance  advance = new Advance();
	public static Product product= new Product();
	public static Customers  customers = new Customers();
	public static ProductType productType = new ProductType();
	public static User user;
	public static int index;
	public static int position;
	public static int payment;
	public static int firstLogin;
	public static int activityId;
	public static boolean isConnectInternet(Context context) {
		ConnectivityManager conManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no active network; in that case false is
		// returned.
		if (networkInfo != null) {
			return networkInfo.isAvailable();
		}
		return false;
	}
	
}
