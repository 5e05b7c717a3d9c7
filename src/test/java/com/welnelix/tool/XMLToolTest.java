/*
 * Reads an XML file into a Hashtable in which an element with children becomes a nested table and
 * a leaf becomes its trimmed text.
 */
package com.welnelix.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Hashtable;

import org.junit.Test;

public class XMLToolTest {

	@Test
	public void nestedElementsBecomeNestedTables() throws Exception {
		Path file = Files.createTempFile("config", ".xml");
		Files.writeString(file, "<config><NAME> s1 </NAME><DATA_SOURCES><erp><URL>jdbc:h2:mem:x</URL>"
				+ "<PASSWORD></PASSWORD></erp></DATA_SOURCES></config>");
		Hashtable config = XMLTool.FileToProperties(file.toString());
		assertEquals("s1", config.get("NAME"));
		Hashtable erp = (Hashtable) ((Hashtable) config.get("DATA_SOURCES")).get("erp");
		assertEquals("jdbc:h2:mem:x", erp.get("URL"));
		// An empty element gives an empty string, and a missing file gives null rather than an
		// exception.
		assertEquals("", erp.get("PASSWORD"));
		assertNull(XMLTool.FileToProperties(file + ".missing"));
	}
}
