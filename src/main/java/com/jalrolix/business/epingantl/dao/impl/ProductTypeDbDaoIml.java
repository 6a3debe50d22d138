/*
 * Stores and reads product types by forwarding each call to the DBManager supplied by the caller,
 * keeping no database handle of its own.
 */
package com.jalrolix.business.epingantl.dao.impl;

import com.jalrolix.business.epingantl.bean.ProductType;
import com.jalrolix.business.epingantl.dao.dao.ProductTypeDbDao;
import com.jalrolix.business.epingantl.db.DBManager;

import java.util.List;

public class ProductTypeDbDaoIml implements ProductTypeDbDao{

	/**
	 * Created lazily by getInstance and then shared by every caller.
	 */
	private static ProductTypeDbDao productTypeDbDao = null;

	private ProductTypeDbDaoIml() {
	}

	public static ProductTypeDbDao getInstance() {
		if (productTypeDbDao == null) {
			productTypeDbDao = new ProductTypeDbDaoIml();
		}
		return productTypeDbDao;
	}
	
	@Override
	public void addProductType(List<ProductType> productType, DBManager db) {
		db.addProductType(productType);
	}

	@Override
	public List<ProductType> getAllProductType(DBManager db) {
		return db.getAllProductType();
	}
	
	

}
