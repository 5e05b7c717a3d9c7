/*
 * Builds Oracle scripts and copies table data: CREATE TABLE text from the field definitions that
 * Table.getInstance returns, and DELETE, INSERT or UPDATE statements from live query results.
 * getCreateSQL maps each field type to an Oracle column type and default, and collects sequence
 * scripts from getCreateSequenceSQL. getBatchCreateSQL and BackupToFile write those scripts to
 * disk, the latter through CreateInsertSQL. The tansportData family reads rows over a direct
 * driver connection and runs the INSERTs against Oracle, committing once at the end. Every pooled
 * path needs ConnectPool initialized first, as main does, and every text value is escaped through
 * the shared oracleStaticSQLBuilder.
 */
package com.welnelix.database.factory;

import com.torrevio.web.prepare.WebInitialize;
import com.welnelix.data.DataGrid;
import com.welnelix.database.Execute;
import com.welnelix.database.pool.ConnectPool;
import com.welnelix.sql.StaticSQLBuilder;
import com.welnelix.sql.factory.StaticSQLBuilderOracleFactory;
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
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

public class BackupDataOracleFactory {
	/**
	 * Shared by every generator below to escape text values before they are wrapped in single
	 * quotes.
	 */
	public static StaticSQLBuilder oracleStaticSQLBuilder = new StaticSQLBuilderOracleFactory();

	// ----------------------生成创建表的语句-----------------------------
	public static String getCreateSQL(String tableName) {
		// Builds the CREATE TABLE text in ret and the sequence scripts in sequenceString, so the
		// sequences can be appended after the closing parenthesis of the table. Any exception,
		// including one from Table.getInstance, is swallowed by the empty catch, and the caller
		// gets whatever text was built up to that point.
		StringBuffer ret = new StringBuffer();
		StringBuffer sequenceString = new StringBuffer();

		try {
			Table table = Table.getInstance(tableName);
			ret.append("CREATE TABLE " + table.getTableName() + "( "
					+ StringTool.LINE_END);

			FieldList fieldList = table.getFields();
			for (int i = 0; i < fieldList.size(); i++) {
				Field field = fieldList.getField(i);
				// Each column line is the field name, then a type chosen by the chain below, then
				// an optional DEFAULT clause, then a comma unless the field is the last one.
				ret.append(field.getFieldName());

				// ----------生成字段类型------------
				if (field.getFieldType().equals("IDENTITY")
						|| field.getFieldType().equals("SEQUENCE")) { // 自增字段需要创建序列
					// IDENTITY and SEQUENCE fields become NUMBER(20) and queue a sequence script.
					// For table TB_USER and field ID, the primary key constraint is named
					// TB_USER_ID_pk and the sequence TB_USER_ID_SEQ; only the sequence name is
					// upper-cased.
					sequenceString.append(getCreateSequenceSQL(
							table.getTableName(), field.getFieldName()));
					if (field.getIsPrimaryKey()) {
						ret.append(" NUMBER(20) CONSTRAINT "
								+ table.getTableName() + "_"
								+ field.getFieldName() + "_pk PRIMARY KEY ");
					} else {
						ret.append(" NUMBER(20) ");
					}
				} else if (field.getFieldType().equals("ID")
						&& field.getIsPrimaryKey()) {
					// This test has to come before the general ID branch, or key ID columns would
					// get a plain NUMBER(20) with no PRIMARY KEY clause.
					ret.append(" NUMBER(20)  PRIMARY KEY ");
				} else if (field.getFieldType().equals("ID")
						|| field.getFieldType().equals("INT")
						|| field.getFieldType().equals("POSITIVE_INT")
						|| (field.getFieldType().equals("RELATION") && field
								.getRelationType().equals(
										"RELATION_TABLE_ID"))) {
					// RELATION is numeric only when its relation type is RELATION_TABLE_ID. Every
					// other RELATION falls through to the NVARCHAR2 branch, so the order of these
					// two branches decides the column type.
					ret.append(" NUMBER(20) ");
				} else if (field.getFieldType().equals("BOOLEAN")) {
					ret.append(" CHAR(1) ");
				} else if (field.getFieldType().equals("STRING")
						|| field.getFieldType().equals("BASE64_STRING")
						|| field.getFieldType().equals("PASSWORD")
						|| field.getFieldType().equals("RELATION")
						|| field.getFieldType().equals("RELATION_AID")
						|| field.getFieldType().equals("IMAGE")
						|| field.getFieldType().equals("EXCEL")
						|| field.getFieldType().equals("DISTRICT")
						|| field.getFieldType().equals("DC_DISTRICT")
						|| field.getFieldType().equals(
								"DC_DISTRICT_DETAIL")) {
					// The declared field length becomes the NVARCHAR2 width unchanged.
					ret.append(" NVARCHAR2(" + field.getLength() + ")   ");

				} else if (field.getFieldType().equals("SECRET_STRING")
						|| field.getFieldType().equals("SECRET_NUMBER")
						|| field.getFieldType().equals("SECRET_PASSWORD")
						|| field.getFieldType().equals("SECRET")) {
					// Secret columns get eight characters of storage per declared character, with
					// a floor of 50. A length of 5 gives 40, which is raised to 50; a length of 10
					// gives 80.
					int l = field.getLength() * 8;
					if (l < 50) {
						l = 50;
					}
					ret.append(" NVARCHAR2(" + l + ")  ");
				} else if (field.getFieldType().equals("DATE_TIME")
						|| field.getFieldType().equals("DATE")) {
					ret.append(" DATE ");
				} else if (field.getFieldType().equals("FLOAT")
						|| field.getFieldType().equals("MONEY")) {
					ret.append(" NUMBER(12,2) ");

				} else if (field.getFieldType().equals("TEXT")
						|| field.getFieldType().equals("LARGE_TEXT")
						|| field.getFieldType().equals("MEDIUM_TEXT")) {
					// Lengths below 32767 stay NVARCHAR2 of that width, so a length of 4000 gives
					// NVARCHAR2(4000). A length of 32767 or more switches to NCLOB.
					if (field.getLength() < 32767) {
						ret.append(" NVARCHAR2(" + field.getLength() + ")   ");
					} else {
						ret.append(" NCLOB ");
					}
				} else if (field.getFieldType().equals("DECIMAL")) {
					// Precision is fixed at 10 and the scale is the length minus 10, so a length
					// of 14 gives NUMBER(10, 4) and a length of 12 gives NUMBER(10, 2).
					ret.append(" NUMBER(10, " + (field.getLength() - 10)
							+ ")  ");
				} else if (field.getFieldType().equals("MONEY_RMB")) {
					ret.append(" NUMBER(18, 2)   ");
				} else if (field.getFieldType().equals("INTEGER")) {
					// A type that matches none of these branches gets no column type at all, and
					// the line holds only the field name and any default.
					ret.append(" NUMBER(" + field.getLength() + ", 0)   ");

				}

				// Defaults are added only to non-key columns, and never to DELETE_USER or
				// DELETE_TIME.
				if (!field.getIsPrimaryKey()
						&& !field.getFieldName().equals("DELETE_USER")
						&& !field.getFieldName().equals("DELETE_TIME")) {
					// This numeric list must track the numeric types above, because a type listed
					// here but declared as text would receive an unquoted default.
					if (field.getFieldType().equals("ID")
							|| field.getFieldType().equals("INT")
							|| field.getFieldType().equals("POSITIVE_INT")
							|| field.getFieldType().equals("INTEGER")
							|| field.getFieldType().equals("DECIMAL")
							|| field.getFieldType().equals("BOOLEAN")
							|| field.getFieldType().equals("FLOAT")
							|| field.getFieldType().equals("MONEY")
							|| field.getFieldType().equals("MONEY_RMB")
							|| (field.getFieldType().equals("RELATION") && field
									.getRelationType().equals(
											"RELATION_TABLE_ID"))) {
						// An empty default on a numeric column becomes DEFAULT 0; any other
						// default is written as given, without quotes.
						if (field.getDefaultValue().equals("")) {
							ret.append(" DEFAULT 0 ");
						} else {
							ret.append(" DEFAULT " + field.getDefaultValue()
									+ " ");
						}
					} else if (field.getFieldType().equals("STRING")
							|| field.getFieldType().equals("PASSWORD")
							|| field.getFieldType().equals("RELATION")
							|| field.getFieldType().equals("RELATION_AID")
							|| field.getFieldType().equals("IMAGE")
							|| field.getFieldType().equals("DISTRICT")
							|| field.getFieldType().equals("DC_DISTRICT")
							|| field.getFieldType().equals(
									"DC_DISTRICT_DETAIL")
							||

							field.getFieldType().equals("TEXT")
							|| field.getFieldType().equals("MEDIUM_TEXT")
							|| field.getFieldType().equals("LARGE_TEXT")
							|| field.getFieldType().equals(
									"SECRET_STRING")
							|| field.getFieldType().equals(
									"SECRET_PASSWORD")
							|| field.getFieldType().equals("SECRET")) {
						// The default is wrapped in single quotes as it stands. BASE64_STRING,
						// EXCEL and SECRET_NUMBER are missing from this list, so they get no
						// default.
						ret.append(" DEFAULT '" + field.getDefaultValue()
								+ "' ");

					} else if ((field.getFieldType().equals("DATE_TIME") || field
							.getFieldType().equals("DATE"))
							&& (field.getFieldName().equals("INSERT_TIME")
									|| field.getFieldName().equals(
											"UPDATE_TIME")
									|| field.getFieldName().equals(
											"LAST_LOGIN_TIME") || field
									.getDefaultValue().equals("NOW"))) {
						// Date columns default to SYSDATE only when named INSERT_TIME, UPDATE_TIME
						// or LAST_LOGIN_TIME, or when their default is NOW; every other date
						// column gets no default.
						ret.append(" DEFAULT SYSDATE ");
					}
				}

				// Only the last field is left without a trailing comma, so the column list closes
				// cleanly before the parenthesis.
				if (i < fieldList.size() - 1) {
					ret.append(" ,");
				}
				ret.append(StringTool.LINE_END);
			}
			ret.append(");" + StringTool.LINE_END);
			ret.append(StringTool.LINE_END);
			ret.append(StringTool.LINE_END);

			ret.append(StringTool.LINE_END);
			// Sequence scripts go after the table body, one block per IDENTITY or SEQUENCE field,
			// in field order.
			ret.append(sequenceString);
			ret.append(StringTool.LINE_END);
			ret.append(StringTool.LINE_END);
			ret.append(StringTool.LINE_END);
		} catch (Exception e) {
		}
		return ret.toString();
	}

