/*
 * Builds a BillDetailTable for one parent, or an empty bill, and puts two buttons above it that
 * move the selected row within the model. The table is given this panel. initUpDownButton decides
 * from the current selection which buttons may be pressed.
 */
package com.welnelix.application.listform;

import com.welnelix.application.component.ZButton;
import com.welnelix.application.inputform.ToolsBar;
import com.welnelix.application.listform.element.BillDetailTable;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;

/**
 * A BillDetailTable with buttons that move the selected row up or down.
 */
public class BillDetailPanel extends JPanel {

	private BillDetailTable billDetailTable;

	private ZButton upButton = new ZButton(null, "上移");

	private ZButton downButton = new ZButton(null, "下移");

	/**
	 * The rows of one parent; a blank parentId starts an empty bill.
	 */
	public BillDetailPanel(String keyWord, String tableName, String parentId) throws Exception {
		super(new BorderLayout());
		billDetailTable = parentId.equals("") ? new BillDetailTable(keyWord, tableName, this)
				: new BillDetailTable(keyWord, tableName, parentId, this);
		ToolsBar toolsBar = new ToolsBar();
		toolsBar.addButton(upButton);
		toolsBar.addButton(downButton);
		upButton.addActionListener(e -> moveRow(-1));
		downButton.addActionListener(e -> moveRow(1));
		add(toolsBar, BorderLayout.NORTH);
		add(new JScrollPane(billDetailTable), BorderLayout.CENTER);
		// Nothing is selected yet, so row is -1 and both buttons start disabled.
		initUpDownButton();
	}

	public BillDetailTable getBillDetailTable() {
		return billDetailTable;
	}

	/**
	 * Up is enabled when a row below the first is selected, down when one above the last is.
	 */
	public void initUpDownButton() {
		int row = billDetailTable.getSelectedRow();
		upButton.setEnabled(row > 0);
		// With 5 rows and row 4 selected, up is enabled and down is not.
		downButton.setEnabled(row != -1 && row < billDetailTable.getRowCount() - 1);
	}

	private void moveRow(int step) {
		int row = billDetailTable.getSelectedRow();
		// The editor is stopped before the move so its value is stored in the row it was typed in.
		if (billDetailTable.isEditing()) {
			billDetailTable.getCellEditor().stopCellEditing();
		}
		((DefaultTableModel) billDetailTable.getModel()).moveRow(row, row, row + step);
		// The selection follows the moved row, and the buttons are reset for its new place.
		billDetailTable.setRowSelectionInterval(row + step, row + step);
		initUpDownButton();
	}
}
