/*
 * Inserts two 品名 configurations with display orders 2 and 1. It checks that the list sorts by
 * display order, and how lookups of absent names and types answer.
 */
package com.welnelix.entity.system;

import static org.junit.Assert.assertEquals;

import com.welnelix.TestDatabase;

import org.junit.Test;

public class ConfigurationTest {

	@Test
	public void insertedRecordsListInDisplayOrder() throws Exception {
		TestDatabase.open("configuration");
		String[] names = { "螺纹钢", "线材" };
		for (int i = 0; i < names.length; i++) {
			Configuration configuration = new Configuration();
			configuration.setType("品名");
			configuration.setName(names[i]);
			// names.length - i gives 螺纹钢 order 2 and 线材 order 1, so 线材 lists first.
			configuration.setDisplayOrder(names.length - i);
			configuration.insertRecord();
		}
		ConfigurationList list = Configuration.getConfigurationList("品名");
		assertEquals(2, list.size());
		assertEquals("线材", list.getConfiguration(0).getName());
		assertEquals(1, list.indexOf("螺纹钢"));
		assertEquals(-1, list.indexOf("型材"));
		// An absent name gives a configuration with an empty name rather than null.
		assertEquals("", Configuration.getConfiguration("品名", "型材").getName());
		assertEquals(0, Configuration.getConfigurationList("其他").size());
	}
}
