package com.welnelix.application.component.aid;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document that accepts only a decimal number (an optional sign, digits and one point), at most
 * maxSize characters long when maxSize is above 0.
 */
public class FloatDocument extends PlainDocument {
    private int maxSize = 0;

    public FloatDocument() {
        super();
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
        if (str == null) {
            return;
        }
        String text = getText(0, getLength());
        String result = text.substring(0, offs) + str + text.substring(offs);
        if (maxSize > 0 && result.length() > maxSize) {
            return;
        }
        if (!result.matches("[+-]?\\d*\\.?\\d*")) {
            return;
        }
        super.insertString(offs, str, a);
    }
}
