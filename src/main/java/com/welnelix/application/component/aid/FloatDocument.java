/*
 * Replaces only the pattern that IntgerDocument checks, adding an optional point: "-1.5" and "."
 * pass, while "1.2.3" is rejected.
 */
package com.welnelix.application.component.aid;

/**
 * Document that accepts only a decimal number (an optional sign, digits and one point), at most
 * maxSize characters long when maxSize is above 0.
 */
public class FloatDocument extends IntgerDocument {

    public FloatDocument() {
        pattern = "[+-]?\\d*\\.?\\d*";
    }
}
