/*
 * String cleanup helpers that turn null and placeholder values into fixed defaults, plus list
 * wrappers for a single map and a compact timestamp string.
 */
package com.jalrolix.enterprise.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class StringUtil {

	public static String removeNull(Object o){
		
		return removeNull(o,"");
	}
	
	/**
	 * Trims, and maps null, "anyType{}" and "null" to "".
	 */
	public static String removeAnyTypeStr(String str){
		String s = "";
		if (str != null){
			s = str.trim();
			if (str == "anyType{}" || str.equals("anyType{}") || str.equals("null")){
				s = "";
			}
		}
		return s;
	}
	
	/**
	 * HTML placeholder "&nbsp;" for null or blank values, otherwise the trimmed text.
	 */
	public static String removeNullInHtml(Object o){
		if (o != null){
			if (!o.toString().trim().equals("")){
				return o.toString().trim();
			}else{
				return "&nbsp;";
			}
		}
		return "&nbsp;";
	}
	
	/**
	 * Returns c for null, otherwise the trimmed toString.
	 */
	public static String removeNull(Object o,String c){
		String s = c;
		if (o != null){
			s = o.toString().trim();
		}
		return s;
	}
	
	/**
	 * Wraps one map in a one-element list. getAndroidList reverses this.
	 */
	public static ArrayList setAndroidList(Map<String,String> o){
		ArrayList<Map<String,String>> list=new ArrayList<Map<String,String>>();
		list.add(o);
		return list;
	}
	
	/**
	 * First map, or a new empty map when the list is empty. A null list throws.
	 */
	public static Map<String,String> getAndroidList(ArrayList<Map<String,String>> list){
		Map<String,String> map=new HashMap<String, String>();
		if (list.size() > 0){
			map=list.get(0);
		}
		return map;
	}

	public static String removeTableNull(Object o){
		
		return removeNull(o,"--");
	}
	/**
	 * Formats the current time with separators, then cuts the fixed positions out to give 14
	 * digits in yyyyMMddHHmmss order.
	 */
	public static String gettime() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

		Date date = new Date(System.currentTimeMillis());

		String tzime=sdf.format(date);

		String n=tzime.substring(0, 4);
		String y=tzime.substring(5, 7);
		String r=tzime.substring(8, 10);

		String s=tzime.substring(11, 13);
		String f=tzime.substring(14, 16);
		String m=tzime.substring(17, 19);
		String time=n+y+r+s+f+m;

		return time;
	}
}
