/*
 * Runs the SQL that SQLBuilder writes for one registered goods table against a test database and
 * checks the rows that result, so each test pins down what the generated insert, update, select,
 * group and search SQL does rather than its wording. Class setup registers the table and its
 * sequence once and loads the shared field list. Before each test the table is emptied and
 * refilled with the same five rows, so no test depends on another's changes. Results are read back
 * through the helpers as comma-joined column values.
 */
package com.welnelix.sql.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.welnelix.TestDatabase;
import com.welnelix.data.DataGrid;
import com.welnelix.data.ValueList;
import com.welnelix.database.Execute;
import com.welnelix.prepare.Initialize;
import com.welnelix.sql.Conditions;
import com.welnelix.sql.SQLBuilder;
import com.welnelix.sql.structure.CountSQLStructure;
import com.welnelix.sql.structure.GroupSQLStructure;
import com.welnelix.sql.structure.InsertSQLStructure;
import com.welnelix.sql.structure.ListSQLStructure;
import com.welnelix.sql.structure.UpdateSQLStructure;
import com.welnelix.table.Field;
import com.welnelix.table.FieldList;
import com.welnelix.table.Table;
import com.welnelix.tool.SynchroDataTool.SynchroDataInitialize;
import com.welnelix.web.servlet.TestContext;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class SQLBuilderOracleFactoryTest {

	private static final String T = "SB_GOODS";

	private static SQLBuilder builder = SQLBuilder.getInstance();

	private static FieldList fields;

	@BeforeClass
	public static void setUp() throws Exception {
		TestDatabase.open("sqlbuilder");
		TestDatabase.register(41, T, "商品表", "ID:ID:10:ID", "NAME:STRING:50:名称", "QTY:INT:10:数量",
				"BUY_DATE:DATE_TIME:0:购买时间", "FLAG:BOOLEAN:1:标志", "SEQ_NO:IDENTITY:10:序号",
				"SERVER_NAME:STRING:50:服务器", "INSERT_TIME:DATE_TIME:0:添加时间", "UPDATE_TIME:DATE_TIME:0:修改时间",
				"UPDATE_COUNT:INT:10:修改次数");
		Execute.executeUpdate("CREATE SEQUENCE SB_GOODS_SEQ_NO_SEQ");
		fields = Table.getInstance("商品表").getFields();
	}

	/** Rows 1..5: apple 1, apple 2, pear 3, pear 4, plum 5. */
	@Before
	public void rows() throws Exception {
		Execute.executeUpdate("DELETE FROM " + T);
		String[] names = { "apple", "apple", "pear", "pear", "plum" };
		for (int i = 1; i <= 5; i++) {
			// Values go in as name￥=￥value pairs joined by ￥,￥; for i = 3 this gives ID 3, NAME
			// pear, QTY 3, BUY_DATE 2024-01-03.
			insert("ID￥=￥" + i + "￥,￥NAME￥=￥" + names[i - 1] + "￥,￥QTY￥=￥" + i
					+ "￥,￥BUY_DATE￥=￥2024-01-0" + i + "￥,￥FLAG￥=￥0");
		}
	}

	private static void insert(String values) throws Exception {
		Execute.executeUpdate(builder.getInsertSQL(new InsertSQLStructure(T, fields, new ValueList(values))));
	}

	private static int update(String sql) throws Exception {
		return Execute.executeUpdate(sql);
	}

	/** The column of each row, joined by commas. */
	private static String column(String sql, String column) {
		DataGrid grid = Execute.getDataGrid(sql);
		StringBuilder ret = new StringBuilder();
		while (grid.next()) {
			// The comma goes before every value but the first, so no rows give an empty string.
			ret.append(ret.length() == 0 ? "" : ",").append(grid.getDataElement(column).getValue());
		}
		return ret.toString();
	}

	/**
	 * Lists IDs ordered by ID in the given direction, paginalCount rows to a page, and returns the
	 * IDs of the requested page.
	 */
	private static String page(Conditions c, String direction, int paginalCount, int page) {
		return column(builder.getSelectSQL(new ListSQLStructure(T, fields, c, "ID", direction, true, paginalCount,
				page, 5)), "ID");
	}

	@Test
	public void selectsOnePageOrTheRowsOfTheCurrentPage() {
		Conditions c = new Conditions();
		c.setRoleLimitCondition("QTY > 1");
		c.setSearchLimitCondition("NAME <> 'plum'");
		// Both conditions apply together: QTY > 1 drops row 1 and NAME <> 'plum' drops row 5,
		// leaving 4,3,2 on one page of ten.
		assertEquals("4,3,2", page(c, "DESC", 10, 1));
		// An empty direction sorts ascending, so page 1 of two rows holds IDs 1 and 2.
		assertEquals("1,2", page(new Conditions(), "", 2, 1));
		assertEquals("3,4", page(new Conditions(), "ASC", 2, 2));
		// Descending order is 5,4,3,2,1, so the second page of two holds 3 and 2 and the third
		// only 1.
		assertEquals("3,2", page(new Conditions(), "DESC", 2, 2));
		assertEquals("1", page(new Conditions(), "DESC", 2, 3));
	}

	@Test
	public void insertsDatesBooleansIdentityBlankNumbersAndTheServerName() throws Exception {
		// A blank QTY is stored as 0, FLAG false as 0, and the quote in O'Neil survives.
		insert("ID￥=￥6￥,￥NAME￥=￥O'Neil￥,￥QTY￥=￥￥,￥BUY_DATE￥=￥2024-03-05 10:20:30￥,￥FLAG￥=￥false"
				+ "￥,￥SERVER_NAME￥=￥other");
		insert("ID￥=￥7￥,￥NAME￥=￥b￥,￥QTY￥=￥1￥,￥BUY_DATE￥=￥NOW￥,￥FLAG￥=￥true");
		String sql = "SELECT * FROM " + T + " WHERE ID > 5 ORDER BY ID";
		assertEquals("O'Neil,b", column(sql, "NAME"));
		assertEquals("0,1", column(sql, "QTY"));
		assertEquals("0,1", column(sql, "FLAG"));
		// SERVER_NAME was given as other for row 6, yet both rows carry the environment's server
		// name.
		assertEquals("test-server,test-server", column(sql, "SERVER_NAME"));
		assertEquals("0,0", column(sql, "UPDATE_COUNT"));
		assertTrue(column(sql, "BUY_DATE").startsWith("2024-03-05 10:20:30,20"));
		assertTrue(column(sql, "INSERT_TIME").startsWith("20"));
		String[] seq = column(sql, "SEQ_NO").split(",");
		assertEquals(Integer.parseInt(seq[0]) + 1, Integer.parseInt(seq[1]));
	}

	@Test
	public void updatesOnlyTheCurrentUpdateCountAndCountsUp() throws Exception {
		// Row 1 still has UPDATE_COUNT 0, so a value list carrying 3 matches no row and nothing
		// changes.
		String stale = "NAME￥=￥kiwi￥,￥QTY￥=￥QTY*10￥,￥UPDATE_COUNT￥=￥3";
		assertEquals(0, update(builder.getUpdateSQL(new UpdateSQLStructure(T, fields, new ValueList(stale), "1", "", ""))));
		String current = "NAME￥=￥kiwi￥,￥QTY￥=￥QTY*10￥,￥UPDATE_COUNT￥=￥0";
		// The right count still changes nothing when the extra condition QTY > 1 excludes row 1,
		// whose QTY is 1.
		assertEquals(0, update(builder.getUpdateSQL(new UpdateSQLStructure(T, fields, new ValueList(current), "1",
				"QTY > 1", ""))));
		// With the current count and no extra condition one row changes; QTY*10 is applied as an
		// expression, 1 × 10 = 10, and UPDATE_COUNT goes from 0 to 1.
		assertEquals(1, update(builder.getUpdateSQL(new UpdateSQLStructure(T, fields, new ValueList(current), "1", "", ""))));
		String sql = "SELECT * FROM " + T + " WHERE ID = 1";
		assertEquals("kiwi", column(sql, "NAME"));
		assertEquals("10", column(sql, "QTY"));
		assertEquals("1", column(sql, "UPDATE_COUNT"));
		assertEquals("test-server", column(sql, "SERVER_NAME"));
		assertTrue(column(sql, "UPDATE_TIME").startsWith("20"));
	}

	@Test
	public void batchAndSimpleUpdatesChangeTheRowsTheyName() throws Exception {
		ValueList upper = new ValueList("NAME￥=￥￥EQUALS￥UPPER(NAME)￥,￥FLAG￥=￥1");
		// Both conditions must hold: of the pear rows only row 4 has QTY > 3, so one row changes,
		// and the value after ￥EQUALS￥ is used as an SQL expression.
		assertEquals(1, update(builder.getBatchUpdateSQL(new UpdateSQLStructure(T, fields, upper, "", "QTY > 3",
				"NAME = 'pear'"))));
		ValueList simple = new ValueList("FLAG￥=￥false￥,￥QTY￥=￥￥,￥BUY_DATE￥=￥2020-02-02");
		// The simple update of row 5 turns FLAG false into 0, a blank QTY into 0 and a bare date
		// into midnight.
		assertEquals(1, update(builder.getSimpleUpdateSQL(new UpdateSQLStructure(T, fields, simple, "5", "", ""))));
		String sql = "SELECT * FROM " + T + " WHERE ID >= 3 ORDER BY ID";
		assertEquals("pear,PEAR,plum", column(sql, "NAME"));
		assertEquals("0,1,0", column(sql, "FLAG"));
		// The batch update raised row 4's UPDATE_COUNT to 1, while the simple update left row 5 at
		// 0.
		assertEquals("0,1,0", column(sql, "UPDATE_COUNT"));
		assertEquals("3,4,0", column(sql, "QTY"));
		assertTrue(column(sql, "BUY_DATE").endsWith("2020-02-02 00:00:00"));
	}

	@Test
	public void groupsSumsAndCountsGroups() {
		Conditions c = new Conditions();
		c.setSearchLimitCondition("QTY < 5");
		FieldList sum = new FieldList();
		sum.addField(fields.getField("QTY"));
		// QTY < 5 keeps rows 1 to 4, giving apple with 1 + 2 = 3 and pear with 3 + 4 = 7 in
		// SUM_QTY.
		String sql = builder.getGroupSQL(new GroupSQLStructure(T, fields.getField("NAME"), sum, c, "", "", false, 0, 1, 0));
		assertEquals("apple,pear", column(sql, "NAME"));
		assertEquals("3,7", column(sql, "SUM_QTY"));
		// This replaces the earlier condition instead of adding to it: QTY > 2 keeps rows 3 to 5,
		// pear and plum, two groups.
		c.setSearchLimitCondition("QTY > 2");
		assertEquals("2", column(builder.getGroupCountSQL(new CountSQLStructure(T, "NAME", c)), "COUNT_NUMBER"));
	}

	@Test
	public void searchesNumberRangesLikeStringsAndAnyOfSeveralValues() {
		String select = "SELECT ID FROM " + T + " WHERE ";
		// QTY_BEGIN and QTY_END bound QTY to 2 through 4 and NAME ea matches part of a name,
		// leaving only the pear rows 3 and 4.
		String range = builder.getSearchConditionSQL(fields, TestContext.of("QTY_BEGIN", "2", "QTY_END", "4", "NAME", "ea"));
		assertEquals("3,4", column(select + range + " ORDER BY ID", "ID"));
		// Several values under one name match any of them and the empty one is ignored: apple or
		// plum gives 1, 2 and 5.
		String any = builder.getSearchConditionSQL(fields, TestContext.of("NAME", "apple", "NAME", "", "NAME", "plum"));
		assertEquals("1,2,5", column(select + any + " ORDER BY ID", "ID"));
		assertEquals("", builder.getSearchConditionSQL(fields, TestContext.of()));
	}

	@Test
	public void pagesAndLimitsGroupsInOrderAndFindsOneRow() {
		FieldList sum = new FieldList();
		sum.addField(fields.getField("QTY"));
		Field name = fields.getField("NAME");
		// The groups ascending are apple, pear, plum; with 1 and 2 here the result is the second,
		// pear, with 3 + 4 = 7.
		String sql = builder.getGroupSQL(new GroupSQLStructure(T, name, sum, new Conditions(), "", "", true, 1, 2, 3));
		assertEquals("pear", column(sql, "NAME"));
		assertEquals("7", column(sql, "SUM_QTY"));
		// Without a sum list the group carries COUNT_NUMBER; descending the groups are plum, pear,
		// apple, and the second page of two is apple with its two rows.
		sql = builder.getGroupSQL(new GroupSQLStructure(T, name, null, new Conditions(), "", "DESC", true, 2, 2, 3));
		assertEquals("apple", column(sql, "NAME"));
		assertEquals("2", column(sql, "COUNT_NUMBER"));
		// With false and 2 only the first two groups, by NAME descending, come back: plum and
		// pear.
		sql = builder.getGroupSQL(new GroupSQLStructure(T, name, sum, new Conditions(), "NAME", "DESC", false, 2, 1, 0));
		assertEquals("plum,pear", column(sql, "NAME"));
		Conditions c = new Conditions();
		c.setSearchLimitCondition("NAME = 'plum'");
		assertEquals("5", column(builder.getIsExistSQl(new ListSQLStructure(T, fields, c, "ID", "", false, 1, 1, 0)), "ID"));
	}

	@Test
	public void appendsTextToStringFields() throws Exception {
		// Text after ￥+￥ is appended to the current value, so apple becomes apple pie.
		update(builder.getUpdateSQL(new UpdateSQLStructure(T, fields, new ValueList("NAME￥=￥￥+￥ pie"), "1", "", "")));
		update(builder.getBatchUpdateSQL(new UpdateSQLStructure(T, fields, new ValueList("NAME￥=￥￥+￥'s"), "", "ID = 2", "")));
		assertEquals("apple pie,apple's", column("SELECT NAME FROM " + T + " WHERE ID < 3 ORDER BY ID", "NAME"));
	}

	@Test
	public void searchesLeaveOutEmptyAndUnchosenValues() {
		Field relation = new Field();
		relation.setFieldName("NAME");
		relation.setFieldType("RELATION");
		relation.setRelationType("CONFIGURATION");
		FieldList list = new FieldList();
		list.addField(fields.getField("QTY"));
		list.addField(relation);
		String select = "SELECT ID FROM " + T + " WHERE ";
		// QTY_BEGIN 4 alone keeps QTY of 4 or more, rows 4 and 5; the NAME value is the
		// placeholder for no choice and adds no condition.
		assertEquals("4,5", column(select + builder.getSearchConditionSQL(list, TestContext.of("QTY_BEGIN", "4",
				"NAME", "请选择")), "ID"));
		// With relation type ENTER_AID even pear adds no condition; a NAME filter would have left
		// only row 4.
		relation.setRelationType("ENTER_AID");
		assertEquals("4,5", column(select + builder.getSearchConditionSQL(list, TestContext.of("QTY_BEGIN", "4",
				"NAME", "pear")), "ID"));
		assertEquals("4,5", column(select + builder.getSearchConditionSQL(fields, TestContext.of("QTY_BEGIN", "4",
				"NAME", "", "NAME", "")), "ID"));
	}

	@Test
	public void initializeKeepsTheInstanceASubclassMakes() {
		// Constructing the subclass alone makes it the object getInstance returns.
		Initialize initialize = new SynchroDataInitialize();
		assertSame(initialize, Initialize.getInstance());
	}
}
