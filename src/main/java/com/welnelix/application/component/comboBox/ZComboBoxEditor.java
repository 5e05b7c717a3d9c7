/*
 * Supplies a borderless ZTextField as the editing field and hands it back, typed, through
 * getTextField.
 */
package com.welnelix.application.component.comboBox;

import com.welnelix.application.component.ZTextField;

import javax.swing.JTextField;
import javax.swing.plaf.basic.BasicComboBoxEditor;

/**
 * Combo box editor whose text field is a ZTextField, so callers can reach it for keys and focus.
 */
public class ZComboBoxEditor extends BasicComboBoxEditor {
    public ZComboBoxEditor() {
        super();
    }

    protected JTextField createEditorComponent() {
        ZTextField textField = new ZTextField();
        textField.setBorder(null);
        return textField;
    }

    public ZTextField getTextField() {
        // editor holds what createEditorComponent returned, so the cast holds for editors built by
        // this class.
        return (ZTextField) editor;
    }
}
