/*
 * Passes key presses in the decimal text field to ZFloatCellEditor.textField_keyPressed, which
 * moves the table between cells.
 */
package com.welnelix.application.component.table;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ZFloatCellEditor_textField_keyAdapter extends KeyAdapter {
    ZFloatCellEditor adaptee;
    ZFloatCellEditor_textField_keyAdapter(ZFloatCellEditor adaptee) {
        this.adaptee = adaptee;
    }
    public void keyPressed(KeyEvent e) {
        adaptee.textField_keyPressed(e);
    }
}
