/*
 * Passes focus-lost events of the decimal text field to ZFloatCellEditor.textField_focusLost,
 * which stops editing and commits the text.
 */
package com.welnelix.application.component.table;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ZFloatCellEditor_textField_focusAdapter extends FocusAdapter {
    ZFloatCellEditor adaptee;

    ZFloatCellEditor_textField_focusAdapter(ZFloatCellEditor adaptee) {
        this.adaptee = adaptee;
    }

    public void focusLost(FocusEvent e) {
        adaptee.textField_focusLost(e);
    }
}
