/*
 * Shows a database table's rows one page at a time in a grid, with a page bar above it. The
 * constructor looks up the Table, gives each grid column a field's display name, lays out the bar
 * and the grid, and loads the first page. showData puts the row count into the bar's page state
 * and builds a select for the current page, ordered by ID. It then refills the grid model from the
 * result. The same condition string is used for both the count and the select, so the page count
 * matches the rows shown.
 */
package com.welnelix.application.listform;

import com.welnelix.application.component.ZTable;
import com.welnelix.data.DataGrid;
import com.welnelix.database.Execute;
import com.welnelix.sql.Conditions;
import com.welnelix.sql.SQLBuilder;
import com.welnelix.sql.structure.ListSQLStructure;
import com.welnelix.table.FieldList;
import com.welnelix.table.Table;
import com.welnelix.tool.log.Log;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;

/**
 * A table's rows one page at a time, in a ZTable with a PageBar.
 */
public class DataListForm extends JPanel {

	private Table table;

	private String condition;

	private int paginalCount;

	private ZTable listTable;

	/**
	 * Created with this form as its owner during field initialization, which runs before table and
	 * listTable are set in the constructor.
	 */
	private PageBar pageBar = new PageBar(this);

	public DataListForm(String tableName, String condition, int paginalCount) throws Exception {
		super(new BorderLayout());
		this.table = Table.getInstance(tableName);
		this.condition = condition;
		this.paginalCount = paginalCount;
		FieldList fields = table.getFields();
		// Starts with no rows and one column per field, in field order; the row arrays in showData
		// depend on that same order.
		listTable = new ZTable(0, fields.size());
		for (int i = 0; i < fields.size(); i++) {
			listTable.getColumnModel().getColumn(i).setHeaderValue(fields.getField(i).getDisplayName());
		}
		add(pageBar, BorderLayout.NORTH);
		add(new JScrollPane(listTable), BorderLayout.CENTER);
		showData();
	}

	public ZTable getListTable() {
		return listTable;
	}

	/**
	 * Counts the rows, keeps the PageBar's page within them and shows that page.
	 */
	public void showData() {
		try {
			// The count comes first so the page is clamped before it is read for the select. For
			// example, 45 rows at 20 a page gives 3 pages, so a current page of 5 becomes 3.
			pageBar.setPageNumber(table.getCount(condition), paginalCount);
			Conditions conditions = new Conditions();
			conditions.setSearchLimitCondition(condition);
			FieldList fields = table.getFields();
			String sql = SQLBuilder.getInstance().getSelectSQL(new ListSQLStructure(table.getTableName(), fields,
					conditions, "ID", "ASC", true, paginalCount, pageBar.getPage().getCurrentPage(),
					pageBar.getPage().getRecordCount()));
			DataGrid dataGrid = Execute.getDataGrid(sql);
			DefaultTableModel model = (DefaultTableModel) listTable.getModel();
			// The old rows are cleared only after the query has returned, so if the count or the
			// select throws, the previous page stays on screen.
			model.setRowCount(0);
			while (dataGrid.next()) {
				Object[] row = new Object[fields.size()];
				for (int i = 0; i < fields.size(); i++) {
					// Each value is looked up by field name, in the same order as the column
					// headers set in the constructor.
					row[i] = dataGrid.getDataElement(fields.getField(i).getFieldName()).getValue();
				}
				model.addRow(row);
			}
		} catch (Exception e) {
			// The error is logged but not rethrown, and the page bar is still refreshed below.
			Log.log.error(e);
		}
		pageBar.showState();
	}
}
