/*
 * Forwards key presses and releases on a BillDetailTable to this_keyPressed and this_keyReleased,
 * which drive cell navigation.
 */
package com.welnelix.application.listform.element;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class BillDetailTable_this_keyAdapter extends KeyAdapter {
  BillDetailTable adaptee;

  BillDetailTable_this_keyAdapter(BillDetailTable adaptee) {
    this.adaptee = adaptee;
  }
  public void keyPressed(KeyEvent e) {
    adaptee.this_keyPressed(e);
  }
  public void keyReleased(KeyEvent e){
  	adaptee.this_keyReleased(e);
  }
}
