/*
 * Plain holder for applicant, insured person, cover period, product, agent, partner, token and
 * address fields. Every field is a String set to null and reached only through its own getter and
 * setter, with no checking, conversion or derived values. Unlike the other beans here it does not
 * implement Serializable, so it cannot be passed as a Serializable extra or written with
 * ObjectOutputStream.
 */
package com.jalrolix.business.epingantl.bean;

/**
 * Without equals, hashCode or toString, two instances compare by identity.
 */
public class PostInfo
{
	/**
	 * The explicit null initialisers match Java's default; getters return null for anything never
	 * set.
	 */
	private String departmentCode = null;//部门代码
	private String applicantName = null;//投保人姓名
	private String applicantCertificateType = null;//投保人证件类型
	private String applicantCertificateNo = null;//投保人证件号码
	private String applicantMail = null;// 投保人邮箱
	private String applicanteMobile = null;// 投保人手机
	private String transactionNo = null;//交易流水号
	/**
	 * Dates are kept as text, so their format and the begin-before-end order are left to the
	 * caller.
	 */
	private String insuranceBeginDate = null;//起保时间
	private String insuranceEndDate = null;//终保时间
	private String productCode = null;//产品代码
	/**
	 * The premium is text as well; nothing is parsed, so any arithmetic needs conversion by the
	 * caller.
	 */
	private String totalActualPremium = null;//总保费
	/**
	 * Age and birthday are stored separately and nothing keeps them consistent.
	 */
	private String insurantAge = null;  //保人年龄
	private String insurantName = null; //被保人姓名
	private String insurantCertificateType = null;//被保人证件类型
	private String insurantCertificateTypeNo = null;//被保人证件类型代码
	private String insurantMobile = null;// 被保人手机
	private String insurantBirthday = null;//被保人生日
	private String insurantSex = null;//被保人性别
	private String productPackageType = null;//套餐代码
	private String riskPropertyId = null;
	private String agentAgreementNo = null;//代理人协议编号
	private String agentCode = null;//代理人代码
	private String employeeCode = null;//业务员代码
	/**
	 * Held in the same object as the personal fields, so whoever receives an instance also
	 * receives the token.
	 */
	private String access_token = null;//访问令牌
	private String province = null;// 省
	private String city = null;// 市
	private String county = null;// 县
	private String town = null;// 镇
	private String village = null;// 村
	/**
	 * address and wholeAddress are independent of the province-to-village parts; setting the parts
	 * builds neither of them.
	 */
	private String address = null;// 地址
	private String wholeAddress = null;//用户完整的地址
	private String buildingStructure = null;//楼房结构
	private String partnerCode = null;//合作伙伴代码
	private String partnerName = null;//合作伙伴名称
	private String primaryIntroducerCode = null;//一级中介代码
	private String primaryIntroducerName = null;//一级中介名称
	
	
	/**
	 * Accessors come in a different order from the fields; each pair reads or overwrites exactly
	 * one field, and every setter accepts null.
	 */
	public String getPartnerCode() {
		return partnerCode;
	}
	public void setPartnerCode(String partnerCode) {
		this.partnerCode = partnerCode;
	}
	public String getPartnerName() {
		return partnerName;
	}
	public void setPartnerName(String partnerName) {
		this.partnerName = partnerName;
	}
	public String getPrimaryIntroducerCode() {
		return primaryIntroducerCode;
	}
	public void setPrimaryIntroducerCode(String primaryIntroducerCode) {
		this.primaryIntroducerCode = primaryIntroducerCode;
	}
	public String getPrimaryIntroducerName() {
		return primaryIntroducerName;
	}
	public void setPrimaryIntroducerName(String primaryIntroducerName) {
		this.primaryIntroducerName = primaryIntroducerName;
	}
	/**
	 * Building structure is free text; no set of allowed values is enforced.
	 */
	public String getBuildingStructure() {
		return buildingStructure;
	}
	public void setBuildingStructure(String buildingStructure) {
		this.buildingStructure = buildingStructure;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getCounty() {
		return county;
	}
	public void setCounty(String county) {
		this.county = county;
	}
	public String getTown() {
		return town;
	}
	public void setTown(String town) {
		this.town = town;
	}
	public String getVillage() {
		return village;
	}
	public void setVillage(String village) {
		this.village = village;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getWholeAddress() {
		return wholeAddress;
	}
	public void setWholeAddress(String wholeAddress) {
		this.wholeAddress = wholeAddress;
	}
	public String getInsurantBirthday() {
		return insurantBirthday;
	}
	public void setInsurantBirthday(String insurantBirthday) {
		this.insurantBirthday = insurantBirthday;
	}

	public String getApplicantMail() {
		return applicantMail;
	}
	public void setApplicantMail(String applicantMail) {
		this.applicantMail = applicantMail;
	}
	/**
	 * Accessor names repeat the field names exactly, including applicanteMobile and access_token,
	 * so property names derived from them keep that spelling.
	 */
	public String getApplicanteMobile() {
		return applicanteMobile;
	}
	public void setApplicanteMobile(String applicanteMobile) {
		this.applicanteMobile = applicanteMobile;
	}
	public String getInsurantMobile() {
		return insurantMobile;
	}
	public void setInsurantMobile(String insurantMobile) {
		this.insurantMobile = insurantMobile;
	}
	public String getInsurantSex() {
		return insurantSex;
	}
	public void setInsurantSex(String insurantSex) {
		this.insurantSex = insurantSex;
	}
	public String getAccess_token() {
		return access_token;
	}
	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}
	public String getDepartmentCode() {
		return departmentCode;
	}
	public void setDepartmentCode(String departmentCode) {
		this.departmentCode = departmentCode;
	}
	public String getApplicantName() {
		return applicantName;
	}
	public void setApplicantName(String applicantName) {
		this.applicantName = applicantName;
	}
	public String getApplicantCertificateType() {
		return applicantCertificateType;
	}
	public void setApplicantCertificateType(String applicantCertificateType) {
		this.applicantCertificateType = applicantCertificateType;
	}
	public String getApplicantCertificateNo() {
		return applicantCertificateNo;
	}
	public void setApplicantCertificateNo(String applicantCertificateNo) {
		this.applicantCertificateNo = applicantCertificateNo;
	}
	
	/**
	 * The transaction number is stored as given; nothing here generates or checks it.
	 */
	public String getTransactionNo() {
		return transactionNo;
	}
	public void setTransactionNo(String transactionNo) {
		this.transactionNo = transactionNo;
	}
	public String getInsuranceBeginDate() {
		return insuranceBeginDate;
	}
	public void setInsuranceBeginDate(String insuranceBeginDate) {
		this.insuranceBeginDate = insuranceBeginDate;
	}
	public String getInsuranceEndDate() {
		return insuranceEndDate;
	}
	public void setInsuranceEndDate(String insuranceEndDate) {
		this.insuranceEndDate = insuranceEndDate;
	}
	public String getProductCode() {
		return productCode;
	}
	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}
	public String getTotalActualPremium() {
		return totalActualPremium;
	}
	public void setTotalActualPremium(String totalActualPremium) {
		this.totalActualPremium = totalActualPremium;
	}
	
