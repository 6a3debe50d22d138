package com.jalrolix.business.epingantl.dao.dao;

/**
 * Both lookup and update are keyed on the user name yhm, not a user number.
 */
public interface BankAccountDao {

	/**
	 * 根据用户名查询银行帐号
	 * 
	 * @param yhm
	 * @return
	 */
	public String getYhzhByYhm(String yhm);

	/**
	 * 根据用户名更新银行帐号
	 * 
	 * @param yhm
	 * @param yhzh
	 * @return
	 */
	public boolean updateYhzhByYhm(String yhm, String yhzh);

}
