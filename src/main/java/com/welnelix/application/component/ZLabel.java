/*
 * Plain JLabel subclass used for the labels of forms and tabs.
 */
package com.welnelix.application.component;

import javax.swing.JLabel;

/**
 * The framework's label.
 */
public class ZLabel extends JLabel {
    public ZLabel() {
        super();
    }
}
