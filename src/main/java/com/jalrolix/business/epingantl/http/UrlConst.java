package com.jalrolix.business.epingantl.http;

/**
 * 网络请求接口管理类
 */
public class UrlConst {
	
	//基地址(系统属性 epingantl.base_url 可指定其他服务器)
	public static String BASE_URL = System.getProperty("epingantl.base_url", "http://203.0.113.10:8080/app/DaoServlet.do");
	
	//测试
	public static String TEST = BASE_URL + "?f=test";
	
	//短信验证码
	public static String SEND_MSG = BASE_URL + "?f=sendMsg";
	
	//注册 
	public static String REGISTER = BASE_URL + "?f=createManager";
	
	//根据手机号获取经理人信息
	public static String GETINFO_BY_PHONE = BASE_URL + "?f=loadManagerByMobile";
	
	//根据身份证号获取经理人信息
	public static String GETINFO_BY_IDCARD = BASE_URL + "?f=loadManagerByIdCard";
	
	//服务器地址
	public static String FUWUQI = "http://www.service.example:8080/app/DaoServlet.do";
	
}
