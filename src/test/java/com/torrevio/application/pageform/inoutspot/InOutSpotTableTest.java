package com.torrevio.application.pageform.inoutspot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torrevio.application.pageform.spotprice.SpotPriceTable;
import com.welnelix.TestDatabase;
import com.welnelix.application.SwingTestData;
import com.welnelix.data.DataGrid;
import com.welnelix.database.Execute;

import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

public class InOutSpotTableTest {

	@BeforeClass
	public static void setUp() throws Exception {
		TestDatabase.open("inOutSpot");
		SwingTestData.create(72, "钢材");
	}

	@Test
	public void takesTheTickedPriceRowsAndMovesTheirStock() throws Exception {
		SpotPriceTable prices = new SpotPriceTable("钢材");
		InOutSpotTable table = new InOutSpotTable("钢材");
		// one column per title of 钢材明细表; the bill's ID title is not counted
		assertEquals(8, table.getColumnCount());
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
		assertTrue(table.inoutAllSpot("入库"));
		assertStock("A2", 3.5, 3);
		assertTrue(table.inoutAllSpot("出库"));
		assertStock("A2", 1, 1);
		assertStock("A1", 10, 5);

		table.setValueAt("A9", 0, table.indexOf("规格"));
		assertFalse(table.checkExist(0));
		assertFalse(table.inoutAllSpot("入库"));
	}

	private static void assertStock(String spec, double weight, int piece) throws Exception {
		DataGrid row = Execute.getDataGrid("SELECT WEIGHT, PIECE FROM DETAIL_72 WHERE TYPE = '库存价格表' AND SPEC = ?",
				spec);
		assertTrue(row.next());
		assertEquals(weight, row.getDataElement("WEIGHT").getFloatValue(), 0.001);
		assertEquals(piece, row.getDataElement("PIECE").getIntValue());
	}
}
