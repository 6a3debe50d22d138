package com.jalrolix.business.epingantl.dao.dao;

import com.jalrolix.business.epingantl.bean.Page;
import com.jalrolix.business.epingantl.bean.Product;
import com.jalrolix.business.epingantl.bean.ProductType;

import java.util.List;

/**
 * 产品接口对象
 */
public interface ProductDao {

	/***
	 * 获取所有产品列表
	 * 
	 * @return
	 */
	public List<Product> getProductList();

	/***
	 * 获取所有产品分页列表
	 * 
	 * @param page
	 * @param rows
	 * @return
	 */
	public Page<Product> getProductPage(int page, int rows);

	/***
	 * 根据产品编号获取产品信息
	 * 
	 * @return
	 */
	public Product getProductById(String cpbh);

	/**
	 * 获取所有产品类型
	 * 
	 * @return
	 */
	public List<ProductType> getAllProductType(String zzjgbh);

	/**
	 * 获取交运险所有产品类型
	 * 
	 * @return
	 */
	public List<ProductType> getJYXProductType();

	/**
	 * 根据产品类型获取产品列表
	 * 
	 * @param zzjgbh
	 * @param bxlxbh
	 * @return
	 */
	public List<Product> getProductByProductType(String zzjgbh,
			int bxlxbh);

	/**
	 * 根据险种代码和险种名称获取产品
	 * 
	 * @param xzdm
	 * @param xzmc
	 * @return
	 */
	public Product getProductByXzdmAndName(String xzdm, String xzmc);

}
