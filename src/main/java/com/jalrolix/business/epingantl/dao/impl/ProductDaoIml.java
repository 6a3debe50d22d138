/*
 * Fetches products, product types and product pages from a SOAP web service. Each method builds a
 * SoapObject naming one operation, adds its arguments as positional properties arg0, arg1 and so
 * on, and passes it to the shared ServiceSoap to get the response envelope. Response properties
 * are cast to SoapObject and turned into beans through CastObject. No exception leaves these
 * methods: each one is caught and printed. After that, list methods return an empty or partly
 * filled list, single-product methods return null, and the page method returns an empty Page.
 */
package com.jalrolix.business.epingantl.dao.impl;

import android.util.Log;

import com.jalrolix.business.epingantl.bean.Page;
import com.jalrolix.business.epingantl.bean.Product;
import com.jalrolix.business.epingantl.bean.ProductType;
import com.jalrolix.business.epingantl.dao.dao.ProductDao;
import com.jalrolix.business.epingantl.service.CastObject;
import com.jalrolix.business.epingantl.service.ServiceSoap;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ProductDaoIml implements ProductDao {

	/**
	 * Lazily created singleton; the private constructor leaves getInstance as the only way to
	 * obtain an instance.
	 */
	private static ProductDao productDao = null;

	private ProductDaoIml() {
	}

	public static ProductDao getInstance() {
		if (productDao == null) {
			productDao = new ProductDaoIml();
		}
		return productDao;
	}

	@Override
	public List<Product> getProductList() {
		// Created before the try so the caller always gets a list, even when the call fails.
		List<Product> list = new ArrayList<Product>();
		try {
			// The operation takes no arguments, so nothing is added to the request.
			SoapObject sorpObject = new SoapObject("http://webservice.pingane.jalrolix.com/", "getProductList");
			SoapSerializationEnvelope  envelope = ServiceSoap.getServiceSoap().getEnvelope("getProductList", sorpObject);
			
					if (envelope.getResponse() != null) {
						int i = 0;
						// Each property of the response body is one product; with three properties
						// the loop runs i = 0, 1, 2 and adds three products.
						SoapObject rpsObject = (SoapObject) envelope.bodyIn;
						int numOfList = rpsObject.getPropertyCount();
						while (i < numOfList) {
							SoapObject tmpSoapObject = (SoapObject) rpsObject
									.getProperty(i);
							// If a property fails to cast or parse, the catch below ends the loop
							// and the products added so far are still returned.
							list.add((Product) CastObject.parseToObject(
									tmpSoapObject, Product.class));
							i++;
						}
					}else {
						// A null response leaves the list empty and is only logged.
						Log.e("null", ":null");
						System.out.println("envelope.getResponse()is null");
					}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public Product getProductById(String bxbh) {
		try {
			SoapObject soapObject = new SoapObject("http://webservice.pingane.jalrolix.com/", "getProductById");
			soapObject.addProperty("arg0", bxbh);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("getProductById", soapObject);
				if (envelope.getResponse() != null) {
					SoapObject rpsObject = (SoapObject) envelope.bodyIn;
					// Only the first property of the response body is read; any further properties
					// are ignored.
					SoapObject tmpSoapObject = (SoapObject) rpsObject
							.getProperty(0);
					return (Product) CastObject.parseToObject(tmpSoapObject,
							Product.class);

				}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached on a null response or after an exception, so callers must handle null.
		return null;
	}

	@Override
	public Product getProductByXzdmAndName(String xzdm, String name) {
		try {
			SoapObject soapObject = new SoapObject("http://webservice.pingane.jalrolix.com/",
					"getProductByCode_Name");
			// xzdm is sent as arg0 and name as arg1; swapping these lines would swap the two
			// parameters in the request.
			soapObject.addProperty("arg0", xzdm);
			soapObject.addProperty("arg1", name);
			SoapSerializationEnvelope envelope = ServiceSoap.getServiceSoap().getEnvelope("getProductByCode_Name", soapObject);
				if (envelope.getResponse() != null) {
					SoapObject rpsObject = (SoapObject) envelope.bodyIn;
					SoapObject tmpSoapObject = (SoapObject) rpsObject
							.getProperty(0);
					return (Product) CastObject.parseToObject(tmpSoapObject,
							Product.class);

				}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public Page<Product> getProductPage(int pageId, int pageSize) {
		// Starts as an empty Page so the method never returns null; it is replaced only when the
		// response parses.
		Page page = new Page<Product>();
		try {
			SoapObject sorpObject = new SoapObject("http://webservice.pingane.jalrolix.com/", "getProductPage");
			// pageId and pageSize are sent as given, with no range check here.
			sorpObject.addProperty("arg0", pageId);
			sorpObject.addProperty("arg1", pageSize);
			
			SoapSerializationEnvelope  envelope = ServiceSoap.getServiceSoap().getEnvelope("getProductPage", sorpObject);
		if (envelope.getResponse() != null) {
				SoapObject rpsObject = (SoapObject) envelope.bodyIn;
				// The whole page arrives as the first property of the response body.
				SoapObject tmpSoapObject =(SoapObject) rpsObject
								.getProperty(0);
				// parseToPage is given the Page class and Product as the element class.
				page = CastObject.parseToPage(tmpSoapObject,
						Page.class, Product.class);
				return page;
			}else {
				Log.e("null", ":null");
				System.out.println("envelope.getResponse()is null");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return page;
	}

	@Override
	public List<ProductType> getAllProductType(String zzjgbh) {
		List<ProductType> list = new ArrayList<ProductType>();
		try {
			SoapObject sorpObject = new SoapObject("http://webservice.pingane.jalrolix.com/", "getAllProductType");
			sorpObject.addProperty("arg0", zzjgbh);
			SoapSerializationEnvelope  envelope = ServiceSoap.getServiceSoap().getEnvelope("getAllProductType", sorpObject);
			
				// Same loop as getProductList, but each property becomes a ProductType.
				if (envelope.getResponse() != null) {
					int i = 0;
					SoapObject rpsObject = (SoapObject) envelope.bodyIn;
					
					int numOfList = rpsObject.getPropertyCount();
					
					while (i < numOfList) {
						SoapObject tmpSoapObject = (SoapObject) rpsObject
								.getProperty(i);
						list.add((ProductType) CastObject.parseToObject(
								tmpSoapObject, ProductType.class));
						i++;
					}
				} else {

					Log.e("null", ":null");
					System.out.println("envelope.getResponse()is null");

				}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public List<ProductType> getJYXProductType(){
		List<ProductType> list = new ArrayList<ProductType>();
		try {
			// The operation string spells the type with a lowercase p, unlike this method's name;
			// the same string is passed to getEnvelope.
			SoapObject sorpObject = new SoapObject("http://webservice.pingane.jalrolix.com/", "getJYXproductType");
			SoapSerializationEnvelope  envelope = ServiceSoap.getServiceSoap().getEnvelope("getJYXproductType", sorpObject);
			
			if (envelope.getResponse() != null) {
				// Prints the raw response to standard output before parsing, in addition to the
				// log lines on the null branch.
				System.out.println("envelope.getResponse():"+envelope.getResponse().toString());
				int i = 0;
				SoapObject rpsObject = (SoapObject) envelope.bodyIn;
				
				int numOfList = rpsObject.getPropertyCount();
				
				while (i < numOfList) {
					SoapObject tmpSoapObject = (SoapObject) rpsObject
							.getProperty(i);
					list.add((ProductType) CastObject.parseToObject(
							tmpSoapObject, ProductType.class));
					i++;
				}
			} else {

				Log.e("null", ":null");
				System.out.println("envelope.getResponse()is null");

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
		
	}

	@Override
	public List<Product> getProductByProductType(String zzjgbh, int id) {
		List<Product> list = new ArrayList<Product>();
		try {
			SoapObject sorpObject = new SoapObject("http://webservice.pingane.jalrolix.com/", "getProductByProductType");
			// zzjgbh goes in as arg0 and the int id as arg1.
			sorpObject.addProperty("arg0", zzjgbh);
			sorpObject.addProperty("arg1", id);
			SoapSerializationEnvelope  envelope = ServiceSoap.getServiceSoap().getEnvelope("getProductByProductType", sorpObject);
			
				if (envelope.getResponse() != null) {
					int i = 0;
					SoapObject rpsObject = (SoapObject) envelope.bodyIn;
					
					int numOfList = rpsObject.getPropertyCount();
					
					while (i < numOfList) {
						SoapObject tmpSoapObject = (SoapObject) rpsObject
								.getProperty(i);
						list.add((Product) CastObject.parseToObject(tmpSoapObject,
								Product.class));
						i++;
					}
				}else {
					Log.e("null", ":null");
					System.out.println("envelope.getResponse()is null");
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

}
