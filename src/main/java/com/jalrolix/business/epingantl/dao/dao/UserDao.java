package com.jalrolix.business.epingantl.dao.dao;

import com.jalrolix.business.epingantl.bean.User;

/**
 * 用户接口对像
 */
public interface UserDao {
	/**
	 * Parameters are yhmc and yhmm, matching the User fields of those names rather than yhm.
	 */
	public User checkUserLogin(String yhmc, String yhmm);

	/**
	 * 根据用户名和接口地址获取用户查询名称
	 * @param username
	 * @param interfaceUrl
	 * @return
	 */
	public String getUserIdNameByInf(String username, String interfaceUrl);

	/**
	 * 修改用户密码
	 * @param yhbh
	 * @param oldPwd
	 * @param newPwd
	 * @return
	 */
	public boolean changePwd(String yhbh, String oldPwd, String newPwd);


}
