/*
 * Passes key presses in the integer text field to ZIntegerCellEditor.textField_keyPressed, which
 * moves the table between cells.
 */
package com.welnelix.application.component.table;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ZIntegerCellEditor_textField_keyAdapter extends KeyAdapter {
    ZIntegerCellEditor adaptee;
    ZIntegerCellEditor_textField_keyAdapter(ZIntegerCellEditor adaptee) {
        this.adaptee = adaptee;
    }
    public void keyPressed(KeyEvent e) {
        adaptee.textField_keyPressed(e);
    }
}
