/*
 * Loads a table's name and fields from SYS_TABLE_STRUCT and SYS_FIELD_STRUCT, then reads and
 * writes its rows with SQL that SQLBuilder makes from the structure classes. load must run first,
 * because every other method uses tableName and fields. Reads go through Execute.getDataGrid.
 * Writes go through update, which borrows a pooled connection and always returns it. New IDs come
 * from the SYS_SEQUENCES row whose ID equals tableStructId, and the latest one is kept in
 * lastInsertId for subclasses.
 */
package com.welnelix.table;

import com.welnelix.data.DataGrid;
import com.welnelix.data.OneDataStructure;
import com.welnelix.data.Page;
import com.welnelix.data.ValueList;
import com.welnelix.data.facies.ListDataStructure;
import com.welnelix.database.Execute;
import com.welnelix.database.pool.ConnectPool;
import com.welnelix.sql.Conditions;
import com.welnelix.sql.SQLBuilder;
import com.welnelix.sql.structure.InsertSQLStructure;
import com.welnelix.sql.structure.ListSQLStructure;
import com.welnelix.sql.structure.UpdateSQLStructure;

import java.sql.Connection;
import java.sql.Statement;

/**
 * A table registered in SYS_TABLE_STRUCT, with its fields from SYS_FIELD_STRUCT. Its SQL comes
 * from SQLBuilder.
 */
public class Table {

	protected String tableStructId;

	protected String tableName;

	protected FieldList fields = new FieldList();

	/** The ID given by the last insertSimpleValueLine. */
	protected String lastInsertId = "";

	/**
	 * The table whose TABLE_NAME or DISPLAY_NAME is name; throws when none is registered.
	 */
	public static Table getInstance(String name) throws Exception {
		Table ret = new Table();
		ret.load(name);
		return ret;
	}

	/**
	 * Matches name against both TABLE_NAME and DISPLAY_NAME, so either may be passed. When several
	 * rows match, the first row the grid returns is used.
	 */
	protected void load(String name) throws Exception {
		DataGrid dataGrid = Execute.getDataGrid(
				"SELECT ID, TABLE_NAME FROM SYS_TABLE_STRUCT WHERE TABLE_NAME = ? OR DISPLAY_NAME = ?", name, name);
		if (!dataGrid.next()) {
			throw new Exception("no table " + name + " in SYS_TABLE_STRUCT");
		}
		tableStructId = dataGrid.getDataElement("ID").getValue();
		tableName = dataGrid.getDataElement("TABLE_NAME").getValue();
		fields.loadFieldListInformation(tableStructId);
	}

	public String getTableName() {
		return tableName;
	}

	public FieldList getFields() {
		return fields;
	}

	public FieldList getForegroundCanSearchFieldList() {
		return fields.getForegroundCanSearchFieldList();
	}

	public FieldList getForegroundCanInsertFieldList() {
		return fields.getForegroundCanInsertFieldList();
	}

	public FieldList getForegroundCanUpdateFieldList() {
		return fields.getForegroundCanUpdateFieldList();
	}

	public FieldList getForegroundCanDetailFieldList() {
		return fields.getForegroundCanDetailFieldList();
	}

	/**
	 * Keeps the fields whose group flag is exactly 1, in field order; any other value leaves the
	 * field out. A new list is built on every call, and getForegroundCanSumFieldList below works
	 * the same way with the sum flag.
	 */
	public FieldList getForegroundCanGroupFieldList() {
		FieldList ret = new FieldList();
		for (int i = 0; i < fields.size(); i++) {
			if (fields.getField(i).getForegroundCanGroup() == 1) {
				ret.addField(fields.getField(i));
			}
		}
		return ret;
	}

	public FieldList getForegroundCanSumFieldList() {
		FieldList ret = new FieldList();
		for (int i = 0; i < fields.size(); i++) {
			if (fields.getField(i).getForegroundCanSum() == 1) {
				ret.addField(fields.getField(i));
			}
		}
		return ret;
	}

	/**
	 * The count of rows that meet the condition ("" for all rows).
	 */
	public int getCount(String condition) throws Exception {
		// A blank or space-only condition counts all rows. The condition is not bracketed, e.g. "A
		// = 1" gives "SELECT COUNT(*) AS COUNT_NUMBER FROM T WHERE A = 1".
		String sql = "SELECT COUNT(*) AS COUNT_NUMBER FROM " + tableName;
		if (!condition.trim().equals("")) {
			sql += " WHERE " + condition;
		}
		DataGrid dataGrid = Execute.getDataGrid(sql);
		// The result of next is not checked, because COUNT(*) returns exactly one row.
		dataGrid.next();
		return dataGrid.getDataElement("COUNT_NUMBER").getIntValue();
	}

	public ListDataStructure getSimpleListValueData(String condition, String orderByField, String direction)
			throws Exception {
		return getSimpleListValueData(0, condition, orderByField, direction);
	}

