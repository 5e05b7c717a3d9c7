/*
 * Plain JTextArea subclass with no behaviour added.
 */
package com.welnelix.application.component;

import javax.swing.JTextArea;

/**
 * The framework's text area.
 */
public class ZTextArea extends JTextArea {
    public ZTextArea() {
        super();
    }
}
