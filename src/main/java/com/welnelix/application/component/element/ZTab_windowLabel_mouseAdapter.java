/*
 * Passes each mouse click it receives to windowLabel_mouseClicked on the ZTab given at
 * construction; MouseAdapter's empty defaults ignore other mouse events.
 */
package com.welnelix.application.component.element;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ZTab_windowLabel_mouseAdapter extends MouseAdapter {
    ZTab adaptee;

    ZTab_windowLabel_mouseAdapter(ZTab adaptee) {
        this.adaptee = adaptee;
    }

    public void mouseClicked(MouseEvent e) {
        adaptee.windowLabel_mouseClicked(e);
    }
}
