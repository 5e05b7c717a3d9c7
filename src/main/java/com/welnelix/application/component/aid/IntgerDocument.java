/*
 * Checks each insertion against the whole text it would produce and drops it silently when it is
 * too long or does not match pattern. Subclasses change only the pattern.
 */
package com.welnelix.application.component.aid;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document that accepts only an integer (an optional sign and digits), at most maxSize characters
 * long when maxSize is above 0.
 */
public class IntgerDocument extends PlainDocument {
    private int maxSize = 0;

    /** What the whole text must match. */
    protected String pattern = "[+-]?\\d*";

    public IntgerDocument() {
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
        // Example: with text "12", inserting "a" at 1 gives "1a2", which fails the pattern, so
        // nothing is inserted. Removals are not checked.
        String result = text.substring(0, offs) + str + text.substring(offs);
        if (maxSize > 0 && result.length() > maxSize) {
            return;
        }
        if (!result.matches(pattern)) {
            return;
        }
        super.insertString(offs, str, a);
    }
}
