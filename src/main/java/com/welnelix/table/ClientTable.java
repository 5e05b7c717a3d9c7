/*
 * Binds a ZTable grid to a database table. The ClientTitleList maps each grid title to a field
 * name, and that mapping turns a grid row's cells into a value string, which is then inserted or
 * updated through the Table methods. An insert writes the new ID back into the grid's ID column,
 * so a later update of that row can find it. The batch methods build their SQL and run it through
 * Table.update. Every write catches its exception, logs it and returns 0, so a caller sees a
 * failure only as a zero count.
 */
package com.welnelix.table;

import com.welnelix.application.component.ZTable;
import com.welnelix.application.pageform.clienttitle.ClientTitle;
import com.welnelix.application.pageform.clienttitle.ClientTitleList;
import com.welnelix.data.ValueList;
import com.welnelix.sql.SQLBuilder;
import com.welnelix.sql.structure.UpdateSQLStructure;
import com.welnelix.tool.log.Log;

/**
 * A table whose rows the client edits in a ZTable, one row of the grid to one row of the table.
 */
public class ClientTable extends Table {

	/** The ID of the row last inserted or updated. */
	private String id = "";

	/**
	 * Turns load's checked exception into an unchecked IllegalStateException with the same message
	 * and cause, so callers need no throws clause.
	 */
	public static ClientTable getClientTableInstance(String name) {
		ClientTable ret = new ClientTable();
		try {
			ret.load(name);
		} catch (Exception e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
		return ret;
	}

	/**
	 * Inserts the grid row: each title with a field name gives its column's cell text, then come
	 * the extra values. The new ID is written back into the row's ID column. Errors are logged and
	 * count as no row inserted.
	 */
	public int insertZTableValueLine(ClientTitleList titleList, ZTable table, int row, String values) {
		try {
			int ret = insertSimpleValueLine(getRowValues(titleList, table, row) + values);
			// Copied from Table's lastInsertId. insertSimpleValueLine sets that only when the
			// table has an ID-typed primary key; otherwise the value from an earlier insert, or
			// "", remains.
			id = lastInsertId;
			// Skipped when the grid has no ID column, since indexOf then returns -1.
			if (table.indexOf("ID") != -1) {
				table.setValueAt(id, row, table.indexOf("ID"));
			}
			return ret;
		} catch (Exception e) {
			Log.log.error(e);
			return 0;
		}
	}

	/**
	 * Updates the table row whose ID stands in the grid row's ID column. Errors are logged and
	 * count as no row updated.
	 */
	public int updateZTableValueLine(ClientTitleList titleList, ZTable table, int row, String values,
			String limitCondition) {
		// Kept in the id field before the update runs, so getId returns it even when the update
		// fails.
		id = cellText(table, row, table.indexOf("ID"));
		try {
			return updateSimpleManageValueLine(id, getRowValues(titleList, table, row) + values, limitCondition);
		} catch (Exception e) {
			Log.log.error(e);
			return 0;
		}
	}

	/**
	 * Updates the rows that meet the condition within the limit condition; errors are logged and
	 * count as no row updated.
	 */
	public int batchUpdate(String values, String condition, String limitCondition) {
		try {
			return update(SQLBuilder.getInstance().getBatchUpdateSQL(
					new UpdateSQLStructure(tableName, fields, new ValueList(values), "", limitCondition, condition)));
		} catch (Exception e) {
			Log.log.error(e);
			return 0;
		}
	}

	/**
	 * Deletes the rows that meet the condition within the limit condition; errors are logged and
	 * count as no row deleted.
	 */
	public int batchDelete(String condition, String limitCondition) {
		// condition is placed as given, without brackets. A blank limitCondition adds nothing;
		// otherwise it is ANDed in brackets, e.g. condition "A = 1" with limit "B = 2" gives
		// "DELETE FROM T WHERE A = 1 AND (B = 2)".
		String sql = "DELETE FROM " + tableName + " WHERE " + condition;
		if (!limitCondition.trim().equals("")) {
			sql += " AND (" + limitCondition + ")";
		}
		try {
			return update(sql);
		} catch (Exception e) {
			Log.log.error(e);
			return 0;
		}
	}

	public String getId() {
		return id;
	}

	private String getRowValues(ClientTitleList titleList, ZTable table, int row) {
		StringBuffer ret = new StringBuffer();
		for (int i = 0; i < titleList.size(); i++) {
			ClientTitle title = (ClientTitle) titleList.getField(i);
			int column = table.indexOf(title.getTitleName());
			// Titles with no field name, and titles that are not a column of this grid, add
			// nothing.
			if (!title.getFieldName().equals("") && column != -1) {
				// Each pair ends in the ￥,￥ separator, so the caller's extra values can be
				// appended straight after the last pair.
				ret.append(title.getFieldName() + "￥=￥" + cellText(table, row, column) + "￥,￥");
			}
		}
		return ret.toString();
	}

	private static String cellText(ZTable table, int row, int column) {
		// An empty cell becomes "" rather than the text "null".
		Object value = table.getValueAt(row, column);
		return value == null ? "" : value.toString();
	}
}
