/*
 * Seeds one product's detail table and the grid settings for it. register creates DETAIL_structId
 * with its field list, and two updates then adjust two of those field rows. titles writes one
 * 客户端_表头 row for each "title:field:status:width:attribute" spec, and insert turns name, value
 * pairs into a single Table.insertSimpleValueLine call. create needs an open test database, and
 * every row it writes is a plain insert.
 */
package com.welnelix.application;

import com.welnelix.TestDatabase;
import com.welnelix.database.Execute;
import com.welnelix.table.Table;

/**
 * A product's 明细表 (table DETAIL_structId) with the 客户端_表头 titles of its in/out grid (key
 * word "<product>明细表") and of its bill (key word "<product>入库单"): two 库存价格表 rows (A1, A2),
 * two bill rows under parent 7 and one under parent 8, the bill's 明细初始行数 and the 单位 names.
 * Used by the Swing tests and the Swing example.
 */
public class SwingTestData {

	public static void create(int structId, String product) throws Exception {
		String table = product + "明细表";
		String bill = product + "入库单";
		TestDatabase.register(structId, "DETAIL_" + structId, table, "ID:ID:10:ID", "TYPE:STRING:20:类型",
				"PARENT_ID:PARENT_ID:10:父ID", "ORDER_NUMBER:INT:10:顺序", "KEY_WORD:STRING:50:关键字",
				"SPEC:STRING:20:规格", "UNIT:RELATION:10:单位", "WEIGHT:FLOAT:10:重量", "PIECE:INT:10:件数",
				"PRICE:MONEY:12:价格", "REMARK:STRING:50:备注", "SERVER_NAME:STRING:50:服务器",
				"INSERT_TIME:DATE_TIME:0:添加时间", "UPDATE_TIME:DATE_TIME:0:修改时间");
		// The offsets 5 and 6 line up with SPEC and UNIT, the sixth and seventh fields registered
		// above when ID counts as 0; with struct 71 the ids are 7105 and 7106. BillDetailTableTest
		// expects an empty 规格 to be reported, and that rests on SPEC being made not null here.
		Execute.executeUpdate("UPDATE SYS_FIELD_STRUCT SET IS_NOT_NULL = '1' WHERE ID = ?", structId * 100 + 5);
		Execute.executeUpdate("UPDATE SYS_FIELD_STRUCT SET RELATION_TYPE = 'CONFIGURATION', RELATION_CONDITION = '单位'"
				+ " WHERE ID = ?", structId * 100 + 6);
		// title:field:status:width:attribute
		titles(table, "规格:SPEC:显示:80:产品属性", "单位:UNIT:显示:60:产品属性", "重量:WEIGHT:显示:70:计量单位",
				"件数:PIECE:显示:60:计量单位", "价格:PRICE:显示:110:", "金额::显示:110:", "备注:REMARK:显示:100:",
				"ID:ID:隐藏:0:");
		titles(bill, "选::显示:30:检测框", "规格:SPEC:显示:80:", "单位:UNIT:显示:60:", "件数:PIECE:显示:60:",
				"重量:WEIGHT:显示:70:", "价格:PRICE:显示:110:", "备注:REMARK:显示:100:", "ID:ID:隐藏:0:");
		// RATE carries the bill's initial row count of 3, so a bill with two stored rows shows one
		// more, empty row, which BillDetailTableTest checks with checkEmpty(2).
		insert("SYS_CONFIGURATION", "TYPE", "明细初始行数", "NAME", bill, "RATE", "3");
		insert("SYS_CONFIGURATION", "TYPE", "单位", "NAME", "吨", "DISPLAY_ORDER", "0");
		insert("SYS_CONFIGURATION", "TYPE", "单位", "NAME", "件", "DISPLAY_ORDER", "1");
		insert(table, "TYPE", "库存价格表", "SPEC", "A1", "UNIT", "吨", "WEIGHT", "10", "PIECE", "5", "PRICE", "3000");
		insert(table, "TYPE", "库存价格表", "SPEC", "A2", "UNIT", "吨", "WEIGHT", "1", "PIECE", "1", "PRICE", "3200");
		// B2 is inserted before B1 but has ORDER_NUMBER 1 against B1's 0, so a loader that sorts
		// by ORDER_NUMBER puts B1 in row 0.
		insert(table, "KEY_WORD", bill, "PARENT_ID", "7", "ORDER_NUMBER", "1", "SPEC", "B2", "UNIT", "件", "PIECE", "2");
		insert(table, "KEY_WORD", bill, "PARENT_ID", "7", "ORDER_NUMBER", "0", "SPEC", "B1", "UNIT", "吨",
				"WEIGHT", "1.5", "PRICE", "12.5");
		// Parent 8's single row is the one BillDetailTableTest expects to survive a save of parent
		// 7 and a failed save of its own.
		insert(table, "KEY_WORD", bill, "PARENT_ID", "8", "ORDER_NUMBER", "0", "SPEC", "C1");
	}

	private static void titles(String keyWord, String... titles) throws Exception {
		for (int i = 0; i < titles.length; i++) {
			// The limit -1 keeps trailing empty parts: "价格:PRICE:显示:110:" splits into five strings
			// with an empty attribute, while a plain split would give four and t[4] would throw.
			String[] t = titles[i].split(":", -1);
			// ORDER_NUMBER is the spec's position in the argument list, so "选" becomes column 0 of
			// the bill.
			insert("客户端_表头", "KEY_WORD", keyWord, "TITLE_NAME", t[0], "FIELD_NAME", t[1], "SHOW_STATUS", t[2],
					"TITLE_WIDTH", t[3], "TITLE_ATTRIBUTE", t[4], "ORDER_NUMBER", String.valueOf(i));
		}
	}

	/** Inserts a row through Table from field name, value pairs. */
	private static void insert(String table, String... pairs) throws Exception {
		// pairs must have an even length, with names at even indexes; an odd count makes pairs[i +
		// 1] throw. Example: ("TYPE", "单位", "NAME", "吨") becomes "TYPE￥=￥单位￥,￥NAME￥=￥吨".
		StringBuilder values = new StringBuilder();
		for (int i = 0; i < pairs.length; i += 2) {
			values.append(i == 0 ? "" : "￥,￥").append(pairs[i]).append("￥=￥").append(pairs[i + 1]);
		}
		Table.getInstance(table).insertSimpleValueLine(values.toString());
	}
}
