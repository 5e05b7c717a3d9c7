/*
 * Passes focus-lost events from the editor's combo box to ZAidEnterCellEditor.comboBox_focusLost;
 * focus-gained keeps FocusAdapter's empty default.
 */
package com.welnelix.application.component.table;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ZAidEnterCellEditor_comboBox_focusAdapter extends FocusAdapter {
    ZAidEnterCellEditor adaptee;
    ZAidEnterCellEditor_comboBox_focusAdapter(ZAidEnterCellEditor adaptee) {
        this.adaptee = adaptee;
    }
    public void focusLost(FocusEvent e) {
        adaptee.comboBox_focusLost(e);
    }
}
