/*
 * MySQL escaping of string literals, which must handle backslashes as well as quotes.
 */
package com.welnelix.sql.factory;

import com.welnelix.sql.StaticSQLBuilder;

public class StaticSQLBuilderMySQLFactory extends StaticSQLBuilder {

	/**
	 * MySQL reads backslashes as escapes too.
	 */
	@Override
	public String replaceSpecialWord(String value) {
		// For example a'b\c becomes a''b\\c, and null stays null.
		return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
	}
}
