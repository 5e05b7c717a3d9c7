/*
 * Looks up the cell's colour on the ZTable, then the row's, and sets it as the background before
 * the default renderer fills in the value. It casts its table, so it works only on a ZTable.
 */
package com.welnelix.application.component.table;

import com.welnelix.application.component.ZTable;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Default renderer of a ZTable: the cell colour wins over the row colour; with neither set, the
 * table's background is used.
 */
public class ZTableCellRenderer extends DefaultTableCellRenderer {
    public ZTableCellRenderer() {
        super();
    }

    public Component getTableCellRendererComponent(JTable t,
            Object value,
            boolean isSelected,
            boolean hasFocus,
            int row,
            int column) {
        ZTable table = (ZTable) t;
        Color color = table.getCellColor(row, column);
        if (color == null) {
            color = table.getRowColor(row);
        }
        // null lets DefaultTableCellRenderer fall back to the table's background.
        setBackground(color);

        // For a selected cell the default renderer uses the selection background, so these colours
        // show only on unselected cells.
        return super.getTableCellRendererComponent(t, value, isSelected,
                                                   hasFocus, row, column);
    }
}
