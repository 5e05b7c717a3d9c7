/*
 * Checks Condition.getInstance, which reads CONDITIONS XML into a tree. Each CONDITION child
 * becomes a ConditionElement whose FIELD_NAME is looked up by display name in the given FieldList,
 * and each nested CONDITIONS becomes a sub-Condition. ANDOR must be exactly AND or OR at every
 * level.
 */
package com.welnelix.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.welnelix.sql.element.ConditionElement;
import com.welnelix.table.Field;
import com.welnelix.table.FieldList;

import org.junit.Test;

public class ConditionTest {

	private static FieldList fields() {
		FieldList ret = new FieldList();
		// Two fields, stored by name and found by display name: 名称 resolves to NAME and 数量 to QTY.
		String[][] names = { { "NAME", "名称" }, { "QTY", "数量" } };
		for (String[] n : names) {
			Field field = new Field();
			field.setFieldName(n[0]);
			field.setDisplayName(n[1]);
			ret.addField(field);
		}
		return ret;
	}

	private static String condition(String field, String conjunction, String references) {
		return "<CONDITION><FIELD_NAME>" + field + "</FIELD_NAME><CONJUNCTION>" + conjunction
				+ "</CONJUNCTION><REFERENCES>" + references + "</REFERENCES></CONDITION>";
	}

	@Test
	public void readsNestedConditionsAndResolvesFieldsByDisplayName() throws Exception {
		// &gt; is XML-escaped and reads back as >; OTHER is not a condition, so the root holds
		// only two children.
		String xml = "<CONDITIONS ANDOR=\"AND\">"
				+ condition("名称", "=", "<REFERENCE>a</REFERENCE><REFERENCE>b</REFERENCE>")
				+ "<CONDITIONS ANDOR=\"OR\">" + condition("数量", "&gt;", "<REFERENCE>3</REFERENCE>")
				+ condition("无此字段", "=", "") + "</CONDITIONS><OTHER/></CONDITIONS>";
		Condition root = Condition.getInstance(xml, fields());
		assertEquals("AND", root.getAndOr());
		assertEquals(2, root.size());
		assertFalse(root.isCondition(0));
		ConditionElement name = root.getConditionElement(0);
		assertEquals("NAME", name.getFieldName());
		assertEquals("名称", name.getDisplayName());
		assertEquals("=", name.getConjunction());
		assertEquals(2, name.getReferences().size());
		assertEquals("b", name.getReferences().getReferenceElement(1).getValue());

		assertTrue(root.isCondition(1));
		Condition sub = root.getCondition(1);
		assertEquals("OR", sub.getAndOr());
		assertEquals("QTY", sub.getConditionElement(0).getFieldName());
		assertEquals(">", sub.getConditionElement(0).getConjunction());
		assertEquals("3", sub.getConditionElement(0).getReferences().getReferenceElement(0).getValue());
		// an unknown display name gives a blank field, not an error
		assertEquals("", sub.getConditionElement(1).getFieldName());
		assertEquals(0, sub.getConditionElement(1).getReferences().size());
		// An empty string gives null, not an empty Condition.
		assertNull(Condition.getInstance("", fields()));
	}

	@Test
	public void rejectsAnAndOrOtherThanAndOrOr() throws Exception {
		// Lower-case and is rejected, so the check is case-sensitive, and XOR inside a valid root
		// shows nested levels are checked too.
		String[] xmls = { "<CONDITIONS ANDOR=\"and\"/>",
				"<CONDITIONS ANDOR=\"AND\"><CONDITIONS ANDOR=\"XOR\"/></CONDITIONS>" };
		for (String xml : xmls) {
			try {
				Condition.getInstance(xml, fields());
				fail(xml);
			} catch (Exception expected) {
				assertTrue(expected.getMessage(), expected.getMessage().contains("not AND OR"));
			}
		}
	}
}
