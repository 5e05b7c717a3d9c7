/*
 * Holds a record count and a page size, and clamps the current page on every change. setPageNumber
 * re-clamps the page kept from before, so the selected page survives reloads until the records
 * shrink below it.
 */
package com.welnelix.data;

/**
 * Paging state: the current page stays within 1 to the page count.
 */
public class Page {

	public static int MAX_PAGINAL_COUNT = 1000;

	private int recordCount = 0;

	private int paginalCount = 1;

	private int currentPage = 1;

	public void setPageNumber(int recordCount, int paginalCount) {
		this.recordCount = recordCount;
		this.paginalCount = paginalCount;
		setCurrentPage(currentPage);
	}

	public int getPageCount() {
		// Rounds the division up: 45 records at 20 a page gives (45+19)/20 = 3. Zero records gives
		// 0, which is raised to 1 so an empty list still has one page.
		int ret = (recordCount + paginalCount - 1) / paginalCount;
		return ret < 1 ? 1 : ret;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public int getRecordCount() {
		return recordCount;
	}

	public int getPaginalCount() {
		return paginalCount;
	}

	public void firstPage() {
		setCurrentPage(1);
	}

	public void previousPage() {
		setCurrentPage(currentPage - 1);
	}

	public void nextPage() {
		setCurrentPage(currentPage + 1);
	}

	public void endPage() {
		setCurrentPage(getPageCount());
	}

	private void setCurrentPage(int page) {
		// The min is applied before the max, so with a page count of 1 every request becomes 1,
		// including 0 or negative ones.
		currentPage = Math.max(1, Math.min(page, getPageCount()));
	}
}
