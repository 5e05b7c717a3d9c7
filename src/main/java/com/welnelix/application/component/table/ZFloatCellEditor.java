/*
 * Edits decimal cells in a right-aligned text field whose FloatDocument takes the field's length
 * as its max size, with a yellow background for required fields. Each edit start loads the cell
 * text and keeps it as oldValue. Stopping the edit, which focus loss also triggers, sets the
 * table's edited flag when the text differs. Enter and Tab, and arrow keys at the ends of the
 * text, move the table between cells.
 */
package com.welnelix.application.component.table;

import com.welnelix.application.component.ZTable;
import com.welnelix.application.component.ZTextField;
import com.welnelix.application.component.aid.FloatDocument;
import com.welnelix.table.Field;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;

/**
 * Right-aligned editor for decimal fields, in any ZTable (BillDetailTable and InOutSpotTable).
 */
public class ZFloatCellEditor extends DefaultCellEditor {
    private String oldValue;
    protected ZTable table;
    protected ZTextField textField = (ZTextField) editorComponent;
    protected Field field;

    public ZFloatCellEditor(Field field) {
        super(new ZTextField());

        this.field = field;
        FloatDocument floatDocument = new FloatDocument();
        // FloatDocument, not this class, decides which text is accepted.
        floatDocument.setMaxSize(field.getLength());
        textField.setDocument(floatDocument);
        textField.setHorizontalAlignment(ZTextField.RIGHT);
        if (field.getIsNotNull()) {
            textField.setBackground(Color.YELLOW);
        }

        textField.setOpaque(true);
        textField.addKeyListener(new ZFloatCellEditor_textField_keyAdapter(this));
        textField.addFocusListener(new ZFloatCellEditor_textField_focusAdapter(this));
    }

    public Component getTableCellEditorComponent(JTable table, Object value,
                                                 boolean isSelected, int row,
                                                 int column) {
        // Only a ZTable is accepted; the cast fails for any other JTable.
        this.table = (ZTable) table;
        if (value != null) {
            textField.setText(value.toString());
        } else {
            textField.setText("");
        }
        // Read back after setText, so oldValue and the later text are both what the field holds;
        // null counts as empty.
        oldValue = textField.getText();

        return textField;
    }

    /**
     * The table model receives the text as a String, not as a number.
     */
    public Object getCellEditorValue() {
        return textField.getText();
    }

    public boolean stopCellEditing() {
        // Compared as text: 12.5 edited to 12.50 counts as a change and sets the flag.
        if (! textField.getText().equals(oldValue)) {
            table.setEditedFlag(true);
        }
        return super.stopCellEditing();
    }

    protected void fireEditingStopped() {
        super.fireEditingStopped();
    }

    void textField_keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER ||
            e.getKeyCode() == KeyEvent.VK_TAB) {
            table.goNextCell();
        } else if (e.getKeyCode() == KeyEvent.VK_LEFT &&
                   textField.getCaretPosition() == 0) {
            table.getPreviousCell();
        } else if (e.getKeyCode() == KeyEvent.VK_RIGHT &&
                   textField.getCaretPosition() == textField.
                   getText().length()) {
            table.goNextCell();
        }
    }

    void textField_focusLost(FocusEvent e) {
        stopCellEditing();
    }
}
