/*
 * Loads a table's foreground search, group and sum field lists and stores them in the context. The
 * attribute names are key + "TitleList", "GroupList" and "SumList", which the form tag reads for
 * STATISTICAL_INPUT forms. The static method creates an instance, sets tableName, and calls the
 * three getters in turn.
 */
package com.welnelix.web.foreground;

import com.welnelix.table.FieldList;
import com.welnelix.table.Table;
import com.welnelix.web.servlet.Context;

/**
 * 准备统计页面所需的检索、分组、求和字段列表
 * 
 */
public class ForeGroupSumCountInput {

    /**
     * Must be set before any getter is called, since each getter looks the table up by this name.
     */
    public String tableName;

    private Context context;

    public ForeGroupSumCountInput(Context context) {
        this.context = context;
    }

    /**
     * 传回给前台的表titleElement的属性信息。
     * 
     * @return FieldList
     */
    public FieldList getForeSearchInput() {
        // If the table lookup fails, the empty list created here is returned, so a failed lookup
        // yields an empty list rather than an exception; the group and sum getters work the same
        // way.
        FieldList ret = new FieldList();
        try {
            Table table = Table.getInstance(tableName);
            ret = table.getForegroundCanSearchFieldList();
        } catch (Exception ex) {
        }
        return ret;
    }

    public FieldList getGroupField() {
        FieldList ret = new FieldList();
        try {
            Table table = Table.getInstance(tableName);
            ret = table.getForegroundCanGroupFieldList();
        } catch (Exception ex) {
        }
        return ret;
    }

    public FieldList getSumField() {
        FieldList ret = new FieldList();
        try {
            Table table = Table.getInstance(tableName);
            ret = table.getForegroundCanSumFieldList();
        } catch (Exception ex) {
        }
        return ret;
    }

    /**
     * 将检索、分组、求和字段列表放入 context
     * 
     * @param context
     * @param key
     * @param tableName
     */
    public static void ForeGroupSumCountInput(Context context, String key,
            String tableName) {
        // A static method despite sharing the class name; each call builds a fresh instance bound
        // to the given context.
        ForeGroupSumCountInput tableInput = new ForeGroupSumCountInput(context);
        tableInput.tableName = tableName;
        FieldList searchTitleList = tableInput.getForeSearchInput();
        context.setAttribute(key + "TitleList", searchTitleList);
        FieldList groupTitleList = tableInput.getGroupField();
        context.setAttribute(key + "GroupList", groupTitleList);
        FieldList sumTitleList = tableInput.getSumField();
        context.setAttribute(key + "SumList", sumTitleList);
    }

}
