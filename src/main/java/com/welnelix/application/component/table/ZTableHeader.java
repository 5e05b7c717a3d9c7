/*
 * Extends JTableHeader with two fixed answers, false and null, for callers that ask it to edit a
 * header cell.
 */
package com.welnelix.application.component.table;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * Table header with the editing entry points its UI calls on a mouse press. No header editors are
 * installed in this client, so a header cell is never edited.
 */
public class ZTableHeader extends JTableHeader {
    public ZTableHeader(TableColumnModel columnModel) {
        super(columnModel);
    }

    /** Starts editing the header cell; false, as there is no header editor to start. */
    public boolean editCellAt(int index, EventObject e) {
        return false;
    }

    /** The component of the header editor in use; null, as no header cell is being edited. */
    public Component getEditorComponent() {
        return null;
    }
}
