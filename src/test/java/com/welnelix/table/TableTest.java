/*
 * Exercises table access by display name against a test database: Table inserts, counts, lists,
 * updates and reads single rows, and ClientTable saves rows of a Swing grid whose columns are tied
 * to fields by title rows in SYS_CLIENT_TITLE. Both tests share one registered table and nothing
 * is cleared between them, so the second keeps to PARENT_ID 20 to stay clear of the first one's
 * rows.
 */
package com.welnelix.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welnelix.TestDatabase;
import com.welnelix.application.component.ZTable;
import com.welnelix.application.pageform.clienttitle.ClientTitleList;
import com.welnelix.data.OneDataStructure;
import com.welnelix.data.facies.ListDataStructure;
import com.welnelix.database.Execute;

import org.junit.BeforeClass;
import org.junit.Test;

public class TableTest {

	@BeforeClass
	public static void setUp() throws Exception {
		TestDatabase.open("table");
		TestDatabase.register(10, "PRODUCT_DETAIL", "钢材明细表", "ID:ID:10:ID", "TYPE:STRING:50:类型",
				"PARENT_ID:PARENT_ID:10:父ID", "ORDER_NUMBER:INT:10:顺序", "KEY_WORD:STRING:50:关键字",
				"WEIGHT:FLOAT:10:重量", "PIECE:INT:10:件数", "SERVER_NAME:STRING:50:服务器",
				"INSERT_TIME:DATE_TIME:0:添加时间", "UPDATE_TIME:DATE_TIME:0:修改时间");
	}

	@Test
	public void insertsReadsAndUpdatesThroughTheDisplayName() throws Exception {
		Table table = Table.getInstance("钢材明细表");
		assertEquals("PRODUCT_DETAIL", table.getTableName());
		table.insertSimpleValueLine("TYPE￥=￥库存价格表￥,￥PARENT_ID￥=￥7￥,￥WEIGHT￥=￥2.5￥,￥PIECE￥=￥3");
		table.insertSimpleValueLine("TYPE￥=￥库存价格表￥,￥PARENT_ID￥=￥7￥,￥WEIGHT￥=￥1￥,￥PIECE￥=￥1");
		table.insertSimpleValueLine("TYPE￥=￥出入库￥,￥PARENT_ID￥=￥8");

		assertEquals(2, table.getCount("TYPE='库存价格表'"));
		// The 1 caps the list at one row; PARENT_ID 7 sorted by ID descending makes that row 2,
		// whose PIECE can be read by its display name.
		ListDataStructure list = table.getSimpleListValueData(1, "PARENT_ID=7", "ID", "DESC");
		assertTrue(list.next());
		assertEquals("2", list.getDataElement("ID").getValue());
		assertEquals(1, list.getDataElement("件数").getIntValue());
		assertEquals("test-server", list.getDataElement("SERVER_NAME").getValue());
		assertFalse(list.next());
		// A count of -1 lists every row, all three inserted.
		ListDataStructure all = table.getSimpleListValueData(-1, "", "ID", "ASC");
		int rows = 0;
		while (all.next()) {
			rows++;
		}
		assertEquals(3, rows);

		assertEquals(1, table.updateSimpleManageValueLine("1", "PIECE￥=￥9", ""));
		OneDataStructure one = table.getDetailValueLine("1", "TYPE='库存价格表'");
		assertEquals("9", one.getValue("件数"));
		assertEquals(2.5f, Float.parseFloat(one.getValue("WEIGHT")), 0.001);
		// A row that exists but fails the condition gives null.
		assertNull(table.getDetailValueLine("3", "TYPE='库存价格表'"));
	}

	@Test
	public void clientTableSavesGridRowsAndBatches() throws Exception {
		// The last title has no field name, so its grid column maps to no field.
		String[][] titles = { { "ID", "ID" }, { "类型", "TYPE" }, { "件数", "PIECE" }, { "备注", "" } };
		for (int i = 0; i < titles.length; i++) {
			Execute.executeUpdate("INSERT INTO SYS_CLIENT_TITLE (ID, KEY_WORD, TITLE_NAME, FIELD_NAME, SHOW_STATUS,"
					+ " ORDER_NUMBER) VALUES (?, 'grid', ?, ?, '显示', ?)", 100 + i, titles[i][0], titles[i][1], i);
		}
		ClientTitleList titleList = new ClientTitleList("钢材明细表", "grid");
		assertEquals("件数", titleList.getField(2).getDisplayName());
		ZTable grid = new ZTable(2, 4);
		for (int i = 0; i < titles.length; i++) {
			grid.getColumnModel().getColumn(i).setHeaderValue(titles[i][0]);
		}
		grid.setValueAt("订单", 0, 1);
		grid.setValueAt("4", 0, 2);
		grid.setValueAt("不存", 0, 3);
		ClientTable table = ClientTable.getClientTableInstance("钢材明细表");

		// Inserting grid row 0 writes the new ID back into column 0, the same value getId returns.
		assertEquals(1, table.insertZTableValueLine(titleList, grid, 0, "PARENT_ID￥=￥20"));
		String id = (String) grid.getValueAt(0, 0);
		assertEquals(id, table.getId());
		grid.setValueAt("6", 0, 2);
		// Changes the row saved from grid row 0: PIECE goes from 4 to 6 and ORDER_NUMBER 5 is
		// added from the value list.
		assertEquals(1, table.updateZTableValueLine(titleList, grid, 0, "ORDER_NUMBER￥=￥5", ""));
		OneDataStructure row = table.getDetailValueLine(id, "PARENT_ID=20");
		assertEquals("订单 6 5", row.getValue("TYPE") + " " + row.getValue("件数") + " " + row.getValue("ORDER_NUMBER"));

		// Grid row 1 is empty, so this row gets an empty TYPE, which TYPE='' picks out below.
		table.insertZTableValueLine(titleList, grid, 1, "PARENT_ID￥=￥20");
		assertEquals(1, table.batchUpdate("KEY_WORD￥=￥成批", "PARENT_ID=20", "TYPE=''"));
		assertEquals(1, table.getCount("KEY_WORD='成批' AND ID <> " + id));
		// Both conditions together leave only the second row, so one row goes and the first stays.
		assertEquals(1, table.batchDelete("PARENT_ID=20", "ID <> " + id));
		assertEquals(1, table.getCount("PARENT_ID=20"));
		// A condition on an unknown column deletes nothing and returns 0 instead of throwing.
		assertEquals(0, table.batchDelete("NO_SUCH_COLUMN=1", ""));
	}
}
