/*
 * Converts ksoap2 response objects into the app's KvmSerializable beans and into Page results.
 * parseToObject creates an empty bean from its class and fills each of the bean's properties from
 * the SoapObject property with the same case-sensitive name. parseToPage reads the paging counts
 * from a response and passes each item through parseToObject.
 */
package com.jalrolix.business.epingantl.service;

import com.jalrolix.business.epingantl.bean.Page;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * 转换SoapObject 为我们自定义的类，不单纯的是跟Bean或VO转化，集合也转化
 */
public class CastObject {
	
	/**
	 * 转换SoapObject 为我们自定义bean的类。
	 * PropertyInfo 包含了一些关于属性的信息，包括name，value。
	 * 利用PropertyInfo获取SoapObject的属性的name，跟我们定义的bean的属性name匹配，因为两者是相同的，
	 * 所以可以把key拿到后把value取出来，赋值给指定的类即可，相同的规则，区分大小写。
	 * @param soapObject
	 * @param objectClass
	 * @return
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 */
	public static KvmSerializable parseToObject(SoapObject soapObject,Class objectClass) throws IllegalAccessException, InstantiationException{
		// The class must have an accessible no-argument constructor and implement KvmSerializable,
		// or this throws or the cast fails.
		KvmSerializable result = (KvmSerializable) objectClass.newInstance();
		//获取属性数量
		int numOfAttr = result.getPropertyCount();
		
		for (int i = 0; i < numOfAttr; i++) {
			PropertyInfo info = new PropertyInfo();
			result.getPropertyInfo(i, null, info);
			
		    try {  
		    	// If the response has no property with this name, or the value cannot be set, the
		    	// exception is swallowed and the field keeps its default.
		    	result.setProperty(i, soapObject.getProperty(info.name));//对拿到的属性和值给赋值
		    }catch (Exception e){
		        continue;
		    }
		}
		
		return result;
	}
	
	public static Page parseToPage(SoapObject soapObject,Class objectClass,Class subObjectClass) throws IllegalAccessException, InstantiationException{
		Page page = new Page();
		List list = new ArrayList();
		//获取属性数量
		int numOfAttr = soapObject.getPropertyCount();
		
		for (int i = 0; i < numOfAttr; i++) {
			PropertyInfo info = new PropertyInfo();
			soapObject.getPropertyInfo(i, info);
			
		    try {  
		    	// Every property named pageItems appends one converted item to the same list, so a
		    	// response with three such entries gives a three-item page; objectClass is not
		    	// used.
		    	if(info.name.equals("pageNumber")){
		    		// A non-numeric count throws NumberFormatException, which is printed and
		    		// skipped, leaving that count at its default.
		    		page.setPageNumber(Integer.parseInt(soapObject.getProperty(i).toString()));
		    	}
		    	if(info.name.equals("recordCount")){
		    		page.setRecordCount(Integer.parseInt(soapObject.getProperty(i).toString()));
		    	}
		    	if(info.name.equals("pageCount")){
		    		page.setPageCount(Integer.parseInt(soapObject.getProperty(i).toString()));
		    	}
		    	if(info.name.equals("pageItems")){
		    		page.setPageItems(list);
		    		SoapObject so = (SoapObject) soapObject.getProperty(i);
		    		list.add(parseToObject(so,subObjectClass));
		    	}
		    }catch (Exception e){
		    	e.printStackTrace();
		        continue;
		    }
		}
		
		return page;
	}
}
