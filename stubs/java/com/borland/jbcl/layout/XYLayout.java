// Stands in for JBuilder's XYLayout (jbcl), which no registry serves.
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

/**
 * Absolute-position layout: each component sits at the x, y, width and height of its
 * XYConstraints (0 or less meaning preferred size); a component added without one sits at 0, 0
 * in its preferred size.
 */
public class XYLayout implements LayoutManager2 {

    private final Map<Component, XYConstraints> constraints = new HashMap<Component, XYConstraints>();

    public XYLayout() {
    }

    public void addLayoutComponent(Component comp, Object constraint) {
        if (constraint instanceof XYConstraints) {
            constraints.put(comp, (XYConstraints) constraint);
        }
    }

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
        constraints.remove(comp);
    }

    /**
     * Bounds of a component in the container's inner area: x, y, width, height.
     */
    private int[] bounds(Component comp) {
        XYConstraints c = constraints.get(comp);
        Dimension size = comp.getPreferredSize();
        if (c == null) {
            return new int[] {0, 0, size.width, size.height};
        }
        return new int[] {c.x, c.y, c.width > 0 ? c.width : size.width, c.height > 0 ? c.height : size.height};
    }

    public void layoutContainer(Container parent) {
        synchronized (parent.getTreeLock()) {
            Insets insets = parent.getInsets();
            for (Component comp : parent.getComponents()) {
                int[] b = bounds(comp);
                comp.setBounds(insets.left + b[0], insets.top + b[1], b[2], b[3]);
            }
        }
    }

    /**
     * Large enough to show every visible component at its place, plus the insets.
     */
    public Dimension preferredLayoutSize(Container parent) {
        synchronized (parent.getTreeLock()) {
            int width = 0;
            int height = 0;
            for (Component comp : parent.getComponents()) {
                if (comp.isVisible()) {
                    int[] b = bounds(comp);
                    width = Math.max(width, b[0] + b[2]);
                    height = Math.max(height, b[1] + b[3]);
                }
            }
            Insets insets = parent.getInsets();
            return new Dimension(insets.left + width + insets.right, insets.top + height + insets.bottom);
        }
    }

    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    public Dimension maximumLayoutSize(Container target) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public float getLayoutAlignmentX(Container target) {
        return 0.5f;
    }

    public float getLayoutAlignmentY(Container target) {
        return 0.5f;
    }

    public void invalidateLayout(Container target) {
    }
}
