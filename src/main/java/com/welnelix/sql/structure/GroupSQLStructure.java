/*
 * Holds the inputs that getGroupSQL in SQLBuilder takes: the table, the group field, the sum
 * fields, the Conditions, the ordering and the paging values. Nothing here checks them; every
 * value is stored as passed and only read back through the getters. The three paging numbers hold
 * what Page keeps: rows per page, current page and total record count. The paged flag is carried
 * beside them.
 */
package com.welnelix.sql.structure;

import com.welnelix.sql.Conditions;
import com.welnelix.table.Field;
import com.welnelix.table.FieldList;

/**
 * What a grouped count or sum needs; a null groupField or sumFields leaves that part out.
 */
public class GroupSQLStructure {

	private String tableName;

	private Field groupField;

	private FieldList sumFields;

	private Conditions conditions;

	private String orderByField;

	private String orderByDirection;

	private boolean paged;

	private int paginalCount;

	private int currentPage;

	private int recordCount;

	/**
	 * Ten positional parameters, several of the same type, so arguments in the wrong order still
	 * compile; check call sites against the order of the getters.
	 */
	public GroupSQLStructure(String tableName, Field groupField, FieldList sumFields, Conditions conditions, String orderByField, String orderByDirection, boolean paged, int paginalCount, int currentPage, int recordCount) {
		this.tableName = tableName;
		this.groupField = groupField;
		this.sumFields = sumFields;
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

	public Field getGroupField() {
		return groupField;
	}

	public FieldList getSumFields() {
		return sumFields;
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
