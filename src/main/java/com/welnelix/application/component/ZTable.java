/*
 * Wraps a ZTableModel, whose disabled rows the JTable cannot edit, and paints cells through
 * ZTableCellRenderer. That renderer asks this table for the colours stored here by row and column
 * index. goNextCell and getPreviousCell walk the cells in reading order, skip narrow columns, and
 * open the editor on the cell they reach.
 */
package com.welnelix.application.component;

import com.welnelix.application.component.model.ZTableModel;
import com.welnelix.application.component.table.ZTableCellRenderer;

import java.awt.Color;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JTable;

/**
 * Editable grid of the client: a ZTableModel with disabled rows, row and cell background colours
 * shown by its default renderer, and cell-by-cell keyboard navigation.
 */
public class ZTable extends JTable {
    /**
     * The same object as getModel(), kept with its ZTableModel type.
     */
    protected ZTableModel tableModel;
    /** Offset added to the row count when deciding that the last row is reached. */
    protected int insertRow = 0;
    /** Set by the cell editors when a cell value changed. */
    protected boolean editedFlag = false;
    /**
     * Colours are kept by view index, so they stay at that index when rows are added, removed or
     * moved. A null colour cannot be stored in a Hashtable and throws.
     */
    private Hashtable<Integer, Color> rowColors = new Hashtable<Integer, Color>();
    private Hashtable<String, Color> cellColors = new Hashtable<String, Color>();

    public ZTable(int rows, int columns) {
        super(new ZTableModel(rows, columns));
        tableModel = (ZTableModel) getModel();
        setDefaultRenderer(Object.class, new ZTableCellRenderer());
    }

    public void setRowColor(int row, Color color) {
        rowColors.put(row, color);
        repaint();
    }

    /** The row's colour, or null when none is set. */
    public Color getRowColor(int row) {
        return rowColors.get(row);
    }

    public void setCellColor(int row, int column, Color color) {
        cellColors.put(row + "," + column, color);
        repaint();
    }

    /** The cell's colour, or null when none is set. */
    public Color getCellColor(int row, int column) {
        return cellColors.get(row + "," + column);
    }

    public void clearCellColor(int row, int column) {
        cellColors.remove(row + "," + column);
        repaint();
    }

    /** The view index of the column with this header title, -1 when there is none. */
    public int indexOf(String headerTitle) {
        for (int i = 0; i < getColumnCount(); i++) {
            if (headerTitle.equals(getColumnModel().getColumn(i).getHeaderValue())) {
                return i;
            }
        }
        return -1;
    }

    /** True when every cell of the row is null or blank. */
    public boolean checkEmpty(int row) {
        // Every column counts, so a row with a Boolean in a check-box column reads "false" and is
        // never empty.
        for (int i = 0; i < getColumnCount(); i++) {
            Object value = getValueAt(row, i);
            if (value != null && !value.toString().trim().equals("")) {
                return false;
            }
        }
        return true;
    }

    /** Appends an empty row. */
    public void addLine() {
        // DefaultTableModel pads the empty Vector with nulls up to the column count.
        tableModel.addRow(new Vector<Object>());
    }

    /** Starts editing the selected cell and gives its editor the focus. */
    public void editCell() {
        // editCellAt returns false for a row the model disables, so no editor opens and the focus
        // stays where it was.
        if (editCellAt(getSelectedRow(), getSelectedColumn())) {
            getEditorComponent().requestFocus();
        }
    }

    /**
     * Moves to the next visible cell, wrapping to the next row (a line is added past the last row)
     * and edits it. Columns 20 px wide or less are hidden ones and are skipped.
     */
    public void goNextCell() {
        int row = getSelectedRow();
        int column = getSelectedColumn();
        for (int i = 0; i < getColumnCount(); i++) {
            column++;
            if (column >= getColumnCount()) {
                // With insertRow 0 and 3 rows, leaving the last column of row 2 adds a line, so
                // row 3 exists before it is selected.
                if (row >= getRowCount() + insertRow - 1) addLine();
                row++;
                column = 0;
            }
            // Example: with widths 15, 100, 100 and the cursor at row 0, column 2, the step wraps
            // to row 1, column 0, which is too narrow, and stops at column 1. The loop runs at
            // most once per column.
            if (getColumnModel().getColumn(column).getPreferredWidth() > 20) break;
        }
        changeSelection(row, column, false, false);
        editCell();
    }

    /**
     * Moves to the previous visible cell, wrapping to the end of the row above, and edits it. At
     * the first cell the selection stays.
     */
    public void getPreviousCell() {
        int row = getSelectedRow();
        int column = getSelectedColumn();
        for (int i = 0; i < getColumnCount(); i++) {
            column--;
            if (column < 0) {
                // At row 0 the wrap is undone, so the first cell is selected again and edited.
                if (row <= 0) {
                    row = getSelectedRow();
                    column = getSelectedColumn();
                    break;
                }
                row--;
                column = getColumnCount() - 1;
            }
            if (getColumnModel().getColumn(column).getPreferredWidth() > 20) break;
        }
        changeSelection(row, column, false, false);
        editCell();
    }

    public void setEditedFlag(boolean editedFlag) {
        this.editedFlag = editedFlag;
    }

    /**
     * Hook called when the cursor leaves a row or an editor starts; a table bound to data
     * overrides it to store the row. The plain table keeps its rows only in the model.
     */
    public void saveLine() {
    }
}
