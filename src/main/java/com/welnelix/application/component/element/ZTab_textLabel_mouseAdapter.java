/*
 * Passes each mouse click it receives to textLabel_mouseClicked on the ZTab given at construction;
 * other mouse events do nothing.
 */
package com.welnelix.application.component.element;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ZTab_textLabel_mouseAdapter extends MouseAdapter {
    ZTab adaptee;

    ZTab_textLabel_mouseAdapter(ZTab adaptee) {
        this.adaptee = adaptee;
    }

    public void mouseClicked(MouseEvent e) {
        adaptee.textLabel_mouseClicked(e);
    }
}
