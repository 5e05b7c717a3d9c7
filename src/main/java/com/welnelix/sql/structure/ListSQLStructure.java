/*
 * Carries the settings of one SELECT to SQLBuilder.getSelectSQL: table, fields, conditions, order
 * and paging. Every field is set once in the constructor and only read afterwards. Table's two
 * callers pass paged as false, currentPage as 1 and recordCount as 0, and use paginalCount as the
 * row cap.
 */
package com.welnelix.sql.structure;

import com.welnelix.sql.Conditions;
import com.welnelix.table.FieldList;

/**
 * What a SELECT of a table's rows needs; paged selects read one page of recordCount rows.
 */
public class ListSQLStructure {

	private String tableName;

	private FieldList fieldList;

	private Conditions conditions;

	private String orderByField;

	private String orderByDirection;

	private boolean paged;

	/**
	 * Rows per page. getSimpleListValueData puts its count here, or Page.MAX_PAGINAL_COUNT when
	 * count is 0 or less; getDetailValueLine puts 1.
	 */
	private int paginalCount;

	private int currentPage;

	private int recordCount;

	public ListSQLStructure(String tableName, FieldList fieldList, Conditions conditions, String orderByField, String orderByDirection, boolean paged, int paginalCount, int currentPage, int recordCount) {
		this.tableName = tableName;
		this.fieldList = fieldList;
		this.conditions = conditions;
		this.orderByField = orderByField;
		this.orderByDirection = orderByDirection;
		this.paged = paged;
		this.paginalCount = paginalCount;
		this.currentPage = currentPage;
		this.recordCount = recordCount;
	}

	public String getTableName() {
		return tableName;
	}

	public FieldList getFieldList() {
		return fieldList;
	}

	public Conditions getConditions() {
		return conditions;
	}

	public String getOrderByField() {
		return orderByField;
	}

	public String getOrderByDirection() {
		return orderByDirection;
	}

	public boolean isPaged() {
		return paged;
	}

	public int getPaginalCount() {
		return paginalCount;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public int getRecordCount() {
		return recordCount;
	}
}
