/*
 * Calls three remote SOAP operations for user accounts: a login check, a password change, and a
 * lookup of a user id and name from a phone number and an ID-card number. Each method builds a
 * SoapObject in Config.serviceNameSpace, sends it through the shared ServiceSoap envelope helper,
 * and reads the response. One lazily created instance is handed out through getInstance. Every
 * method catches all exceptions and returns its default (null or false), so callers cannot tell a
 * failed call from a negative answer.
 */
package com.jalrolix.business.epingantl.dao.impl;

import android.util.Log;

import com.jalrolix.business.epingantl.bean.User;
import com.jalrolix.business.epingantl.dao.dao.UserDao;
import com.jalrolix.business.epingantl.helper.Config;
import com.jalrolix.business.epingantl.service.CastObject;
import com.jalrolix.business.epingantl.service.ServiceSoap;
import com.jalrolix.enterprise.util.StringUtil;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class UserDaoIml implements UserDao {

	/**
	 * Typed as the UserDao interface, so callers depend only on the interface.
	 */
	private static UserDao daoIml = null;
	
	private UserDaoIml() {

	}

	public static UserDao getInstance() {
		if (daoIml == null) {
			daoIml = new UserDaoIml();
		}
		return daoIml;
	}
	
	@Override
	public User checkUserLogin(String userId, String password) {
		User person = null;
		try {
			SoapObject sorpObject = new SoapObject(Config.serviceNameSpace,
					"checkUserLogin");
			// Properties are positional: arg0 and arg1 must follow the operation's parameter
			// order.
			sorpObject.addProperty("arg0", userId);
			sorpObject.addProperty("arg1", password);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap()
					.getEnvelope("checkUserLogin", sorpObject);
			
			if (envelope.getResponse() != null) {
				// The body's first property is itself a SoapObject carrying the user fields, which
				// CastObject maps onto a User.
				SoapObject tmpSoapObject = (SoapObject) ((SoapObject) envelope.bodyIn)
						.getProperty(0);
				person = (User) CastObject.parseToObject(tmpSoapObject,
						User.class);
			} else {
				Log.e("null", ":null");
				System.out.println("envelope.getResponse()is null");
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("webservice error is " + e.getMessage());
		}
		return person;
	}

	@Override
	public boolean changePwd(String userName, String oldPwd, String newPwd) {
		boolean returnVal = false;
		try {
			SoapObject sorpObject = new SoapObject(Config.serviceNameSpace,
					"changePwd");
			sorpObject.addProperty("arg0", userName);
			sorpObject.addProperty("arg1", oldPwd);
			sorpObject.addProperty("arg2", newPwd);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap()
					.getEnvelope("changePwd", sorpObject);
			// A null response gives false, the same result as the service answering false.
			if(envelope.getResponse() == null){
				returnVal = false;
			} else {
				// parseBoolean is true only for the text "true" in any letter case; any other
				// reply gives false.
				returnVal = Boolean.parseBoolean(envelope.getResponse().toString());
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return returnVal;
	}
	@Override
	public String getUserIdNameByInf(String phoneNum, String sfzNum){
		String returnVal = null;
		try {
			SoapObject sorpObject = new SoapObject(Config.serviceNameSpace,
					"getUserIdNameByInf");
			sorpObject.addProperty("arg0", phoneNum);
			sorpObject.addProperty("arg1", sfzNum);
			
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap()
					.getEnvelope("getUserIdNameByInf", sorpObject);
			if(envelope.getResponse() == null){
				returnVal = null;
			} else {
				// The raw response text is passed through StringUtil.removeAnyTypeStr before it is
				// returned.
				returnVal = StringUtil.removeAnyTypeStr(envelope.getResponse().toString());
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return returnVal;
	}
}
