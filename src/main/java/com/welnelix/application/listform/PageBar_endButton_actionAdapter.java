/*
 * Passes each action event from the end button, as PageBar registers it, on to goEnd of its
 * PageBar.
 */
package com.welnelix.application.listform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PageBar_endButton_actionAdapter implements ActionListener {
  PageBar adaptee;

  PageBar_endButton_actionAdapter(PageBar adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.goEnd(e);
  }
}
