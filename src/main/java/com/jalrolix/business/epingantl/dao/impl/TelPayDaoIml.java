/*
 * Asks the SOAP service's getTelPay operation for a string keyed by one ywlsh value and returns it
 * after passing it through StringUtil.removeAnyTypeStr. Failure shows up only as a null return:
 * both a null response and any exception give null. The class also holds a private helper that
 * flattens a Policy into a JSON string, writing every key even when the source field is empty. The
 * only shared state is the lazily created singleton.
 */
package com.jalrolix.business.epingantl.dao.impl;

import com.jalrolix.business.epingantl.bean.Policy;
import com.jalrolix.business.epingantl.dao.dao.TelPayDao;
import com.jalrolix.business.epingantl.service.ServiceSoap;
import com.jalrolix.enterprise.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * 电话支付的实现类
 *
 */
public class TelPayDaoIml implements TelPayDao{

	/**
	 * Null until getInstance first runs; afterwards every call returns this same instance.
	 */
	private static TelPayDao telPayDao = null;

	private TelPayDaoIml() {
	}

	public static TelPayDao getInstance() {
		if (telPayDao == null) {
			telPayDao = new TelPayDaoIml();
		}
		return telPayDao;
	}

	@Override
	public String getTelPay(String ywlsh) {
		// Starts as null so an exception thrown anywhere in the try leads to a null return.
		String returnVal = null;
		try {
			SoapObject sorpObject = new SoapObject("http://webservice.pingane.jalrolix.com/","getTelPay");
			sorpObject.addProperty("arg0", ywlsh);
			SoapSerializationEnvelope  envelope = ServiceSoap.getServiceSoap().getEnvelope("getTelPay", sorpObject);
				// A null response yields null; the toString call below would otherwise throw.
				if (envelope.getResponse() == null) {
					returnVal = null;
				} else {
					// The response object is converted with toString and then handed to
					// StringUtil.removeAnyTypeStr; its result is what the caller receives.
					returnVal = StringUtil.removeAnyTypeStr(envelope.getResponse().toString());
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnVal;
	}

	/**
	 * Builds one JSON object with a fixed set of keys copied from the Policy's getters and returns
	 * its string form. policy must not be null: only JSONException is caught, so a null policy
	 * throws out of the method.
	 */
	private String passObjectToJson(Policy policy){
		JSONObject jsonObject = new JSONObject();
		try {
			// org.json drops a key when put is given null, so each null string field is written as
			// an empty string to keep the key present; a Policy with a null bdbh yields "bdbh":"".
			if(policy.getBdbh()==null){
				jsonObject.put("bdbh","");
			}else{
				jsonObject.put("bdbh",policy.getBdbh());
			}
			if(policy.getPabdbh()==null){
				jsonObject.put("pabdbh","");
			}else{
				jsonObject.put("pabdbh",policy.getPabdbh());
			}
			if(policy.getBdbt()==null){
				jsonObject.put("bdbt","");
			}else{
				jsonObject.put("bdbt",policy.getBdbt());
			}
			// Numeric fields: a zero is written as the literal 0 and any other value as the getter
			// returns it, so the key is written in both cases.
			if(policy.getBddj()==0){
				jsonObject.put("bddj",0);
			}else{
				jsonObject.put("bddj",policy.getBddj());
			}
			if(policy.getBdsjzj()== 0){
				jsonObject.put("bdsjzj",0);
			}else{
				jsonObject.put("bdsjzj",policy.getBdsjzj());
			}
			if(policy.getBdsl()== 0){
				jsonObject.put("bdsl",0);
			}else{
				jsonObject.put("bdsl",policy.getBdsl());
			}
			if(policy.getBdzkl()== 0){
				jsonObject.put("bdzkl",0);
			}else{
				jsonObject.put("bdzkl",policy.getBdzkl());
			}
			if(policy.getBdzt()==null){
				jsonObject.put("bdzt","");
			}else{
				jsonObject.put("bdzt",policy.getBdzt());
			}
			if(policy.getKhjlbh()==null){
				jsonObject.put("khjlbh","");
			}else{
				jsonObject.put("khjlbh",policy.getKhjlbh());
			}
			if(policy.getSfzhm()==null){
				jsonObject.put("sfzhm","");
			}else{
				jsonObject.put("sfzhm",policy.getSfzhm());
			}
			if(policy.getShxsj()==null){
				jsonObject.put("shxsj","");
			}else{
				jsonObject.put("shxsj",policy.getShxsj());
			}
			if(policy.getShzt()==null){
				jsonObject.put("shzt","");
			}else{
				jsonObject.put("shzt",policy.getShzt());
			}
			if(policy.getSxsj()==null){
				jsonObject.put("sxsj","");
			}else{
				jsonObject.put("sxsj",policy.getSxsj());
			}
			if(policy.getTbrxm()==null){
				jsonObject.put("tbrxm","");
			}else{
				jsonObject.put("tbrxm",policy.getTbrxm());
			}
			if(policy.getXdsj()==null){
				jsonObject.put("xdsj","");
			}else{
				jsonObject.put("xdsj",policy.getXdsj());
			}
			if(policy.getXzbh()==null){
				jsonObject.put("xzbh","");
			}else{
				jsonObject.put("xzbh",policy.getXzbh());
			}
			if(policy.getZjlx()==null){
				jsonObject.put("zjlx","");
			}else{
				jsonObject.put("zjlx",policy.getZjlx());
			}
			if(policy.getYddh()==null){
				jsonObject.put("yddh","");
			}else{
				jsonObject.put("yddh",policy.getYddh());
			}
			if(policy.getQm()==null){
				jsonObject.put("qm","");
			}else{
				jsonObject.put("qm",policy.getQm());
			}
			if(policy.getYwptddh()==null){
				jsonObject.put("ywptddh","");
			}else{
				jsonObject.put("ywptddh",policy.getYwptddh());
			}
			if(policy.getYwlsh()==null){
				jsonObject.put("ywlsh","");
			}else{
				jsonObject.put("ywlsh",policy.getYwlsh());
			}
			if(policy.getTbrsr()==null){
				jsonObject.put("tbrsr","");
			}else{
				jsonObject.put("tbrsr",policy.getTbrsr());
			}
			if(policy.getCbrxm()==null){
				jsonObject.put("cbrxm","");
			}else{
				jsonObject.put("cbrxm",policy.getCbrxm());
			}
			if(policy.getCbrzjlx()==null){
				jsonObject.put("cbrzjlx","");
			}else{
				jsonObject.put("cbrzjlx",policy.getCbrzjlx());
			}
			if(policy.getCbrzjhm()==null){
				jsonObject.put("cbrzjhm","");
			}else{
				jsonObject.put("cbrzjhm",policy.getCbrzjhm());
			}
			if(policy.getCbrxb()==null){
				jsonObject.put("cbrxb","");
			}else{
				jsonObject.put("cbrxb",policy.getCbrxb());
			}
			if(policy.getCbrsr()==null){
				jsonObject.put("cbrsr","");
			}else{
				jsonObject.put("cbrsr",policy.getCbrsr());
			}

			if(policy.getYhzh()==null){
				jsonObject.put("yhzh","");
			}else{
				jsonObject.put("yhzh",policy.getYhzh());
			}
		} catch (JSONException e) {
			// If a put throws, the keys added before it stay in the object and that partial JSON
			// is still returned.
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

}
