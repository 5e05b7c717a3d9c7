/*
 * Drives the bill grid of BillDetailPanel over the 钢材 data from SwingTestData (table DETAIL_71,
 * bill key word 钢材入库单). It covers loading a parent's rows, saving edits back, storing a resized
 * column's width, and checking rows before a save. The panel takes the bill key word, the detail
 * table's key word and a parent id; an empty parent id gives a bill with only blank rows. All
 * tests share one database, and the first one rewrites parent 7's rows.
 */
package com.welnelix.application.listform.element;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welnelix.TestDatabase;
import com.welnelix.application.SwingTestData;
import com.welnelix.application.listform.BillDetailPanel;
import com.welnelix.application.other.MessageBox;
import com.welnelix.data.DataGrid;
import com.welnelix.database.Execute;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import org.junit.BeforeClass;
import org.junit.Test;

public class BillDetailTableTest {

	@BeforeClass
	public static void setUp() throws Exception {
		TestDatabase.open("billDetail");
		SwingTestData.create(71, "钢材");
	}

	@Test
	public void loadsItsParentsRowsAndSavesTheBill() throws Exception {
		BillDetailTable table = new BillDetailPanel("钢材入库单", "钢材明细表", "7").getBillDetailTable();
		// the check box "选" comes first and has no field: the values stay under their own titles
		assertNull(table.getValueAt(0, table.indexOf("选")));
		assertEquals("B1", table.getValueAt(0, table.indexOf("规格")));
		assertEquals("吨", table.getValueAt(0, table.indexOf("单位")));
		// The price comes back as a string; parsing it avoids depending on how many decimals are
		// shown.
		assertEquals(12.5, Double.parseDouble((String) table.getValueAt(0, table.indexOf("价格"))), 0.001);
		assertEquals("B2", table.getValueAt(1, table.indexOf("规格")));
		// Parent 7 has two rows; the third row exists because the bill's initial row count is 3,
		// and it is empty.
		assertTrue(table.checkEmpty(2));
		String keptId = (String) table.getValueAt(0, table.indexOf("ID"));

		table.setValueAt("B1X", 0, table.indexOf("规格"));
		((DefaultTableModel) table.getModel()).removeRow(1);
		table.setValueAt("B3", 1, table.indexOf("规格"));
		table.setValueAt("4", 1, table.indexOf("件数"));
		// Expected outcome below: B1X updates B1's record under its old id, and B2's record is
		// deleted. B3 is inserted with ORDER_NUMBER 1, its row index, and with the bill's key
		// word.
		table.saveBill("");

		DataGrid rows = Execute.getDataGrid("SELECT ID, SPEC, PIECE, ORDER_NUMBER, KEY_WORD FROM DETAIL_71"
				+ " WHERE PARENT_ID = 7 ORDER BY ORDER_NUMBER");
		assertTrue(rows.next());
		assertEquals(keptId, rows.getDataElement("ID").getValue());
		assertEquals("B1X", rows.getDataElement("SPEC").getValue());
		assertTrue(rows.next());
		// The id given to the inserted row is written back into its cell.
		assertEquals(table.getValueAt(1, table.indexOf("ID")), rows.getDataElement("ID").getValue());
		assertEquals("B3", rows.getDataElement("SPEC").getValue());
		assertEquals(4, rows.getDataElement("PIECE").getIntValue());
		assertEquals(1, rows.getDataElement("ORDER_NUMBER").getIntValue());
		assertEquals("钢材入库单", rows.getDataElement("KEY_WORD").getValue());
		assertFalse(rows.next());
		// Saving parent 7 leaves parent 8's row in place.
		assertTrue(Execute.getDataGrid("SELECT ID FROM DETAIL_71 WHERE PARENT_ID = 8").next());
	}

