/*
 * Holds no fields or behaviour beyond its public no-argument constructor.
 */
package com.welnelix.application.component.table;

public class ZLabelCellRenderer {
    public ZLabelCellRenderer() {
    }
}