	/**
	 * insurantAge is a String, so a value such as "30" stays text.
	 */
	public String getInsurantAge() {
		return insurantAge;
	}
	public void setInsurantAge(String insurantAge) {
		this.insurantAge = insurantAge;
	}
	public String getInsurantName() {
		return insurantName;
	}
	public void setInsurantName(String insurantName) {
		this.insurantName = insurantName;
	}
	public String getInsurantCertificateType() {
		return insurantCertificateType;
	}
	public void setInsurantCertificateType(String insurantCertificateType) {
		this.insurantCertificateType = insurantCertificateType;
	}
	/**
	 * insurantCertificateType and insurantCertificateTypeNo are separate fields; neither is
	 * derived from the other.
	 */
	public String getInsurantCertificateTypeNo() {
		return insurantCertificateTypeNo;
	}
	public void setInsurantCertificateTypeNo(String insurantCertificateTypeNo) {
		this.insurantCertificateTypeNo = insurantCertificateTypeNo;
	}
	/**
	 * The package type is stored as given, independent of productCode.
	 */
	public String getProductPackageType() {
		return productPackageType;
	}
	public void setProductPackageType(String productPackageType) {
		this.productPackageType = productPackageType;
	}
	public String getRiskPropertyId() {
		return riskPropertyId;
	}
	public void setRiskPropertyId(String riskPropertyId) {
		this.riskPropertyId = riskPropertyId;
	}
	public String getAgentAgreementNo() {
		return agentAgreementNo;
	}
	public void setAgentAgreementNo(String agentAgreementNo) {
		this.agentAgreementNo = agentAgreementNo;
	}
	/**
	 * The agent, employee and agreement values are independent strings; none is checked against
	 * another.
	 */
	public String getAgentCode() {
		return agentCode;
	}
	public void setAgentCode(String agentCode) {
		this.agentCode = agentCode;
	}
	public String getEmployeeCode() {
		return employeeCode;
	}
	public void setEmployeeCode(String employeeCode) {
		this.employeeCode = employeeCode;
	}
	
	
	
}
