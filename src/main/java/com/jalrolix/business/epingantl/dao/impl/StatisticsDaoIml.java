/*
 * Fetches policy records from the SOAP service for three string arguments and turns each response
 * property into a PolicyRecord through CastObject. Any exception is printed, and whatever was
 * parsed up to that point is returned.
 */
package com.jalrolix.business.epingantl.dao.impl;

import com.jalrolix.business.epingantl.bean.PolicyRecord;
import com.jalrolix.business.epingantl.dao.dao.StatisticsDao;
import com.jalrolix.business.epingantl.service.CastObject;
import com.jalrolix.business.epingantl.service.ServiceSoap;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class StatisticsDaoIml implements StatisticsDao {

	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static StatisticsDao statisticsDao = null;
	private StatisticsDaoIml() {
		
	}
	public static StatisticsDao getInstance() {
		if (statisticsDao == null) {
			statisticsDao = new StatisticsDaoIml();
		}
		return statisticsDao;
	}
	
	@Override
	public List<PolicyRecord> getPolicyRecordListByYhbh(String yhbh, String st,
			String et) {
		List<PolicyRecord> list = new ArrayList<PolicyRecord>();
		try {
			SoapObject sorpObject = new SoapObject(
					"http://webservice.pingane.jalrolix.com/",
					"getPolicyRecordListByYhbh");
			// yhbh, st and et are sent unchanged as arg0, arg1 and arg2; no parsing or validation
			// happens here.
			sorpObject.addProperty("arg0", yhbh);
			sorpObject.addProperty("arg1", st);
			sorpObject.addProperty("arg2", et);
			SoapSerializationEnvelope  envelope = ServiceSoap.getServiceSoap().getEnvelope("getPolicyRecordListByYhbh", sorpObject);
			
				// Unlike the product lists, a null response has no else branch and returns the
				// empty list without logging.
				if (envelope.getResponse() != null) {
					int i = 0;
					SoapObject rpsObject = (SoapObject) envelope.bodyIn;
					int numOfList = rpsObject.getPropertyCount();
					while (i < numOfList) {
						SoapObject tmpSoapObject = (SoapObject) rpsObject
								.getProperty(i);
						list.add((PolicyRecord) CastObject.parseToObject(
								tmpSoapObject, PolicyRecord.class));
						i++;
					}
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

}
