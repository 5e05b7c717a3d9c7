/*
 * Renders cell values right-aligned in a 24-point plain font, then lets the superclass renderer
 * finish the component.
 */
package com.welnelix.application.component.table;

import com.welnelix.application.component.ZTable;
import com.welnelix.application.component.ZTextField;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;

public class ZNumberCellRenderer extends ZTableCellRenderer {
    private int value;
    private int tracking = 3;

    public ZNumberCellRenderer() {
        super();
    }

    public Component getTableCellRendererComponent(JTable t,
            Object value,
            boolean isSelected,
            boolean hasFocus,
            int row,
            int column) {
        ZTable table = (ZTable) t;
        // The font is set on every call, so each cell this renderer draws uses it.
        Font f1 = new Font("宋体", Font.PLAIN, 24);
        
        this.setFont(f1);
        Color rowColor = table.getRowColor(row);
        Color cellColo = table.getCellColor(row, column);
        this.setHorizontalAlignment(ZTextField.RIGHT);
        // Cell colour wins over row colour, and with neither the cell is white. Example: a grey
        // row with no cell colour renders grey.
        if (rowColor == null && cellColo == null) {
            setBackground(Color.white);
        } else if (cellColo != null) {
            setBackground(cellColo);
        } else if (rowColor != null) {
            setBackground(rowColor);
        }

        return super.getTableCellRendererComponent(t, value, isSelected,
                                                   hasFocus, row, column);
    }

}
