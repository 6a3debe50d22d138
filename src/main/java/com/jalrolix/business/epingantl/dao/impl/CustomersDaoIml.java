/*
 * Customer record operations on the web service: fetch one by id, add, update, delete, and query
 * either a full list or a single page by conditions. Each service method builds a SoapObject in
 * the service namespace and hands it to ServiceSoap.getEnvelope under the operation name. The
 * reply is then mapped with CastObject or Boolean.parseBoolean. Failures surface only as return
 * values: null for the single customer and for the page, an empty or partly filled list for the
 * list query, and false for the writes, with any caught exception printed.
 */
package com.jalrolix.business.epingantl.dao.impl;

import android.util.Log;

import com.jalrolix.business.epingantl.bean.Customers;
import com.jalrolix.business.epingantl.bean.Page;
import com.jalrolix.business.epingantl.dao.dao.CustomersDao;
import com.jalrolix.business.epingantl.service.CastObject;
import com.jalrolix.business.epingantl.service.ServiceSoap;
import com.jalrolix.enterprise.util.DateUtil;
import com.jalrolix.enterprise.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * 客户IMPL
 * 
 */
public class CustomersDaoIml implements CustomersDao {
	/**
	 * Created lazily by the first getInstance call; later calls return the same object.
	 */
	private static CustomersDao customersDao = null;

	private CustomersDaoIml() {
	}

	public static CustomersDao getInstance() {
		if (customersDao == null)
			customersDao = new CustomersDaoIml();
		return customersDao;
	}

	@Override
	public Customers getCustomersById(String id) {
		try {
			SoapObject sorpObject = new SoapObject(
					"http://webservice.app.example/", "getCustomersById");
			sorpObject.addProperty("arg0", id);
			System.out.println("id:"+id);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap()
					.getEnvelope("getCustomersById", sorpObject);
			if (envelope.getResponse() != null) {			
				// Only the first child of bodyIn is read as the customer; with a null response the
				// method logs and falls through to return null, as it also does after a caught
				// exception.
				SoapObject tmpSoapObject = (SoapObject) ((SoapObject) envelope.bodyIn).getProperty(0);
				return (Customers) CastObject.parseToObject(
						tmpSoapObject, Customers.class);
			}else{
				Log.e("null", ":null");
				System.out.println("envelope.getResponse()is null");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	public boolean addCustomers(Customers customers) {
		boolean returnVal = false;
		try {
			SoapObject sorpObject = new SoapObject(
					"http://webservice.app.example/", "addCustomers");
			// These assignments change the caller's Customers object before it is sent: dqdm is
			// fixed to 340100 and tbrbh is filled from DateUtil.getDateHelpString passed through
			// StringUtil.removeAnyTypeStr, overwriting whatever the caller had set.
			customers.setDqdm("340100");
			customers.setTbrbh(StringUtil.removeAnyTypeStr(DateUtil
					.getDateHelpString()));
			// Wrapping the bean in a PropertyInfo typed as Customers.class sends the whole object
			// as the single argument arg0 instead of a plain string value.
			PropertyInfo propInfo = new PropertyInfo();
			propInfo.setType(Customers.class);
			propInfo.setValue(customers);
			propInfo.setName("arg0");
			sorpObject.addProperty(propInfo);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap()
					.getEnvelope("addCustomers", sorpObject);
			if (envelope.getResponse() == null) {
				returnVal = false;
			} else {
				returnVal = Boolean.parseBoolean(envelope.getResponse()
						.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnVal;
	}

	@Override
	public List<Customers> getCustomersListByCondition(String kfjlbn, String arg1,
			String arg2, String arg3) {
		List<Customers> list = new ArrayList<Customers>();
		try {
			SoapObject sorpObject = new SoapObject("http://webservice.app.example/",
					"getCustomersListByCondition");
			sorpObject.addProperty("arg0", kfjlbn);
			sorpObject.addProperty("arg1", arg1);
			sorpObject.addProperty("arg2", arg2);
			sorpObject.addProperty("arg3", arg3);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap()
					.getEnvelope("getCustomersListByCondition", sorpObject);
			if (envelope.getResponse() != null) {
				// Each child of bodyIn becomes one Customers through CastObject.parseToObject; the
				// list is empty rather than null when there is no reply or an exception occurs
				// before the loop.
				SoapObject rpsObject = (SoapObject) envelope.bodyIn;
				int numOfList = rpsObject.getPropertyCount();
				for (int i = 0; i < numOfList; i++) {
					SoapObject tmpSoapObject = (SoapObject) rpsObject
							.getProperty(i);
					list.add((Customers) CastObject.parseToObject(tmpSoapObject,
							Customers.class));
				}
			}else{
				Log.e("null", ":null");
				System.out.println("envelope.getResponse()is null");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}	

	/**
	 * Seven positional arguments go out: three strings, then pageNo and pageSize as ints at arg4
	 * and arg5, then lbbh at arg6; the first child of the reply body is parsed into a Page of
	 * Customers.
	 */
	@Override
	public Page<Customers> getCustomersPageByCondition(String kfjlbn, String arg1,
			String arg2, String arg3, int pageNo, int pageSize,String lbbh) {
		Page<Customers> page=null;//无应答或解析失败时返回null，调用方据此判断查询失败
		try {
			SoapObject sorpObject = new SoapObject(
					"http://webservice.app.example/", "getCustomersPageByCondition");
			sorpObject.addProperty("arg0", kfjlbn);
			sorpObject.addProperty("arg1", arg1);
			sorpObject.addProperty("arg2", arg2);
			sorpObject.addProperty("arg3", arg3);
			sorpObject.addProperty("arg4", pageNo);
			sorpObject.addProperty("arg5", pageSize);	
			sorpObject.addProperty("arg6", lbbh);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap()
					.getEnvelope("getCustomersPageByCondition", sorpObject);
			if (envelope.getResponse() != null) {
				page = CastObject
						.parseToPage((SoapObject) ((SoapObject) envelope.bodyIn).getProperty(0), Page.class,
								Customers.class);
			}else{
				Log.e("null", ":null");
				System.out.println("envelope.getResponse()is null");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return page;
	}
	
	@Override
	public boolean updateCustomers(Customers customers) {
		boolean returnVal = false;
		try {
			SoapObject sorpObject = new SoapObject(
					"http://webservice.app.example/", "updateCustomers");
			PropertyInfo propInfo = new PropertyInfo();
			propInfo.setType(Customers.class);
			propInfo.setValue(customers);
			propInfo.setName("arg0");
			sorpObject.addProperty(propInfo);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap()
					.getEnvelope("updateCustomers", sorpObject);
			// Unlike the other calls here, a null response is not logged; returnVal simply stays
			// false.
			if (envelope.getResponse() != null) {
				returnVal = Boolean.parseBoolean(envelope.getResponse().toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnVal;
	}

	@Override
	public boolean deleteCustomers(String arg0) {
		boolean returnVal = false;
		try {
			SoapObject sorpObject = new SoapObject(
					"http://webservice.app.example/", "deleteCustomers");
			// One string is sent as arg0; the result is true only when the reply text reads true
			// in any letter case, so a reply of 1 gives false.
			sorpObject.addProperty("arg0", arg0);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap()
					.getEnvelope("deleteCustomers", sorpObject);
			if (envelope.getResponse() == null) {
				returnVal = false;
			} else {
				returnVal = Boolean.parseBoolean(envelope.getResponse()
						.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnVal;
	}
	
}
