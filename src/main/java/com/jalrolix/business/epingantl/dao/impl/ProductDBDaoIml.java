/*
 * Product storage calls that each forward straight to the DBManager passed in; the class keeps no
 * database handle, so the caller owns that DBManager.
 */
package com.jalrolix.business.epingantl.dao.impl;

import com.jalrolix.business.epingantl.bean.Product;
import com.jalrolix.business.epingantl.dao.dao.ProductDBDao;
import com.jalrolix.business.epingantl.db.DBManager;

import java.util.List;

public class ProductDBDaoIml implements ProductDBDao {

	/**
	 * Null until the first getInstance call, which creates the only instance and returns it on
	 * every later call.
	 */
	private static ProductDBDao productDBDao = null;

	private ProductDBDaoIml() {
	}

	public static ProductDBDao getInstance() {
		if (productDBDao == null) {
			productDBDao = new ProductDBDaoIml();
		}
		return productDBDao;
	}

	@Override
	public List<Product> getProductByBxlxbh(int bxlxbh, DBManager db) {
		return db.getProductByBxlxbh(bxlxbh);
	}

	@Override
	public void delProductById(int id, DBManager db) {
		db.delProductById(id);
		
	}
	
	@Override
	public void addProduct(List<Product> product, DBManager db) {
		db.addProduct(product);
		
	}

	@Override
	public void emptyProduct(DBManager db) {
		db.emptyProduct();
		
	}
	
	
}
