/*
 * Passes focus gained and lost on the combo box's text field to ZAidEnterCellEditor; losing focus
 * is where a typed name is stored.
 */
package com.welnelix.application.component.table;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ZAidEnterCellEditor_editor_focusAdapter extends FocusAdapter {
    ZAidEnterCellEditor adaptee;

    ZAidEnterCellEditor_editor_focusAdapter(ZAidEnterCellEditor adaptee) {
        this.adaptee = adaptee;
    }

    public void focusGained(FocusEvent e) {
        adaptee.editor_focusGained(e);
    }

    public void focusLost(FocusEvent e) {
        adaptee.editor_focusLost(e);
    }
}
