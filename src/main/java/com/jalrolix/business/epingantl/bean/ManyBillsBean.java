/*
 * Serializable record of one bill in the batch: its Policy and ProductDetailed, the t- and
 * b-prefixed string fields, and an integer checking state that the adapter turns into a label.
 */
package com.jalrolix.business.epingantl.bean;

import java.io.Serializable;

/**
 * ManyTimesBillsActivity writes lists of these to a per-product file; renaming or retyping fields
 * changes the derived serialVersionUID, and duqu then loads nothing from older files.
 */
public class ManyBillsBean implements Serializable {

	private Policy policy;
	private ProductDetailed productDetailed;
	private String tName;
	private String tIdcard;
	private String tPhone;
	private String bName;
	private String bIDcard;
	private String bPhone;
	private String tIdType;
	private String bIdType;
	/**
	 * The three states are 0, 1 and 3; no constant has the value 2.
	 */
	public static final int NULL = 0;
	public static final int NO = 1;
	public static final int YES = 3;
	/**
	 * New beans, such as the empty one the Add button sends, start in the NULL state.
	 */
	private int state = NULL;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public Policy getPolicy() {
		return policy;
	}

	public void setPolicy(Policy policy) {
		this.policy = policy;
	}

	public ProductDetailed getProductDetailed() {
		return productDetailed;
	}

	public void setProductDetailed(ProductDetailed productDetailed) {
		this.productDetailed = productDetailed;
	}

	/**
	 * The adapter labels tName as 投保人 and bName as 被保人.
	 */
	public String gettName() {
		return tName;
	}

	public void settName(String tName) {
		this.tName = tName;
	}

	public String gettIdcard() {
		return tIdcard;
	}

	public void settIdcard(String tIdcard) {
		this.tIdcard = tIdcard;
	}

	public String gettPhone() {
		return tPhone;
	}

	public void settPhone(String tPhone) {
		this.tPhone = tPhone;
	}

	public String getbName() {
		return bName;
	}

	public void setbName(String bName) {
		this.bName = bName;
	}

	public String getbIDcard() {
		return bIDcard;
	}

	public void setbIDcard(String bIDcard) {
		this.bIDcard = bIDcard;
	}

	public String getbPhone() {
		return bPhone;
	}

	public void setbPhone(String bPhone) {
		this.bPhone = bPhone;
	}

	public String gettIdType() {
		return tIdType;
	}

	public void settIdType(String tIdType) {
		this.tIdType = tIdType;
	}

	public String getbIdType() {
		return bIdType;
	}

	public void setbIdType(String bIdType) {
		this.bIdType = bIdType;
	}

}