	// ----------------------生成递增的语句-----------------------------
	public static String getCreateSequenceSQL(String tableName, String fieldName) {
		// Table and field names are upper-cased here, so the sequence for table tb_user and field
		// id is TB_USER_ID_SEQ. The DROP comes first so the script can be rerun; on a first run it
		// fails only that statement.
		String ret = "DROP  SEQUENCE "
				+ tableName.toUpperCase()
				+ "_"
				+ fieldName.toUpperCase()
				+ "_SEQ ;"
				+ StringTool.LINE_END
				+ " CREATE SEQUENCE "
				+ tableName.toUpperCase()
				+ "_"
				+ fieldName.toUpperCase()
				+ "_SEQ "
				+ StringTool.LINE_END
				+ " INCREMENT BY 1    "
				+ StringTool.LINE_END
				+ " START WITH 1    "
				+ StringTool.LINE_END
				+ " NOMAXVALUE   "
				+ StringTool.LINE_END
				+ " NOCYCLE    "
				+ StringTool.LINE_END
				+ " NOCACHE  "
				+ StringTool.LINE_END
				+ " ; "
				+ StringTool.LINE_END;
		return ret;
	}

	/**
	 * Writes a DROP TABLE followed by the CREATE script for each named table into one .sql file
	 * under the local backup directory. Whether or not writing succeeds, the method returns the
	 * file name it built.
	 */
	public static String getBatchCreateSQL(String name, String[] tableNames) {
		String fileName = Environment.REAL_PATH + Environment.LOCAL_BACKUP_DIR
				+ "\\Database\\thisSite\\" + name + ".sql";
		String ret = fileName;
		String temp = "";

		try {
			String sql;
			Log.log.info(fileName);
			// The FileWriter truncates any existing file of the same name.
			FileWriter fw = new FileWriter(fileName);

			// Tables are written in array order, which is also the order in which the script will
			// later drop and create them.
			for (int j = 0; j < tableNames.length; j++) {
				Log.log.info(tableNames[j] + "   生成创建语句");

				// 生成表结构
				fw.write("DROP TABLE " + tableNames[j] + ";");
				// The DROP statement ends on its own line, ahead of the CREATE text.
				fw.write(StringTool.LINE_END);
				sql = getCreateSQL(tableNames[j]);
				// Writes the script in slices of at most 1024 characters. A 2500-character script
				// goes out as 1024, 1024 and 452, and an empty script writes nothing.
				while (sql.length() > 0) {
					int length = 1024;
					if (sql.length() < 1024) {
						length = sql.length();
					}
					temp = sql.substring(0, length);
					fw.write(temp);
					sql = sql.substring(length);
				}

				Log.log.info(tableNames[j] + "  生成创建语句完毕！");
				// Four line ends separate one table's block from the next.
				fw.write(StringTool.LINE_END);
				fw.write(StringTool.LINE_END);
				fw.write(StringTool.LINE_END);
				fw.write(StringTool.LINE_END);
			}

			fw.flush();
			fw.close();
			Log.log.info(fileName + " over");
		} catch (FileNotFoundException ex) {
			Log.log.error("file :" + fileName + " error" + ex);
		} catch (IOException e) {
			Log.log.error("file :" + fileName + " error" + e);
		}

		return ret;
	}

	/**
	 * 备份数据 自动产生存储路径
	 * 
	 * @param name
	 * @param tableList
	 * @param conditionList
	 */
	public static String BackupToFile(String name, String[] tableList,
			String[] conditionList) {
		// Uses the same thisSite backup directory as getBatchCreateSQL, with Windows separators,
		// then delegates to the four-argument overload.
		String path = Environment.REAL_PATH + Environment.LOCAL_BACKUP_DIR
				+ "\\Database\\thisSite\\";
		return BackupToFile(path, name, tableList, conditionList);

	}

