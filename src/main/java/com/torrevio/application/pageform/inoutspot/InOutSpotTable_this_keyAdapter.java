/*
 * Forwards key presses and releases on the table to InOutSpotTable's handlers, which advance to
 * the next cell or restart editing.
 */
package com.torrevio.application.pageform.inoutspot;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class InOutSpotTable_this_keyAdapter extends KeyAdapter {
	InOutSpotTable adaptee;

	InOutSpotTable_this_keyAdapter(InOutSpotTable adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void keyPressed(KeyEvent e) {
		adaptee.this_keyPressed(e);
	}

	@Override
	public void keyReleased(KeyEvent e) {
		adaptee.this_keyReleased(e);
	}
}
