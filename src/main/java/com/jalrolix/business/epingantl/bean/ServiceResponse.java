/*
 * Holds the fields of a service response as plain strings, each with one getter and one setter,
 * and does no validation or conversion. Amounts and counts such as TXNAMOUNT and GOODSCOUNT stay
 * as text.
 */
package com.jalrolix.business.epingantl.bean;

public class ServiceResponse {
	/**
	 * The getter and setter names keep the upper-case field names, so RATING pairs with getRATING
	 * and setRATING.
	 */
	private String RATING;
	private String RESPONSECODE;
	private String PARTNERID;
	private String PRODUCTNO;
	private String PARTNERORDERID;
	private String ORDERID;
	private String TXNAMOUNT;
	private String SIG;
	private String PARTNERNAME;
	private String GOODSNAME;
	private String GOODSCOUNT;
	public String getRATING() {
		return RATING;
	}
	public void setRATING(String rATING) {
		// The parameter differs from the field only in case, so this plain assignment reaches the
		// field without this. The same holds for every setter below.
		RATING = rATING;
	}
	public String getRESPONSECODE() {
		return RESPONSECODE;
	}
	public void setRESPONSECODE(String rESPONSECODE) {
		RESPONSECODE = rESPONSECODE;
	}
	public String getPARTNERID() {
		return PARTNERID;
	}
	public void setPARTNERID(String pARTNERID) {
		PARTNERID = pARTNERID;
	}
	public String getPRODUCTNO() {
		return PRODUCTNO;
	}
	public void setPRODUCTNO(String pRODUCTNO) {
		PRODUCTNO = pRODUCTNO;
	}
	public String getPARTNERORDERID() {
		return PARTNERORDERID;
	}
	public void setPARTNERORDERID(String pARTNERORDERID) {
		PARTNERORDERID = pARTNERORDERID;
	}
	public String getORDERID() {
		return ORDERID;
	}
	public void setORDERID(String oRDERID) {
		ORDERID = oRDERID;
	}
	public String getTXNAMOUNT() {
		return TXNAMOUNT;
	}
	public void setTXNAMOUNT(String tXNAMOUNT) {
		TXNAMOUNT = tXNAMOUNT;
	}
	public String getSIG() {
		return SIG;
	}
	public void setSIG(String sIG) {
		SIG = sIG;
	}
	public String getPARTNERNAME() {
		return PARTNERNAME;
	}
	public void setPARTNERNAME(String pARTNERNAME) {
		PARTNERNAME = pARTNERNAME;
	}
	public String getGOODSNAME() {
		return GOODSNAME;
	}
	public void setGOODSNAME(String gOODSNAME) {
		GOODSNAME = gOODSNAME;
	}
	public String getGOODSCOUNT() {
		return GOODSCOUNT;
	}
	public void setGOODSCOUNT(String gOODSCOUNT) {
		GOODSCOUNT = gOODSCOUNT;
	}
	
	
}
