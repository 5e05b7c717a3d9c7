/*
 * Holds, unchanged, the table name, the fields and the one line of values that
 * SQLBuilder.getInsertSQL turns into an INSERT. Table.insertSimpleValueLine fills it with only the
 * fields it means to write.
 */
package com.welnelix.sql.structure;

import com.welnelix.data.ValueList;
import com.welnelix.table.FieldList;

/**
 * What an INSERT of one row needs.
 */
public class InsertSQLStructure {

	private String tableName;

	private FieldList fieldList;

	private ValueList valueLine;

	public InsertSQLStructure(String tableName, FieldList fieldList, ValueList valueLine) {
		this.tableName = tableName;
		this.fieldList = fieldList;
		this.valueLine = valueLine;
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
}
