/*
 * Passes the check box's focus-lost events to ZCheckBoxCellEditor.checkBox_focusLost, which stops
 * editing; focus-gained does nothing.
 */
package com.welnelix.application.component.table;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ZCheckBoxCellEditor_checkBox_focusAdapter extends FocusAdapter {
    ZCheckBoxCellEditor adaptee;
    ZCheckBoxCellEditor_checkBox_focusAdapter(ZCheckBoxCellEditor adaptee) {
        this.adaptee = adaptee;
    }
    public void focusLost(FocusEvent e) {
        adaptee.checkBox_focusLost(e);
    }
}
