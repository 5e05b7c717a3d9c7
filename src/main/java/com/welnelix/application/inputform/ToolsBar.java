/*
 * A fixed, non-floating JToolBar whose add methods keep items in call order.
 */
package com.welnelix.application.inputform;

import com.welnelix.application.component.ZButton;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JToolBar;

/**
 * Tool bar of the client's forms: buttons, spaces and components of a fixed width, left to right.
 */
public class ToolsBar extends JToolBar {
    public ToolsBar() {
        super();
        setFloatable(false);
    }

    public void addButton(ZButton button) {
        add(button);
    }

    public void addSpace() {
        addSeparator();
    }

    /** Adds the component at the given width; its height follows the bar. */
    public void addComponent(Component component, int width) {
        component.setPreferredSize(new Dimension(width, component.getPreferredSize().height));
        // A maximum width equal to the preferred one stops the bar's box layout from widening the
        // item, so a field given 80 stays 80 px.
        component.setMaximumSize(new Dimension(width, Short.MAX_VALUE));
        add(component);
    }
}
