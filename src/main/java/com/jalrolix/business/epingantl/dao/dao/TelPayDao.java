package com.jalrolix.business.epingantl.dao.dao;

/***
 * 电话支付接口对象
 */
public interface TelPayDao {
	/**
	 * 获取电话支付交易流水号
	 * 
	 * @param parameter
	 * @return
	 */
	public String getTelPay(String parameter);
}
