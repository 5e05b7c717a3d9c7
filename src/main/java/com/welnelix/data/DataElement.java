/*
 * Wraps one column value as text, with null stored as "", and parses it to int or float on request
 * through the tool classes.
 */
package com.welnelix.data;

import com.welnelix.tool.FloatTool;
import com.welnelix.tool.IntegerTool;

/**
 * One value read from the database; "" stands for NULL.
 */
public class DataElement {

	private String value;

	public DataElement(String value) {
		// Null becomes "" here, so getValue never returns null.
		this.value = value == null ? "" : value;
	}

	public String getValue() {
		return value;
	}

	public int getIntValue() {
		return IntegerTool.parseInt(value);
	}

	public float getFloatValue() {
		return FloatTool.parseFloat(value);
	}
}