	@Test
	public void aBillWhoseRowsCannotBeReadIsNotSavedEmpty() throws Exception {
		// Renaming REMARK makes reading the bill's rows fail; the finally block restores the name
		// so later tests see the column.
		Execute.executeUpdate("ALTER TABLE DETAIL_71 ALTER COLUMN REMARK RENAME TO REMARK_X");
		try {
			// The save may throw, and any exception is accepted; only the check below counts.
			new BillDetailPanel("钢材入库单", "钢材明细表", "8").getBillDetailTable().saveBill("");
		} catch (Exception expected) {
		} finally {
			Execute.executeUpdate("ALTER TABLE DETAIL_71 ALTER COLUMN REMARK_X RENAME TO REMARK");
		}
		// C1, parent 8's only row, must not have been deleted by the failed save.
		assertTrue(Execute.getDataGrid("SELECT ID FROM DETAIL_71 WHERE PARENT_ID = 8").next());
	}

	@Test
	public void theHeaderStoresTheWidthOfTheColumnItResizes() throws Exception {
		BillDetailTable table = new BillDetailPanel("钢材入库单", "钢材明细表", "").getBillDetailTable();
		JTableHeader header = table.getTableHeader();
		int end = table.getColumnModel().getTotalColumnWidth() + 10;
		// The header is not shown in a window, so it is sized wide enough that x = end, ten pixels
		// past the last column, still lies inside it.
		header.setSize(end + 50, 20);
		// right of the last column
		mouse(header, MouseEvent.MOUSE_PRESSED, end);
		mouse(header, MouseEvent.MOUSE_RELEASED, end);
		// at the left border of 规格 the column 选 is resized
		int edge = header.getHeaderRect(1).x;
		mouse(header, MouseEvent.MOUSE_PRESSED, edge + 1);
		// Dragging 20 pixels widens 选 from edge to edge + 20, which is the width expected in its
		// title row; 规格 keeps its 80.
		mouse(header, MouseEvent.MOUSE_DRAGGED, edge + 21);
		mouse(header, MouseEvent.MOUSE_RELEASED, edge + 21);
		DataGrid widths = Execute.getDataGrid("SELECT TITLE_WIDTH FROM SYS_CLIENT_TITLE WHERE KEY_WORD = ?"
				+ " AND TITLE_NAME IN ('选', '规格') ORDER BY ORDER_NUMBER", "钢材入库单");
		assertTrue(widths.next());
		assertEquals(edge + 20, widths.getDataElement("TITLE_WIDTH").getIntValue());
		assertTrue(widths.next());
		assertEquals(80, widths.getDataElement("TITLE_WIDTH").getIntValue());
	}

	private static void mouse(JTableHeader header, int id, int x) {
		// A left-button event with click count 1 at height 5, inside the 20-pixel header.
		header.dispatchEvent(new MouseEvent(header, id, 0, InputEvent.BUTTON1_DOWN_MASK, x, 5, 1, false,
				MouseEvent.BUTTON1));
	}

	@Test
	public void checkLineReportsAnEmptyRequiredCellAndABadInteger() throws Exception {
		BillDetailTable table = new BillDetailPanel("钢材入库单", "钢材明细表", "").getBillDetailTable();
		// Row 0 is checked and given a non-integer piece count, while its required 规格 stays empty.
		table.setValueAt(Boolean.TRUE, 0, table.indexOf("选"));
		table.setValueAt("x", 0, table.indexOf("件数"));
		MessageBox.getInstance().clear();
		assertFalse(table.checkLine(0));
		// Messages name the row by its zero-based index.
		assertTrue(MessageBox.getInstance().getText().contains("第0行规格不能为空"));
		assertTrue(MessageBox.getInstance().getText().contains("第0行件数应为整数"));
		assertEquals(Color.RED, table.getCellColor(0, table.indexOf("规格")));
		assertEquals(Color.RED, table.getCellColor(0, table.indexOf("件数")));
		// Row 1 is left untouched and passes.
		assertTrue(table.checkLine(1));
	}
}
