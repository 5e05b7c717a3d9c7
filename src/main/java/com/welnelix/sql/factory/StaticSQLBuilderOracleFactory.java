/*
 * Oracle escaping of string literals: each single quote is doubled, so it's becomes it''s, and
 * null stays null.
 */
package com.welnelix.sql.factory;

import com.welnelix.sql.StaticSQLBuilder;

public class StaticSQLBuilderOracleFactory extends StaticSQLBuilder {

	@Override
	public String replaceSpecialWord(String value) {
		return value == null ? null : value.replace("'", "''");
	}
}
