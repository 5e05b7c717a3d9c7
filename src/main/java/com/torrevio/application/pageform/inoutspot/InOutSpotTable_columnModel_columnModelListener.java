/*
 * Adapter on an InOutSpotTable's column model that forwards only columnMarginChanged, which the
 * column model fires while a column is resized. It answers every other event with nothing.
 */
package com.torrevio.application.pageform.inoutspot;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;

/**
 * Marks the table when a column is resized; other column model events are ignored.
 */
class InOutSpotTable_columnModel_columnModelListener implements TableColumnModelListener {
	InOutSpotTable adaptee;

	InOutSpotTable_columnModel_columnModelListener(InOutSpotTable adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void columnAdded(TableColumnModelEvent e) {
	}

	@Override
	public void columnRemoved(TableColumnModelEvent e) {
	}

	@Override
	public void columnMoved(TableColumnModelEvent e) {
	}

	@Override
	public void columnMarginChanged(ChangeEvent e) {
		// Only ever sets the flag to true; clearing it is left to the table.
		adaptee.setColumnMarginChanged(true);
	}

	@Override
	public void columnSelectionChanged(ListSelectionEvent e) {
	}
}
