/*
 * Plain JComboBox of Object items, with no behaviour added.
 */
package com.welnelix.application.component;

import javax.swing.JComboBox;

/**
 * The framework's combo box.
 */
public class ZComboBox extends JComboBox<Object> {
    public ZComboBox() {
        super();
    }
}
