/*
 * Holds one SQL text per database dialect and returns the text for the selected database type.
 */
package com.welnelix.sql;

public class SQLDistinguish {
	private String SQLServerSQL = "";

	private String mySQLSQL = "";

	private String oracleSQL = "";

	/**
	 * The constructor is private, so instances come only from newInstance.
	 */
	private SQLDistinguish(String SQLServerSQL,String mySQLSQL,String oracleSQL){
		this.SQLServerSQL = SQLServerSQL;
		this.mySQLSQL = mySQLSQL;
		this.oracleSQL = oracleSQL;
	}

	public static SQLDistinguish newInstance(String SQLServerSQL,	String mySQLSQL,	String oracleSQL){
		return new SQLDistinguish( SQLServerSQL, mySQLSQL, oracleSQL);
	}

	public String getSQL() {
		String ret = "";
		// The type is set to "Oracle" right here, so getSQL returns oracleSQL.
		String databaseType = "Oracle";
		if (databaseType.equals("SQL Server")){
			ret = SQLServerSQL;
		}else if (databaseType.equals("mySQL")){
			ret = mySQLSQL;
		}else if (databaseType.equals("Oracle")){
			ret = oracleSQL;
		}
		return ret;
	}


}
