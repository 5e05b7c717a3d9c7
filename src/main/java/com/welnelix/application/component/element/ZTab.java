/*
 * A small panel made of a title label and a close label, each given a mouse adapter holding this
 * tab. The tab keeps the window it stands for, so the clicks can act on it.
 */
package com.welnelix.application.component.element;

import com.welnelix.application.component.ZLabel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

/**
 * Tab of an open window: clicking the title brings the window to the front, clicking the close
 * mark closes the window and removes the tab.
 */
public class ZTab extends JPanel {
    private Window window;
    private ZLabel textLabel = new ZLabel();
    private ZLabel windowLabel = new ZLabel();

    public ZTab(String title, Window window) {
        super(new BorderLayout());
        this.window = window;
        textLabel.setText(title);
        windowLabel.setText(" ×");
        add(textLabel, BorderLayout.CENTER);
        add(windowLabel, BorderLayout.EAST);
        textLabel.addMouseListener(new ZTab_textLabel_mouseAdapter(this));
        windowLabel.addMouseListener(new ZTab_windowLabel_mouseAdapter(this));
    }

    void textLabel_mouseClicked(MouseEvent e) {
        window.toFront();
    }

    void windowLabel_mouseClicked(MouseEvent e) {
        // The window is disposed first. The tab then leaves its parent, if it is still in one, and
        // validate and repaint make the remaining tabs close the gap.
        window.dispose();
        Container parent = getParent();
        if (parent != null) {
            parent.remove(this);
            parent.validate();
            parent.repaint();
        }
    }
}