	/**
	 * Writes a data backup to path + name + ".sql", returning that file name, or an empty string
	 * if an exception is thrown before it is set. conditionList is read at the same index as
	 * tableList, so it must be at least as long; a shorter array throws, and the outer catch logs
	 * it.
	 */
	public static String BackupToFile(String path, String name,
			String[] tableList, String[] conditionList) {
		String ret = "";
		try {
			String fileName = path + name + ".sql";

			ret = fileName;
			Log.log.info(fileName);
			FileWriter fw = new FileWriter(fileName);

			for (int j = 0; j < tableList.length; j++) {
				// Null or empty table names are skipped without writing anything.
				if (tableList[j] == null || tableList[j].equals("")) {
					continue;
				}

				// A null condition skips the whole table; an empty or blank condition instead
				// selects and deletes every row.
				if (conditionList[j] == null) {
					continue;
				}

				Log.log.info(tableList[j] + "   生成插入语句");

				// -----------生成清空的语句----------------
				String deleteSQL = "DELETE FROM " + tableList[j];
				// With a condition of STATUS=1, the line reads DELETE FROM table where STATUS=1; a
				// blank condition gives an unfiltered DELETE.
				if (conditionList[j] != null
						&& !conditionList[j].trim().equals("")) {
					deleteSQL += " where " + conditionList[j];
				}
				deleteSQL += ";";
				// The DELETE is written before the INSERTs, so replaying the file replaces the
				// matching rows rather than duplicating them.
				fw.write(deleteSQL);
				fw.write(StringTool.LINE_END);

				// -----------生成插入的语句---------------
				CreateInsertSQL(tableList[j], fw, conditionList[j], false);
				// CreateInsertSQL above runs with changeID false, so the stored IDs are kept. It
				// closes its own connection and flushes, but leaves the writer open for the next
				// table.
				Log.log.info(tableList[j] + "  生成插入语句完毕！");
				fw.write(StringTool.LINE_END);
				fw.write(StringTool.LINE_END);
				fw.write(StringTool.LINE_END);
				fw.write(StringTool.LINE_END);

			}

			fw.flush();
			fw.close();
			Log.log.info(fileName + "over!");
		} catch (Exception ex) {
			Log.log.error(ex);
		}

		return ret;
	}

	/**
	 * 备份数据 生成更新语句并追加到文件
	 * 
	 * @param fileName
	 * @param tableList
	 * @param conditionList
	 */
	public static String BackupToFileWithUpdate(String fileName,
			String[] tableList, String[] conditionList) {
		// Opens the file in append mode, so the UPDATE statements land after whatever the file
		// already holds. The skip rules for table names and conditions match BackupToFile.
		String ret = fileName;
		try {
			Log.log.info(fileName);
			FileWriter fw = new FileWriter(fileName, true);

			for (int j = 0; j < tableList.length; j++) {
				if (tableList[j] == null || tableList[j].equals("")) {
					continue;
				}

				if (conditionList[j] == null) {
					continue;
				}

				Log.log.info(tableList[j] + "   生成插入语句");
				// CreateUpdateSQL writes one UPDATE per selected row into the shared writer.
				CreateUpdateSQL(tableList[j], fw, conditionList[j]);
				Log.log.info(tableList[j] + "  生成插入语句完毕！");
				fw.write(StringTool.LINE_END);
				fw.write(StringTool.LINE_END);
				fw.write(StringTool.LINE_END);
				fw.write(StringTool.LINE_END);
			}

			fw.flush();
			fw.close();
			Log.log.info(fileName + "over!");
		} catch (Exception ex) {
			Log.log.error(ex);
		}

		return ret;
	}

	/**
	 * Turns each selected row into UPDATE table SET col = value, ... WHERE ID = id. The ID column
	 * is left out of the SET list and used only to build the WHERE clause.
	 */
	public static void CreateUpdateSQL(String tableName, FileWriter out,
			String condition) {
		try {

			String sql = "select * from " + tableName + " ";
			// condition must not be null, since it is trimmed here; a blank condition selects all
			// rows.
			if (condition.trim().length() > 0) {
				sql += " where " + condition;
			}
			// Ordering by id means the table must have an ID column, or the query fails and the
			// SQLException handler below logs it.
			sql += " order by id";

			String value = "";

			String ConditionId = "";
			// getInstance is called before getConnection, as in every pooled method here.
			ConnectPool.getInstance();
			Connection conn = null;
			try {
				conn = ConnectPool.getConnection();
				Statement stmt = conn.createStatement();
				ResultSet rs = Execute.executeQuery(stmt, sql);
				ResultSetMetaData md = rs.getMetaData();

				int columnCount = md.getColumnCount();
				int n = 0;
				// Every row builds its own statement; the column metadata is read once and reused.
				while (Execute.next(rs)) {
					StringBuffer updatesql = new StringBuffer();
					updatesql.append("UPDATE  " + tableName);

					updatesql.append("   SET   ");
					for (int i = 1; i <= columnCount; i++) {
						String columnName = md.getColumnName(i);
						// ID gets no assignment in SET, but its value is still read below for the
						// WHERE clause.
						if (!columnName.equals("ID")) {
							updatesql.append(columnName);
							updatesql.append(" = ");
						}
						try {
							// Execute.getString takes a zero-based index here, so i - 1 pairs it
							// with metadata column i.
							value = Execute.getString(rs, i - 1);
							// 更新语句中“ID”不显示
							if (!columnName.equals("ID")) {
								// 时间类型 增加null 为2000-1-1
								if (md.getColumnTypeName(i).equals("DATE")) {
									// An empty date is replaced by the fixed placeholder date in
									// the literal, not by NULL.
									if (value.equals("")) {
										updatesql
												.append("to_date('2000-01-01 00:00:00','yyyy-mm-dd hh24:mi:ss') ");
									} else {
										// Keeps the first 19 characters, the length of a filled-in
										// yyyy-mm-dd hh24:mi:ss value, dropping any fractional
										// part. A shorter value throws, and the catch below logs
										// it.
										updatesql
												.append("to_date('"
														+ value
																.substring(0,
																		19)
														+ "','yyyy-mm-dd hh24:mi:ss') ");
									}
								} else if (md.getColumnTypeName(i).equals(
										"NUMBER")) {
									// An empty NUMBER becomes 0; any other value is written
									// without quotes.
									if (value.equals("")) {
										updatesql.append("0");
									} else {
										updatesql.append(value);
									}
								} else {
									// Every other column type is written as an escaped,
									// single-quoted string.
									updatesql
											.append("'"
													+ oracleStaticSQLBuilder
															.replaceSpecialWord(value)
													+ "'");
								}
								// 如果不是最后一个:
								if (i != columnCount) {
									// The comma is decided only by whether this is the last
									// column, regardless of which columns were left out.
									updatesql.append(",");
								}
							}
						} catch (Exception ex) {
							Log.log.error("CreateInsertSQL error:" + ex);
						}
						// Because value still holds this column's string, the WHERE clause takes
						// the row's own ID. ConditionId is declared outside the row loop, so each
						// row with an ID column overwrites the previous row's value.
						if (columnName.equals("ID")) {
							ConditionId = "  WHERE ID =" + value;
						}
					}
					// Each statement ends with a semicolon followed by a SQL line-comment marker.
					updatesql.append("   " + ConditionId + ";--￥结束￥--");
					out.write(updatesql + StringTool.LINE_END);
					// Flushes on rows 0, 100, 200 and so on, which bounds how much output sits in
					// the writer's buffer.
					if (n % 100 == 0) {
						out.flush();
					}
					n++;
				}

				rs.close();
				stmt.close();
			} catch (SQLException e) {
				Log.log.error("execute sql error :" + sql + ": " + e);
			} catch (Exception e) {
				Log.log.error("error:" + e);
			} finally {
				try {
					// The connection goes back to the pool even when the query fails, and errors
					// from freeing it are ignored.
					ConnectPool.freeConnection(conn);
				} catch (Exception e) {
				}
			}

			// A final flush makes the last rows, those after the most recent multiple of 100,
			// reach the file.
			out.flush();
		} catch (Exception ex) {
		}
	}

