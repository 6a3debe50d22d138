package com.jalrolix.business.epingantl.dao.dao;

import com.jalrolix.business.epingantl.bean.BirthdayReminder;
import com.jalrolix.business.epingantl.bean.Page;
import com.jalrolix.business.epingantl.bean.Policy;

import java.util.List;

/***
 * 生日提醒页面接口对象
 * 
 */
public interface BirthdayReminderDao {
	/**
	 * 通过登陆用户编号获取所有今年过生日的客户生日信息列表
	 * 
	 * @param yhbh
	 * @return
	 */
	public List<BirthdayReminder> getfutureBirthdayByYhbh(String yhbh);

	/**
	 * 通过登陆用户编号获取所有今年已过生日的客户生日信息列表
	 * 
	 * @param yhbh
	 * @return
	 */
	public List<BirthdayReminder> getPassedBirthdayByYhbh(String yhbh);

	/***
	 * 根据客户编号、用户编号、业务流水号获取已结算的保单分页信息列表
	 * 
	 * @param khbh
	 * @param yhbh
	 * @param ywlsh
	 * @param page
	 * @param rows
	 * @return
	 */
	public Page<Policy> getPassPolicyPageByCondition(String khbh, String yhbh,
			String ywlsh, int page, int rows);

}
