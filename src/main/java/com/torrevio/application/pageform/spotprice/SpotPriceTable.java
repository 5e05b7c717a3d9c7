/*
 * Builds its header from the client titles of the product's detail table, keeping those that have
 * a field name and 显示 status. It then fills one row per record of type 库存价格表 in ID order, with
 * column 0 unticked.
 */
package com.torrevio.application.pageform.spotprice;

import com.welnelix.application.component.ZTable;
import com.welnelix.application.component.table.ZCheckBoxCellEditor;
import com.welnelix.application.component.table.ZCheckBoxRenderer;
import com.welnelix.application.pageform.clienttitle.ClientTitle;
import com.welnelix.application.pageform.clienttitle.ClientTitleList;
import com.welnelix.data.facies.ListDataStructure;
import com.welnelix.table.ClientTable;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * The stock price rows (TYPE='库存价格表') of a product's 明细表, after a check-box column "选"
 * that marks the rows to take.
 */
public class SpotPriceTable extends ZTable {

	public SpotPriceTable(String productName) throws Exception {
		super(0, 1);
		ClientTitleList titleList = new ClientTitleList(productName + "明细表");
		DefaultTableModel model = (DefaultTableModel) getModel();
		// Index 0 holds the check-box title and the rest are ClientTitle objects, so titles index
		// j matches column j and both later loops start at 1.
		Vector titles = new Vector();
		titles.add("选");
		for (int i = 0; i < titleList.size(); i++) {
			ClientTitle title = (ClientTitle) titleList.getField(i);
			if (!title.getFieldName().equals("") && title.getShwoStatus().equals("显示")) {
				titles.add(title);
			}
		}
		// The JTable builds its columns from the model's column count here, so getColumn(j) below
		// exists for every title.
		model.setColumnCount(titles.size());
		getColumnModel().getColumn(0).setHeaderValue("选");
		getColumnModel().getColumn(0).setCellEditor(new ZCheckBoxCellEditor());
		getColumnModel().getColumn(0).setCellRenderer(new ZCheckBoxRenderer());
		for (int j = 1; j < titles.size(); j++) {
			getColumnModel().getColumn(j).setHeaderValue(((ClientTitle) titles.get(j)).getTitleName());
		}
		ListDataStructure data = ClientTable.getClientTableInstance(productName + "明细表")
				.getSimpleListValueData(-1, "TYPE='库存价格表'", "ID", "ASC");
		while (data.next()) {
			Vector row = new Vector();
			// Boolean.FALSE prints as "false", so ZCheckBoxRenderer draws it unticked.
			row.add(Boolean.FALSE);
			for (int j = 1; j < titles.size(); j++) {
				row.add(data.getDataElement(((ClientTitle) titles.get(j)).getFieldName()).getValue());
			}
			model.addRow(row);
		}
	}
}