	/**
	 * Writes every row of the table with its stored IDs kept.
	 */
	public static void CreateInsertSQL(String tableName, FileWriter out) {
		CreateInsertSQL(tableName, out, "", false);
	}

	/**
	 * Writes every row; when changeID is true, IDs are replaced by row numbers.
	 */
	public static void CreateInsertSQL(String tableName, FileWriter out,
			boolean changeID) {
		CreateInsertSQL(tableName, out, "", changeID);
	}

	// 生成数据的插入语句，changeID为true时ID按行号重新编号
	public static void CreateInsertSQL(String tableName, FileWriter out,
			String condition, boolean changeID) {
		// Selects the rows matching condition, ordered by id, and writes one INSERT per row to
		// out. It flushes but never closes out, so the caller owns the writer. condition must be
		// non-null and may be blank.
		try {

			String sql = "select * from " + tableName + " ";
			if (condition.trim().length() > 0) {
				sql += " where " + condition;
			}
			// 升序排序
			sql += " order by id";

			ConnectPool.getInstance();
			Connection conn = null;
			try {
				conn = ConnectPool.getConnection();
				Statement stmt = conn.createStatement();
				ResultSet rs = Execute.executeQuery(stmt, sql);
				ResultSetMetaData md = rs.getMetaData(); // 字段信息
				int columnCount = md.getColumnCount(); // 字段数

				// n counts the rows written; it drives both the periodic flush and the renumbering
				// of IDs.
				int n = 0;
				while (Execute.next(rs)) {
					StringBuffer insertsql = new StringBuffer(); // 插入语句内容
					// The column list comes from the result metadata and is repeated in full in
					// every INSERT.
					insertsql.append("INSERT INTO " + tableName + "(");
					for (int i = 1; i <= columnCount; i++) {
						String columnName = md.getColumnName(i);
						if (i != 1) {
							insertsql.append(",");
						}
						insertsql.append(columnName);
					}
					insertsql.append(") VALUES("); // 以上为字段

					// -----------------数值--------------
					for (int i = 0; i < columnCount; i++) {
						// Values are read with zero-based indexes, while the metadata is read at i
						// + 1.
						if (i != 0) {
							insertsql.append(",");
						}
						try {
							// A failure on one column is caught below and logged, and the
							// statement continues with the next column.
							String value = Execute.getString(rs, i);
							// -------------根据字段类型补充字段-----
							if (md.getColumnTypeName(i + 1).equals("DATE")) {
								if (value.equals("")) {
									insertsql
											.append("to_date('2000-01-01 00:00:00','yyyy-mm-dd hh24:mi:ss') ");
								} else {
									insertsql
											.append("to_date('"
													+ value.substring(0, 19)
													+ "','yyyy-mm-dd hh24:mi:ss') ");
								}
							} else if (md.getColumnTypeName(i + 1).equals(
									"NUMBER")) {
								// When changeID is false, NUMBER columns keep their stored value
								// and an empty one becomes 0.
								if (!changeID) {
									if (value.equals("")) {
										insertsql.append("0");
									} else {
										insertsql.append(value);
									}
								} else if (md.getColumnName(i + 1).equals("ID")) {
									// Only a NUMBER-typed column named ID is renumbered. The third
									// row written gets ID 3, whatever its stored ID was.
									insertsql.append(n + 1);
								} else if (value.equals("")) {
									insertsql.append("0");
								} else {
									insertsql.append(value);
								}
							} else {
								insertsql
										.append("'"
												+ oracleStaticSQLBuilder
														.replaceSpecialWord(value)
												+ "'");
							}
						} catch (Exception ex) {
							Log.log.error("CreateInsertSQL error:" + ex);
						}
					}
					// Unlike the UPDATE writer, each INSERT ends with a plain semicolon.
					insertsql.append(");");
					out.write(insertsql + StringTool.LINE_END);
					// Flushes on rows 0, 100, 200 and so on, as in CreateUpdateSQL.
					if (n % 100 == 0) {
						out.flush();
					}
					n++;
				}

				rs.close();
				stmt.close();
			} catch (SQLException e) {
				Log.log.error("execute sql error :" + sql + ": " + e);
			} catch (Exception e) {
				Log.log.error("error:" + e);
			} finally {
				try {
					ConnectPool.freeConnection(conn);
				} catch (Exception e) {
				}
			}
			out.flush();
		} catch (Exception ex) {
		}
	}

	// 生成TB_FACTORY数据的插入语句
	public static String CreateFactoryInsertSQL() {
		// Returns every TB_FACTORY row as INSERT text in one string, with no file involved. An
		// empty table, or any failure, yields an empty or partial string, because all exceptions
		// are caught.
		StringBuffer insertsql = new StringBuffer();
		try {
			String sql = "select * from TB_FACTORY ";
			sql += " order by id";
			ConnectPool.getInstance();
			Connection conn = null;
			try {
				conn = ConnectPool.getConnection();
				Statement stmt = conn.createStatement();
				ResultSet rs = Execute.executeQuery(stmt, sql);
				ResultSetMetaData md = rs.getMetaData(); // 字段信息
				int columnCount = md.getColumnCount(); // 字段数
				while (Execute.next(rs)) {
					// Statements are appended to one buffer, so the returned string grows with the
					// size of the table.
					insertsql.append("INSERT INTO TB_FACTORY(");
					for (int i = 1; i <= columnCount; i++) {
						String columnName = md.getColumnName(i);
						if (i != 1) {
							insertsql.append(",");
						}
						insertsql.append(columnName);
					}
					insertsql.append(") VALUES("); // 以上为字段
					// -----------------数值--------------
					for (int i = 0; i < columnCount; i++) {
						if (i != 0) {
							insertsql.append(",");
						}
						try {
							String value = Execute.getString(rs, i);
							// -------------根据字段类型补充字段-----
							String columnTypeName = md.getColumnTypeName(i + 1);

							// Four spellings of date type names are accepted, covering both
							// lower-case and upper-case driver names.
							if (md.getColumnTypeName(i + 1).equals("datetime")
									|| md.getColumnTypeName(i + 1)
											.equals("date")
									|| md.getColumnTypeName(i + 1)
											.equals("DATE")
									|| md.getColumnTypeName(i + 1).equals(
											"DATETIME")) {
								// Empty dates get the fixed placeholder date; other dates are cut
								// to 19 characters.
								if (value.equals("")) {
									// 转为oracle的时间类型
									insertsql
											.append("to_date('2000-01-01 00:00:00','yyyy-mm-dd hh24:mi:ss') ");

								} else {
									insertsql
											.append("to_date('"
													+ value.substring(0, 19)
													+ "','yyyy-mm-dd hh24:mi:ss') ");
								}
							} else {
								// NUMBER columns are also quoted here, since only date types get
								// special handling.
								insertsql
										.append("'"
												+ oracleStaticSQLBuilder
														.replaceSpecialWord(value)
												+ "'");
							}
							// Prints every value's column type name to standard output, once per
							// column per row.
							System.out.println(columnTypeName);// 输出字段类型

						} catch (Exception ex) {
							Log.log.error("CreateInsertSQL error:" + ex);
						}
					}
					// SQL语句的分隔符
					insertsql.append(")￥￥分割￥￥" + StringTool.LINE_END);
				}
				rs.close();
				stmt.close();
			} catch (SQLException e) {
				Log.log.error("execute sql error :" + sql + ": " + e);
			} catch (Exception e) {
				Log.log.error("error:" + e);
			} finally {
				try {
					ConnectPool.freeConnection(conn);
				} catch (Exception e) {
				}
			}
		} catch (Exception ex) {
		}
		return insertsql.toString();
	}

