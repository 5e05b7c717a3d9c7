/*
 * Adds nothing to BasicTableHeaderUI and serves as a common type for header UIs.
 */
package com.welnelix.application.component.table;

import javax.swing.plaf.basic.BasicTableHeaderUI;

/**
 * Base UI of a ZTableHeader; subclasses supply their own mouse handling.
 */
public class ZTableHeaderUI extends BasicTableHeaderUI {
    public ZTableHeaderUI() {
        super();
    }
}
