/*
 * One check box is reused for every cell. Each call sets its tick and background from that cell
 * before it is painted.
 */
package com.welnelix.application.component.table;

import com.welnelix.application.component.ZCheckBox;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Shows a cell as a check box, ticked for Boolean true or the text "true".
 */
public class ZCheckBoxRenderer extends ZCheckBox implements TableCellRenderer {
    public ZCheckBoxRenderer() {
        super();
        setHorizontalAlignment(ZCheckBox.CENTER);
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus,
                                                   int row, int column) {
        // The test is on text, so Boolean.TRUE and "true" tick, while "TRUE", "1" or null do not.
        setSelected(value != null && value.toString().equals("true"));
        setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        return this;
    }
}