	// ******************生成数据的插入语句
	public static String CreateInsertSQL(String tableName, String condition) {
		// Same INSERT generation as the file-writing overload, but the text is collected and
		// returned with a semicolon per statement. Only the type names datetime and date, in lower
		// case, get to_date; every other column, including numbers, is quoted.
		StringBuffer insertsql = new StringBuffer();
		try {

			String sql = "select * from " + tableName + " ";
			if (condition.trim().length() > 0) {
				sql += " where " + condition;
			}

			sql += " order by id";
			ConnectPool.getInstance();
			Connection conn = null;
			try {
				conn = ConnectPool.getConnection();
				Statement stmt = conn.createStatement();
				ResultSet rs = Execute.executeQuery(stmt, sql);
				ResultSetMetaData md = rs.getMetaData();
				int columnCount = md.getColumnCount();

				while (Execute.next(rs)) {
					insertsql.append("INSERT INTO " + tableName + "(");
					for (int i = 1; i <= columnCount; i++) {
						String columnName = md.getColumnName(i);
						if (i != 1) {
							insertsql.append(",");
						}
						insertsql.append(columnName);
					}

					insertsql.append(") VALUES(");

					for (int i = 0; i < columnCount; i++) {
						if (i != 0) {
							insertsql.append(",");
						}
						try {
							String value = Execute.getString(rs, i);
							// -------------根据字段类型补充字段-----
							if (md.getColumnTypeName(i + 1).equals("datetime")
									|| md.getColumnTypeName(i + 1).equals(
											"date")) {
								if (value.equals("")) {
									insertsql
											.append("to_date('2000-01-01 00:00:00','yyyy-mm-dd hh24:mi:ss') ");

								} else {
									insertsql
											.append("to_date('"
													+ value.substring(0, 19)
													+ "','yyyy-mm-dd hh24:mi:ss') ");
								}
							} else {
								insertsql
										.append("'"
												+ oracleStaticSQLBuilder
														.replaceSpecialWord(value)
												+ "'");
							}
						} catch (Exception ex) {
							Log.log.error("CreateInsertSQL error:" + ex);
						}
					}

					// Each INSERT ends with a semicolon and a line end.
					insertsql.append(");" + StringTool.LINE_END);
				}

				rs.close();
				stmt.close();
			} catch (SQLException e) {
				Log.log.error("execute sql error :" + sql + ": " + e);
			} catch (Exception e) {
				Log.log.error("error:" + e);
			} finally {
				try {
					ConnectPool.freeConnection(conn);
				} catch (Exception e) {
				}
			}
		} catch (Exception ex) {
		}
		return insertsql.toString();
	}

	/**
	 * Opens a direct Oracle connection through DriverManager rather than the pool, and hands it to
	 * Execute.getDataGrid. Any failure is printed to standard output and leaves the result null.
	 */
	public static DataGrid getDataGrid(String sql) {
		DataGrid ret = null;
		try {
			Class.forName("oracle.jdbc.driver.OracleDriver").newInstance();
			String url = "jdbc:oracle:thin:@db.example:1521:orcl";
			String user = "backup_user";
			String password = "<password>";
			Connection conn = DriverManager.getConnection(url, user, password);
			ret = Execute.getDataGrid(conn, sql);
			conn.close();
		} catch (SQLException e) {
			System.out.println("execute sql error :" + e);
		} catch (Exception e) {
			System.out.println("error:" + e);
		} finally {

		}
		return ret;
	}

