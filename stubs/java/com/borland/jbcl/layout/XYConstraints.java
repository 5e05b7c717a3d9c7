// Stands in for JBuilder's XYConstraints (jbcl), which no registry serves.
package com.borland.jbcl.layout;

/**
 * Position and size of one component under XYLayout; a width or height of 0 or less means the
 * component's preferred width or height.
 */
public class XYConstraints {

    int x;
    int y;
    int width;
    int height;

    public XYConstraints(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
