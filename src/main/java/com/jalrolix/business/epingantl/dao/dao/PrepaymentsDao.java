package com.jalrolix.business.epingantl.dao.dao;

import com.jalrolix.business.epingantl.bean.Advance;

import java.util.List;

/**
 * 垫付款接口对象
 */
public interface PrepaymentsDao {
	/**
	 * 查询余额
	 * 
	 * @param yhbh
	 *            用户编号
	 * @return
	 */
	public String queryYe(String yhbh);

	/***
	 * 根据用户编号、开始日期、结束日期获取预付款信息列表
	 * 
	 * @param yhbh
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	public List<Advance> getAdvanceListByCondition(String yhbh,
			String startDate, String endDate);

	/**
	 * 根据业务流水号查询预付款信息
	 * 
	 * @param ywlsh
	 *            业务流水号
	 * @return
	 */
	public Advance getAdvanceByYwlsh(String ywlsh);

	/***
	 * 添加用户垫付款金额
	 * 
	 * @param advance
	 * @return
	 */
	public boolean addAdvance(Advance advance);

	/**
	 * 根据业务流水号用于付款
	 * 
	 * @param ywlsh
	 *            业务流水号
	 * @return
	 */
	public boolean payPolicyByYwlsh(String ywlsh);

}
