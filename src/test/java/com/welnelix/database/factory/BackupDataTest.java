package com.welnelix.database.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welnelix.TestDatabase;
import com.welnelix.database.Execute;
import com.welnelix.table.Table;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.BeforeClass;
import org.junit.Test;

public class BackupDataTest {

	@BeforeClass
	public static void setUp() throws Exception {
		TestDatabase.open("backup");
		TestDatabase.register(20, "BK_ORDER", "订单", "ID:ID:10:ID", "CUSTOMER:STRING:40:客户",
				"QTY:INT:10:数量", "PAID:BOOLEAN:1:已付", "ORDER_TIME:DATE_TIME:0:下单时间");
	}

	@Test
	public void createScriptsSpeakEachDialect() throws Exception {
		String mySQL = BackupDataMySQLFactory.getCreateSQL("订单");
		assertTrue(mySQL, mySQL.contains("QTY  int  NOT NULL  DEFAULT 0   COMMENT '数量'"));
		assertTrue(mySQL, mySQL.contains("PAID  bit"));
		String sqlServer = BackupDataSQLServerFactory.getCreateSQL("订单");
		assertTrue(sqlServer, sqlServer.contains("[CUSTOMER]  [nvarchar] (40)"));
		String oracle = BackupDataOracleFactory.getCreateSQL("BK_ORDER");
		assertTrue(oracle, oracle.startsWith("CREATE TABLE BK_ORDER("));
		// The Oracle script is run as it is, on a copy of the table.
		Execute.executeUpdate(oracle.replace("BK_ORDER(", "BK_ORDER_COPY(").replace(";", ""));
		Execute.executeUpdate("INSERT INTO BK_ORDER_COPY (ID, CUSTOMER) VALUES (1, 'a')");
		assertEquals("", BackupDataMySQLFactory.getCreateSQL("无此表"));
	}

	@Test
	public void backupFileRestoresTheRowsItNames() throws Exception {
		Table table = Table.getInstance("订单");
		table.insertSimpleValueLine("CUSTOMER￥=￥O'Brien￥,￥QTY￥=￥3￥,￥PAID￥=￥1￥,￥ORDER_TIME￥=￥2008-02-01 10:20:30");
		table.insertSimpleValueLine("CUSTOMER￥=￥钢厂￥,￥QTY￥=￥5￥,￥PAID￥=￥0￥,￥ORDER_TIME￥=￥2008-02-02");
		table.insertSimpleValueLine("CUSTOMER￥=￥other￥,￥QTY￥=￥0￥,￥PAID￥=￥0￥,￥ORDER_TIME￥=￥2008-02-03");
		Path dir = Files.createTempDirectory("backup");

		String file = BackupDataOracleFactory.BackupToFile(dir + "/", "orders", new String[] { "BK_ORDER" },
				new String[] { "QTY>0" });
		String script = Files.readString(Path.of(file));
		assertTrue(script, script.startsWith("DELETE FROM BK_ORDER where QTY>0;"));

		Execute.executeUpdate("UPDATE BK_ORDER SET CUSTOMER = 'changed'");
		for (String line : script.split("\\R")) {
			if (!line.trim().equals("")) {
				Execute.executeUpdate(line.substring(0, line.lastIndexOf(';')));
			}
		}
		assertEquals(3, table.getCount(""));
		assertEquals(1, table.getCount("CUSTOMER='O''Brien' AND QTY=3 AND ORDER_TIME=TO_DATE('2008-02-01 10:20:30','yyyy-mm-dd hh24:mi:ss')"));
		assertEquals(1, table.getCount("CUSTOMER='钢厂' AND PAID=0"));
		assertEquals(1, table.getCount("CUSTOMER='changed' AND ID=3"));
	}

	@Test
	public void moneyFieldsAndFailedCreateScripts() throws Exception {
		TestDatabase.register(36, "BK_PRICE", "价目", "ID:ID:10:ID", "PRICE:MONEY:18:价格");
		String mySQL = BackupDataMySQLFactory.getCreateSQL("价目");
		assertTrue(mySQL, mySQL.contains("PRICE  decimal(18, 2)"));
		assertTrue(BackupDataMySQLFactory.getBatchCreateSQL("ok", new String[] { "价目" }).endsWith("ok.sql"));
		// a table that is not registered fails the whole script: no file name is given
		assertEquals("", BackupDataMySQLFactory.getBatchCreateSQL("bad", new String[] { "价目", "无此表" }));
		assertEquals("", BackupDataSQLServerFactory.getBatchCreateSQL("bad", new String[] { "价目", "无此表" }));
	}

	@Test
	public void mySQLRowDumpKeepsDatesAndReportsFailures() throws Exception {
		TestDatabase.register(37, "BK_SHIPMENT", "发货", "ID:ID:10:ID", "SHIP_DAY:DATE:0:发货日");
		Execute.executeUpdate("ALTER TABLE BK_SHIPMENT ALTER COLUMN SHIP_DAY SET DATA TYPE DATE");
		Execute.executeUpdate("INSERT INTO BK_SHIPMENT (ID, SHIP_DAY) VALUES (1, DATE '2008-02-02')");
		String day = "VALUES('1',STR_TO_DATE('2008-02-02 00:00:00','%Y-%m-%d %H:%i:%s') );";
		assertTrue(BackupDataMySQLFactory.CreateInsertSQL("BK_SHIPMENT", "").contains(day));
		Path dir = Files.createTempDirectory("mysql");
		String file = BackupDataMySQLFactory.BackupToFile(dir + "/", "ok", new String[] { "BK_SHIPMENT" },
				new String[] { "" });
		assertTrue(Files.readString(Path.of(file)).contains(day));
		// a table that is not registered, or a select that fails, gives no file name
		assertEquals("", BackupDataMySQLFactory.BackupToFile(dir + "/", "a", new String[] { "无此表" },
				new String[] { "" }));
		assertEquals("", BackupDataMySQLFactory.BackupToFile(dir + "/", "b", new String[] { "BK_SHIPMENT" },
				new String[] { "AMOUNT>0" }));
	}
}
