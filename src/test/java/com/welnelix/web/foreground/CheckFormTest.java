/*
 * Checks CheckForm's messages for request values against the field rules of a registered member
 * table. Each problem adds one line ending in a newline, in field order, and an empty string means
 * the input passed.
 */
package com.welnelix.web.foreground;

import static org.junit.Assert.assertEquals;

import com.welnelix.TestDatabase;
import com.welnelix.database.Execute;
import com.welnelix.table.FieldList;
import com.welnelix.table.Table;
import com.welnelix.web.servlet.TestContext;

import org.junit.BeforeClass;
import org.junit.Test;

public class CheckFormTest {

	private static final String TABLE = "会员表";

	private static FieldList insertFields;

	/** All fields can be inserted, all but NOTE are not null; only NAME (and the key) can be updated. */
	@BeforeClass
	public static void setUp() throws Exception {
		TestDatabase.open("checkform");
		TestDatabase.register(42, "CF_MEMBER", TABLE, "ID:ID:10:ID", "NAME:STRING:50:姓名", "AGE:POSITIVE_INT:10:年龄",
				"NUM:INT:10:编号", "BIRTH:DATE:0:生日", "AREA:DISTRICT:100:地区", "PWD:PASSWORD:50:密码",
				"NOTE:POSITIVE_INT:10:备注");
		Execute.executeUpdate("UPDATE SYS_FIELD_STRUCT SET FOREGROUND_CAN_INSERT = 1,"
				+ " IS_NOT_NULL = CASE WHEN FIELD_NAME = 'NOTE' THEN '0' ELSE '1' END,"
				+ " FOREGROUND_CAN_UPDATE = CASE WHEN FIELD_NAME = 'NAME' THEN 1 ELSE 0 END WHERE TABLE_STRUCT_ID = 42");
		insertFields = Table.getInstance(TABLE).getForegroundCanInsertFieldList();
	}

	@Test
	public void reportsEmptyAndMistypedNotNullValuesInFieldOrder() {
		// NAME of spaces counts as empty, 0 is not a positive integer, 1.5 is not an integer and
		// February 30 is not a date; NOTE abc draws nothing since NOTE may be null.
		String ret = CheckForm.checkInput(TestContext.of("NAME", "  ", "AGE", "0", "NUM", "1.5", "BIRTH", "2008-02-30",
				"NOTE", "abc"), insertFields);
		assertEquals("姓名不能为空。\n年龄必须为正整数。\n编号必须为整数。\n生日必须为日期!(格式如:2008-02-01)。\n", ret);
		// Fields left out of the request are skipped, the spaces around 3 are ignored, -2 is an
		// integer and 2008-02-29 a leap day.
		assertEquals("", CheckForm.checkInput(TestContext.of("AGE", " 3 ", "NUM", "-2", "BIRTH", "2008-02-29"),
				insertFields));
	}

	@Test
	public void checksDistrictsAndPasswordsWithTheirRepeat() {
		// The password is trimmed before comparing, so ' secret1 ' matches its repeat.
		String[] good = { "NAME", "张三", "AREA", "广东 广州", "PWD", " secret1 ", "PWD_REPEAT", "secret1" };
		assertEquals("", CheckForm.checkInsertInput(TestContext.of(good), TABLE));
		// A district needs a second part, and the placeholder in the next line does not count as
		// one.
		assertEquals("地区地域应填写完全。\n", CheckForm.checkInput(TestContext.of("AREA", "广东"), insertFields));
		assertEquals("地区地域应填写完全。\n", CheckForm.checkInput(TestContext.of("AREA", "广东 请选择"), insertFields));
		// Trimmed, 12345 is five characters, one short of six.
		assertEquals("密码不能小于6位。\n", CheckForm.checkInput(TestContext.of("PWD", "12345 "), insertFields));
		assertEquals("两次输入的密码不一致。\n",
				CheckForm.checkInput(TestContext.of("PWD", "secret1", "PWD_REPEAT", "secret2"), insertFields));
		// A missing repeat counts as a mismatch.
		assertEquals("两次输入的密码不一致。\n", CheckForm.checkInput(TestContext.of("PWD", "secret1"), insertFields));
	}

	@Test
	public void flagsARequestWithoutTheFieldsAndChecksTheUpdateFields() {
		// When none of the fields is in the request the answer is this one message, without a
		// newline.
		assertEquals("非法提交。", CheckForm.checkInput(TestContext.of(), insertFields));
		assertEquals("非法提交。", CheckForm.checkInsertInput(TestContext.of("OTHER", "x"), TABLE));
		// AGE is not an update field, so even x passes.
		assertEquals("", CheckForm.checkUpdateInput(TestContext.of("ID", "1", "AGE", "x"), TABLE));
		assertEquals("姓名不能为空。\n", CheckForm.checkUpdateInput(TestContext.of("ID", "1", "NAME", ""), TABLE));
		// a table that is not registered is not checked at all
		assertEquals("", CheckForm.checkInsertInput(TestContext.of("NAME", ""), "无此表"));
	}
}
