/*
 * Passes each action event from the first button, as PageBar registers it, on to goFirst of its
 * PageBar.
 */
package com.welnelix.application.listform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PageBar_firstButton_actionAdapter implements ActionListener {
  PageBar adaptee;

  PageBar_firstButton_actionAdapter(PageBar adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.goFirst(e);
  }
}