	/**
	 * Up to count rows that meet the condition; a count of 0 or less reads up to
	 * Page.MAX_PAGINAL_COUNT.
	 */
	public ListDataStructure getSimpleListValueData(int count, String condition, String orderByField,
			String direction) throws Exception {
		Conditions conditions = new Conditions();
		// The caller's condition goes in as the search limit. Paging is off, the page is 1 and the
		// record count is 0, so the count, or Page.MAX_PAGINAL_COUNT, travels only as
		// paginalCount.
		conditions.setSearchLimitCondition(condition);
		String sql = SQLBuilder.getInstance().getSelectSQL(new ListSQLStructure(tableName, fields, conditions,
				orderByField, direction, false, count <= 0 ? Page.MAX_PAGINAL_COUNT : count, 1, 0));
		return new ListDataStructure(fields, Execute.getDataGrid(sql));
	}

	/**
	 * The row with this ID within the limit condition, or null when there is none.
	 */
	public OneDataStructure getDetailValueLine(String id, String limitCondition) throws Exception {
		Conditions conditions = new Conditions();
		// The ID is parsed to a long and written back as a number, so the condition is always a
		// plain numeric comparison, e.g. " 42 " gives "ID = 42". A blank or non-numeric id throws
		// NumberFormatException before any query runs.
		conditions.setPageLimitCondition("ID = " + Long.parseLong(id.trim()));
		// limitCondition becomes the role limit and the ID becomes the page limit; both go to
		// SQLBuilder together with a page size of 1.
		conditions.setRoleLimitCondition(limitCondition);
		String sql = SQLBuilder.getInstance().getSelectSQL(
				new ListSQLStructure(tableName, fields, conditions, "ID", "ASC", false, 1, 1, 0));
		DataGrid dataGrid = Execute.getDataGrid(sql);
		return dataGrid.next() ? new OneDataStructure(fields, dataGrid) : null;
	}

	/**
	 * Inserts the fields named in the values, the time, server and IDENTITY fields; a primary key
	 * of type ID gets the next number of the table's SYS_SEQUENCES row. Returns the count of rows
	 * inserted.
	 */
	public int insertSimpleValueLine(String values) throws Exception {
		FieldList fieldList = new FieldList();
		ValueList valueList = new ValueList(values);
		// Walks every loaded field in order, so the inserted columns follow the field order
		// whatever order the values arrived in.
		for (int i = 0; i < fields.size(); i++) {
			Field field = fields.getField(i);
			String name = field.getFieldName();
			// An ID-typed primary key takes the next sequence value, appended as one more pair.
			// For example, values "NAME￥=￥a" with a sequence result of 7 become
			// "NAME￥=￥a￥,￥ID￥=￥7".
			if (field.getIsPrimaryKey() && field.getFieldType().equals("ID")) {
				lastInsertId = String.valueOf(nextSequence(tableStructId));
				values = values + "￥,￥" + name + "￥=￥" + lastInsertId;
				fieldList.addField(field);
			} else if (valueList.getValue(name) != null || name.equals("INSERT_TIME") || name.equals("UPDATE_TIME")
					|| name.equals("SERVER_NAME") || field.getFieldType().equals("IDENTITY")) {
				// Other fields are listed when values names them. INSERT_TIME, UPDATE_TIME,
				// SERVER_NAME and IDENTITY-typed fields are listed even when values gives them
				// nothing.
				fieldList.addField(field);
			}
		}
		// A new ValueList is built from the extended string, because valueList was parsed before
		// the ID pair was appended.
		return update(SQLBuilder.getInstance().getInsertSQL(
				new InsertSQLStructure(tableName, fieldList, new ValueList(values))));
	}

	/**
	 * Updates the row with this ID within the limit condition; returns the count of rows updated.
	 */
	public int updateSimpleManageValueLine(String id, String values, String limitCondition) throws Exception {
		// Unlike insert, this passes the full field list and generates no ID; pageLimitCondition
		// stays empty.
		return update(SQLBuilder.getInstance().getUpdateSQL(
				new UpdateSQLStructure(tableName, fields, new ValueList(values), id, limitCondition, "")));
	}

	/**
	 * The nested finally blocks close the statement and then return the connection to the pool,
	 * even when executeUpdate throws.
	 */
	protected int update(String sql) throws Exception {
		Connection conn = ConnectPool.getConnection();
		try {
			Statement stmt = conn.createStatement();
			try {
				return Execute.executeUpdate(stmt, sql);
			} finally {
				stmt.close();
			}
		} finally {
			ConnectPool.freeConnection(conn);
		}
	}

	/**
	 * Increments and then reads under the class lock, so within this JVM each caller reads the
	 * value its own increment made, e.g. 41 becomes 42 and 42 is returned.
	 */
	private static synchronized long nextSequence(String tableStructId) throws Exception {
		Execute.executeUpdate("UPDATE SYS_SEQUENCES SET SEQUENCE_VALUE = SEQUENCE_VALUE + 1 WHERE ID = ?",
				Long.valueOf(tableStructId));
		DataGrid dataGrid = Execute.getDataGrid("SELECT SEQUENCE_VALUE FROM SYS_SEQUENCES WHERE ID = ?",
				Long.valueOf(tableStructId));
		// With no SYS_SEQUENCES row for the table, the update changed nothing and this throws, so
		// insertSimpleValueLine never runs its INSERT.
		if (!dataGrid.next()) {
			throw new Exception("no SYS_SEQUENCES row " + tableStructId);
		}
		return Long.parseLong(dataGrid.getDataElement("SEQUENCE_VALUE").getValue());
	}
}
