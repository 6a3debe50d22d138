package com.jalrolix.business.epingantl.dao.dao;

import com.jalrolix.business.epingantl.bean.Page;
import com.jalrolix.business.epingantl.bean.Policy;

import java.util.List;

/**
 * 保单接口对象
 */
public interface PolicyDao {
	/***
	 * 根据自己业务流水号获取保单信息
	 * 
	 * @param ywlsh
	 * @return
	 */
	public Policy getPolicyById(String ywlsh);

	/***
	 * 根据用户id、开始日期、结束日期,是否已支付,关键信息获取保单分页列表
	 * 
	 * @param yhbh
	 * @param startDate
	 * @param endDate
	 * @param zt
	 * @param keywords
	 * @param page
	 * @param rows
	 * @return
	 */
	public Page<Policy> getPolicyPageByCondition(String yhbh, String startDate,
			String endDate, String zt, String keywords, int page, int rows);

	/***
	 * 根据用户编号、开始日期、结束日期、是否已支付 获取保单列表
	 * 
	 * @param yhbh
	 * @param startDate
	 * @param endDate
	 * @param zt
	 * @return
	 */
	public List<Policy> getPolicyListByCondition(String yhbh, String startDate,
			String endDate, String zt);

	/***
	 * 添加保单信息
	 * 
	 * @param policy
	 * @return
	 */
	public boolean addPolicy(Policy policy);

	/**
	 * 修改保单信息 修改保单日期
	 * @param ywlsh
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	public boolean updatePolicyDate(String ywlsh, String startTime,
			String endTime);
	/**
	 * 修改保单信息  修改保单状态
	 * @param ywlsh
	 * @param zt  付款中：1    已完成：2
	 * @param info
	 * @return
	 */
	public boolean updatePolicy(String  ywlsh, String zt,
			String info);
	
	/**
	 * 修改保单流水号及签名信息
	 * 
	 * @param ywlsh
	 * @param serialNo
	 * @param sign
	 * @return
	 */
	public boolean updatePolicySerialNo_Sign(String ywlsh, String serialNo,
			String sign);

	/**
	 * 根据业务流水号删除保单信息
	 * 
	 * @param ywlsh
	 * @return
	 */
	public boolean deletePolicyByYwlsh(String ywlsh);

	/**
	 * 将保单更新为未支付
	 * 
	 * @param ywlsh
	 *            业务流水号
	 * @return
	 */
	public boolean updatePolicyNonePay(String ywlsh);

	/***
	 * 添加PAP保单
	 * 
	 * @param papinfo
	 * @return
	 */
	public String addPAPPolicy(String papinfo);

	/***
	 * 银联支付结果
	 * 
	 * @param ywlsh
	 * @return
	 */
	public String updateUnionPayResult(String ywlsh);

	/***
	 * 电话支付结果
	 * 
	 * @param ywlsh
	 * @return
	 */
	public String updateTelPayResult(String ywlsh);

}
