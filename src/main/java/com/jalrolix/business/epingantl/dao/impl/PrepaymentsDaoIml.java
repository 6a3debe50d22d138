/*
 * Wraps remote SOAP operations on Advance records and a balance query behind PrepaymentsDao,
 * handing out one lazily created instance. Each method puts its arguments into a SoapObject as
 * arg0, arg1 and so on, then gets the reply envelope from ServiceSoap. It converts the reply to
 * Advance objects with CastObject, to a boolean with Boolean.parseBoolean, or to text with
 * StringUtil.removeAnyTypeStr. Exceptions are caught and printed, leaving false, null or an empty
 * or partial list as the only sign of failure.
 */
package com.jalrolix.business.epingantl.dao.impl;

import com.jalrolix.business.epingantl.bean.Advance;
import com.jalrolix.business.epingantl.dao.dao.PrepaymentsDao;
import com.jalrolix.business.epingantl.service.CastObject;
import com.jalrolix.business.epingantl.service.ServiceSoap;
import com.jalrolix.enterprise.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class PrepaymentsDaoIml implements PrepaymentsDao {
	/**
	 * Single shared instance, null until the first getInstance call.
	 */
	private static PrepaymentsDao prepaymentsDao = null;

	private PrepaymentsDaoIml() {
	}
	/**
	 * Creates the instance on first use and returns the same object on every later call.
	 */
	public static PrepaymentsDao getInstance() {
		if (prepaymentsDao == null) {
			prepaymentsDao = new PrepaymentsDaoIml();
		}
		return prepaymentsDao;
	}

	/**
	 * 根据条件获取充值记录
	 */
	@Override
	public List<Advance> getAdvanceListByCondition(String khjlbh, String st, String et) {
		// Returns an empty list, never null, when the response is null or the call fails before
		// any record is parsed.
		List<Advance> list = new ArrayList<Advance>();
		try {
			SoapObject sorpObject = new SoapObject(
					"http://webservice.pingane.jalrolix.com/",
					"getAdvanceListByCondition");

			sorpObject.addProperty("arg0", khjlbh);
			// st and et go as arg1 and arg2 unchanged, with no check of their format or order.
			sorpObject.addProperty("arg1", st);
			sorpObject.addProperty("arg2", et);
			System.out.println(khjlbh+st+et);
			SoapSerializationEnvelope envelope = ServiceSoap
					.getServiceSoap().getEnvelope("getAdvanceListByCondition",
							sorpObject);
			if (envelope.getResponse() != null) {
				// Each top-level property of the body is one Advance. If a cast or parse throws
				// partway, the records already added are still returned.
				SoapObject rpsObject = (SoapObject) envelope.bodyIn;
				int numOfList = rpsObject.getPropertyCount();
				for (int i = 0; i < numOfList; i++) {
					SoapObject tmpSoapObject = (SoapObject) rpsObject
							.getProperty(i);
					list.add((Advance) CastObject.parseToObject(
							tmpSoapObject, Advance.class));

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * 添加充值记录
	 */
	@Override
	public boolean addAdvance(Advance advance) {
		// Sends the Advance as a single JSON string in arg0. It counts as success only when the
		// reply reads true; a null Advance throws in passObjectToJson and yields false.
		boolean returnVal=false;
		try {
			SoapObject sorpObject = new SoapObject(
					"http://webservice.pingane.jalrolix.com/", "addAdvance");

			String condition = passObjectToJson(advance);
			System.out.println("my:"+advance.getYwlsh());
			sorpObject.addProperty("arg0", condition);
			SoapSerializationEnvelope envelope = ServiceSoap
					.getServiceSoap().getEnvelope("addAdvance",sorpObject);
			if (envelope.getResponse() == null) {
				returnVal=false;
			} else {
				returnVal= Boolean.parseBoolean(envelope.getResponse().toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnVal;
	}

	/**
	 * Builds the Advance from the first property of the response body. It returns null on a null
	 * response, a first property that is not an object, or any exception.
	 */
	@Override
	public Advance getAdvanceByYwlsh(String ywlsh) {
		try {
			SoapObject soapObject = new SoapObject(
					"http://webservice.pingane.jalrolix.com/", "getAdvanceByYwlsh");

			soapObject.addProperty("arg0", ywlsh);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("getAdvanceByYwlsh", soapObject);
			if (envelope.getResponse() != null) {
				Advance advance=null;
				SoapObject tmpSoapObject = (SoapObject) ((SoapObject) envelope.bodyIn).getProperty(0);
				advance=(Advance) CastObject.parseToObject(tmpSoapObject, Advance.class);
				return advance;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns the queryYe reply text for khjlbh after StringUtil.removeAnyTypeStr; null covers
	 * both no response and a failure.
	 */
	@Override
	public String queryYe(String khjlbh) {
		String returnVal=null;
		try {
			SoapObject sorpObject = new SoapObject(
					"http://webservice.pingane.jalrolix.com/", "queryYe");

			sorpObject.addProperty("arg0", khjlbh);
			SoapSerializationEnvelope envelope = ServiceSoap
					.getServiceSoap().getEnvelope("queryYe",
							sorpObject);
			if (envelope.getResponse() == null) {
				returnVal=null;
			} else {
				returnVal= StringUtil.removeAnyTypeStr(envelope.getResponse().toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnVal;
	}

	/**
	 * Returns false for a null response, any reply other than true, or an exception.
	 */
	@Override
	public boolean payPolicyByYwlsh(String ywlsh) {
		boolean returnVal=false;
		try {
			SoapObject sorpObject = new SoapObject("http://webservice.pingane.jalrolix.com/", "payPolicyByYwlsh");
			sorpObject.addProperty("arg0", ywlsh);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("payPolicyByYwlsh", sorpObject);
			if (envelope.getResponse() == null) {
				returnVal=false;
			} else {
				returnVal= Boolean.parseBoolean(envelope.getResponse().toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnVal;
	}

	/**
	 * Writes every one of the fourteen keys each time, turning null fields into empty strings, so
	 * a null czje is sent as "czje":"". Unlike the policy JSON, there are no numeric or
	 * fixed-value fields here.
	 */
	private String passObjectToJson(Advance advance){
		JSONObject jsonObject = new JSONObject();
		try {
			if (advance.getCwyy() == null) {
				jsonObject.put("cwyy", "");
			} else {
				jsonObject.put("cwyy", advance.getCwyy());
			}
			if (advance.getCzje() == null) {
				jsonObject.put("czje", "");
			} else {
				jsonObject.put("czje", advance.getCzje());
			}
			if (advance.getCzjlbh() == null) {
				jsonObject.put("czjlbh", "");
			} else {
				jsonObject.put("czjlbh", advance.getCzjlbh());
			}
			if (advance.getCzsj() == null) {
				jsonObject.put("czsj", "");
			} else {
				jsonObject.put("czsj", advance.getCzsj());
			}
			if (advance.getCzzt() == null) {
				jsonObject.put("czzt", "");
			} else {
				jsonObject.put("czzt", advance.getCzzt());
			}
			if (advance.getJylsh() == null) {
				jsonObject.put("jylsh", "");
			} else {
				jsonObject.put("jylsh", advance.getJylsh());
			}
			if (advance.getKhjlbh() == null) {
				jsonObject.put("khjlbh", "");
			} else {
				jsonObject.put("khjlbh", advance.getKhjlbh());
			}
			if (advance.getKhjlgh() == null) {
				jsonObject.put("khjlgh", "");
			} else {
				jsonObject.put("khjlgh", advance.getKhjlgh());
			}
			if (advance.getQm() == null) {
				jsonObject.put("qm", "");
			} else {
				jsonObject.put("qm", advance.getQm());
			}
			if (advance.getSxsj() == null) {
				jsonObject.put("sxsj", "");
			} else {
				jsonObject.put("sxsj", advance.getSxsj());
			}
			if (advance.getYhzh() == null) {
				jsonObject.put("yhzh", "");
			} else {
				jsonObject.put("yhzh", advance.getYhzh());
			}
			if (advance.getYwlsh() == null) {
				jsonObject.put("ywlsh", "");
			} else {
				jsonObject.put("ywlsh", advance.getYwlsh());
			}
			if (advance.getYwptddh() == null) {
				jsonObject.put("ywptddh", "");
			} else {
				jsonObject.put("ywptddh", advance.getYwptddh());
			}
			if (advance.getZflx() == null) {
				jsonObject.put("zflx", "");
			} else {
				jsonObject.put("zflx", advance.getZflx());
			}
		} catch (JSONException e) {
			// On JSONException the keys written before the failure are still returned as JSON.
			e.printStackTrace();
		}
		return jsonObject.toString();
	}
}
