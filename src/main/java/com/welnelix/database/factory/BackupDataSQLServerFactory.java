/*
 * Generates SQL Server scripts from table metadata and live rows. getCreateSQL turns a Table's
 * field list into a CREATE TABLE statement, and getBatchCreateSQL writes a DROP followed by that
 * statement for each named table into a .sql file under the local backup directory. BackupToFile
 * writes a DELETE plus one INSERT per row for each table, leaving the row reading to
 * CreateInsertSQL, which queries through a pooled connection and always hands it back to
 * ConnectPool. On failure the file-writing methods return an empty string instead of the file
 * path. main runs WebInitialize before any call and then prints sample scripts.
 */
package com.welnelix.database.factory;

import com.torrevio.web.prepare.WebInitialize;
import com.welnelix.database.Execute;
import com.welnelix.database.dataconversion.OracleToSqlServer;
import com.welnelix.database.pool.ConnectPool;
import com.welnelix.sql.StaticSQLBuilder;
import com.welnelix.table.Field;
import com.welnelix.table.FieldList;
import com.welnelix.table.Table;
import com.welnelix.tool.StringTool;
import com.welnelix.tool.log.Log;

import global.Environment;

import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

public class BackupDataSQLServerFactory {
	/**
	 * Each field gets a column definition built in a fixed order: the SQL Server type, then
	 * nullability, then a default, then PRIMARY KEY. A field type that matches no branch gets no
	 * type text at all. Any exception, including one from Table.getInstance, empties the buffer,
	 * so callers receive "".
	 */
	public static String getCreateSQL(final String tableName) {
		StringBuffer ret = new StringBuffer();
		try {
			Table table = Table.getInstance(tableName);
			ret.append("CREATE TABLE " + table.getTableName() + "( " + StringTool.LINE_END);
			FieldList fieldList = table.getFields();
			for (int i = 0; i < fieldList.size(); ++i) {
				Field field = fieldList.getField(i);
				ret.append(" [" + field.getFieldName() + "] ");
				if (field.getFieldType().equals("IDENTITY")) {
					ret.append(" [int] IDENTITY (1, 1) ");
				} else if (field.getFieldType().equals("ID") || field.getFieldType().equals("SEQUENCE") || field.getFieldType().equals("INT")
						|| field.getFieldType().equals("POSITIVE_INT") || (field.getFieldType().equals("RELATION") && field.getRelationType().equals("RELATION_TABLE_ID"))) {
					ret.append(" [int] ");
				} else if (field.getFieldType().equals("BOOLEAN")) {
					ret.append(" [bit] ");
				} else if (field.getFieldType().equals("STRING") || field.getFieldType().equals("BASE64_STRING") || field.getFieldType().equals("PASSWORD") || field.getFieldType().equals("RELATION")
						|| field.getFieldType().equals("IMAGE") || field.getFieldType().equals("EXCEL") || field.getFieldType().equals("TEXT") || field.getFieldType().equals("DISTRICT")
						|| field.getFieldType().equals("DC_DISTRICT") || field.getFieldType().equals("DC_DISTRICT_DETAIL")) {
					ret.append(" [nvarchar] (" + field.getLength() + ")  COLLATE Chinese_PRC_CI_AS ");
				} else if (field.getFieldType().equals("SECRET_STRING") || field.getFieldType().equals("SECRET_PASSWORD") || field.getFieldType().equals("SECRET")) {
					// SECRET types are sized at eight times the declared length, with a floor of
					// 50. For example, length 5 gives 40, which is raised to 50, and length 10
					// gives 80.
					int l = field.getLength() * 8;
					if (l < 50) {
						l = 50;
					}
					ret.append(" [nvarchar] (" + l + ")  COLLATE Chinese_PRC_CI_AS ");
				} else if (field.getFieldType().equals("DATE_TIME") || field.getFieldType().equals("DATE")) {
					ret.append(" [datetime] ");
				} else if (field.getFieldType().equals("FLOAT")) {
					ret.append(" [float] ");
				} else if (field.getFieldType().equals("LARGE_TEXT") || field.getFieldType().equals("MEDIUM_TEXT")){
					ret.append(" [ntext]  COLLATE Chinese_PRC_CI_AS ");
				} else if(field.getFieldType().equals("MONEY")) {
					ret.append(" [MONEY]   ");
				} else if(field.getFieldType().equals("DECIMAL")) {
					// The precision is fixed at 10 and the scale is the length minus 10, so a
					// length of 12 yields decimal(10, 2).
					ret.append("[decimal](10, " + (field.getLength() - 10) + ")  ");
				} else if(field.getFieldType().equals("MONEY_RMB")) {
					ret.append(" [decimal](18, 2)   ");
				} else if(field.getFieldType().equals("INTEGER")) {
					// The length is used as the precision with scale 0, so a length of 9 yields
					// decimal(9, 0).
					ret.append(" [decimal](" + field.getLength() + ", 0)   ");
				}
				// Only DELETE_USER and DELETE_TIME are nullable. Every other column is NOT NULL,
				// which is why the block below gives most types a default.
				if (field.getFieldName().equals("DELETE_USER") || field.getFieldName().equals("DELETE_TIME")) {
					ret.append(" NULL ");
				} else {
					ret.append(" NOT NULL ");
				}
				
				// default values for every column except the nullable delete markers
				if(!(field.getFieldName().equals("DELETE_USER") || field.getFieldName().equals("DELETE_TIME"))) {
					if(field.getFieldType().equals("ID") || field.getFieldType().equals("INT") || 
							field.getFieldType().equals("POSITIVE_INT") || field.getFieldType().equals("INTEGER") || 
							field.getFieldType().equals("DECIMAL") || field.getFieldType().equals("BOOLEAN") ||
							field.getFieldType().equals("FLOAT") || field.getFieldType().equals("MONEY") ||
							field.getFieldType().equals("MONEY_RMB") || 
							(field.getFieldType().equals("RELATION") && field.getRelationType().equals("RELATION_TABLE_ID"))) {
						// An empty numeric default becomes 0. Any other default is pasted
						// unquoted, so it must already be a valid SQL literal.
						if(field.getDefaultValue().equals("")) {
							ret.append(" DEFAULT 0 ");
						} else {
							ret.append(" DEFAULT " + field.getDefaultValue() + " ");
						}
					} else if(field.getFieldType().equals("STRING") || field.getFieldType().equals("PASSWORD") || 
							field.getFieldType().equals("RELATION") || 
							field.getFieldType().equals("IMAGE") || field.getFieldType().equals("DISTRICT") || 
							field.getFieldType().equals("DC_DISTRICT") || field.getFieldType().equals("DC_DISTRICT_DETAIL") ||
							field.getFieldType().equals("TEXT") || field.getFieldType().equals("MEDIUM_TEXT") || 
							field.getFieldType().equals("LARGE_TEXT")) {
						// String defaults are wrapped in quotes, so an empty default gives DEFAULT
						// ''. BASE64_STRING and EXCEL are not listed here and get no default.
						ret.append(" DEFAULT '" + field.getDefaultValue() + "' ");
					} else if(field.getFieldType().equals("SECRET_STRING") || field.getFieldType().equals("SECRET_PASSWORD") || 
							field.getFieldType().equals("SECRET")) {
						ret.append(" DEFAULT '" + field.getDefaultValue() + "' ");
					} else if(field.getFieldType().equals("DATE_TIME") || field.getFieldType().equals("DATE")) {
						// Date columns get GETDATE() only when they are named INSERT_TIME,
						// UPDATE_TIME or LAST_LOGIN_TIME, or when their default is "NOW". Other
						// date columns get no default.
						if(field.getFieldName().equals("INSERT_TIME") || field.getFieldName().equals("UPDATE_TIME") || 
								field.getFieldName().equals("LAST_LOGIN_TIME") || field.getDefaultValue().equals("NOW")) {
							ret.append(" DEFAULT GETDATE() ");
						}
					}
				}
				
				if (field.getIsPrimaryKey()) {
					ret.append(" PRIMARY KEY ");
				}
				// The separator is left off after the last field, so the closing parenthesis
				// follows the last column directly.
				if (i < fieldList.size() - 1) {
					ret.append(" ,");
				}
				ret.append(StringTool.LINE_END);
			}
			ret.append(");" + StringTool.LINE_END);
		} catch (Exception e) {
			ret.setLength(0); // 出错时与找不到表时一样返回空串
		}
		return ret.toString();
	}

