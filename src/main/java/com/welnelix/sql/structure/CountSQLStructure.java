/*
 * Holds the inputs that getGroupCountSQL in SQLBuilder takes: the table, the name of the field to
 * group on, and the Conditions that limit the rows. Each value is set once in the constructor and
 * only read after that.
 */
package com.welnelix.sql.structure;

import com.welnelix.sql.Conditions;

/**
 * What a count of the groups of one field needs; groupField is a field name.
 */
public class CountSQLStructure {

	private String tableName;

	private String groupField;

	private Conditions conditions;

	public CountSQLStructure(String tableName, String groupField, Conditions conditions) {
		this.tableName = tableName;
		this.groupField = groupField;
		this.conditions = conditions;
	}

	public String getTableName() {
		return tableName;
	}

	public String getGroupField() {
		return groupField;
	}

	public Conditions getConditions() {
		return conditions;
	}
}
