/*
 * Passes each action event from the previous button, as PageBar registers it, on to goPrevious of
 * its PageBar.
 */
package com.welnelix.application.listform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PageBar_previousButton_actionAdapter implements ActionListener {
  PageBar adaptee;

  PageBar_previousButton_actionAdapter(PageBar adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.goPrevious(e);
  }
}
