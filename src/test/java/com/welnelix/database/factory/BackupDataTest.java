/*
 * Tests the backup factories for MySQL, SQL Server and Oracle. It covers create-table scripts
 * built from a registered table's fields, row transfers between databases, and backup files of
 * INSERT scripts that are replayed here. The transfer methods connect by Oracle and SQL Server
 * URLs, so redirectTransfers puts a driver first in DriverManager that sends those URLs to two
 * in-memory H2 databases, bk_target and bk_source. These databases outlive their connections and
 * keep their tables across tests. BK_ORDER (struct 20, 订单) is registered once for all tests in the
 * shared database.
 */
package com.welnelix.database.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.welnelix.TestDatabase;
import com.welnelix.database.Execute;
import com.welnelix.database.pool.ConnectPool;
import com.welnelix.table.Table;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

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
		// The MySQL script is matched with its exact spacing: int, NOT NULL, a default of 0 and
		// the display name as COMMENT.
		assertTrue(mySQL, mySQL.contains("QTY  int  NOT NULL  DEFAULT 0   COMMENT '数量'"));
		assertTrue(mySQL, mySQL.contains("PAID  bit"));
		String sqlServer = BackupDataSQLServerFactory.getCreateSQL("订单");
		assertTrue(sqlServer, sqlServer.contains("[CUSTOMER]  [nvarchar] (40)"));
		// The Oracle factory takes the physical table name, BK_ORDER, where the others take the
		// registered name 订单.
		String oracle = BackupDataOracleFactory.getCreateSQL("BK_ORDER");
		assertTrue(oracle, oracle.startsWith("CREATE TABLE BK_ORDER("));
		// The Oracle script is run as it is, on a copy of the table.
		Execute.executeUpdate(oracle.replace("BK_ORDER(", "BK_ORDER_COPY(").replace(";", ""));
		// Inserting only ID and CUSTOMER shows the other generated columns accept being left out.
		Execute.executeUpdate("INSERT INTO BK_ORDER_COPY (ID, CUSTOMER) VALUES (1, 'a')");
		// An unregistered table gives an empty script rather than an error.
		assertEquals("", BackupDataMySQLFactory.getCreateSQL("无此表"));
	}

	@Test
	public void transfersCopyTheirRowsAndFreeTheirConnections() throws Exception {
		redirectTransfers();
		Execute.executeUpdate("CREATE TABLE BK_COPY (ID NUMBER(10), NAME NVARCHAR2(20))");
		Execute.executeUpdate("INSERT INTO BK_COPY VALUES (1, 'a'), (2, 'b')");
		h2("bk_target").execute("CREATE TABLE BK_COPY (ID NUMBER(10), NAME NVARCHAR2(20))");
		// One connection is taken and returned first. The assertSame checks below expect the pool
		// to hand out that same connection again, which holds only if each transfer returned what
		// it borrowed.
		Connection conn = ConnectPool.getConnection();
		ConnectPool.freeConnection(conn);

		// Copies BK_COPY from the test database into bk_target, reached through the Oracle URL;
		// the empty condition copies every row.
		BackupDataOracleFactory.oracleToOracle("BK_COPY", "");
		assertEquals("1a,2b", rows("bk_target", "BK_COPY"));
		assertSame(conn, ConnectPool.getConnection());
		ConnectPool.freeConnection(conn);

		Path file = Files.createTempFile("copy", ".sql");
		// Writes the rows matching ID=2 to the file as INSERT statements, with each value quoted
		// as a string.
		BackupDataOracleFactory.tansportData(file.toString(), "BK_COPY", "ID=2");
		assertEquals("INSERT INTO BK_COPY(ID,NAME) VALUES('2','b');", Files.readString(file).trim());
		assertSame(conn, ConnectPool.getConnection());
		ConnectPool.freeConnection(conn);
	}

	@Test
	public void tansportDataReplacesOnlyTheRowsOfItsCondition() throws Exception {
		redirectTransfers();
		h2("bk_source").execute("CREATE TABLE BK_MOVE (ID NUMBER(10), NAME NVARCHAR2(20))");
		h2("bk_source").execute("INSERT INTO BK_MOVE VALUES (1, 'a2'), (2, 'b2')");
		h2("bk_target").execute("CREATE TABLE BK_MOVE (ID NUMBER(10), NAME NVARCHAR2(20))");
		h2("bk_target").execute("INSERT INTO BK_MOVE VALUES (1, 'a'), (2, 'b')");

		// Reads BK_MOVE from bk_source and replaces only the rows matching ID=2 in bk_target. The
		// return value 1 is the one row moved, and row 1 keeps its old name a.
		assertEquals(1, BackupDataOracleFactory.tansportData("BK_MOVE", "ID=2"));
		assertEquals("1a,2b2", rows("bk_target", "BK_MOVE"));
	}

	private static Statement h2(String name) throws SQLException {
		// Each call opens a new connection. DB_CLOSE_DELAY=-1 keeps the named in-memory database
		// alive between connections, and the URL matches the one Redirect opens, so both reach the
		// same data.
		return DriverManager.getConnection("jdbc:h2:mem:" + name + ";MODE=LEGACY;DB_CLOSE_DELAY=-1")
				.createStatement();
	}

	private static String rows(String db, String table) throws SQLException {
		// Joins ID and NAME for each row in ID order; for example, rows (1, a) and (2, b) give
		// "1a,2b".
		ResultSet rs = h2(db).executeQuery("SELECT LISTAGG(ID || NAME, ',') WITHIN GROUP (ORDER BY ID) FROM " + table);
		rs.next();
		return rs.getString(1);
	}

	/**
	 * The transfer methods name Oracle and SQL Server servers: here their URLs open the H2 databases
	 * bk_target (Oracle) and bk_source (SQL Server), through a driver tried before the real ones.
	 */
	private static void redirectTransfers() throws SQLException {
		// DriverManager tries drivers in registration order, so all are removed, Redirect is
		// registered, and the others are put back behind it.
		List<Driver> others = Collections.list(DriverManager.getDrivers());
		// Tests call this more than once, so a second registration is skipped.
		if (others.stream().anyMatch(d -> d instanceof Redirect)) {
			return;
		}
		for (Driver d : others) {
			DriverManager.deregisterDriver(d);
		}
		DriverManager.registerDriver(new Redirect());
		for (Driver d : others) {
			DriverManager.registerDriver(d);
		}
	}

	private static class Redirect extends org.h2.Driver {
		@Override
		public Connection connect(String url, Properties info) throws SQLException {
			// Returning null tells DriverManager this driver does not take the URL, so jdbc:h2 and
			// other URLs go on to the real drivers; the caller's properties are replaced by empty
			// ones.
			String db = url.startsWith("jdbc:oracle:") ? "bk_target" : url.startsWith("jdbc:jtds:") ? "bk_source" : null;
			return db == null ? null : super.connect("jdbc:h2:mem:" + db + ";MODE=LEGACY;DB_CLOSE_DELAY=-1", new Properties());
		}
	}

	@Test
	public void backupFileRestoresTheRowsItNames() throws Exception {
		Table table = Table.getInstance("订单");
		// O'Brien checks quote escaping in the script. The three rows get ids 1, 2 and 3 in insert
		// order, which the last assertion relies on.
		table.insertSimpleValueLine("CUSTOMER￥=￥O'Brien￥,￥QTY￥=￥3￥,￥PAID￥=￥1￥,￥ORDER_TIME￥=￥2008-02-01 10:20:30");
		table.insertSimpleValueLine("CUSTOMER￥=￥钢厂￥,￥QTY￥=￥5￥,￥PAID￥=￥0￥,￥ORDER_TIME￥=￥2008-02-02");
		table.insertSimpleValueLine("CUSTOMER￥=￥other￥,￥QTY￥=￥0￥,￥PAID￥=￥0￥,￥ORDER_TIME￥=￥2008-02-03");
		Path dir = Files.createTempDirectory("backup");

		// The condition QTY>0 selects the first two rows; the script starts by deleting those rows
		// and then inserts them back.
		String file = BackupDataOracleFactory.BackupToFile(dir + "/", "orders", new String[] { "BK_ORDER" },
				new String[] { "QTY>0" });
		String script = Files.readString(Path.of(file));
		assertTrue(script, script.startsWith("DELETE FROM BK_ORDER where QTY>0;"));

		// Changing every customer makes the replay visible, since only the rows the script names
		// get their values back.
		Execute.executeUpdate("UPDATE BK_ORDER SET CUSTOMER = 'changed'");
		for (String line : script.split("\\R")) {
			if (!line.trim().equals("")) {
				// Each non-blank line must end with ';', which is cut off before the line runs; a
				// line without one makes substring throw.
				Execute.executeUpdate(line.substring(0, line.lastIndexOf(';')));
			}
		}
		// Three rows remain: two deleted and reinserted, and one untouched.
		assertEquals(3, table.getCount(""));
		assertEquals(1, table.getCount("CUSTOMER='O''Brien' AND QTY=3 AND ORDER_TIME=TO_DATE('2008-02-01 10:20:30','yyyy-mm-dd hh24:mi:ss')"));
		assertEquals(1, table.getCount("CUSTOMER='钢厂' AND PAID=0"));
		// The row with QTY 0 is outside the condition, so it keeps the changed customer.
		assertEquals(1, table.getCount("CUSTOMER='changed' AND ID=3"));
	}

	@Test
	public void moneyFieldsAndFailedCreateScripts() throws Exception {
		TestDatabase.register(36, "BK_PRICE", "价目", "ID:ID:10:ID", "PRICE:MONEY:18:价格");
		String mySQL = BackupDataMySQLFactory.getCreateSQL("价目");
		// A MONEY field of length 18 becomes decimal(18, 2).
		assertTrue(mySQL, mySQL.contains("PRICE  decimal(18, 2)"));
		// On success the batch script's return value is a file name ending in the given name plus
		// .sql.
		assertTrue(BackupDataMySQLFactory.getBatchCreateSQL("ok", new String[] { "价目" }).endsWith("ok.sql"));
		// a table that is not registered fails the whole script: no file name is given
		assertEquals("", BackupDataMySQLFactory.getBatchCreateSQL("bad", new String[] { "价目", "无此表" }));
		assertEquals("", BackupDataSQLServerFactory.getBatchCreateSQL("bad", new String[] { "价目", "无此表" }));
	}

	@Test
	public void mySQLRowDumpKeepsDatesAndReportsFailures() throws Exception {
		TestDatabase.register(37, "BK_SHIPMENT", "发货", "ID:ID:10:ID", "SHIP_DAY:DATE:0:发货日");
		// Gives the column the SQL type DATE, so the dump below reads a date value.
		Execute.executeUpdate("ALTER TABLE BK_SHIPMENT ALTER COLUMN SHIP_DAY SET DATA TYPE DATE");
		Execute.executeUpdate("INSERT INTO BK_SHIPMENT (ID, SHIP_DAY) VALUES (1, DATE '2008-02-02')");
		// A date is written through STR_TO_DATE with the time part at midnight.
		String day = "VALUES('1',STR_TO_DATE('2008-02-02 00:00:00','%Y-%m-%d %H:%i:%s') );";
		assertTrue(BackupDataMySQLFactory.CreateInsertSQL("BK_SHIPMENT", "").contains(day));
		Path dir = Files.createTempDirectory("mysql");
		String file = BackupDataMySQLFactory.BackupToFile(dir + "/", "ok", new String[] { "BK_SHIPMENT" },
				new String[] { "" });
		assertTrue(Files.readString(Path.of(file)).contains(day));
		// a table that is not registered, or a select that fails, gives no file name
		assertEquals("", BackupDataMySQLFactory.BackupToFile(dir + "/", "a", new String[] { "无此表" },
				new String[] { "" }));
		// AMOUNT is not a column of BK_SHIPMENT, so the select fails.
		assertEquals("", BackupDataMySQLFactory.BackupToFile(dir + "/", "b", new String[] { "BK_SHIPMENT" },
				new String[] { "AMOUNT>0" }));
	}
}
