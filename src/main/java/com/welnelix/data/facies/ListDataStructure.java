/*
 * Pairs a DataGrid with the FieldList it was queried for, so callers can read the current row by
 * display name or field name. The grid's own cursor is shared, so next here moves the grid too.
 */
package com.welnelix.data.facies;

import com.welnelix.data.DataElement;
import com.welnelix.data.DataGrid;
import com.welnelix.table.FieldList;

/**
 * Rows read for a list of fields, with a cursor that starts before the first row.
 */
public class ListDataStructure {

	private FieldList fieldList;

	private DataGrid dataGrid;

	public ListDataStructure(FieldList fieldList, DataGrid dataGrid) {
		this.fieldList = fieldList;
		this.dataGrid = dataGrid;
	}

	public boolean next() {
		return dataGrid.next();
	}

	/**
	 * The current row's value of the field with this display name or field name; another name is
	 * read as a column name.
	 */
	public DataElement getDataElement(String name) {
		int i = fieldList.indexOf(name);
		// A name that indexOf finds is replaced by its field name; any other name, such as ID, is
		// passed to the grid unchanged as a column name.
		return dataGrid.getDataElement(i == -1 ? name : fieldList.getField(i).getFieldName());
	}

	public FieldList getFieldList() {
		return fieldList;
	}
}
