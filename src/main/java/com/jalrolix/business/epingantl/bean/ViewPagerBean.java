/*
 * One banner entry parsed by Gson. adUrl stays null when the JSON leaves it out.
 */
package com.jalrolix.business.epingantl.bean;

import java.io.Serializable;

/**
 * 轮播图。
 */
public class ViewPagerBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String adUrl;

	public String getAdUrl() {
		return adUrl;
	}
}
