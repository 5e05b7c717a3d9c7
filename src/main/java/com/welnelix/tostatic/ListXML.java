/*
 * Writes a list of table rows to an XML file under Environment.REAL_PATH, meant to run on its own
 * thread. run() fetches rows with the page condition and ordering. It then writes a root element
 * named after the table, holding an UPDATE_DATE element with today's date and a _LIST element with
 * one _CONTACT_DETAIL element per row. Unlike the detail writer, an empty result still writes the
 * file, with an empty list.
 */
package com.welnelix.tostatic;

import com.welnelix.data.facies.ListDataStructure;
import com.welnelix.table.FieldList;
import com.welnelix.table.Table;
import com.welnelix.tool.DateTool;
import com.welnelix.tool.security.Base64;

import global.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * 创建列表页面的XML文件
 * 
 */
public class ListXML extends Thread {
    private String tableName = "";

    private String pageCondition = "";

    private String orderByField = "";

    private String orderByDirection = "";

    private String fileName = "";

    /**
     * 构造函数 ListXML.
     * 
     * @param tableName
     * @param pageCondition
     * @param orderByField
     * @param orderByDirection
     * @param fileName
     */
    public ListXML(String tableName, String pageCondition,
            String orderByField, String orderByDirection, String fileName) {
        this.tableName = tableName;
        this.pageCondition = pageCondition;
        this.fileName = fileName;
        this.orderByField = orderByField;
        this.orderByDirection = orderByDirection;
    }

    /*
     * 生成列表XML文件
     */
    public void run() {
        try {
            Table table = Table.getInstance(tableName);
            ListDataStructure listDataStructure = table.getSimpleListValueData(
                    pageCondition, orderByField, orderByDirection);

            // The column set comes from the fetched data rather than the table definition; a null
            // result fails here, and the catch ends the run before any file is opened.
            FieldList titleList = listDataStructure.getFieldList();

            // As in the detail writer, fileName must contain File.separator so the parent
            // directory can be cut off and created.
            String path = Environment.REAL_PATH
                    + fileName.substring(0, fileName
                            .lastIndexOf(File.separator));
            File filePath = new File(path);

            if (!filePath.exists()) {
                filePath.mkdirs();
            }

            PrintWriter pw = new PrintWriter(new BufferedWriter(
                    new FileWriter(new File(Environment.REAL_PATH + fileName))));

            pw.write("<?xml version=\"1.0\" encoding=\"GBK\" ?>");
            pw.write("<" + table.getTableName() + ">");
            pw.write("<UPDATE_DATE>" + Base64.encode(DateTool.getTodayWithYYYY_mm_dd())
						+ "</UPDATE_DATE>");
            pw.write("<" + table.getTableName() + "_LIST>");

            // next() advances to each row in turn, and the loop writes one element per row, e.g.
            // for table NEWS with field TITLE: <NEWS_CONTACT_DETAIL TITLE="..."  />.
            while (listDataStructure.next()) {
                pw.write("<" + table.getTableName() + "_CONTACT_DETAIL");

                for (int i = 0; i < titleList.size(); i++) {
                    String fieldName = titleList.getField(i).getFieldName();
                    String titleName = titleList.getField(i).getDisplayName();

                    // The value is read by display name while the attribute is named by field
                    // name, and it is passed through Base64.encode.
                    pw.write(" " + fieldName + "=\""
                            + Base64.encode(listDataStructure.getDataElement(
                                    titleName).getValue()) + "\"  ");
                }

                pw.write("/>");
            }

            pw.write("</" + table.getTableName() + "_LIST>");

            pw.write("</" + table.getTableName() + ">");
            pw.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
