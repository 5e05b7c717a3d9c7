/*
 * Forwards mouse clicks on a BillDetailTable to this_mouseClicked, which refreshes the owning
 * panel's up/down buttons.
 */
package com.welnelix.application.listform.element;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class BillDetailTable_this_mouseAdapter extends MouseAdapter{
	BillDetailTable adaptee;

  BillDetailTable_this_mouseAdapter(BillDetailTable adaptee) {
    this.adaptee = adaptee;
  }
  public void mouseClicked(MouseEvent e) {
    adaptee.this_mouseClicked(e);
  }
}
