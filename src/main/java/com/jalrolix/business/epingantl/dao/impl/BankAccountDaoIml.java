/*
 * Reads and updates the yhzh value for a user name through two web-service operations, behind a
 * lazily created single instance. Each call builds a SoapObject in the service namespace with
 * positional arguments arg0 and arg1. It gets the reply envelope from ServiceSoap.getEnvelope
 * under the same operation name and reduces the reply to a string or boolean. It gives null or
 * false when there is no reply or an exception is caught.
 */
package com.jalrolix.business.epingantl.dao.impl;

import com.jalrolix.business.epingantl.dao.dao.BankAccountDao;
import com.jalrolix.business.epingantl.service.ServiceSoap;
import com.jalrolix.enterprise.util.StringUtil;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * 银行账户IMPL
 * 
 */
public class BankAccountDaoIml implements BankAccountDao {
    /**
     * Created on the first getInstance call and returned unchanged afterwards; the private
     * constructor leaves getInstance as the only way to obtain an instance.
     */
    private static BankAccountDao bankAccountDao = null;
    private BankAccountDaoIml() {
    }

    public static BankAccountDao getInstance() {
        if (bankAccountDao == null)
            bankAccountDao = new BankAccountDaoIml();

        return bankAccountDao;
    }
    
    @Override
    public String getYhzhByYhm(String yhm) {
        String returnVal = null;
        try {
            SoapObject sorpObject = new SoapObject(
                    "http://webservice.app.example/", "getYhzhByYhm");
            sorpObject.addProperty("arg0", yhm);
            SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap()
                    .getEnvelope("getYhzhByYhm", sorpObject);
            if (envelope.getResponse() == null) {
                returnVal = null;
            } else {
                returnVal = StringUtil.removeAnyTypeStr(envelope.getResponse().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnVal;
    }
    
    @Override
    public boolean updateYhzhByYhm(String yhm, String yhzh) {
        boolean returnVal = false;
        try {
            SoapObject sorpObject = new SoapObject(
                    "http://webservice.app.example/", "updateYhzhByYhm");
            sorpObject.addProperty("arg0", yhm);
            sorpObject.addProperty("arg1", yhzh);
            SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap()
                    .getEnvelope("updateYhzhByYhm", sorpObject);
            if (envelope.getResponse() == null) {
                returnVal = false;
            } else {
                // parseBoolean yields true only for the text true in any letter case, so a reply
                // such as 1 or yes counts as a failed update.
                returnVal = Boolean.parseBoolean(envelope.getResponse().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnVal;
    }
    
}
