/*
 * Keeps the parent editor's flow but swaps in a plain document with a length limit, and aligns the
 * text left.
 */
package com.welnelix.application.component.table;

import com.welnelix.application.component.ZTextField;
import com.welnelix.table.Field;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Text editor following the same flow as ZIntegerCellEditor; the input is any text, limited to
 * the field's length when that is above 0.
 */
public class ZStringCellEditor extends ZIntegerCellEditor {

    public ZStringCellEditor(Field field) {
        super(field);
        final int maxSize = field.getLength();
        textField.setDocument(new PlainDocument() {
            public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
                // The limit counts the current text plus the whole insertion. With length 10 and 8
                // characters typed, pasting 3 adds nothing rather than 2.
                if (str == null || (maxSize > 0 && getLength() + str.length() > maxSize)) {
                    return;
                }
                super.insertString(offs, str, a);
            }
        });
        textField.setHorizontalAlignment(ZTextField.LEFT);
    }
}
