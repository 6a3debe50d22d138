/*
 * Holds one page of a paged result: the page number, the total record and page counts, and the
 * items. Only pageCount and the items can be read back.
 */
package com.jalrolix.business.epingantl.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页查询结果。
 */
public class Page<T> {
	private int pageNumber;
	private int recordCount;
	private int pageCount;
	/**
	 * Starts empty so callers get a list before any items are set, though setPageItems may replace
	 * it with null.
	 */
	private List<T> pageItems = new ArrayList<T>();

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	public void setRecordCount(int recordCount) {
		this.recordCount = recordCount;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public List<T> getPageItems() {
		return pageItems;
	}

	public void setPageItems(List<T> pageItems) {
		this.pageItems = pageItems;
	}
}
