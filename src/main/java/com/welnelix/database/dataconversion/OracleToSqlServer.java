/*
 * Escapes single quotes so text can sit inside a SQL Server string literal; for example it's
 * becomes it''s.
 */
package com.welnelix.database.dataconversion;

/**
 * Conversions of Oracle data for SQL Server scripts.
 */
public class OracleToSqlServer {

	/**
	 * Escapes a value for a SQL Server string literal: each ' becomes ''. null stays null.
	 */
	public static String replaceSpecialWord(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("'", "''");
	}
}
