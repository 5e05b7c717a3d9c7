/*
 * Copies the listed fields' values from the grid's current row into a map keyed by field name, so
 * the row can still be read after the grid moves on. getValue turns a display name or field name
 * into a field name through the FieldList's indexOf.
 */
package com.welnelix.data;

import com.welnelix.table.FieldList;

import java.util.Hashtable;

/**
 * One row with the fields it was read for.
 */
public class OneDataStructure {

	private FieldList titleList;

	private Hashtable values = new Hashtable();

	/**
	 * Takes the current row of the grid.
	 */
	public OneDataStructure(FieldList titleList, DataGrid dataGrid) {
		this.titleList = titleList;
		for (int i = 0; i < titleList.size(); i++) {
			String fieldName = titleList.getField(i).getFieldName();
			// Read by field name; a field the row lacks is stored as "".
			values.put(fieldName, dataGrid.getDataElement(fieldName).getValue());
		}
	}

	/**
	 * The value of the field with this display name or field name.
	 */
	public String getValue(String name) {
		return (String) values.get(titleList.getField(titleList.indexOf(name)).getFieldName());
	}

	public FieldList getTitleList() {
		return titleList;
	}
}
