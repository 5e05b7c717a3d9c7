/*
 * Passes column model events of a BillDetailTable on to it. Only a margin change, as when a column
 * is resized, has an effect, and that effect is just to set a flag on the table. Adding, removing,
 * moving and selection events are ignored.
 */
package com.welnelix.application.listform.element;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;

class BillDetailTable_columnModel_columnModelListener implements TableColumnModelListener {
  /**
   * The table whose flag is set; it is given at construction and never changed here.
   */
  BillDetailTable adaptee;

  BillDetailTable_columnModel_columnModelListener(BillDetailTable adaptee) {
    this.adaptee = adaptee;
  }
  public void columnAdded(TableColumnModelEvent e) {
  }
  public void columnRemoved(TableColumnModelEvent e) {
  }
  public void columnMoved(TableColumnModelEvent e) {
  }
  /** A resized column is stored when the mouse is released on the header. */
  public void columnMarginChanged(ChangeEvent e) {
    adaptee.setColumnMarginChanged(true);
  }
  public void columnSelectionChanged(ListSelectionEvent e) {
  }
}
