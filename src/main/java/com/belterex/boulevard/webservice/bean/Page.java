/*
 * Zero-based page number and page size; both default to 0.
 */
package com.belterex.boulevard.webservice.bean;

public class Page extends Request {
	private int pageIndex;

	private int pageCount;

	public int getPageIndex() {
		return pageIndex;
	}

	public int getPageCount() {
		return pageCount;
	}

}
