/*
 * Keeps a local SQLite copy of product types in table XzLb and products in table Xz, through one
 * database opened via DBHelper in the constructor and reused by every method. addProductType wipes
 * both tables before it inserts the types, so products must be added afterwards with addProduct.
 * getProductByBxlxbh then reads products back by their bxlxbh type key. Each write runs in a
 * transaction that commits only when setTransactionSuccessful is reached, so an exception inside a
 * loop rolls back the whole batch.
 */
package com.jalrolix.business.epingantl.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalrolix.business.epingantl.bean.Product;
import com.jalrolix.business.epingantl.bean.ProductType;

import java.util.ArrayList;
import java.util.List;

public class DBManager {
	private DBHelper helper;
	private SQLiteDatabase db;
	public static DBManager dbManager;
	
	public DBManager(Context context) {
		helper = new DBHelper(context);
		// 因为getWritableDatabase内部调用了mContext.openOrCreateDatabase(mName, 0,
		// mFactory);
		// 所以要确保context已初始化,我们可以把实例化DBManager的步骤放在Activity的onCreate里
		db = helper.getWritableDatabase();
	}
	
	/**
	 * add products type, clearing existing types and products first
	 * @param list
	 */
	public void addProductType(List<ProductType> list) {
		// Both deletes run inside this transaction, so if any insert throws they roll back as well
		// and the old types and products stay.
		db.beginTransaction();
		db.execSQL("DELETE FROM XzLb") ;
		// Products are cleared too, so Xz stays empty after this call until addProduct refills it.
		db.execSQL("DELETE FROM Xz") ;
		try {
			for (ProductType bu : list) {
				// Values are bound by position with no column list, so their order must match the
				// column order of XzLb.
				db.execSQL(
						"INSERT INTO XzLb VALUES(?, ?)",
						new Object[] { bu.getBxlxbh(), bu.getBxlxmc()});
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}
	
	/**
	 * get all products type from database
	 * @return List<ProductType>
	 */
	public List<ProductType> getAllProductType(){
		List<ProductType> products = new ArrayList<ProductType>();
		Cursor c =null;
		try {
			c = db.rawQuery("SELECT * FROM XzLb",null);
			// Columns are looked up by name here, so reading does not depend on column order,
			// unlike the inserts.
			while (c.moveToNext()) {
				 ProductType product = new  ProductType();
				product.setBxlxbh(c.getInt(c.getColumnIndex("bxlxbh")));
				product.setBxlxmc(c.getString(c.getColumnIndex("bxlxmc")));
				products.add(product);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			c.close();
		}
		return products;
	}
	

	/**
	 * add products
	 * 
	 * @param list
	 */
	public void addProduct(List<Product> list) {
		db.beginTransaction();
		try {
			for (Product bu : list) {
				// The sixteen values are bound in order and must match the column order of Xz. Xz
				// is not cleared first, so calling this twice stacks rows unless emptyProduct or
				// addProductType runs in between.
				db.execSQL(
						"INSERT INTO Xz VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
						new Object[] { bu.getXzbh(),bu.getBxlxbh(),bu.getXzmc(),
								bu.getXzdm(), bu.getBxqx()
								, bu.getJyjg()
								, bu.getSxfbl(),
								bu.getYjbl(),bu.getBe(),bu.getXzrq(),bu.getZdh(),
								bu.getKsnl(),bu.getJsnl(),bu.getWxts(),bu.getTbyd(),bu.getTbydlj()});
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * delete all products data
	 */
	public void emptyProduct() {
		db.beginTransaction();
		try {
			db.execSQL("DELETE FROM Xz");
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * delete product by bxlxbh 
	 * @param id --> bxlxbh
	 */
	public void delProductById(int id) {
		
		db.beginTransaction();
		try {
			// Removes every product of the given type; for example, id 3 deletes all rows whose
			// bxlxbh is 3.
			db.execSQL("DELETE FROM Xz where bxlxbh="+id);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}
	/**
	 * get all products by condition bxlxbh
	 * @param bxlxbh
	 * @return
	 */
	public List<Product> getProductByBxlxbh(int bxlxbh){
		List<Product> products = new ArrayList<Product>();
		Cursor c =null;
		try {
			// rawQuery takes only String arguments, so the int key is passed as text; for example,
			// 5 is passed as "5".
			c = db.rawQuery("SELECT * FROM Xz where bxlxbh=?",new String[] { bxlxbh+"" });
			while (c.moveToNext()) {
				Product product = new Product();
				product.setXzbh(c.getString(c.getColumnIndex("xzbh")));
				product.setBxlxbh(c.getInt(c.getColumnIndex("bxlxbh")));
				product.setXzmc(c.getString(c.getColumnIndex("xzmc")));
				product.setXzdm(c.getString(c.getColumnIndex("xzdm")));
				product.setBxqx(c.getInt(c.getColumnIndex("bxqx")));
				product.setJyjg(c.getInt(c.getColumnIndex("jyjg")));
				product.setSxfbl(c.getInt(c.getColumnIndex("sxfbl")));
				product.setYjbl(c.getInt(c.getColumnIndex("yjbl")));
				product.setBe(c.getString(c.getColumnIndex("be")));
				product.setXzrq(c.getString(c.getColumnIndex("xzrq")));
				product.setZdh(c.getString(c.getColumnIndex("zdh")));
				product.setKsnl(c.getInt(c.getColumnIndex("ksnl")));
				product.setJsnl(c.getInt(c.getColumnIndex("jsnl")));
				product.setWxts(c.getString(c.getColumnIndex("wxts")));
				product.setTbyd(c.getString(c.getColumnIndex("tbyd")));
				product.setTbydlj(c.getString(c.getColumnIndex("tbydlj")));
				products.add(product);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			c.close();
		}
		return products;
	}

	/**
	 * Closing the helper closes the database it opened. helper is set to null even if close
	 * throws.
	 */
	public void closeSQLiteDatabase() {
		try {
			if (helper != null) {
				helper.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			helper = null;
		}
	}
}
