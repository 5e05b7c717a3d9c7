/*
 * Passes the text before the icon to JButton, so a null icon gives a text-only button, as the
 * forms here use.
 */
package com.welnelix.application.component;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * The framework's button, showing an icon and a text.
 */
public class ZButton extends JButton {
    public ZButton(Icon icon, String text) {
        super(text, icon);
    }
}