	public static String getBatchCreateSQL(String name, String[] tableNames) {
		// The path is assembled with backslash separators. FileWriter throws if the directory is
		// missing, which leads to the "" return. On success the full path is returned.
		String fileName = Environment.REAL_PATH + Environment.LOCAL_BACKUP_DIR + "\\Database\\thisSite\\" + name + ".sql";
		String ret = fileName;
		FileWriter fw = null;
		try {
			Log.log.info(fileName);
			fw = new FileWriter(fileName);

			for (int j = 0; j < tableNames.length; ++j) {
				Log.log.info(tableNames[j] + "   生成创建语句");
				// Each table is dropped before it is recreated. The DROP is written before
				// getCreateSQL is checked, so a failing table leaves its DROP already in the file.
				fw.write("DROP TABLE " + tableNames[j] + ";");
				fw.write(StringTool.LINE_END);

				// write the statement in chunks of at most 1024 characters
				String sql = getCreateSQL(tableNames[j]);
				// An empty create statement is treated as failure. The IOException ends the whole
				// batch, so later tables are not written and the method returns "".
				if (sql.length() == 0) {
					throw new IOException(tableNames[j] + "  生成创建语句失败！");
				}
				// The statement is written in slices. For example, 2500 characters are written as
				// 1024, then 1024, then 452.
				while (sql.length() > 0) {
					int length = 1024;
					if (sql.length() < 1024) {
						length = sql.length();
					}
					String temp = sql.substring(0, length);
					fw.write(temp);

					sql = sql.substring(length);
				}

				Log.log.info(tableNames[j] + "  生成创建语句完毕！");
				fw.write(StringTool.LINE_END);
				fw.write(StringTool.LINE_END);
				fw.write(StringTool.LINE_END);
				fw.write(StringTool.LINE_END);
			}
			fw.flush();
			// The writer is closed here and again in finally. Closing a Writer that is already
			// closed has no effect, so the finally close only matters on the error path.
			fw.close();
			Log.log.info(fileName + " over");
		} catch (FileNotFoundException ex) {
			Log.log.error("file :" + fileName + " error" + ex);
			ret = "";
		} catch (IOException e) {
			Log.log.error("file :" + fileName + " error" + e);
			ret = "";
		} finally {
			try {
				if (fw != null) fw.close();
			} catch (IOException e) {
			}
		}
		return ret;
	}

