/*
 * Passes mouse clicks on the table to InOutSpotTable.this_mouseClicked, which edits the clicked
 * cell or inserts the row.
 */
package com.torrevio.application.pageform.inoutspot;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class InOutSpotTable_this_mouseAdapter extends MouseAdapter {
	InOutSpotTable adaptee;

	InOutSpotTable_this_mouseAdapter(InOutSpotTable adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		adaptee.this_mouseClicked(e);
	}
}
