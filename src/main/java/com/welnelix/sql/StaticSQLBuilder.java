/*
 * Builds dialect SQL that needs no table structure, choosing between two shared instances. The
 * getInstance without arguments always returns the Oracle one. Subclasses supply string escaping,
 * and this base class builds the query for one table's field rows.
 */
package com.welnelix.sql;

import com.welnelix.sql.factory.StaticSQLBuilderMySQLFactory;
import com.welnelix.sql.factory.StaticSQLBuilderOracleFactory;

/**
 * SQL that depends on the database type but on no table structure.
 */
public abstract class StaticSQLBuilder {

	private static StaticSQLBuilder oracle = new StaticSQLBuilderOracleFactory();

	private static StaticSQLBuilder mySQL = new StaticSQLBuilderMySQLFactory();

	public static StaticSQLBuilder getInstance() {
		return oracle;
	}

	/**
	 * "mySQL" gives the MySQL builder; "Oracle" and "SQL Server" quote alike and share the
	 * Oracle one.
	 */
	public static StaticSQLBuilder getInstance(String databaseType) {
		// An exact, case-sensitive match; any other string, including "mysql", gets the Oracle
		// builder.
		if (databaseType.equals("mySQL")) {
			return mySQL;
		}
		return oracle;
	}

	/**
	 * Escapes a value for a SQL string literal; null stays null.
	 */
	public abstract String replaceSpecialWord(String value);

	/**
	 * The SYS_FIELD_STRUCT rows of one table, in ID order.
	 */
	public String getLoadFieldListInformationSQL(String tableStructId) {
		// The id is trimmed and parsed, so it goes into the SQL as a number; text that is not
		// numeric throws NumberFormatException before any query is built.
		return "SELECT * FROM SYS_FIELD_STRUCT WHERE TABLE_STRUCT_ID = " + Long.parseLong(tableStructId.trim())
				+ " ORDER BY ID";
	}
}