	/**
	 * This writes to the same name.sql path that getBatchCreateSQL uses, so a schema script and a
	 * data script with the same name overwrite each other.
	 */
	public static String BackupToFile(String name, String[] tableList, String[] conditionList) {
		String fileName = Environment.REAL_PATH + Environment.LOCAL_BACKUP_DIR + "\\Database\\thisSite\\" + name + ".sql";
		return BackupToFile(name, fileName, tableList, conditionList);
	}

	/**
	 * conditionList runs parallel to tableList and must be at least as long. Any exception,
	 * including an indexing one, is logged and turns the return value into "".
	 */
	public static String BackupToFile(String name, String fileName, String[] tableList, String[] conditionList) {
		String ret = fileName;
		FileWriter fw = null;
		try {
			Log.log.info(fileName);
			fw = new FileWriter(fileName);
			for (int j = 0; j < tableList.length; ++j) {
				// A null, empty table name or a null condition skips the table. An empty condition
				// instead selects every row.
				if ((tableList[j] != null) && (!(tableList[j].equals(""))) && (conditionList[j] != null)) {

					Log.log.info(tableList[j] + "   生成插入语句");
					String deleteSQL = "DELETE FROM " + tableList[j];
					if ((conditionList[j] != null) && (!(conditionList[j].trim().equals("")))) {
						deleteSQL = deleteSQL + " where " + conditionList[j];
					}
					deleteSQL = deleteSQL + ";";
					fw.write(deleteSQL);
					fw.write(StringTool.LINE_END);

					// The DELETE uses the same condition as the SELECT behind the INSERTs, so
					// running the script replaces exactly the rows that were exported.
					CreateInsertSQL(tableList[j], fw, conditionList[j]);
					Log.log.info(tableList[j] + "  生成插入语句完毕！");
					fw.write(StringTool.LINE_END);
					fw.write(StringTool.LINE_END);
					fw.write(StringTool.LINE_END);
					fw.write(StringTool.LINE_END);
				}
			}
			fw.flush();
			fw.close();
			Log.log.info(fileName + "over!");
		} catch (Exception ex) {
			Log.log.error(ex);
			ret = "";
		} finally {
			try {
				if (fw != null) fw.close();
			} catch (IOException e) {
			}
		}
		return ret;
	}

