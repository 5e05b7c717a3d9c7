/*
 * A shared line-end constant and one charset conversion.
 */
package com.welnelix.tool;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * String helpers.
 */
public class StringTool {

	/** Line end written into generated SQL scripts. */
	public static final String LINE_END = System.lineSeparator();

	/**
	 * Reads the string's ISO-8859-1 bytes as GBK, e.g. for zip entry names stored in GBK.
	 */
	public static String ISO_TO_GB(String s) {
		// ISO-8859-1 maps each char below 256 to exactly one byte, so text wrongly decoded as
		// ISO-8859-1 gets its original bytes back, which are then decoded as GBK.
		return new String(s.getBytes(StandardCharsets.ISO_8859_1), Charset.forName("GBK"));
	}
}
