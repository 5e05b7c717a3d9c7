/*
 * Carries one UPDATE to SQLBuilder: the table, the fields, the values and how rows are picked.
 * Table.updateSimpleManageValueLine fills id, leaves pageLimitCondition empty and sends it to
 * getUpdateSQL. ClientTable.batchUpdate leaves id empty, passes its condition as
 * pageLimitCondition and sends it to getBatchUpdateSQL.
 */
package com.welnelix.sql.structure;

import com.welnelix.data.ValueList;
import com.welnelix.table.FieldList;

/**
 * What an UPDATE needs: one row by id, or the rows of pageLimitCondition, both within limitCondition.
 */
public class UpdateSQLStructure {

	private String tableName;

	private FieldList fieldList;

	private ValueList valueLine;

	private String id;

	/**
	 * An extra condition that callers pass through unchanged from their own limitCondition
	 * argument.
	 */
	private String limitCondition;

	private String pageLimitCondition;

	public UpdateSQLStructure(String tableName, FieldList fieldList, ValueList valueLine, String id, String limitCondition, String pageLimitCondition) {
		this.tableName = tableName;
		this.fieldList = fieldList;
		this.valueLine = valueLine;
		this.id = id;
		this.limitCondition = limitCondition;
		this.pageLimitCondition = pageLimitCondition;
	}

	public String getTableName() {
		return tableName;
	}

	public FieldList getFieldList() {
		return fieldList;
	}

	public ValueList getValueLine() {
		return valueLine;
	}

	public String getId() {
		return id;
	}

	public String getLimitCondition() {
		return limitCondition;
	}

	public String getPageLimitCondition() {
		return pageLimitCondition;
	}
}
