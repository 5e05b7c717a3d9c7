/*
 * Plain JTextField subclass, used as the combo editor's field and in tool bars.
 */
package com.welnelix.application.component;

import javax.swing.JTextField;

/**
 * The framework's text field.
 */
public class ZTextField extends JTextField {
    public ZTextField() {
        super();
    }
}
