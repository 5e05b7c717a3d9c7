/*
 * Reads SYS_CONFIGURATION rows, for one type or for one type and name, into Configuration objects
 * through queries with bound parameters. New rows are inserted through Table's value-line format.
 * Read errors are logged and give an empty list or a blank configuration, so callers cannot tell a
 * failed read from no rows. ConfigurationEditForm uses the loaded list and its IDs to choose
 * between insert and update.
 */
package com.welnelix.entity.system;

import com.welnelix.data.DataGrid;
import com.welnelix.database.Execute;
import com.welnelix.table.Table;
import com.welnelix.tool.log.Log;

/**
 * One SYS_CONFIGURATION row: a name of a configuration type, with its rate and display order.
 */
public class Configuration {

	/**
	 * All columns except the display order are kept as text and stay "" until read.
	 */
	private String id = "";

	private String type = "";

	private String name = "";

	private String rate = "";

	private int displayOrder = 0;

	/**
	 * The configurations of one type in display order; an empty list when the database cannot be
	 * read.
	 */
	public static ConfigurationList getConfigurationList(String type) {
		ConfigurationList ret = new ConfigurationList();
		try {
			DataGrid dataGrid = Execute.getDataGrid(
					"SELECT * FROM SYS_CONFIGURATION WHERE TYPE = ? ORDER BY DISPLAY_ORDER, ID", type);
			while (dataGrid.next()) {
				ret.putConfiguration(read(dataGrid));
			}
		} catch (Exception e) {
			Log.log.error(e);
		}
		return ret;
	}

	/**
	 * The configuration of this type and name, or a blank one when there is none.
	 */
	public static Configuration getConfiguration(String type, String name) {
		try {
			DataGrid dataGrid = Execute.getDataGrid(
					"SELECT * FROM SYS_CONFIGURATION WHERE TYPE = ? AND NAME = ? ORDER BY ID", type, name);
			// When several rows share the type and name, only the one with the lowest ID is used.
			if (dataGrid.next()) {
				return read(dataGrid);
			}
		} catch (Exception e) {
			Log.log.error(e);
		}
		// A blank configuration has an ID of "" and a display order of 0.
		return new Configuration();
	}

	private static Configuration read(DataGrid dataGrid) {
		Configuration ret = new Configuration();
		ret.id = dataGrid.getDataElement("ID").getValue();
		ret.type = dataGrid.getDataElement("TYPE").getValue();
		ret.name = dataGrid.getDataElement("NAME").getValue();
		ret.rate = dataGrid.getDataElement("RATE").getValue();
		ret.displayOrder = dataGrid.getDataElement("DISPLAY_ORDER").getIntValue();
		return ret;
	}

	/**
	 * Inserts this configuration as a new row of SYS_CONFIGURATION; errors are logged.
	 */
	public void insertRecord() {
		try {
			// The ID is not part of the line, and this object's id is not changed by the insert.
			Table.getInstance("SYS_CONFIGURATION").insertSimpleValueLine("TYPE￥=￥" + type + "￥,￥NAME￥=￥" + name
					+ "￥,￥RATE￥=￥" + rate + "￥,￥DISPLAY_ORDER￥=￥" + displayOrder);
		} catch (Exception e) {
			Log.log.error(e);
		}
	}

	/** The row's ID; "" for a configuration not read from the table. */
	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getRate() {
		return rate;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setDisplayOrder(int displayOrder) {
		this.displayOrder = displayOrder;
	}
}
