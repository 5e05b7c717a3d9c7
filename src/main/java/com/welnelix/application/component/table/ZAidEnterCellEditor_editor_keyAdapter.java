/*
 * Passes key presses in the combo box's text field to ZAidEnterCellEditor.editor_keyPressed, which
 * moves the table between cells.
 */
package com.welnelix.application.component.table;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ZAidEnterCellEditor_editor_keyAdapter extends KeyAdapter {
    ZAidEnterCellEditor adaptee;
    ZAidEnterCellEditor_editor_keyAdapter(ZAidEnterCellEditor adaptee) {
        this.adaptee = adaptee;
    }
    public void keyPressed(KeyEvent e) {
        adaptee.editor_keyPressed(e);
    }
}
