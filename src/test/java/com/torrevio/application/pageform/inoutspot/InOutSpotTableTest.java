/*
 * Tests InOutSpotTable against an H2 database that SwingTestData fills once for the class under 72
 * and "钢材". The tests cover copying ticked rows from a SpotPriceTable, typing values, moving stock
 * in and out, storing new rows in a bill by right-click, and matching through an attribute title.
 * Every test shares the one database opened in setUp, so writes made by one test stay visible to
 * the others.
 */
package com.torrevio.application.pageform.inoutspot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torrevio.application.pageform.spotprice.SpotPriceTable;
import com.welnelix.TestDatabase;
import com.welnelix.application.SwingTestData;
import com.welnelix.data.DataGrid;
import com.welnelix.database.Execute;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

public class InOutSpotTableTest {

	@BeforeClass
	public static void setUp() throws Exception {
		TestDatabase.open("inOutSpot");
		// 72 is the number of the DETAIL_72 table that the assertions read.
		SwingTestData.create(72, "钢材");
	}

	@Test
	public void takesTheTickedPriceRowsAndMovesTheirStock() throws Exception {
		SpotPriceTable prices = new SpotPriceTable("钢材");
		InOutSpotTable table = new InOutSpotTable("钢材");
		// one column per title of 钢材明细表; the bill's ID title is not counted
		assertEquals(8, table.getColumnCount());
		// Ticks price row 1 only, so addRow brings in exactly one row, the A2 row.
		prices.setValueAt(Boolean.TRUE, 1, prices.indexOf("选"));
		table.addRow(prices);
		assertEquals(1, table.getRowCount());
		assertEquals("A2", table.getValueAt(0, table.indexOf("规格")));
		assertEquals("吨", table.getValueAt(0, table.indexOf("单位")));
		assertEquals("0", table.getValueAt(0, table.indexOf("重量")));
		assertTrue(table.checkExist(0));

		// typed through the FLOAT column's ZFloatCellEditor
		assertTrue(table.editCellAt(0, table.indexOf("重量")));
		((JTextField) table.getEditorComponent()).setText("2.5");
		table.getCellEditor().stopCellEditing();
		table.setValueAt("2", 0, table.indexOf("件数"));
		// Moving in 2.5 and 2 pieces raises A2 to 3.5 and 3, so A2 started at 1 and 1. Moving out
		// takes the same amounts back to 1 and 1. A1 is never touched and stays at 10 and 5.
		assertTrue(table.inoutAllSpot("入库"));
		assertStock("A2", 3.5, 3);
		assertTrue(table.inoutAllSpot("出库"));
		assertStock("A2", 1, 1);
		assertStock("A1", 10, 5);

		// A spec with no stock row makes checkExist false, and the whole move is refused.
		table.setValueAt("A9", 0, table.indexOf("规格"));
		assertFalse(table.checkExist(0));
		assertFalse(table.inoutAllSpot("入库"));
	}

	@Test
	public void aRightClickStoresTheCheckedNewRowInTheBillOnce() throws Exception {
		SpotPriceTable prices = new SpotPriceTable("钢材");
		InOutSpotTable table = new InOutSpotTable("钢材");
		prices.setValueAt(Boolean.TRUE, 0, prices.indexOf("选"));
		table.addRow(prices);
		// The first save stores the A1 row from price row 0 under bill 50.
		table.saveBill("50");
		prices.setValueAt(Boolean.FALSE, 0, prices.indexOf("选"));
		prices.setValueAt(Boolean.TRUE, 1, prices.indexOf("选"));
		table.addRow(prices);
		// A9 has no stock row, so the right click that follows must not store this row.
		table.setValueAt("A9", 1, table.indexOf("规格"));
		rightClick(table, 1);
		table.setValueAt("A2", 1, table.indexOf("规格"));
		// Two right clicks on the same checked A2 row; the query below expects A2 only once, so
		// the repeat stores nothing more.
		rightClick(table, 1);
		rightClick(table, 1);
		table.saveBill("50");
		// Selects non-stock rows with an empty KEY_WORD, ordered by spec. The loop expects exactly
		// A1 and A2, both of type 出入库 with parent 50, and then no further row.
		DataGrid rows = Execute.getDataGrid("SELECT SPEC, TYPE, PARENT_ID FROM DETAIL_72 WHERE KEY_WORD = ''"
				+ " AND TYPE <> '库存价格表' ORDER BY SPEC");
		for (String spec : new String[] { "A1", "A2" }) {
			assertTrue(rows.next());
			assertEquals(spec + " 出入库 50", rows.getDataElement("SPEC").getValue() + " "
					+ rows.getDataElement("TYPE").getValue() + " " + rows.getDataElement("PARENT_ID").getValue());
		}
		assertFalse(rows.next());
	}

	private static void rightClick(InOutSpotTable table, int row) {
		Rectangle cell = table.getCellRect(row, 0, true);
		// A single BUTTON3 click one pixel inside the row's first cell, dispatched straight to the
		// table's listeners.
		table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, InputEvent.BUTTON3_DOWN_MASK,
				cell.x + 1, cell.y + 1, 1, false, MouseEvent.BUTTON3));
	}

	@Test
	public void anAttributeTitleStartingWithTheMarkerIsMatched() throws Exception {
		// Sets the 单位 title's TITLE_ATTRIBUTE to 属性. The assertions then show that the unit takes
		// part in matching a row to stock.
		Execute.executeUpdate("UPDATE SYS_CLIENT_TITLE SET TITLE_ATTRIBUTE = '属性' WHERE TITLE_NAME = '单位'");
		InOutSpotTable table = new InOutSpotTable("钢材");
		table.setValueAt("A2", 0, table.indexOf("规格"));
		table.setValueAt("件", 0, table.indexOf("单位"));
		table.setValueAt("1", 0, table.indexOf("重量"));
		table.setValueAt("1", 0, table.indexOf("件数"));
		// 件 differs from the stock row's 吨, so there is no match, the move is refused and A2 stays
		// at 1 and 1.
		assertFalse(table.checkExist(0));
		assertFalse(table.inoutAllSpot("入库"));
		assertStock("A2", 1, 1);
		table.setValueAt("吨", 0, table.indexOf("单位"));
		assertTrue(table.checkExist(0));
	}

	private static void assertStock(String spec, double weight, int piece) throws Exception {
		// Reads the stock row, of type 库存价格表, for a spec. Weights are compared within 0.001
		// because they are read back as float.
		DataGrid row = Execute.getDataGrid("SELECT WEIGHT, PIECE FROM DETAIL_72 WHERE TYPE = '库存价格表' AND SPEC = ?",
				spec);
		assertTrue(row.next());
		assertEquals(weight, row.getDataElement("WEIGHT").getFloatValue(), 0.001);
		assertEquals(piece, row.getDataElement("PIECE").getIntValue());
	}
}
