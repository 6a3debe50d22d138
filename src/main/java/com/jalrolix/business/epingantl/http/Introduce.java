/*
 * Holds request name strings; only getAllProductType has a value.
 */
package com.jalrolix.business.epingantl.http;

public  class Introduce {

	public static String getAllProductType="getAllProductType"; //商品分类


	String deleteCustomers;
							//删除客户信息
	public String getHomePagePic;

}
