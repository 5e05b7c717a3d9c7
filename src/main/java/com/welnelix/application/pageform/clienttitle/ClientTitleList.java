/*
 * Loads the 客户端_表头 rows for one key word and turns each one into a ClientTitle. Each title is
 * paired with the data table's field named in its FIELD_NAME column. Titles keep the query order,
 * ORDER_NUMBER and then ID, and can be looked up by title name.
 */
package com.welnelix.application.pageform.clienttitle;

import com.welnelix.data.DataGrid;
import com.welnelix.database.Execute;
import com.welnelix.table.FieldList;
import com.welnelix.table.Table;

/**
 * The 客户端_表头 titles of one key word, in ORDER_NUMBER, over the fields of a data table.
 */
public class ClientTitleList extends FieldList {

	/**
	 * The titles of a key word whose data table has the same name.
	 */
	public ClientTitleList(String keyWord) {
		this(keyWord, keyWord);
	}

	public ClientTitleList(String tableName, String keyWord) {
		try {
			FieldList dataFields = Table.getInstance(tableName).getFields();
			// The title table's real name is taken from its Table entry rather than from the key
			// string.
			String titleTable = Table.getInstance("客户端_表头").getTableName();
			DataGrid dataGrid = Execute.getDataGrid(
					"SELECT * FROM " + titleTable + " WHERE KEY_WORD = ? ORDER BY ORDER_NUMBER, ID", keyWord);
			while (dataGrid.next()) {
				// The current row is read twice: here for its FIELD_NAME, and again inside
				// ClientTitle for its title columns.
				addField(new ClientTitle(dataGrid, dataFields.getField(dataGrid.getDataElement("FIELD_NAME").getValue())));
			}
		} catch (Exception e) {
			// A failure on any row aborts the whole list and is rethrown unchecked with the same
			// message.
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	/**
	 * The title of this name; a blank title when there is none.
	 */
	public ClientTitle getFieldByTitle(String titleName) {
		ClientTitle ret = new ClientTitle();
		// The loop does not stop at a match, so if two titles share a name, the later one is
		// returned.
		for (int i = 0; i < size(); i++) {
			if (((ClientTitle) getField(i)).getTitleName().equals(titleName)) {
				ret = (ClientTitle) getField(i);
			}
		}
		return ret;
	}
}
