package com.welnelix.application.component.table;

import com.welnelix.application.component.ZTable;
import com.welnelix.application.component.ZTextField;
import com.welnelix.table.Field;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Text editor following the same flow as ZIntegerCellEditor; the input is limited to the field's
 * length when that is above 0.
 */
public class ZStringCellEditor extends DefaultCellEditor {
    private String oldValue;
    protected ZTable table;
    protected ZTextField textField = (ZTextField) editorComponent;
    protected Field field;

    public ZStringCellEditor(Field field) {
        super(new ZTextField());

        this.field = field;
        final int maxSize = field.getLength();
        textField.setDocument(new PlainDocument() {
            public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
                if (str == null || (maxSize > 0 && getLength() + str.length() > maxSize)) {
                    return;
                }
                super.insertString(offs, str, a);
            }
        });
        // A yellow background marks a field that must not be empty.
        if (field.getIsNotNull()) {
            textField.setBackground(Color.YELLOW);
        }

        textField.setOpaque(true);
        textField.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                textField_keyPressed(e);
            }
        });
        textField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                stopCellEditing();
            }
        });
    }

    public Component getTableCellEditorComponent(JTable table, Object value,
                                                 boolean isSelected, int row,
                                                 int column) {
        this.table = (ZTable) table;
        if (value != null) {
            textField.setText(value.toString());
        } else {
            textField.setText("");
        }
        oldValue = textField.getText();

        return textField;
    }

    public Object getCellEditorValue() {
        return textField.getText();
    }

    /**
     * The table is marked edited only when the text differs from the value at edit start.
     */
    public boolean stopCellEditing() {
        if (! textField.getText().equals(oldValue)) {
            table.setEditedFlag(true);
        }
        return super.stopCellEditing();
    }

    /**
     * Enter or Tab always moves forward. The arrows leave the cell only at either end of the text.
     */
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
}
