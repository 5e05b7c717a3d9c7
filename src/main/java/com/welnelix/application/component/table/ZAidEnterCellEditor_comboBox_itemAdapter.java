/*
 * Passes each item selection change of the editor's combo box to comboBox_itemStateChanged on the
 * ZAidEnterCellEditor given at construction.
 */
package com.welnelix.application.component.table;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ZAidEnterCellEditor_comboBox_itemAdapter implements ItemListener {
    ZAidEnterCellEditor adaptee;

    ZAidEnterCellEditor_comboBox_itemAdapter(ZAidEnterCellEditor adaptee) {
        this.adaptee = adaptee;
    }

    public void itemStateChanged(ItemEvent e) {
        adaptee.comboBox_itemStateChanged(e);
    }
}