	/**
	 * An empty condition exports every row of the table.
	 */
	public static void CreateInsertSQL(String tableName, FileWriter fw) throws Exception {
		CreateInsertSQL(tableName, fw, "");
	}

	/**
	 * Rows are read in id order, so the table needs an id column. Errors are logged and rethrown
	 * to the caller, while the connection is still freed in finally.
	 */
	public static void CreateInsertSQL(String tableName, FileWriter fw, String condition) throws Exception {
		try {
			String sql = "select * from " + tableName + " ";
			// condition must not be null, because trim() on null throws NullPointerException.
			if (condition.trim().length() > 0) {
				sql = sql + " where " + condition;
			}
			sql = sql + " order by id";

			String value = "";
			int columnCount = 0;

			ConnectPool.getInstance();
			Connection conn = null;
			Statement stmt = null;

			try {
				conn = ConnectPool.getConnection();
				stmt = conn.createStatement();
				ResultSet rs = Execute.executeQuery(stmt, sql);
				ResultSetMetaData md = rs.getMetaData();
				columnCount = md.getColumnCount();

				// n counts the rows written, and a flush happens when n is 0, 100, 200 and so on,
				// which limits how much output sits buffered.
				for (int n = 0; Execute.next(rs); ++n) {
					StringBuffer insertsql = new StringBuffer();
					insertsql.append("INSERT INTO " + tableName + "(");
					for (int i = 1; i <= columnCount; ++i) {
						String columnName = md.getColumnName(i);
						if (i != 1) {
							insertsql.append(",");
						}
						insertsql.append(columnName);
					}
					insertsql.append(") VALUES(");
					for (int i = 0; i < columnCount; ++i) {
						if (i != 0) {
							insertsql.append(",");
						}
						try {
							value = Execute.getString(rs, i);
							value = StaticSQLBuilder.getInstance("SQL Server").replaceSpecialWord(value);
						} catch (Exception ex) {
							Log.log.error("CreateInsertSQL error:" + ex);
							throw ex;
						}
						// Every value, numeric ones included, is written as a quoted literal after
						// escaping, and SQL Server converts it on insert.
						insertsql.append("'" + value + "'");
					}
					insertsql.append(");");

					fw.write(insertsql + StringTool.LINE_END);
					if (n % 100 == 0) {
						fw.flush();
					}
				}
				rs.close();
				stmt.close();
			} catch (SQLException e) {
				Log.log.error("execute sql error :" + sql + ": " + e);
				throw e;
			} catch (Exception e) {
				Log.log.error("error:" + e);
				throw e;
			} finally {
				try {
					if (stmt != null) stmt.close();
				} catch (SQLException e) {
				}
				try {
					// The connection goes back to the pool on both success and failure. Any error
					// while releasing it is ignored.
					ConnectPool.freeConnection(conn);
				} catch (Exception e) {
				}
			}
			fw.flush();
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Same query and INSERT layout as the writer variant, but the whole script is built in memory,
	 * starts with a DELETE, and escapes values through OracleToSqlServer. Errors are logged and
	 * swallowed, and the result is "".
	 */
	public static String CreateInsertSQL(String tableName, String condition) {
		StringBuffer insertsql = new StringBuffer();
		try {
			String sql = "select * from " + tableName + " ";
			if (condition.trim().length() > 0) {
				sql = sql + " where " + condition;
			}
			sql = sql + " order by id";

			String value = "";
			int columnCount = 0;

			ConnectPool.getInstance();
			Connection conn = null;
			Statement stmt = null;

			try {
				conn = ConnectPool.getConnection();
				stmt = conn.createStatement();
				ResultSet rs = Execute.executeQuery(stmt, sql);
				ResultSetMetaData md = rs.getMetaData();
				columnCount = md.getColumnCount();

				// The DELETE comes first in the returned text, so the INSERTs that follow refill
				// exactly the rows it removes.
				insertsql.append("  DELETE   " + tableName + "  ");
				if (condition.trim().length() > 0) {
					insertsql.append("   where   " + condition + "   ;" + StringTool.LINE_END);
				} else {
					insertsql.append("   ;" + StringTool.LINE_END);
				}

				while (Execute.next(rs)) {
					insertsql.append("INSERT INTO " + tableName + "(");
					for (int i = 1; i <= columnCount; ++i) {
						String columnName = md.getColumnName(i);
						if (i != 1) {
							insertsql.append(",");
						}
						insertsql.append(columnName);
					}
					insertsql.append(") VALUES(");
					for (int i = 0; i < columnCount; ++i) {
						if (i != 0) {
							insertsql.append(",");
						}
						try {
							value = Execute.getString(rs, i);
							value = OracleToSqlServer.replaceSpecialWord(value);
						} catch (Exception ex) {
							Log.log.error("CreateInsertSQL error:" + ex);
							throw ex;
						}
						insertsql.append("'" + value + "'");
					}
					insertsql.append(");" + StringTool.LINE_END);
				}
				rs.close();
				stmt.close();
			} catch (SQLException e) {
				Log.log.error("execute sql error :" + sql + ": " + e);
				// Any partial output is discarded, so a caller gets either the full script or an
				// empty string.
				insertsql.setLength(0);
			} catch (Exception e) {
				Log.log.error("error:" + e);
				insertsql.setLength(0);
			} finally {
				try {
					if (stmt != null) stmt.close();
				} catch (SQLException e) {
				}
				try {
					ConnectPool.freeConnection(conn);
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
		}
		return insertsql.toString();
	}

    /**
     * WebInitialize runs before any call, then the method prints create scripts for three tables
     * and data scripts for configuration tables filtered by fixed ID lists and TYPE values.
     */
    public static void main(String[] args) {
        WebInitialize webInitialize = new WebInitialize();
        webInitialize.initializeWork();
        System.out.println(getCreateSQL("CO_SUPPLIER_ORDER_DETAIL"));
        System.out.println(getCreateSQL("CO_SPOT_DETAIL"));
        System.out.println(getCreateSQL("CO_INVENTORY_CNANGE"));

        System.out.println(CreateInsertSQL("SYS_TABLE_STRUCT", "ID  IN(1,2,3,4,5,6,7,9,10,12,21,22,130,131,132,133,134,135,136,137,138,139,140,141,142,143,144,147,148,304,310,600,601,602,603,604,606,607,608,609,610,611,612,613,614,2001)"));
        System.out.println(CreateInsertSQL("SYS_FIELD_STRUCT", "TABLE_STRUCT_ID  IN(1,2,3,4,5,6,7,9,10,12,21,22,130,131,132,133,134,135,136,137,138,139,140,141,142,143,144,147,148,304,310,600,601,602,603,604,606,607,608,609,610,611,612,613,614,2001)"));
        System.out.println(CreateInsertSQL("SYS_SEQUENCES", "ID  IN(1,2,3,4,5,6,7,9,10,12,21,22,130,131,132,133,134,135,136,137,138,139,140,141,142,143,144,147,148,304,310,600,601,602,603,604,606,607,608,609,610,611,612,613,614,2001)"));
        System.out.println( CreateInsertSQL("SYS_CONFIGURATION", "TYPE  " +
                " IN('配置类型','性别','商贸现金明细类型','商贸管理员账户类型','短途车状态','长途车状态','商贸记账类型'," +
                "'商贸结算类型','发票明细状态','现金明细状态','商贸订单状态','商贸付款类型'," +
                "'业务操作员现金明细状态','商贸出入类型','商贸费用名称','客户状态','供货商状态','业务操作员费用名称')"));
    }
}
