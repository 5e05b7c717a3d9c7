/*
 * Renders amounts right-aligned over ten vertical grid lines, one digit per 10-pixel column
 * counted from the right edge. The background is the table's cell colour, else its row colour,
 * else white, and is set before the superclass renderer runs. paint draws the lines itself, then
 * the text value times 100, rounded to a whole number, one digit per column.
 */
package com.welnelix.application.component.table;

import com.welnelix.application.component.ZTable;
import com.welnelix.application.component.ZTextField;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.text.DecimalFormat;

import javax.swing.JTable;

public class ZMoneyCellRenderer extends ZTableCellRenderer {
    private int value;
    private int tracking = 3;

    public ZMoneyCellRenderer() {
        super();
    }

    public Component getTableCellRendererComponent(JTable t,
            Object value,
            boolean isSelected,
            boolean hasFocus,
            int row,
            int column) {
        ZTable table = (ZTable) t;
        Color rowColor = table.getRowColor(row);
        Color cellColo = table.getCellColor(row, column);
        this.setHorizontalAlignment(ZTextField.RIGHT);
        if (rowColor == null && cellColo == null) {
            setBackground(Color.white);
        } else if (cellColo != null) {
            setBackground(cellColo);
        } else if (rowColor != null) {
            setBackground(rowColor);
        }

        return super.getTableCellRendererComponent(t, value, isSelected,
                                                   hasFocus, row, column);
    }

    public void paint(Graphics g) {
        Color s = g.getColor();
        // Line i sits at x = width - i*r, so with r = 10 the ten lines run from width-10 to
        // width-100.
        int i = 1;
        int r = 10;

        g.setColor(Color.DARK_GRAY);
        g.drawLine(getWidth() - (i * r), 0, getWidth() - (i * r), getHeight()); //1
        g.setColor(Color.RED);
        i++;
        g.drawLine(getWidth() - (i * r), 0, getWidth() - (i * r), getHeight()); //2
        i++;

        g.setColor(Color.DARK_GRAY);
        g.drawLine(getWidth() - (i * r), 0, getWidth() - (i * r), getHeight()); //3
        i++;
        g.drawLine(getWidth() - (i * r), 0, getWidth() - (i * r), getHeight()); //4
        i++;

        g.setColor(Color.GREEN);
        g.drawLine(getWidth() - (i * r), 0, getWidth() - (i * r), getHeight()); //5
        i++;
        g.setColor(Color.DARK_GRAY);

        g.drawLine(getWidth() - (i * r), 0, getWidth() - (i * r), getHeight()); //6
        i++;
        g.drawLine(getWidth() - (i * r), 0, getWidth() - (i * r), getHeight()); //7
        i++;

        g.setColor(Color.GREEN);
        g.drawLine(getWidth() - (i * r), 0, getWidth() - (i * r), getHeight()); //8
        i++;

        g.setColor(Color.DARK_GRAY);
        g.drawLine(getWidth() - (i * r), 0, getWidth() - (i * r), getHeight()); //9
        i++;
        g.drawLine(getWidth() - (i * r), 0, getWidth() - (i * r), getHeight()); //10

        try {
            i++;
            // Example: text 12.34 becomes 1234.0 and is formatted as 1234. Empty or non-numeric
            // text throws and is caught below, so only the lines appear.
            double tempValue = Double.parseDouble(this.getText()) * 100;
            DecimalFormat myformat1 = new DecimalFormat("0");
            String strFee = myformat1.format(tempValue);
            char[] chars = strFee.toCharArray();
            FontMetrics fm = getFontMetrics(getFont());
            int h = fm.getAscent();
            g.setFont(getFont());
            g.setColor(Color.BLACK);
            int width = getWidth();
            // Digits go right to left, with the k-th from the right (k from 0) drawn at x = width
            // - (k+1)*10 + 3. For 1234, the 4 is at width-7 and the 1 at width-37.
            for (i = 0; i < chars.length; i++) {
                g.drawString("" + chars[chars.length - i - 1],
                             width - ((i + 1) * r) + 3, h);
            }
        } catch (Exception e) {
        }
        // The original colour is put back whether or not the digits were drawn.
        g.setColor(s);
    }
}
