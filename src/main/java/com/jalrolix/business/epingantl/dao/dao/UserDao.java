package com.jalrolix.business.epingantl.dao.dao;

import com.jalrolix.business.epingantl.bean.User;

/**
 * 用户接口对像
 */
public interface UserDao {
	public User checkUserLogin(String userId, String password);

	/**
	 * 根据手机号码和身份证号码获取用户名
	 * @param phoneNum
	 * @param sfzNum
	 * @return
	 */
	public String getUserIdNameByInf(String phoneNum, String sfzNum);

	/**
	 * 修改用户密码
	 * @param userName
	 * @param oldPwd
	 * @param newPwd
	 * @return
	 */
	public boolean changePwd(String userName, String oldPwd, String newPwd);


}
