/*
 * Passes each action event from the next button, as PageBar registers it, on to goNext of its
 * PageBar.
 */
package com.welnelix.application.listform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PageBar_nextButton_actionAdapter implements ActionListener {
  PageBar adaptee;

  PageBar_nextButton_actionAdapter(PageBar adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.goNext(e);
  }
}
