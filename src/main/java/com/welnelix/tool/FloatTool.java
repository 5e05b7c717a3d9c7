/*
 * Parses a decimal only after checkFloat accepts it, so parseFloat never throws.
 */
package com.welnelix.tool;

/**
 * Decimal parsing and checks of typed-in values.
 */
public class FloatTool {

	/**
	 * @return the value of s, or 0 when s is blank or not a number
	 */
	public static float parseFloat(String s) {
		if (!checkFloat(s)) {
			return 0;
		}
		return Float.parseFloat(s.trim());
	}

	/** True when s (trimmed) is a plain decimal number such as 12, -3.5 or .25. */
	public static boolean checkFloat(String s) {
		// The pattern rejects exponents, "NaN" and suffixes such as "1f", all of which
		// Float.parseFloat would accept; "5." passes.
		return s != null && s.trim().matches("[+-]?(\\d+\\.?\\d*|\\.\\d+)");
	}
}
