/*
 * Two per-cell lookups, each taking a row and a column and returning an int.
 */
package com.welnelix.application.component.table;

public interface ZMap {
    //用于跨列
    public int span(int row, int column);
    public int visibleCell(int row, int column);
}
