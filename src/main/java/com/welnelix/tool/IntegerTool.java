/*
 * Parses integers and catches any exception from Integer.parseInt, so null, blank, decimal or
 * out-of-range input gives 0 or false.
 */
package com.welnelix.tool;

/**
 * Integer parsing and checks of typed-in values.
 */
public class IntegerTool {

	/**
	 * @return the value of s, or 0 when s is blank or not an integer
	 */
	public static int parseInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception ex) {
			return 0;
		}
	}

	/** True when s (trimmed) is an integer. */
	public static boolean checkInteger(String s) {
		try {
			Integer.parseInt(s.trim());
			return true;
		} catch (Exception ex) {
			return false;
		}
	}

	/** True when s (trimmed) is an integer greater than 0. */
	public static boolean checkPositiveInteger(String s) {
		// checkInteger runs first, so the second parse here cannot throw.
		return checkInteger(s) && Integer.parseInt(s.trim()) > 0;
	}
}
