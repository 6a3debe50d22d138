/*
 * Sends a command name and its data string to the dispatchCommand operation in Config.yzfNameSpace
 * through ServiceSoap.getEnvelope_yzf, and returns the response as text. On an empty response or
 * any exception it returns null. getInstance hands out one lazily created instance.
 */
package com.jalrolix.business.epingantl.dao.impl;

import android.util.Log;

import com.jalrolix.business.epingantl.dao.dao.YzfDao;
import com.jalrolix.business.epingantl.helper.Config;
import com.jalrolix.business.epingantl.service.ServiceSoap;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class YzfDaoIml implements YzfDao {
	private static YzfDao yzfDao = null;

	private YzfDaoIml() {

	}

	public static YzfDao getInstance() {
		if (yzfDao == null) {
			yzfDao = new YzfDaoIml();
		}
		return yzfDao;
	}

	@Override
	public String dispatchCommand(String command, String data) {
		String returnVal = null;

		try {
			SoapObject sorpObject = new SoapObject(Config.yzfNameSpace,
					"dispatchCommand");
			sorpObject.addProperty("arg0", command);
			sorpObject.addProperty("arg1", data);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap()
					.getEnvelope_yzf("dispatchCommand", sorpObject);
			// A null response is only logged, so the caller gets the same null as for an
			// exception.
			if (envelope.getResponse() != null) {
				returnVal = envelope.getResponse().toString();
			} else {
				Log.e("null", ":null");
				System.out.println("envelope.getResponse()is null");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnVal;
	}

}
