/*
 * A single read-only text area, created on first use, that collects error and information lines.
 * Each call appends one prefixed line, and clear empties the area.
 */
package com.welnelix.application.other;

import javax.swing.JTextArea;

/**
 * The client's one message area: error and information lines added by forms and tables while
 * they check and save. A window shows it by holding it.
 */
public class MessageBox extends JTextArea {
    private static MessageBox instance;

    private MessageBox() {
        super();
        setEditable(false);
    }

    public static MessageBox getInstance() {
        // Created on the first call; every later call returns the same area.
        if (instance == null) {
            instance = new MessageBox();
        }
        return instance;
    }

    public void addError(String message) {
        // Each message gets a fixed prefix and its own line, added after the text already there.
        append("错误：" + message + "\n");
    }

    public void addInfo(String message) {
        append("信息：" + message + "\n");
    }

    public void clear() {
        setText("");
    }
}
