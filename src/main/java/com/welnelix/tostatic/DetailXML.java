/*
 * Writes one record of a table to an XML file under Environment.REAL_PATH, meant to run on its own
 * thread. run() looks up the Table by name and fetches the detail row for id under limitCondition.
 * If a row exists, it writes one self-closing element whose attributes carry the table's
 * foreground detail fields; if no row comes back, it deletes the file instead. Any exception is
 * printed and the thread ends.
 */
package com.welnelix.tostatic;

import com.welnelix.data.OneDataStructure;
import com.welnelix.table.FieldList;
import com.welnelix.table.Table;
import com.welnelix.tool.FileTool;
import com.welnelix.tool.security.Base64;

import global.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * 生成DETAIL_XML
 * 
 */
public class DetailXML extends Thread {
    private String tableName = "";

    private String id = "";

    private String limitCondition = "";

    private String fileName = "";

    /**
     * 构造函数 DetailXML.
     * 
     * @param tableName
     * @param id
     * @param limitCondition
     * @param fileName
     */
    public DetailXML(String tableName, String id, String limitCondition,
            String fileName) {
        this.tableName = tableName;
        this.id = id;
        this.limitCondition = limitCondition;
        this.fileName = fileName;
    }

    /*
     * (non-Javadoc) 生成XML文件方法体，无数据时删除已有文件
     * 
     * @see java.lang.Thread#run()
     */
    public void run() {
        try {
            Table table = Table.getInstance(tableName);

            OneDataStructure oneDataStructure = table.getDetailValueLine(id,
                    limitCondition);

            if (oneDataStructure != null) {
                FieldList fieldList = table.getForegroundCanDetailFieldList();
                // fileName is relative to REAL_PATH and must contain File.separator. With "/" as
                // separator, "news/12.xml" gives the directory REAL_PATH + "news"; without a
                // separator, substring(0, -1) throws and the catch below ends the run.
                String path = Environment.REAL_PATH
                        + fileName.substring(0, fileName
                                .lastIndexOf(File.separator));
                File filePath = new File(path);

                if (!filePath.exists()) {
                    filePath.mkdirs();
                }

                PrintWriter pw = new PrintWriter(new BufferedWriter(
                        new FileWriter(new File(Environment.REAL_PATH
                                + fileName))));

                pw.write("<?xml version=\"1.0\" encoding=\"GBK\" ?>");
                pw.write("<" + table.getTableName() + "_DETAIL ");

                for (int i = 0; i < fieldList.size(); i++) {
                    // The attribute takes the field name, while the value is looked up in the row
                    // by the display name and passed through Base64.encode before it goes between
                    // the quotes.
                    String fieldName = fieldList.getField(i).getFieldName();
                    String displayName = fieldList.getField(i).getDisplayName();

                    pw.write(" " + fieldName + "=\"");
                    pw
                            .write(Base64.encode(oneDataStructure
                                    .getValue(displayName)));
                    pw.write("\" ");
                }

                pw.write("/>");
                pw.close();
            } else {
                FileTool.deleteFile(Environment.REAL_PATH + fileName);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
