package com.jalrolix.business.epingantl.dao.dao;

import com.jalrolix.business.epingantl.bean.Customers;
import com.jalrolix.business.epingantl.bean.Page;

import java.util.List;

/**
 * 客户接口对象
 */
public interface CustomersDao {
	/***
	 * 根据客户编号获取客户信息
	 * 
	 * @param khbh
	 * @return
	 */
	public Customers getCustomersById(String khbh);

	/***
	 * 根据用户id、客户姓名、手机号码、身份证号码 获取客户列表
	 * 
	 * @param yhbh
	 * @param khxm
	 * @param sjhm
	 * @param zjhm
	 * @return
	 */
	public List<Customers> getCustomersListByCondition(String yhbh,
			String khxm, String sjhm, String zjhm);

	/***
	 * 根据用户编号、客户姓名、手机号码、身份证号码 获取客户分页信息列表
	 * 
	 * @param yhbh
	 * @param khxm
	 * @param sjhm
	 * @param zjhm
	 * @param page
	 * @param rows
	 * @param sort
	 * @return
	 */
	public Page<Customers> getCustomersPageByCondition(String yhbh,
			String khxm, String sjhm, String zjhm, int page, int rows,
			String sort);

	/***
	 * 添加客户信息
	 * 
	 * @param customers
	 * @return
	 */
	public boolean addCustomers(Customers customers);

	/**
	 * 修改客户信息
	 * 
	 * @param customers
	 * @return
	 */
	public boolean updateCustomers(Customers customers);

	/***
	 * 根据客户编号删除客户信息
	 * 
	 * @param khbh
	 * @return
	 */
	public boolean deleteCustomers(String khbh);

}
