/*
 * Parses a line of field assignments into a map from field name to value. This is the same line
 * format that the SYS_CONFIGURATION inserts in Configuration and ConfigurationEditForm build.
 */
package com.welnelix.data;

import java.util.Hashtable;

/**
 * Field values in the form NAME￥=￥value￥,￥NAME2￥=￥value2.
 */
public class ValueList {

	private static final String EQUALS = "￥=￥";

	private static final String SEPARATOR = "￥,￥";

	private Hashtable values = new Hashtable();

	public ValueList(String valueLine) {
		// split treats its argument as a regex, but this separator has no special characters;
		// trailing empty pieces are dropped.
		String[] pairs = valueLine.split(SEPARATOR);
		for (int i = 0; i < pairs.length; i++) {
			int at = pairs[i].indexOf(EQUALS);
			// A piece without the equals marker is ignored, and a repeated name keeps its last
			// value. Only the first marker splits a piece, so a value may contain more.
			if (at >= 0) {
				values.put(pairs[i].substring(0, at), pairs[i].substring(at + EQUALS.length()));
			}
		}
	}

	/**
	 * null when the field is not named.
	 */
	public String getValue(String fieldName) {
		return (String) values.get(fieldName);
	}
}
