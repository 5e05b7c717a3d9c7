/*
 * Parses the link, creates the form by reflection and shows it. A form that is a window is shown
 * as it is; any other form goes inside a new frame that is disposed on close.
 */
package com.welnelix.application.inputform;

import com.welnelix.tool.log.Log;

import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.JFrame;

/**
 * Opens a form named by a link of the form "pkg.Class?Type=value", e.g.
 * "com.x.ConfigurationEditForm?String=单位": the class is built with its one String argument
 * constructor taking value, and shown in a window.
 */
public class HyperLink {

    public static void openLink(String link) {
        try {
            int q = link.indexOf('?');
            String className = link.substring(0, q);
            // The value is whatever follows the first "=" after "?", and the type name before "="
            // is never read, since the String constructor is always used. Without "?", substring
            // throws and the error is only logged.
            String value = link.substring(link.indexOf('=', q) + 1);
            Object form = Class.forName(className).getConstructor(String.class).newInstance(value);
            if (form instanceof Window) {
                ((Window) form).setVisible(true);
            } else {
                JFrame frame = new JFrame();
                frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                frame.getContentPane().add((JComponent) form);
                frame.pack();
                frame.setLocationRelativeTo(null);
                frame.setVisible(true);
            }
        } catch (Exception ex) {
            Log.log.error(ex);
            ex.printStackTrace();
        }
    }
}
