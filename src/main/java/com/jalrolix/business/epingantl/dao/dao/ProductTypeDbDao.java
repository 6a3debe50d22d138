package com.jalrolix.business.epingantl.dao.dao;

import com.jalrolix.business.epingantl.bean.ProductType;
import com.jalrolix.business.epingantl.db.DBManager;

import java.util.List;

/**
 * 产品类型（包括套餐）本地数据库接口对象
 */
public interface ProductTypeDbDao {
	/**
	 * 获取所有产品类型
	 * 
	 * @param dbManager
	 * @return
	 */
	public List<ProductType> getAllProductType(DBManager dbManager);

	/**
	 * 添加产品类型
	 * 
	 * @param productTypeList
	 * @param dbManager
	 */
	public void addProductType(List<ProductType> productTypeList,
			DBManager dbManager);
}
