/*
 * A grid column title that is also a Field. The package constructor copies every field declared in
 * Field from the matching data-table field, using reflection. It then reads the title's own
 * columns from the grid's current row. The public no-argument constructor gives the blank title
 * returned when a lookup finds nothing.
 */
package com.welnelix.application.pageform.clienttitle;

import com.welnelix.data.DataGrid;
import com.welnelix.table.Field;

/**
 * One 客户端_表头 row: a column title of a client grid, carrying the metadata of its FIELD_NAME
 * in the data table. A title without a field name has type "" and its title as display name.
 */
public class ClientTitle extends Field {

	private String titleName = "";

	private String showStatus = "";

	private int titleWidth = 0;

	private boolean widthLock = false;

	private String titleAttribute = "";

	public ClientTitle() {
	}

	/**
	 * The title of the grid's current row, with the metadata of dataField.
	 */
	ClientTitle(DataGrid dataGrid, Field dataField) throws IllegalAccessException {
		// Only fields declared in Field itself are copied, not those of its superclasses;
		// setAccessible allows the private ones to be read and written.
		for (java.lang.reflect.Field member : Field.class.getDeclaredFields()) {
			member.setAccessible(true);
			member.set(this, member.get(dataField));
		}
		titleName = dataGrid.getDataElement("TITLE_NAME").getValue();
		showStatus = dataGrid.getDataElement("SHOW_STATUS").getValue();
		titleWidth = dataGrid.getDataElement("TITLE_WIDTH").getIntValue();
		// Only the exact string "1" locks the width; any other value, "" included, leaves it
		// unlocked.
		widthLock = dataGrid.getDataElement("WIDTH_LOCK").getValue().equals("1");
		titleAttribute = dataGrid.getDataElement("TITLE_ATTRIBUTE").getValue();
		// The field name here is the one just copied from dataField, so this test depends on the
		// copy above running first.
		if (getFieldName().equals("")) {
			setDisplayName(titleName);
		}
	}

	public String getTitleName() {
		return titleName;
	}

	/** 显示 or 隐藏. */
	public String getShwoStatus() {
		return showStatus;
	}

	public int getTitleWidth() {
		return titleWidth;
	}

	public boolean isWidthLock() {
		return widthLock;
	}

	public String getTitleAttribute() {
		return titleAttribute;
	}
}
