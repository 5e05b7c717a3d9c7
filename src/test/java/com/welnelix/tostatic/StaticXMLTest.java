/*
 * Writes static XML files for a registered news table and checks them on disk under REAL_PATH.
 * DetailXML writes one row as an element whose attributes hold each value Base64-encoded. ListXML
 * writes one element for each row that meets its condition.
 */
package com.welnelix.tostatic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welnelix.TestDatabase;
import com.welnelix.database.Execute;
import com.welnelix.table.Table;
import com.welnelix.tool.security.Base64;

import global.Environment;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

public class StaticXMLTest {

	@Test
	public void detailAndListFilesHoldTheRowsInBase64() throws Exception {
		TestDatabase.open("staticxml");
		TestDatabase.register(30, "NEWS", "新闻", "ID:ID:10:ID", "TITLE:STRING:50:标题", "HITS:INT:10:点击");
		// Marks every field of table 30 for detail output, so all three columns appear as
		// attributes.
		Execute.executeUpdate("UPDATE SYS_FIELD_STRUCT SET FOREGROUND_CAN_DETAIL = 1 WHERE TABLE_STRUCT_ID = 30");
		Table table = Table.getInstance("新闻");
		table.insertSimpleValueLine("TITLE￥=￥开业￥,￥HITS￥=￥12");
		table.insertSimpleValueLine("TITLE￥=￥促销￥,￥HITS￥=￥3");

		new DetailXML("新闻", "1", "", "news/1.xml").run();
		String detail = Files.readString(Path.of(Environment.REAL_PATH, "news", "1.xml"));
		assertTrue(detail, detail.contains("<NEWS_DETAIL  ID=\"" + Base64.encode("1") + "\"  TITLE=\""
				+ Base64.encode("开业") + "\"  HITS=\"" + Base64.encode("12") + "\" />"));

		new ListXML("新闻", "HITS > 5", "ID", "DESC", "news/list.xml").run();
		String list = Files.readString(Path.of(Environment.REAL_PATH, "news", "list.xml"));
		// Only row 1 has HITS above 5, so the element appears once and the split gives two parts.
		assertEquals(2, list.split("<NEWS_CONTACT_DETAIL").length);
		assertTrue(list, list.contains(" TITLE=\"" + Base64.encode("开业") + "\""));

		table.updateSimpleManageValueLine("1", "HITS￥=￥0", "");
		new DetailXML("新闻", "1", "HITS > 1", "news/1.xml").run();
		// Once the row fails the condition, running the detail job removes the file it wrote
		// before.
		assertFalse(Files.exists(Path.of(Environment.REAL_PATH, "news", "1.xml")));
	}
}
