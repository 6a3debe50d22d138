package com.jalrolix.business.epingantl.dao.dao;

/***
 * 银联支付接口对象
 */
public interface UnionPayDao {
	/**
	 * 获取银联支付交易流水号
	 * 
	 * @param transactionNo
	 * @return
	 */
	public String getUnionPay(String transactionNo);
}
