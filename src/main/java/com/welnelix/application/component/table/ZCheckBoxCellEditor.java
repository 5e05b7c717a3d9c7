/*
 * Check-box cell editor that stops editing whenever its check box loses focus, so the value goes
 * to the table.
 */
package com.welnelix.application.component.table;

import com.welnelix.application.component.ZCheckBox;

import java.awt.event.FocusEvent;

import javax.swing.DefaultCellEditor;

public class ZCheckBoxCellEditor extends DefaultCellEditor {
    /**
     * Set after super(new ZCheckBox()) has stored that check box.
     */
    protected ZCheckBox checkBox = (ZCheckBox) getComponent();

    public ZCheckBoxCellEditor() {
        super(new ZCheckBox());

        checkBox.addFocusListener(new ZCheckBoxCellEditor_checkBox_focusAdapter(this));
    }

    void checkBox_focusLost(FocusEvent e) {
        stopCellEditing();
    }
}
