/*
 * Adds a set of disabled row indexes to DefaultTableModel. Because the inherited check always
 * answers true, a cell is editable exactly when its row is not in that set.
 */
package com.welnelix.application.component.model;

import java.util.HashSet;
import java.util.Set;

import javax.swing.table.DefaultTableModel;

/**
 * Model of a ZTable. Rows marked disabled are not editable and are skipped when a table checks or
 * saves its rows.
 */
public class ZTableModel extends DefaultTableModel {
    /**
     * Indexes are not shifted when rows are inserted, removed or moved, so a mark stays on the
     * index rather than the row.
     */
    private Set<Integer> disabledRows = new HashSet<Integer>();

    public ZTableModel(int rows, int columns) {
        super(rows, columns);
    }

    public boolean isDisabledRow(int row) {
        return disabledRows.contains(row);
    }

    public void setDisabledRow(int row, boolean disabled) {
        if (disabled) {
            disabledRows.add(row);
        } else {
            disabledRows.remove(row);
        }
    }

    public boolean isCellEditable(int row, int column) {
        return !isDisabledRow(row) && super.isCellEditable(row, column);
    }
}
