/*
 * Holds four strings, name, imagePath, baofei and baoe, in a plain mutable holder with no
 * validation or serialization support.
 */
package com.jalrolix.business.epingantl.bean;

public class InsuranceProducts {

	private String name;
	/**
	 * Stored as a plain string; nothing here checks that it points to an existing file or
	 * resource.
	 */
	private String imagePath;
	private String baofei;
	private String baoe;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBaofei() {
		return baofei;
	}

	public void setBaofei(String baofei) {
		this.baofei = baofei;
	}

	public String getBaoe() {
		return baoe;
	}

	public void setBaoe(String baoe) {
		this.baoe = baoe;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
}