	/**
	 * Copies the rows that match condition from a SQL Server source, reached through the jTDS
	 * driver, into the Oracle table of the same name. Both connections come straight from
	 * DriverManager, not from the pool, and connection failures propagate to the caller.
	 */
	public static int tansportData(String tableName, String condition)
			throws Exception {
		Statement oracleStmt;
		Statement stmt;
		int ret = 0;
		// 加载驱动程序
		Class.forName("oracle.jdbc.driver.OracleDriver").newInstance();
		// 连接
		String url = "jdbc:oracle:thin:@db.example:1521:orcl";
		String user = "app_user";
		String password = "<password>";
		Connection oracleConn = DriverManager.getConnection(url, user, password);
		// =-------------------------------

		// 加载驱动程序
		Class.forName("net.sourceforge.jtds.jdbc.Driver").newInstance();
		// 连接
		url = "jdbc:jtds:sqlserver://db.example:1433/appdb";
		user = "sa";
		password = "<password>";
		Connection sqlServerConn = DriverManager.getConnection(url, user,
				password);

		oracleStmt = oracleConn.createStatement();
		stmt = sqlServerConn.createStatement();

		// The target rows matching the same condition are deleted before copying, so a rerun
		// replaces rather than duplicates them.
		String deleteSQL = "DELETE FROM  " + tableName;
		if (condition.trim().length() > 0) {
			deleteSQL += " where " + condition;
		}
		oracleStmt.executeUpdate(deleteSQL);

		// ret adds whatever Execute.executeUpdate returns for the rollback command.
		ret += Execute.executeUpdate(oracleStmt, "rollback");

		// 查询sql

		String sql = "select  * from " + tableName + " ";
		if (condition.trim().length() > 0) {
			sql += " where " + condition;
		}
		sql += " order by id";
		// Rows are read from the SQL Server statement, and the INSERTs run on the Oracle
		// statement.
		ResultSet rs = Execute.executeQuery(stmt, sql);
		ResultSetMetaData md = rs.getMetaData();
		int columnCount = md.getColumnCount();

		while (Execute.next(rs)) {
			String insertSQL = "INSERT INTO " + tableName + "(";
			// 字段
			for (int i = 1; i <= columnCount; i++) {
				String columnName = md.getColumnName(i);
				if (i != 1) {
					insertSQL += ",";
				}
				insertSQL += columnName;
			}
			insertSQL += ") VALUES(";

			// 数值
			for (int i = 0; i < columnCount; i++) {
				if (i != 0) {
					insertSQL += ",";
				}
				try {
					String value = Execute.getString(rs, i);
					// Only the SQL Server type name datetime is turned into to_date; every other
					// type is inserted as a quoted string.
					if (md.getColumnTypeName(i + 1).equals("datetime")) {
						if (value.equals("")) {
							insertSQL += "to_date('2000-01-01 00:00:00','yyyy-mm-dd hh24:mi:ss') ";
						} else {
							insertSQL += "to_date('" + value.substring(0, 19)
									+ "','yyyy-mm-dd hh24:mi:ss') ";
						}
					} else {
						insertSQL += "'"
								+ oracleStaticSQLBuilder
										.replaceSpecialWord(value) + "'";
					}
				} catch (Exception ex) {
					Log.log.error("CreateInsertSQL error:" + ex);
				}
			}

			insertSQL += ")" + StringTool.LINE_END;

			// ret counts every row that was read, including rows whose insert then fails.
			ret++;
			try {
				System.out.println(insertSQL + ";");
				// A failed insert prints its stack trace and the loop goes on to the next row.
				oracleStmt.executeUpdate(insertSQL);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		rs.close();
		stmt.close();
		sqlServerConn.close();

		// All inserts are committed together at the end; the commit result is also added to ret.
		ret += Execute.executeUpdate(oracleStmt, "commit");
		oracleConn.close();
		return ret;
	}

	// 导入代表员
	public static int tansportDataSelesman() throws Exception {
		// Replaces every SYS_SALESMAN row in Oracle with the rows from the SQL Server source,
		// leaving out three batch-query columns.
		Statement oracleStmt;
		Statement stmt;
		int ret = 0;
		// 加载驱动程序
		Class.forName("oracle.jdbc.driver.OracleDriver").newInstance();
		// 连接
		String url = "jdbc:oracle:thin:@localhost:1521:orcl";
		String user = "app_user2";
		String password = "<password>";
		Connection oracleConn = DriverManager.getConnection(url, user, password);

		// 加载驱动程序
		Class.forName("net.sourceforge.jtds.jdbc.Driver").newInstance();
		// 连接
		url = "jdbc:jtds:sqlserver://localhost:32323/appdb";
		user = "app_user2";
		password = "<password>";
		Connection sqlServerConn = DriverManager.getConnection(url, user,
				password);

		oracleStmt = oracleConn.createStatement();
		stmt = sqlServerConn.createStatement();

		// Deletes the whole target table; this method takes no condition.
		String deleteSQL = "DELETE FROM   SYS_SALESMAN";
		oracleStmt.executeUpdate(deleteSQL);

		ret += Execute.executeUpdate(oracleStmt, "rollback");

		// 查询sql
		String sql = "select  * from  SYS_SALESMAN ";
		sql += " order by id";
		ResultSet rs = Execute.executeQuery(stmt, sql);
		ResultSetMetaData md = rs.getMetaData();
		int columnCount = md.getColumnCount();

		while (Execute.next(rs)) {
			String insertSQL = "INSERT INTO SYS_SALESMAN(";
			// 字段
			for (int i = 1; i <= columnCount; i++) {
				String columnName = md.getColumnName(i);
				// 剔除不导入的字段
				if (columnName.equals("BATCH_QUERY_NUMBER")
						|| columnName.equals("BATCH_QUERY_ACCESS")
						|| columnName.equals("BATCH_QUERY_ACCESS_EXPIRATION_DATE")) {
					continue;
				}
				if (i != 1) {
					insertSQL += ",";
				}
				insertSQL += columnName;
			}
			insertSQL += ") VALUES(";

			// 数值
			for (int i = 0; i < columnCount; i++) {
				// Values are looked up by column name again, so the check matches the one in the
				// column loop.
				String columnName = md.getColumnName(i + 1);
				if (columnName.equals("BATCH_QUERY_NUMBER")
						|| columnName.equals("BATCH_QUERY_ACCESS")
						|| columnName.equals("BATCH_QUERY_ACCESS_EXPIRATION_DATE")) {
					continue;
				}
				if (i != 0) {
					insertSQL += ",";
				}
				try {
					String value = Execute.getString(rs, i);
					if (md.getColumnTypeName(i + 1).equals("datetime")) {
						if (value.equals("")) {
							insertSQL += "to_date('2000-01-01 00:00:00','yyyy-mm-dd hh24:mi:ss') ";
						} else {
							insertSQL += "to_date('" + value.substring(0, 19)
									+ "','yyyy-mm-dd hh24:mi:ss') ";
						}
					} else {
						insertSQL += "'"
								+ oracleStaticSQLBuilder
										.replaceSpecialWord(value) + "'";
					}
				} catch (Exception ex) {
					Log.log.error("CreateInsertSQL error:" + ex);
				}
			}

			insertSQL += ")" + StringTool.LINE_END;

			ret++;
			try {
				oracleStmt.executeUpdate(insertSQL);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		rs.close();
		stmt.close();
		sqlServerConn.close();

		ret += Execute.executeUpdate(oracleStmt, "commit");
		oracleConn.close();
		return ret;
	}

	// 生成数据的插入语句
	public static int tansportDataFactory() throws Exception {
		// Copies TB_FACTORY from the SQL Server source to Oracle, renaming two source columns to
		// fit the Oracle table.
		Statement oracleStmt;
		Statement stmt;
		int ret = 0;
		// 加载驱动程序
		Class.forName("oracle.jdbc.driver.OracleDriver").newInstance();
		// 连接
		String url = "jdbc:oracle:thin:@localhost:1521:orcl";
		String user = "app_user2";
		String password = "<password>";
		Connection oracleConn = DriverManager.getConnection(url, user, password);

		// 加载驱动程序
		Class.forName("net.sourceforge.jtds.jdbc.Driver").newInstance();
		// 连接
		url = "jdbc:jtds:sqlserver://localhost:32323/appdb";
		user = "app_user2";
		password = "<password>";
		Connection sqlServerConn = DriverManager.getConnection(url, user,
				password);

		oracleStmt = oracleConn.createStatement();
		stmt = sqlServerConn.createStatement();

		String tableName = "TB_FACTORY";
		String deleteSQL = "DELETE FROM  " + tableName;
		// Clears the target table before the copy.
		oracleStmt.executeUpdate(deleteSQL);

		ret += Execute.executeUpdate(oracleStmt, "rollback");

		// 查询sql
		String sql = "select  * from  TB_FACTORY ";
		sql += " order by id";
		ResultSet rs = Execute.executeQuery(stmt, sql);
		ResultSetMetaData md = rs.getMetaData();
		int columnCount = md.getColumnCount();

		while (Execute.next(rs)) {
			String insertSQL = "INSERT INTO " + tableName + "(";
			// 字段
			for (int i = 1; i <= columnCount; i++) {
				String columnName = md.getColumnName(i);
				// 针对表结构字段名称导入的自动转化
				if (columnName.equals("LEVEL")
						|| columnName.equals("AGREEMENT_DISPLAY_FACTORY_MEMO_TYPE")) {
					if (columnName.equals("LEVEL"))
						columnName = "FIRST_LEVEL";
					if (columnName.equals("AGREEMENT_DISPLAY_FACTORY_MEMO_TYPE")) {
						columnName = "AGREEMENT_MEMO_TYPE";
					}
				}
				if (i != 1) {
					insertSQL += ",";
				}
				insertSQL += columnName;
			}
			insertSQL += ") VALUES(";

			// 数值
			for (int i = 0; i < columnCount; i++) {
				if (i != 0) {
					insertSQL += ",";
				}
				try {
					String value = Execute.getString(rs, i);
					if (md.getColumnTypeName(i + 1).equals("datetime")) {
						if (value.equals("")) {
							insertSQL += "to_date('2000-01-01 00:00:00','yyyy-mm-dd hh24:mi:ss') ";
						} else {
							insertSQL += "to_date('" + value.substring(0, 19)
									+ "','yyyy-mm-dd hh24:mi:ss') ";
						}
					} else {
						insertSQL += "'"
								+ oracleStaticSQLBuilder
										.replaceSpecialWord(value) + "'";
					}
				} catch (Exception ex) {
					Log.log.error("CreateInsertSQL error:" + ex);
				}
			}

			insertSQL += ")" + StringTool.LINE_END;

			ret++;
			try {
				oracleStmt.executeUpdate(insertSQL);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		rs.close();
		stmt.close();
		sqlServerConn.close();

		ret += Execute.executeUpdate(oracleStmt, "commit");
		oracleConn.close();
		return ret;
	}

	// TB_AGREEMENT_R_FACTORY-->表现来源：TB_AGREEMENT_RELATION_FACTORY
	// -------------------------------------------------------------------
	public static int tansportDataAFR() throws Exception {
		// Fills TB_AGREEMENT_R_FACTORY in Oracle from the source table
		// TB_AGREEMENT_RELATION_FACTORY, so source and target names differ, unlike the other copy
		// methods.
		Statement oracleStmt;
		Statement stmt;
		int ret = 0;
		// 加载驱动程序
		Class.forName("oracle.jdbc.driver.OracleDriver").newInstance();
		// 连接
		String url = "jdbc:oracle:thin:@localhost:1521:orcl";
		String user = "app_user2";
		String password = "<password>";
		Connection oracleConn = DriverManager.getConnection(url, user, password);

		// 加载驱动程序
		Class.forName("net.sourceforge.jtds.jdbc.Driver").newInstance();
		// 连接
		url = "jdbc:jtds:sqlserver://localhost:32323/appdb";
		user = "app_user2";
		password = "<password>";
		Connection sqlServerConn = DriverManager.getConnection(url, user,
				password);

		oracleStmt = oracleConn.createStatement();
		stmt = sqlServerConn.createStatement();

		// Target name; the source name is set in the SELECT below.
		String tableName = "TB_AGREEMENT_R_FACTORY";
		String deleteSQL = "DELETE FROM  " + tableName;
		oracleStmt.executeUpdate(deleteSQL);

		ret += Execute.executeUpdate(oracleStmt, "rollback");

		// 查询sql
		String sql = "select  * from  TB_AGREEMENT_RELATION_FACTORY ";
		sql += " order by id";
		ResultSet rs = Execute.executeQuery(stmt, sql);
		ResultSetMetaData md = rs.getMetaData();
		int columnCount = md.getColumnCount();
		while (Execute.next(rs)) {
			String insertSQL = "INSERT INTO " + tableName + "(";
			// 字段
			for (int i = 1; i <= columnCount; i++) {
				String columnName = md.getColumnName(i);
				// 针对表结构字段名称导入的自动转化
				if (columnName.equals("LEVEL")
						|| columnName.equals("AGREEMENT_DISPLAY_FACTORY_MEMO_TYPE")) {
					if (columnName.equals("LEVEL"))
						columnName = "FIRST_LEVEL";
				}
				if (i != 1) {
					insertSQL += ",";
				}
				insertSQL += columnName;
			}
			insertSQL += ") VALUES(";
			// 数值
			for (int i = 0; i < columnCount; i++) {
				if (i != 0) {
					insertSQL += ",";
				}
				try {
					String value = Execute.getString(rs, i);

					if (md.getColumnTypeName(i + 1).equals("datetime")) {
						if (value.equals("")) {
							insertSQL += "to_date('2000-01-01 00:00:00','yyyy-mm-dd hh24:mi:ss') ";
						} else {
							insertSQL += "to_date('" + value.substring(0, 19)
									+ "','yyyy-mm-dd hh24:mi:ss') ";
						}
					} else {
						insertSQL += "'"
								+ oracleStaticSQLBuilder
										.replaceSpecialWord(value) + "'";
					}
				} catch (Exception ex) {
					Log.log.error("CreateInsertSQL error:" + ex);
				}
			}

			insertSQL += ")" + StringTool.LINE_END;

			ret++;
			try {
				oracleStmt.executeUpdate(insertSQL);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		rs.close();
		stmt.close();
		sqlServerConn.close();

		ret += Execute.executeUpdate(oracleStmt, "commit");
		oracleConn.close();
		return ret;
	}

	// -------------------------------------------------------------------
	// oracle到oracle
	public static int oracleToOracle(String tableName, String condition) {
		// Reads rows through the pooled connection and inserts them into a table of the same name
		// over a direct Oracle connection. No DELETE is issued, so rows are added to whatever the
		// target already holds.
		try {
			Statement oracleStmt;
			Statement stmt;
			Connection conn = null;
			int ret = 0;
			try {

				// 加载驱动程序
				Class.forName("oracle.jdbc.driver.OracleDriver").newInstance();
				// 连接
				String url = "jdbc:oracle:thin:@db.example:1521:orcl";
				String user = "app_user";
				String password = "<password>";
				Connection oracleConn = DriverManager.getConnection(url, user,
						password);

				oracleStmt = oracleConn.createStatement();

				// ret here sums only what the rollback and commit calls return; inserted rows are
				// not counted.
				ret += Execute.executeUpdate(oracleStmt, "rollback");

				// 查询sql
				String sql = "select  * from " + tableName + " ";
				if (condition.trim().length() > 0) {
					sql += " where " + condition;
				}

				sql += " order by id";
				ConnectPool.getInstance();
				// The source connection comes from the pool and is freed in finally. The direct
				// Oracle connection is closed only on the success path.
				conn = ConnectPool.getConnection();
				stmt = conn.createStatement();
				// 返回resultSet
				ResultSet rs = Execute.executeQuery(stmt, sql);
				ResultSetMetaData md = rs.getMetaData();

				int columnCount = md.getColumnCount();
				while (Execute.next(rs)) {
					String insertSQL = "INSERT INTO " + tableName + "(";
					// 字段
					for (int i = 1; i <= columnCount; i++) {
						String columnName = md.getColumnName(i);

						if (i != 1) {
							insertSQL += ",";
						}
						insertSQL += columnName;
					}

					insertSQL += ") VALUES(";
					// 插入语句内容
					// 每一个字段一个循环
					for (int i = 0; i < columnCount; i++) {
						// 不是第一个，值前面加一个逗号 ,
						if (i != 0) {
							insertSQL += ",";
						}
						try {
							// 获取每个字段的值
							String value = Execute.getString(rs, i);
							// 如果是日期类型，需要特别处理
							if (md.getColumnTypeName(i + 1).equals("DATE")) {
								if (value.equals("")) {
									insertSQL += "to_date('2000-01-01 00:00:00','yyyy-mm-dd hh24:mi:ss') ";

								} else {
									insertSQL += "to_date('"
											+ value.substring(0, 19)
											+ "','yyyy-mm-dd hh24:mi:ss') ";
								}
							} else {
								insertSQL += "'"
										+ oracleStaticSQLBuilder
												.replaceSpecialWord(value) + "'";
							}
						} catch (Exception ex) {
							Log.log.error("CreateInsertSQL error:" + ex);
						}
					}

					insertSQL += ")" + StringTool.LINE_END;

					try {
						// Each INSERT is printed before it runs, and a failure is printed without
						// stopping the loop.
						System.out.println(insertSQL);
						oracleStmt.executeUpdate(insertSQL);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

				rs.close();
				stmt.close();
				ret += Execute.executeUpdate(oracleStmt, "commit");
				oracleConn.close();
			} catch (SQLException e) {
				System.out.println("execute sql error :" + e);
			} catch (Exception e) {
				System.out.println("error:" + e);
			} finally {
				ConnectPool.freeConnection(conn);
			}
			return ret;
		} catch (Throwable e) {
			// Rethrows the same throwable unchanged; the outer try adds no handling.
			throw e;
		}
	}

	// 生成INSERT语句并写入文件
	public static int tansportData(String path, String tableName,
			String condition) {
		// Writes INSERTs for the rows matching condition into the file at path and returns the
		// number of rows processed. The file is overwritten, and failures are printed rather than
		// thrown.
		int ret = 0;
		FileWriter fw = null;
		Connection conn = null;

		try {
			fw = new FileWriter(path);

			// 查询sql

			String sql = "select  * from " + tableName + " ";
			if (condition.trim().length() > 0) {
				sql += " where " + condition;
			}
			sql += " order by id";
			ConnectPool.getInstance();
			conn = ConnectPool.getConnection();
			Statement stmt = conn.createStatement();
			ResultSet rs = Execute.executeQuery(stmt, sql);
			ResultSetMetaData md = rs.getMetaData();
			int columnCount = md.getColumnCount();
			while (Execute.next(rs)) {
				String insertSQL = "INSERT INTO " + tableName + "(";
				for (int i = 1; i <= columnCount; i++) { // 因为数组是从0开始，数据库是从1开始
					String columnName = md.getColumnName(i);

					if (i != 1) {
						insertSQL += ",";
					}
					insertSQL += columnName;
				}

				insertSQL += ") VALUES(";
				// 循环字段的值
				for (int i = 0; i < columnCount; i++) {
					if (i != 0) {
						insertSQL += ",";
					}
					try {
						String value = Execute.getString(rs, i);

						if (md.getColumnTypeName(i + 1).equals("datetime")) {
							if (value.equals("")) {
								insertSQL += "to_date('2000-01-01 00:00:00','yyyy-mm-dd hh24:mi:ss') ";
							} else {
								insertSQL += "to_date('"
										+ value.substring(0, 19)
										+ "','yyyy-mm-dd hh24:mi:ss') ";
							}

						} else {
							insertSQL += "'"
									+ oracleStaticSQLBuilder
											.replaceSpecialWord(value) + "'";
						}
					} catch (Exception ex) {
						Log.log.error("CreateInsertSQL error:" + ex);
					}
				}

				// Each statement ends with a semicolon, so the file can be replayed directly.
				insertSQL += ");" + StringTool.LINE_END;

				// Counts the row even if the write below fails.
				ret++;
				try {
					fw.write(insertSQL);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			rs.close();
			stmt.close();
			fw.flush();
			fw.close();
		} catch (SQLException e) {
			System.out.println("execute sql error :" + e);
		} catch (Exception e) {
			System.out.println("error:" + e);
		} finally {
			// The connection is always freed, and the writer is closed again in case the try block
			// stopped early; a second close on the success path has no effect.
			ConnectPool.freeConnection(conn);
			try {
				if (fw != null) {
					fw.close();
				}
			} catch (IOException e) {
			}
		}
		return ret;
	}

	// 生成SYS_SALESMAN表的INSERT语句并写入文件
	public static int tansportDataSalesman(String path) {
		// Writes every SYS_SALESMAN row as an INSERT into the file at path, skipping the same
		// three batch-query columns as tansportDataSelesman. It returns the row count.
		String tableName = "SYS_SALESMAN";
		int ret = 0;
		FileWriter fw = null;
		Connection conn = null;

		try {
			fw = new FileWriter(path);

			// 查询sql
			String sql = "select  * from " + tableName + " ";
			sql += " order by id";
			ConnectPool.getInstance();
			conn = ConnectPool.getConnection();
			Statement stmt = conn.createStatement();
			ResultSet rs = Execute.executeQuery(stmt, sql);
			ResultSetMetaData md = rs.getMetaData();
			int columnCount = md.getColumnCount();
			while (Execute.next(rs)) {
				String insertSQL = "INSERT INTO " + tableName + "(";
				for (int i = 1; i <= columnCount; i++) { // 因为数组是从0开始，数据库是从1开始
					String columnName = md.getColumnName(i);
					// 剔除不导入的字段
					if (columnName.equals("BATCH_QUERY_NUMBER")
							|| columnName.equals("BATCH_QUERY_ACCESS")
							|| columnName
									.equals("BATCH_QUERY_ACCESS_EXPIRATION_DATE")) {
						// Skipping in both loops keeps the column names and values aligned.
						continue;
					}
					if (i != 1) {
						insertSQL += ",";
					}
					insertSQL += columnName;
				}

				insertSQL += ") VALUES(";
				// 循环字段的值
				for (int i = 0; i < columnCount; i++) {
					String columnName = md.getColumnName(i + 1);
					if (columnName.equals("BATCH_QUERY_NUMBER")
							|| columnName.equals("BATCH_QUERY_ACCESS")
							|| columnName
									.equals("BATCH_QUERY_ACCESS_EXPIRATION_DATE")) {
						continue;
					}
					if (i != 0) {
						insertSQL += ",";
					}
					try {
						String value = Execute.getString(rs, i);

						if (md.getColumnTypeName(i + 1).equals("datetime")) {
							if (value.equals("")) {
								insertSQL += "to_date('2000-01-01 00:00:00','yyyy-mm-dd hh24:mi:ss') ";
							} else {
								insertSQL += "to_date('"
										+ value.substring(0, 19)
										+ "','yyyy-mm-dd hh24:mi:ss') ";
							}

						} else {
							insertSQL += "'"
									+ oracleStaticSQLBuilder
											.replaceSpecialWord(value) + "'";
						}
					} catch (Exception ex) {
						Log.log.error("CreateInsertSQL error:" + ex);
					}
				}

				insertSQL += ");" + StringTool.LINE_END;

				ret++;
				try {
					fw.write(insertSQL);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			rs.close();
			stmt.close();
			fw.flush();
			fw.close();
		} catch (SQLException e) {
			System.out.println("execute sql error :" + e);
		} catch (Exception e) {
			System.out.println("error:" + e);
		} finally {
			ConnectPool.freeConnection(conn);
			try {
				if (fw != null) {
					fw.close();
				}
			} catch (IOException e) {
			}
		}
		return ret;
	}

	public static void oracleToOracleAll() {
	}

	/**
	 * Sets up the web environment and the connection pool first, since CreateInsertSQL depends on
	 * the pool. It then writes the SYS_CONFIGURATION rows with IDs renumbered from 1.
	 */
	public static void main(String[] args) {
		try {
			WebInitialize.initializeWork();
			ConnectPool
					.initialize(global.Environment.DATA_SOURCE_NAME);

			FileWriter fw = new FileWriter(
					"E:\\work\\workspace\\app\\WebRoot\\WEB-INF\\backup\\Database\\otherSite\\a.sql");

			// changeID true replaces each NUMBER-typed ID with its row position, and
			// CreateInsertSQL flushes the writer before returning.
			CreateInsertSQL("SYS_CONFIGURATION", fw, "", true);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
