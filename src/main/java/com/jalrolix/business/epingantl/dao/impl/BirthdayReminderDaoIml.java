/*
 * Fetches two lists of BirthdayReminder beans for a given yhbh, through the
 * getfutureBirthdayByYhbh and getPassedBirthdayByYhbh operations, and a page of Policy records
 * filtered by user id, st, et and page position. Each call builds a SoapObject in the service
 * namespace with positional arguments. It obtains the reply envelope from ServiceSoap.getEnvelope
 * and turns the body into beans through CastObject. No exception reaches the caller: it is
 * printed, and the list or page built so far is returned instead.
 */
package com.jalrolix.business.epingantl.dao.impl;

import com.jalrolix.business.epingantl.bean.BirthdayReminder;
import com.jalrolix.business.epingantl.bean.Page;
import com.jalrolix.business.epingantl.bean.Policy;
import com.jalrolix.business.epingantl.dao.dao.BirthdayReminderDao;
import com.jalrolix.business.epingantl.service.CastObject;
import com.jalrolix.business.epingantl.service.ServiceSoap;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * 客户生日提醒IMPL
 * 
 */
public class BirthdayReminderDaoIml implements BirthdayReminderDao {
    /**
     * Filled on the first getInstance call and reused by every later call; the private constructor
     * keeps getInstance the only entry point.
     */
    private static BirthdayReminderDao birthdayReminderDao = null;

    private BirthdayReminderDaoIml() {
    }

    public static BirthdayReminderDao getInstance() {
        if (birthdayReminderDao == null)
            birthdayReminderDao = new BirthdayReminderDaoIml();
        return birthdayReminderDao;
    }

    @Override
    public List<BirthdayReminder> getfutureBirthdayByYhbh(String yhbh) {
        List<BirthdayReminder> list = new ArrayList<BirthdayReminder>();
        try {
            SoapObject sorpObject = new SoapObject(
                    "http://webservice.app.example/", "getfutureBirthdayByYhbh");
            sorpObject.addProperty("arg0", yhbh);
            SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap()
                    .getEnvelope("getfutureBirthdayByYhbh", sorpObject);
            // A non-null response only gates the loop; the items themselves are read from every
            // property of bodyIn, each cast to SoapObject and mapped into a BirthdayReminder by
            // CastObject.parseToObject.
            if (envelope.getResponse() != null) {
                SoapObject rpsObject = (SoapObject) envelope.bodyIn;
                int numOfList = rpsObject.getPropertyCount();
                for (int i = 0; i < numOfList; i++) {
                    SoapObject tmpSoapObject = (SoapObject) rpsObject
                            .getProperty(i);
                    list.add((BirthdayReminder) CastObject.parseToObject(tmpSoapObject,
                            BirthdayReminder.class));
                }
            }
        } catch (Exception e) {
            // The list is returned as built so far, so a failure while parsing the third item
            // yields the first two, and a failure before the loop yields an empty list rather than
            // null.
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Same request shape and parsing as getfutureBirthdayByYhbh, differing only in the operation
     * name, so changes to one usually belong in both.
     */
    @Override
    public List<BirthdayReminder> getPassedBirthdayByYhbh(String yhbh) {
        List<BirthdayReminder> list = new ArrayList<BirthdayReminder>();
        try {
            SoapObject sorpObject = new SoapObject(
                    "http://webservice.app.example/", "getPassedBirthdayByYhbh");
            sorpObject.addProperty("arg0", yhbh);
            SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap()
                    .getEnvelope("getPassedBirthdayByYhbh", sorpObject);
            if (envelope.getResponse() != null) {
                SoapObject rpsObject = (SoapObject) envelope.bodyIn;
                int numOfList = rpsObject.getPropertyCount();
                for (int i = 0; i < numOfList; i++) {
                    SoapObject tmpSoapObject = (SoapObject) rpsObject
                            .getProperty(i);
                    list.add((BirthdayReminder) CastObject.parseToObject(tmpSoapObject,
                            BirthdayReminder.class));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
    
    @Override
    public Page<Policy> getPassPolicyPageByCondition(String userId,String st, String et, int pageNo, int pageSize) {
    	// Starts as an empty Page, so callers receive a non-null object even when there is no
    	// reply or the call throws.
    	Page<Policy> page=new Page<Policy>();
    	try {
    		SoapObject sorpObject = new SoapObject(
    				"http://webservice.app.example/", "getPassPolicyPageByCondition");
    		sorpObject.addProperty("arg0", userId);
    		sorpObject.addProperty("arg1", st);
    		sorpObject.addProperty("arg2", et);
    		// pageNo and pageSize are sent as int properties, unlike the string arguments before
    		// them.
    		sorpObject.addProperty("arg3", pageNo);
    		sorpObject.addProperty("arg4", pageSize);
    		SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap()
    				.getEnvelope("getPolicyPageByConditions", sorpObject);
    		if (envelope.getResponse() != null) {
    			// The whole page is the first child of bodyIn, which CastObject.parseToPage turns
    			// into a Page whose items are Policy objects.
    			page = CastObject
    					.parseToPage((SoapObject) ((SoapObject) envelope.bodyIn).getProperty(0), Page.class,
    							Policy.class);
    		}else{
    			System.out.println(" getPassPolicyPageByCondition envelope.getResponse()is null");
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return page;
    }
}
