/*
 * Copies a whole result set into memory as a list of maps, keyed by upper-cased column label, and
 * then closes the result set. The statement and connection can therefore be released before any
 * row is read. next and getDataElement move through the copy like a forward-only cursor.
 */
package com.welnelix.data;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * All rows of a result set, read at once, with a cursor that starts before the first row.
 */
public class DataGrid {

	private ArrayList rows = new ArrayList();

	private int current = -1;

	/**
	 * Reads every row and closes the result set.
	 */
	public DataGrid(ResultSet rs) throws SQLException {
		ResultSetMetaData md = rs.getMetaData();
		int columnCount = md.getColumnCount();
		while (rs.next()) {
			Hashtable row = new Hashtable();
			for (int i = 1; i <= columnCount; i++) {
				String value = rs.getString(i);
				// Labels that are equal after upper-casing share one key, and the later column's
				// value wins.
				row.put(md.getColumnLabel(i).toUpperCase(), value == null ? "" : value);
			}
			rows.add(row);
		}
		rs.close();
	}

	public boolean next() {
		current++;
		return current < rows.size();
	}

	/**
	 * The value of the current row's column, whatever the case of the name.
	 */
	public DataElement getDataElement(String columnName) {
		// Valid only after next has returned true; before the first call current is -1. A column
		// that is not in the row gives a DataElement of "".
		return new DataElement((String) ((Hashtable) rows.get(current)).get(columnName.toUpperCase()));
	}
}
