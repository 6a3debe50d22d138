package com.jalrolix.business.epingantl.dao.dao;

import com.jalrolix.business.epingantl.bean.Product;
import com.jalrolix.business.epingantl.db.DBManager;

import java.util.List;

/**
 * 产品本地数据接口对象
 */
public interface ProductDBDao {
	/**
	 * 通过产品类型编号获取产品信息
	 * 
	 * @param bxlxbh
	 * @param dbManager
	 * @return
	 */
	public List<Product> getProductByBxlxbh(int bxlxbh, DBManager dbManager);

	/**
	 * 添加产品信息
	 * 
	 * @param productList
	 * @param dbManager
	 */
	public void addProduct(List<Product> productList, DBManager dbManager);

	/**
	 * 通过产品ID删除对应产品信息
	 * 
	 * @param id
	 * @param dbManager
	 */
	public void delProductById(int id, DBManager dbManager);

	/**
	 * 清空保险产品数据
	 * @param dbManager
	 */
	void emptyProduct(DBManager dbManager);
}
