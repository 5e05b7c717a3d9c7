/*
 * Edits the names of one SYS_CONFIGURATION type in a one-column grid. loadData fills the grid and
 * keeps the loaded list, so save can compare each grid row with the configuration at the same
 * index. Rows past the list are inserted with the type, changed rows are updated by ID, and each
 * saved name gets its row index as display order. Every save ends with a reload and reports its
 * result in the MessageBox.
 */
package com.welnelix.application.pageform.configuration;

import com.welnelix.application.component.ZButton;
import com.welnelix.application.component.ZTable;
import com.welnelix.application.component.table.ZStringCellEditor;
import com.welnelix.application.inputform.ToolsBar;
import com.welnelix.application.other.MessageBox;
import com.welnelix.entity.system.Configuration;
import com.welnelix.entity.system.ConfigurationList;
import com.welnelix.table.Table;
import com.welnelix.tool.log.Log;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;

/**
 * The names of one configuration type in an editable ZTable, with a save button; HyperLink shows
 * it in a window when "编辑选项..." is chosen in a ZAidEnterCellEditor.
 */
public class ConfigurationEditForm extends JPanel {

	private String type;

	/**
	 * The list as last loaded. Grid row i matches configuration i as long as rows are only added
	 * after the loaded ones.
	 */
	private ConfigurationList configurationList;

	private ZTable configurationTable = new ZTable(0, 1);

	private ZButton saveButton = new ZButton(null, "保存");

	public ConfigurationEditForm(String type) throws Exception {
		super(new BorderLayout());
		this.type = type;
		configurationTable.getColumnModel().getColumn(0).setHeaderValue(type);
		// The editor gets the NAME field of SYS_CONFIGURATION, so entry follows that field's
		// settings.
		configurationTable.getColumnModel().getColumn(0).setCellEditor(
				new ZStringCellEditor(Table.getInstance("SYS_CONFIGURATION").getFields().getField("NAME")));
		ToolsBar toolsBar = new ToolsBar();
		toolsBar.addButton(saveButton);
		saveButton.addActionListener(e -> save());
		add(toolsBar, BorderLayout.NORTH);
		add(new JScrollPane(configurationTable), BorderLayout.CENTER);
		loadData();
	}

	/** The type's names in display order, then an empty row for a new name. */
	private void loadData() {
		configurationList = Configuration.getConfigurationList(type);
		DefaultTableModel model = (DefaultTableModel) configurationTable.getModel();
		model.setRowCount(0);
		for (int i = 0; i < configurationList.size(); i++) {
			model.addRow(new Object[] { configurationList.getConfiguration(i).getName() });
		}
		configurationTable.addLine();
	}

	/**
	 * A name in a row past the loaded ones is inserted, a loaded row whose name changed is
	 * updated; the display order is the row. Blank rows are skipped.
	 */
	private void save() {
		// A cell still being edited is committed first; otherwise its typed value would not yet be
		// in the model when the rows are read.
		if (configurationTable.isEditing()) {
			configurationTable.getCellEditor().stopCellEditing();
		}
		try {
			Table table = Table.getInstance("SYS_CONFIGURATION");
			for (int row = 0; row < configurationTable.getRowCount(); row++) {
				Object value = configurationTable.getValueAt(row, 0);
				String name = value == null ? "" : value.toString().trim();
				if (name.equals("")) {
					continue;
				}
				// The display order is the grid row index, so blank rows leave gaps: a new name in
				// row 3 after a blank row 2 gets DISPLAY_ORDER 3.
				String values = "NAME￥=￥" + name + "￥,￥DISPLAY_ORDER￥=￥" + row;
				// Rows at or past the loaded count are new. With 4 names loaded, rows 4 and later
				// are inserted.
				if (row >= configurationList.size()) {
					table.insertSimpleValueLine("TYPE￥=￥" + type + "￥,￥" + values);
				} else if (!name.equals(configurationList.getConfiguration(row).getName())) {
					table.updateSimpleManageValueLine(configurationList.getConfiguration(row).getId(), values, "");
				}
			}
			// Reported as saved only when every row went through. An error stops at that row, and
			// the rows before it stay written.
			MessageBox.getInstance().addInfo(type + "保存成功");
		} catch (Exception e) {
			Log.log.error(e);
			MessageBox.getInstance().addError(type + "没有保存成功");
		}
		// The reload runs after success and failure alike. It replaces configurationList, so the
		// next save compares against what the database now holds.
		loadData();
	}
}
