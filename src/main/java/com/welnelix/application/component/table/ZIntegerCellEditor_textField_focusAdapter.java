/*
 * Passes focus-lost events of the integer text field to ZIntegerCellEditor.textField_focusLost,
 * which stops editing and commits the text.
 */
package com.welnelix.application.component.table;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ZIntegerCellEditor_textField_focusAdapter extends FocusAdapter {
    ZIntegerCellEditor adaptee;

    ZIntegerCellEditor_textField_focusAdapter(ZIntegerCellEditor adaptee) {
        this.adaptee = adaptee;
    }

    public void focusLost(FocusEvent e) {
        adaptee.textField_focusLost(e);
    }
}
