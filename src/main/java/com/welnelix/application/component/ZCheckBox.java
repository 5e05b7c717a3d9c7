/*
 * Plain JCheckBox subclass that ZCheckBoxRenderer builds on.
 */
package com.welnelix.application.component;

import javax.swing.JCheckBox;

/**
 * The framework's check box.
 */
public class ZCheckBox extends JCheckBox {
    public ZCheckBox() {
        super();
    }
}
