/*
 * Passes popup show and hide events of the editor's combo box to ZAidEnterCellEditor, where hiding
 * moves the table to the next cell.
 */
package com.welnelix.application.component.table;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

class ZAidEnterCellEditor_comboBox_popupMenuAdapter implements PopupMenuListener {
    ZAidEnterCellEditor adaptee;

    ZAidEnterCellEditor_comboBox_popupMenuAdapter(ZAidEnterCellEditor adaptee) {
        this.adaptee = adaptee;
    }

    /**
     * A cancelled popup still closes, which fires popupMenuWillBecomeInvisible, so hiding is
     * handled there.
     */
    public void popupMenuCanceled(PopupMenuEvent e) {
    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        adaptee.comboBox_popupMenuWillBecomeInvisible(e);
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        adaptee.comboBox_popupMenuWillBecomeVisible(e);
    }
}
