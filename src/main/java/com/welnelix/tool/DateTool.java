/*
 * Checks and formats dates through one shared strict uuuu-MM-dd formatter. DateTimeFormatter is
 * immutable, so one instance can serve every caller and thread.
 */
package com.welnelix.tool;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;

/**
 * Date checks and formatting.
 */
public class DateTool {

	/**
	 * STRICT with uuuu rejects dates that do not exist, e.g. 2008-02-30, instead of moving them to
	 * the last valid day of the month.
	 */
	private static final DateTimeFormatter YYYY_MM_DD = DateTimeFormatter.ofPattern("uuuu-MM-dd")
			.withResolverStyle(ResolverStyle.STRICT);

	/** True when s is a real date written yyyy-MM-dd, e.g. 2008-02-01. */
	public static boolean checkDate(String s) {
		try {
			LocalDate.parse(s, YYYY_MM_DD);
			return true;
		} catch (DateTimeParseException ex) {
			return false;
		}
	}

	/** Today as yyyy-MM-dd. */
	public static String getTodayWithYYYY_mm_dd() {
		return LocalDate.now().format(YYYY_MM_DD);
	}
}
