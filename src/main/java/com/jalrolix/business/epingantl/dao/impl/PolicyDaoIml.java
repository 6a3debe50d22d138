/*
 * Wraps remote SOAP operations on policy records behind PolicyDao, handing out one lazily created
 * instance. Each method builds a SoapObject named after a remote operation and adds its arguments
 * by position as arg0, arg1 and so on. It then gets a reply envelope from ServiceSoap and converts
 * the reply in one of three ways: to a boolean with Boolean.parseBoolean, to text with
 * StringUtil.removeAnyTypeStr, or to Policy objects and pages with CastObject. Every exception is
 * caught and printed, so callers see failure only as false, null, an empty or partial list, or an
 * empty Page. addPolicy first flattens its Policy into a JSON string with passObjectToJson.
 */
package com.jalrolix.business.epingantl.dao.impl;

import android.util.Log;

import com.jalrolix.business.epingantl.bean.Page;
import com.jalrolix.business.epingantl.bean.Policy;
import com.jalrolix.business.epingantl.dao.dao.PolicyDao;
import com.jalrolix.business.epingantl.service.CastObject;
import com.jalrolix.business.epingantl.service.ServiceSoap;
import com.jalrolix.enterprise.util.StringUtil;
import com.jalrolix.enterprise.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class PolicyDaoIml implements PolicyDao {
	/**
	 * Holds the single instance handed out by getInstance; it stays null until the first call.
	 */
	private static PolicyDao policyDao = null;

	/**
	 * Private, so instances come only through getInstance.
	 */
	private PolicyDaoIml() {
	}
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static PolicyDao getInstance() {
		if (policyDao == null) {
			policyDao = new PolicyDaoIml();
		}
		return policyDao;
	}

	/**
	 * Sends ywlsh as the only argument and reports whether the server answered true.
	 * Boolean.parseBoolean yields true only for the text true in any letter case, so any other
	 * reply, a null response or a thrown exception all come back as false.
	 */
	@Override
	public boolean updatePolicyNonePay(String ywlsh) {
		boolean returnVal = false;
		try {
			SoapObject sorpObject = new SoapObject(
					"http://webservice.pingane.jalrolix.com/", "updatePolicyNonePay");

			sorpObject.addProperty("arg0", ywlsh);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap()
					.getEnvelope("updatePolicyNonePay", sorpObject);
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

	/**
	 * Arguments are named only by position, so policyId, serialNo and sign keep their meaning only
	 * while they stay in slots arg0, arg1 and arg2. The reply is parsed with the same true-only
	 * rule as the other update calls.
	 */
	@Override
	public boolean updatePolicySerialNo_Sign(String policyId, String serialNo,
			String sign) {
		boolean returnVal = false;
		try {
			SoapObject sorpObject = new SoapObject(
					"http://webservice.pingane.jalrolix.com/",
					"updatePolicySerialNo_Sign");

			sorpObject.addProperty("arg0", policyId);
			sorpObject.addProperty("arg1", serialNo);
			sorpObject.addProperty("arg2", sign);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap()
					.getEnvelope("updatePolicySerialNo_Sign", sorpObject);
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

	/**
	 * Returns the parsed Policy, or null when the response is null or any step throws.
	 */
	@Override
	public Policy getPolicyById(String id) {
		try {
			SoapObject soapObject = new SoapObject(
					"http://webservice.pingane.jalrolix.com/", "getPolicyByPolicyId");

			soapObject.addProperty("arg0", id);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap()
					.getEnvelope("getPolicyByPolicyId", soapObject);
			if (envelope.getResponse() != null) {
				Policy policy =null;
				// Reads the first property of the response body rather than the value of
				// getResponse, and expects a complex object there. A primitive reply makes the
				// cast throw, and the catch turns that into a null return.
				SoapObject tmpSoapObject = (SoapObject) ((SoapObject) envelope.bodyIn)
						.getProperty(0);
				policy=(Policy) CastObject
						.parseToObject(tmpSoapObject, Policy.class);
				return policy;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends policyId, startDate and endDate as arg0 to arg2, passing the date strings through as
	 * given with no format check. The reply is true only if its text parses as true.
	 */
	@Override
	public boolean updatePolicyDate(String policyId, String startDate,
			String endDate) {
		boolean returnVal = false;
		try {
			SoapObject sorpObject = new SoapObject(
					"http://webservice.pingane.jalrolix.com/", "updatePolicyDate");

			sorpObject.addProperty("arg0", policyId);
			sorpObject.addProperty("arg1", startDate);
			sorpObject.addProperty("arg2", endDate);
			System.out.println(policyId+startDate+endDate);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap()
					.getEnvelope("updatePolicyDate", sorpObject);
			if (envelope.getResponse() == null) {
				returnVal = false;
			} else {
				System.out.println(envelope.getResponse().toString());
				returnVal = Boolean.parseBoolean(envelope.getResponse()
						.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnVal;
	}

	/**
	 * The list is created before the call, so the method never returns null; a null response
	 * leaves it empty.
	 */
	@Override
	public List<Policy> getPolicyListByCondition(String kfjlbh, String PolicyId,
			String identityId, String mobileNo) {
		List<Policy> list = new ArrayList<Policy>();
		try {
			SoapObject sorpObject = new SoapObject(
					"http://webservice.pingane.jalrolix.com/",
					"getPolicyListByCondition");
			sorpObject.addProperty("arg0", kfjlbh);
			// arg1 and arg2 are always sent as empty strings, which keeps PolicyId, identityId and
			// mobileNo in slots arg3 to arg5.
			sorpObject.addProperty("arg1", "");
			sorpObject.addProperty("arg2", "");
			sorpObject.addProperty("arg3", PolicyId);
			sorpObject.addProperty("arg4", identityId);
			sorpObject.addProperty("arg5", mobileNo);
			SoapSerializationEnvelope envelope = ServiceSoap
					.getServiceSoap().getEnvelope("getPolicyListByCondition",
							sorpObject);
			if (envelope.getResponse() != null) {
				// Unlike getPolicyById, each top-level property of the body is a separate record.
				// With three properties the loop runs for i = 0, 1 and 2 and adds three Policy
				// objects. If a cast or parse throws at i = 1, the returned list still holds the
				// first Policy.
				SoapObject rpsObject = (SoapObject) envelope.bodyIn;
				int numOfList = rpsObject.getPropertyCount();
				for (int i = 0; i < numOfList; i++) {
					SoapObject tmpSoapObject = (SoapObject) rpsObject
							.getProperty(i);
					list.add((Policy) CastObject.parseToObject(
							tmpSoapObject, Policy.class));
				}
			} else {
				System.out.println("getPolicyListByCondition envelope.getResponse()" +
						"is null");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Returns a Page of Policy records for the filters and paging values. On a null response or
	 * any exception it returns the empty Page built at the start, never null.
	 */
	@Override
	public Page<Policy> getPolicyPageByCondition(String kfjlbh, String PolicyId,
			String identityId, String mobileNo,String status,int pageNo,int pageSize) {
		Page<Policy> page=new Page<>();
		try {
			SoapObject sorpObject = new SoapObject(
					"http://webservice.pingane.jalrolix.com/",
					"getPolicyPageByConditions");

			sorpObject.addProperty("arg0", kfjlbh);
			// Uses the same layout as the list query: arg1 and arg2 are empty, and the filters
			// plus status fill arg3 to arg6.
			sorpObject.addProperty("arg1", "");
			sorpObject.addProperty("arg2", "");
			sorpObject.addProperty("arg3", PolicyId);
			sorpObject.addProperty("arg4", identityId);
			sorpObject.addProperty("arg5", mobileNo);
			sorpObject.addProperty("arg6", status);

			// pageNo and pageSize go as ints, the only non-string arguments in this class. Nothing
			// here checks their range, so zero or negative values are sent unchanged.
			sorpObject.addProperty("arg7", pageNo);
			sorpObject.addProperty("arg8", pageSize);
			System.out.println("pageNo is "+pageNo+",pageSize is "+pageSize);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap()
					.getEnvelope("getPolicyPageByConditions", sorpObject);
			if (envelope.getResponse() != null) {
				SoapObject rpsObject = (SoapObject) envelope.bodyIn;
				Log.d("测试", "getPolicyPageByCondition: "+rpsObject);
				// Property 0 of the body holds the whole page. CastObject.parseToPage builds from
				// it a Page with Policy elements, which replaces the default empty page.
				page=CastObject
						.parseToPage((SoapObject) rpsObject.getProperty(0),
								Page.class, Policy.class);
			}
			else{
				Utils.i("envelope.getResponse() == null");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Utils.i("异常："+e.toString());
		}
		return page;
	}

	/**
	 * Sends the whole Policy as one JSON string in arg0. A null policy throws inside
	 * passObjectToJson, and the catch here turns that into false.
	 */
	@Override
	public boolean addPolicy(Policy policy) {
		boolean returnVal=false;
		try {
			SoapObject sorpObject = new SoapObject(
					"http://webservice.pingane.jalrolix.com/", "addPolicy");

			String condition = passObjectToJson(policy);
			Utils.i("my:"+policy.getYwlsh());
			sorpObject.addProperty("arg0", condition);
			SoapSerializationEnvelope envelope = ServiceSoap
					.getServiceSoap().getEnvelope("addPolicy",
							sorpObject);
			if (envelope.getResponse() == null) {
				returnVal=false;
			} else {
				returnVal= Boolean.parseBoolean(envelope.getResponse().toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
			Utils.i("7"+e.toString());
		}
		return returnVal;
	}

	/**
	 * Sent under the remote operation name updateMsg, not updatePolicy, with bdbh, ywptbh and sim
	 * as arg0 to arg2. The reply is parsed to a boolean like the other updates.
	 */
	@Override
	public boolean updatePolicy(String bdbh,String ywptbh,String sim) {
		boolean returnVal=false;
		try {
			SoapObject sorpObject = new SoapObject(
					"http://webservice.pingane.jalrolix.com/", "updateMsg");

			sorpObject.addProperty("arg0", bdbh);
			sorpObject.addProperty("arg1", ywptbh);
			sorpObject.addProperty("arg2", sim);
			SoapSerializationEnvelope envelope = ServiceSoap
					.getServiceSoap().getEnvelope("updateMsg", sorpObject);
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
	 * Calls the remote operation addPAPolicy, whose spelling differs from this method's name.
	 * Returns the reply text after StringUtil.removeAnyTypeStr, or null on a null response or an
	 * exception.
	 */
	@Override
	public String addPAPPolicy(String ywlsh) {
		String returnVal=null;
		try {
			SoapObject sorpObject = new SoapObject(
					"http://webservice.pingane.jalrolix.com/", "addPAPolicy");
			sorpObject.addProperty("arg0", ywlsh);
			SoapSerializationEnvelope envelope = ServiceSoap
					.getServiceSoap().getEnvelope("addPAPolicy",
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
	 * Returns the reply text after StringUtil.removeAnyTypeStr. A null result means either no
	 * response or a failure, and callers cannot tell the two apart.
	 */
	@Override
	public String updateTelPayResult(String bdbh) {
		String returnVal=null;
		try {
			SoapObject sorpObject = new SoapObject(
					"http://webservice.pingane.jalrolix.com/",
					"updateTelPayResult");

			sorpObject.addProperty("arg0",bdbh);
			SoapSerializationEnvelope envelope = ServiceSoap
					.getServiceSoap().getEnvelope("updateTelPayResult",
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
	 * Mirrors updateTelPayResult but calls updateUnionPayResult, with the same null rules.
	 */
	@Override
	public String updateUnionPayResult(String bdbh) {
		String returnVal=null;
		try {
			SoapObject sorpObject = new SoapObject(
					"http://webservice.pingane.jalrolix.com/",
					"updateUnionPayResult");
			sorpObject.addProperty("arg0",bdbh);
			SoapSerializationEnvelope envelope = ServiceSoap
					.getServiceSoap().getEnvelope("updateUnionPayResult",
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
	 * Deletes by ywlsh on the server and returns true only when the reply text parses as true.
	 */
	@Override
	public boolean deletePolicyByYwlsh(String ywlsh) {
		boolean returnVal=false;
		try {
			SoapObject sorpObject = new SoapObject(
					"http://webservice.pingane.jalrolix.com/",
					"deletePolicyByYwlsh");

			sorpObject.addProperty("arg0", ywlsh);
			SoapSerializationEnvelope envelope = ServiceSoap
					.getServiceSoap().getEnvelope("deletePolicyByYwlsh",
							sorpObject);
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
	 * Flattens the Policy into a JSON string with a fixed set of keys. Every null string field
	 * becomes an empty string, so each key is always present; a null tbrxm, for example, is
	 * written as "tbrxm":"". If put throws JSONException, the keys added up to that point are
	 * still returned.
	 */
	private String passObjectToJson(Policy policy){
		JSONObject jsonObject = new JSONObject();
		try {
			// bdbh is always sent empty, whatever the Policy holds.
			jsonObject.put("bdbh","");
			if(policy.getPabdbh()==null){
				jsonObject.put("pabdbh","");
			}
			else{
				jsonObject.put("pabdbh", policy.getPabdbh());
			}
			if (policy.getBdbt() == null) {
				jsonObject.put("bdbt", "");
			} else {
				jsonObject.put("bdbt", policy.getBdbt());
			}
			// The numeric fields bddj, bdsjzj, bdsl and bdzkl are written as their plain value,
			// with zero written as 0.
			if (policy.getBddj() == 0) {
				jsonObject.put("bddj", 0);
			} else {
				jsonObject.put("bddj", policy.getBddj());
			}
			if (policy.getBdsjzj() == 0) {
				jsonObject.put("bdsjzj", 0);
			} else {
				jsonObject.put("bdsjzj", policy.getBdsjzj());
			}
			if (policy.getBdsl() == 0) {
				jsonObject.put("bdsl", 0);
			} else {
				jsonObject.put("bdsl", policy.getBdsl());
			}
			if (policy.getBdzkl() == 0) {
				jsonObject.put("bdzkl", 0);
			} else {
				jsonObject.put("bdzkl", policy.getBdzkl());
			}
			if (policy.getBdzt() == null) {
				jsonObject.put("bdzt", "");
			} else {
				jsonObject.put("bdzt", policy.getBdzt());
			}
			if (policy.getKhjlbh() == null) {
				jsonObject.put("khjlbh", "");
			} else {
				jsonObject.put("khjlbh", policy.getKhjlbh());
			}
			if (policy.getSfzhm() == null) {
				jsonObject.put("sfzhm", "");
			} else {
				jsonObject.put("sfzhm", policy.getSfzhm());
			}
			if (policy.getShxsj() == null) {
				jsonObject.put("shxsj", "");
			} else {
				jsonObject.put("shxsj", policy.getShxsj());
			}
			if (policy.getShzt() == null) {
				jsonObject.put("shzt", "");
			} else {
				jsonObject.put("shzt", policy.getShzt());
			}
			if (policy.getSxsj() == null) {
				jsonObject.put("sxsj", "");
			} else {
				jsonObject.put("sxsj", policy.getSxsj());
			}
			if (policy.getTbrxm() == null) {
				jsonObject.put("tbrxm", "");
			} else {
				jsonObject.put("tbrxm", policy.getTbrxm());
			}
			if (policy.getXdsj() == null) {
				jsonObject.put("xdsj", "");
			} else {
				jsonObject.put("xdsj", policy.getXdsj());
			}
			if (policy.getXzbh() == null) {
				jsonObject.put("xzbh", "");
			} else {
				jsonObject.put("xzbh", policy.getXzbh());
			}
			if (policy.getZjlx() == null) {
				jsonObject.put("zjlx", "");
			} else {
				jsonObject.put("zjlx", policy.getZjlx());
			}
			if (policy.getYddh() == null) {
				jsonObject.put("yddh", "");
			} else {
				jsonObject.put("yddh", policy.getYddh());
			}
			if (policy.getQm() == null) {
				jsonObject.put("qm", "");
			} else {
				jsonObject.put("qm", policy.getQm());
			}
			if (policy.getYwptddh() == null) {
				jsonObject.put("ywptddh", "");
			} else {
				jsonObject.put("ywptddh", policy.getYwptddh());
			}
			if (policy.getYwlsh() == null) {
				jsonObject.put("ywlsh", "");
			} else {
				jsonObject.put("ywlsh", policy.getYwlsh());
			}
			if (policy.getTbrsr() == null) {
				jsonObject.put("tbrsr", "");
			} else {
				jsonObject.put("tbrsr", policy.getTbrsr());
			}
			if (policy.getCbrxm() == null) {
				jsonObject.put("cbrxm", "");
			} else {
				jsonObject.put("cbrxm", policy.getCbrxm());
			}
			if (policy.getCbrzjlx() == null) {
				jsonObject.put("cbrzjlx", "");
			} else {
				jsonObject.put("cbrzjlx", policy.getCbrzjlx());
			}
			if (policy.getCbrzjhm() == null) {
				jsonObject.put("cbrzjhm", "");
			} else {
				jsonObject.put("cbrzjhm", policy.getCbrzjhm());
			}
			if (policy.getCbrxb() == null) {
				jsonObject.put("cbrxb", "");
			} else {
				jsonObject.put("cbrxb", policy.getCbrxb());
			}
			if (policy.getCbrsr() == null) {
				jsonObject.put("cbrsr", "");
			} else {
				jsonObject.put("cbrsr", policy.getCbrsr());
			}
			if (policy.getYhzh() == null) {
				jsonObject.put("yhzh", "");
			} else {
				jsonObject.put("yhzh", policy.getYhzh());
			}
			if (policy.getZzjgbh() == null) {
				jsonObject.put("zzjgbh", "");
			} else {
				jsonObject.put("zzjgbh", policy.getZzjgbh());
			}
			if (policy.getZflx() == null) {
				jsonObject.put("zflx", "");
			} else {
				jsonObject.put("zflx", policy.getZflx());
			}
			if (policy.getCwyy() == null) {
				jsonObject.put("cwyy", "");
			} else {
				jsonObject.put("cwyy", policy.getCwyy());
			}
			// birthDate follows the same null-to-empty rule as the string fields above.
			if(policy.getBirthDate()==null){
				jsonObject.put("birthDate","");
			}
			else{
				jsonObject.put("birthDate", policy.getBirthDate());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}
	
}
