/*
 * Builds MySQL script text from the table metadata that Table and FieldList supply. CREATE TABLE
 * statements come from each field's type, length, default and display name, and INSERT statements
 * come from live rows read through ConnectPool and Execute. getCreateSQL and the string form of
 * CreateInsertSQL return text. getBatchCreateSQL and BackupToFile open a FileWriter, write DROP
 * TABLE or DELETE before each table and append the generated statements. All members are static
 * and share only mySQLStaticSQLBuilder; failures usually come back as an empty string, while the
 * FileWriter form of CreateInsertSQL rethrows.
 */
package com.welnelix.database.factory;

import com.torrevio.web.prepare.WebInitialize;
import com.welnelix.database.Execute;
import com.welnelix.database.pool.ConnectPool;
import com.welnelix.sql.StaticSQLBuilder;
import com.welnelix.sql.factory.StaticSQLBuilderMySQLFactory;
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
import java.sql.SQLException;
import java.sql.Statement;

/**
 * 备份MySQL数据库，形成sql脚本
 * 
 */
public class BackupDataMySQLFactory {
  /**
   * Both CreateInsertSQL row loops use this to escape non-date, non-boolean values before wrapping
   * them in single quotes; because the field is public and static, replacing it changes escaping
   * for every caller.
   */
  public static StaticSQLBuilder mySQLStaticSQLBuilder = new StaticSQLBuilderMySQLFactory();

  /**
   * 获得创建表的语句
   * 
   * @param tableName 表名
   * @return 创建表的语句，出错时为空串
   */
  public static String getCreateSQL(String tableName) {
	  StringBuffer ret = new StringBuffer();
	  try {
	    // Any exception while looking up metadata or reading a field lands in the catch below,
	    // which throws away everything built so far.
	    Table table = Table.getInstance(tableName);
	    ret.append("CREATE TABLE " + table.getTableName() + "( " + StringTool.LINE_END);
	    FieldList fieldList = table.getFields();
	    // Each field becomes one column line: name, SQL type, NULL or NOT NULL, an optional
	    // DEFAULT, COMMENT, an optional PRIMARY KEY, and a comma after every field except the
	    // last.
	    for(int i = 0; i < fieldList.size(); i++) {
	    	Field field = fieldList.getField(i);
	    	  
	    	//加入字段名称和类型
	    	ret.append(" " + field.getFieldName() + " ");
	    	// A field type that matches no branch of this chain gets no SQL type, so its line
	    	// holds only the name followed by the constraints.
	    	if (field.getFieldType().equals("IDENTITY")) {
	    		ret.append(" int AUTO_INCREMENT ");
	    	}
	    	else if (field.getFieldType().equals("ID") || field.getFieldType().equals("SEQUENCE") ||
	    		     field.getFieldType().equals("INT") || field.getFieldType().equals("POSITIVE_INT") ||
	    		     (field.getFieldType().equals("RELATION") && field.getRelationType().equals("RELATION_TABLE_ID"))
	    		     ) {
	    		ret.append(" int ");
		    }
	    	else if (field.getFieldType().equals("BOOLEAN")){
	    		ret.append(" bit ");
	    	} else if (field.getFieldType().equals("STRING") || field.getFieldType().equals("BASE64_STRING") || 
	    			   field.getFieldType().equals("PASSWORD") || field.getFieldType().equals("RELATION") ||
	    			   field.getFieldType().equals("RELATION_AID") ||
	    			   field.getFieldType().equals("IMAGE") || field.getFieldType().equals("EXCEL") ||
	    			   field.getFieldType().equals("DISTRICT") || field.getFieldType().equals("DC_DISTRICT") ||
	    			   field.getFieldType().equals("DC_DISTRICT_DETAIL") ) {
	    		ret.append(" varchar(" + field.getLength() + ")   ");
	    	} else if (field.getFieldType().equals("SECRET_STRING") || field.getFieldType().equals("SECRET_NUMBER") ||
	    			   field.getFieldType().equals("SECRET_PASSWORD") || field.getFieldType().equals("SECRET") 
	    				) {
	    		// Secret types are widened eightfold with a floor of 50: a length of 4 gives 32,
	    		// which is raised to 50, and a length of 20 gives varchar(160).
	    		int 	length = field.getLength() *8;
	    		if (length < 50) length = 50;
	    		ret.append("  varchar(" + length + ")  ");
	    	} else if (field.getFieldType().equals("DATE_TIME") || field.getFieldType().equals("DATE")){
	    		ret.append(" datetime ");
	    	} else if (field.getFieldType().equals("FLOAT")){
	    		ret.append(" float ");
	    	} else if (field.getFieldType().equals("TEXT") || field.getFieldType().equals("LARGE_TEXT") || 
	    			   field.getFieldType().equals("MEDIUM_TEXT")) {
	    		// Text types shorter than 32767 stay varchar of their own length; at 32767 or
	    		// above they become MEDIUMTEXT, and the default step below then writes no DEFAULT
	    		// for them.
	    		if (field.getLength() < 32767) {
	    			ret.append(" varchar(" + field.getLength() + ")   ");
	    		} else {
	    			ret.append(" MEDIUMTEXT ");
	    		}
	    	} else if (field.getFieldType().equals("DECIMAL")){
	    		// Precision is fixed at 10 and the scale is the length minus 10, so a length of 14
	    		// gives decimal(10, 4).
	    		ret.append("decimal(10, " + (field.getLength() - 10) + ")  ");
	    	} else if (field.getFieldType().equals("MONEY") || field.getFieldType().equals("MONEY_RMB")){
	    		ret.append(" decimal(18, 2)   ");
	    	} else if (field.getFieldType().equals("INTEGER")){
	    		// A length of 12 gives decimal(12, 0).
	    		ret.append(" decimal(" + field.getLength() + ", 0)   ");
	    	} 
	    	
	    	//加入字段是否为空
	    	if (field.getFieldName().equals("DELETE_USER") || field.getFieldName().equals("DELETE_TIME"))
	    		ret.append(" NULL ");
	    	else 
	    		ret.append(" NOT NULL ");
	    	  
	    	
	    	// Nullable columns and IDENTITY columns never get a DEFAULT clause.
	    	if (!field.getFieldName().equals("DELETE_USER") && !field.getFieldName().equals("DELETE_TIME")
	    				&& !field.getFieldType().equals("IDENTITY")) {
		    	//加入字段的默认值
		    	if (field.getFieldType().equals("TEXT") || field.getFieldType().equals("LARGE_TEXT") || 
	    		 	field.getFieldType().equals("MEDIUM_TEXT")){
		    		int	length	= field.getLength();
		    		if(length <32767) 
		    			ret.append(" DEFAULT '" + field.getDefaultValue() + "' ");
	    		} else if (field.getFieldType().equals("ID") || field.getFieldType().equals("INT") ||
	    		 			 field.getFieldType().equals("POSITIVE_INT") || field.getFieldType().equals("INTEGER") ||
	    		 			 field.getFieldType().equals("DECIMAL") || field.getFieldType().equals("BOOLEAN") || 
	    		 			 field.getFieldType().equals("FLOAT") || field.getFieldType().equals("MONEY") || 
	    		 			 field.getFieldType().equals("MONEY_RMB") ||
	    		 			 (field.getFieldType().equals("RELATION") && field.getRelationType().equals("RELATION_TABLE_ID"))
	    					 )
		    	{
		    		// When the field's default is empty these types default to 0; otherwise the
		    		// default is written unquoted, exactly as stored.
		    		if (field.getDefaultValue().equals(""))
		    			ret.append(" DEFAULT 0 ");
		    		else 
		    			ret.append(" DEFAULT " + field.getDefaultValue() + " ");
		    	} else if (field.getFieldType().equals("STRING") || 
	    		 		 	 field.getFieldType().equals("PASSWORD") || field.getFieldType().equals("RELATION") ||
	    		 		 	 field.getFieldType().equals("RELATION_AID") ||
	    		 		 	 field.getFieldType().equals("IMAGE") || field.getFieldType().equals("DISTRICT") ||
	    		 		 	 field.getFieldType().equals("DC_DISTRICT") || field.getFieldType().equals("DC_DISTRICT_DETAIL") ||
	    		 		 	 field.getFieldType().equals("TEXT") || field.getFieldType().equals("MEDIUM_TEXT") ||
	    		 		 	 field.getFieldType().equals("LARGE_TEXT") ||
	    		 		 	 field.getFieldType().equals("SECRET_STRING") || 
	    		 		 	 field.getFieldType().equals("SECRET_PASSWORD") || field.getFieldType().equals("SECRET")
	    		 		 	) 
	    		{
		    		// The default is quoted verbatim, so an empty default becomes DEFAULT ''.
		    		// BASE64_STRING, EXCEL and SECRET_NUMBER are not in this list and get no
		    		// DEFAULT.
		    		ret.append(" DEFAULT '" + field.getDefaultValue() + "' ");
	    		} else if ((field.getFieldType().equals("DATE_TIME") || field.getFieldType().equals("DATE"))
	    						  && (field.getFieldName().equals("INSERT_TIME") || field.getFieldName().equals("UPDATE_TIME") 
	    								  || field.getFieldName().equals("LAST_LOGIN_TIME") || 
	    								  field.getDefaultValue().equals("NOW"))){
	    			// A date column gets CURRENT_TIMESTAMP only when it is INSERT_TIME,
	    			// UPDATE_TIME or LAST_LOGIN_TIME, or when its default is NOW; other date
	    			// columns get no default.
	    			ret.append("  DEFAULT CURRENT_TIMESTAMP ");
	    		}
	    	}
	    	
	    	
	    	ret.append("  COMMENT '" + field.getDisplayName() + "'  ");
	    	  
	    	if (field.getIsPrimaryKey()) {
	    		ret.append(" PRIMARY KEY ");
	    	}
	    	  
	    	if (i < fieldList.size() - 1)
	    		ret.append(" ,");
	    	ret.append(StringTool.LINE_END);
	    }
	    
	    ret.append(");" + StringTool.LINE_END);
	  } catch (Exception e) {
		  // Because partial output is dropped, callers can detect failure by a zero length, and
		  // getBatchCreateSQL does exactly that.
		  ret.setLength(0); // 出错时与找不到表时一样返回空串
	  }
	 
    return ret.toString();
  }
  
  /**
   * 将多个表的创建语句写入单个文件
   * @param name
   * @param tableNames
   * @return 文件名，出错时为空串
   */
  public static String getBatchCreateSQL(String name, String[] tableNames) {
	    // The script is named after name plus ".sql" in the site backup directory; on success this
	    // path is what the method returns.
	    String fileName = Environment.REAL_PATH + Environment.LOCAL_BACKUP_DIR + "\\Database\\thisSite\\" + name + ".sql";  

	    String ret = fileName;
	    FileWriter fw = null;
	    try {

	      Log.log.info(fileName);
	      // FileWriter replaces any existing file at this path.
	      fw = new FileWriter(fileName);
	      
	      for(int j = 0; j < tableNames.length; j++) {
	    	 Log.log.info(tableNames[j] + "   生成创建语句");
	    	 
	    	 // Each table block is DROP TABLE, then the CREATE statement, then four line ends that
	    	 // separate it from the next block.
	    	 fw.write("DROP TABLE " + tableNames[j] + ";");
	    	 fw.write(StringTool.LINE_END);
	    	 String sql = getCreateSQL(tableNames[j]);
	    	 // An empty CREATE statement stops the whole batch through the IOException catch; the
	    	 // method then returns "" and the file keeps whatever was written before the failure.
	    	 if (sql.length() == 0) throw new IOException(tableNames[j] + "  生成创建语句失败！");
	    	 // 分块写入，每块最多1024个字符
	    	 while (sql.length() > 0) {
	    		int		length	= 1024;
	    		if (sql.length() < 1024) length = sql.length();
	    		
	    		String	temp = sql.substring(0, length);
	    	    fw.write(temp);
	    	    sql = sql.substring(length);
	    	 }
	    	 
	    	 
	    	 Log.log.info(tableNames[j] + "  生成创建语句完毕！");
	    	 fw.write(StringTool.LINE_END);
	    	 fw.write(StringTool.LINE_END);
	    	 fw.write(StringTool.LINE_END);
	    	 fw.write(StringTool.LINE_END);
	      }
	      
	      // The close in finally also covers the exception path; calling close again on an already
	      // closed FileWriter has no effect.
	      fw.flush();
	      fw.close();
	      Log.log.info(fileName + " over");
	      
	    } catch (FileNotFoundException ex) {
	    	// FileNotFoundException is a subclass of IOException, so it must be caught first; both
	    	// handlers log the error and clear the returned file name.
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
   * 备份到文件
   * @param name
   * @param tableList
   * @param conditionList
   * @return 文件名，出错时为空串
   */
  public static String BackupToFile(String name, String[] tableList, String[] conditionList) {    
	// Uses the same default backup directory as getBatchCreateSQL.
	String    path = Environment.REAL_PATH + Environment.LOCAL_BACKUP_DIR + "\\Database\\thisSite\\";
    return BackupToFile(path, name, tableList, conditionList);    
  }
  /**
   * tableList and conditionList are parallel arrays. If conditionList is shorter, the index
   * failure is caught below and the method returns "".
   */
  public static String BackupToFile(String path, String name, String[] tableList, String[] conditionList) {    
    String ret = "";
    
    FileWriter fw = null;
	try {
	    String fileName = path + name + ".sql";
	    ret = fileName;

		Log.log.info(fileName);
		fw = new FileWriter(fileName);
		for (int j = 0; j < tableList.length; j++) {
			// Blank table names and null conditions skip the entry. An empty condition means all
			// rows: the DELETE and the SELECT then have no where clause.
			if(tableList[j] == null || tableList[j].equals("")) continue;
			if(conditionList[j] == null) continue;
			Log.log.info(tableList[j] + "   生成插入语句");
			// 加入删除语句
			String deleteSQL = "DELETE FROM " + tableList[j];
			// For table T and condition "id > 5" this writes "DELETE FROM T where id > 5;", and
			// the INSERTs that follow select the same rows, so running the script replaces just
			// those rows.
			if (conditionList[j] != null && !conditionList[j].trim().equals(""))
				deleteSQL += " where " + conditionList[j];
			deleteSQL += ";";
			fw.write(deleteSQL);
			fw.write(StringTool.LINE_END);
			// 加入插入语句
			CreateInsertSQL(tableList[j], fw,conditionList[j]);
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
   * 将表的insert写入fw file writer
   * @param tableName
   * @param fw
   */
  public static void CreateInsertSQL( String tableName, FileWriter fw) throws Exception {
	  // An empty condition exports every row.
	  CreateInsertSQL(tableName,fw,"");
  }
  
  /**
   * Writes one INSERT per row into fw. The caller owns fw and must close it, because this method
   * only flushes it. The connection comes from ConnectPool and is always returned in finally.
   */
  public static void CreateInsertSQL( String tableName, FileWriter fw,
		  							  String condition) throws Exception {
	  try {
		Table table = Table.getInstance(tableName);
		FieldList fieldList = table.getFields();
		
      	String sql = "select * from " + table.getTableName() + " ";
      	// The condition is pasted after where as given. The query orders by id, so the table needs
      	// a column named id.
      	if (condition.trim().length() > 0) 
      		sql += " where " + condition;
      	sql += " order by id";
		
		ConnectPool.getInstance();
		Connection conn = null;
		Statement stmt = null;
		try {
		  conn = ConnectPool.getConnection();

		  stmt = conn.createStatement();
		  ResultSet rs = Execute.executeQuery(stmt, sql);
						
		  int rowCount = 0;
		  // The column list is rebuilt for every row, so each INSERT statement stands on its own.
		  while (Execute.next(rs)) {
			StringBuffer    insertsql = new StringBuffer();

			insertsql.append("INSERT INTO " + table.getTableName() + "(");
			
			//首先生成字段字符
			for (int i = 0; i < fieldList.size(); i++) {
			  Field field = fieldList.getField(i);
			  if (i != 0) {
				insertsql.append(",");
			  }
			  insertsql.append(field.getFieldName());
			}
			insertsql.append(") VALUES(");
			
			//然后生成属性值字符
			for (int i = 0; i < fieldList.size(); i++) {
			  Field field = fieldList.getField(i);
			  if (i != 0) {
				insertsql.append(",");
			  }

			  try {
				  String value = Execute.getString(rs, field.getFieldName());
				  // Date values are padded with " 00:00:00" and cut to 19 characters: a
				  // 10-character date-only value gains a midnight time, and a longer value keeps
				  // its first 19 characters. An empty value gets the fixed fallback timestamp.
				  if (field.getFieldType().equals("DATE_TIME") || field.getFieldType().equals("DATE")){
					  if (value.equals(""))
						  insertsql.append("STR_TO_DATE('2000-01-01 00:00:00','%Y-%m-%d %H:%i:%s') ");
					  else 
						  insertsql.append("STR_TO_DATE('" + (value + " 00:00:00").substring(0, 19) + "','%Y-%m-%d %H:%i:%s') ");
				  } else if (field.getFieldType().equals("BOOLEAN")) {
					  // Booleans are written unquoted, as getString returns them.
					  insertsql.append(value);
				  } else {
					  insertsql.append("'" + mySQLStaticSQLBuilder.replaceSpecialWord(value) + "'");
				  }
			  } catch (Exception ex) {
				Log.log.error("CreateInsertSQL error:" + ex);
				throw ex;
			  }
			}
			insertsql.append(");");
			fw.write(insertsql + StringTool.LINE_END);

			// rowCount is checked before it is incremented, so flushes happen after rows 1, 101,
			// 201 and so on.
			if (rowCount % 100 == 0)
				fw.flush();
			rowCount++;
		  }

		  // On success these close early. finally closes stmt again and frees the connection even
		  // when an error was rethrown.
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
		  } catch (SQLException e1) {
		  }
		  try {
			ConnectPool.freeConnection(conn);
		  } catch (Exception e1) {
		  }
		}

		// Flushes the rows written since the last hundred-row flush.
		fw.flush();    		  
      

      } catch (Exception e) { throw e; }
  }
  
  /**
   * 将表的insert生成为字符串
   * @param tableName
   * @param condition
   */
  public static String CreateInsertSQL( String tableName, String condition) {
	  return CreateInsertSQL(tableName, condition, false);
  }

  /**
   * 将表的insert生成为字符串
   * @param tableName
   * @param condition
   * @param chongXinSHengchId  未使用
   * @return
   */
  public static String CreateInsertSQL( String tableName, String condition, boolean chongXinSHengchId ) {
    // Builds the whole result in memory with no DELETE prefix; every statement ends with LINE_END.
    StringBuffer    insertsql = new StringBuffer();

    try {
      Table table = Table.getInstance(tableName);
      FieldList fieldList = table.getFields();
    	
      	String sql = "select * from " + table.getTableName() + " ";
      	if (condition.trim().length() > 0) 
      		sql += " where " + condition;
      	sql += " order by id";
      	
      	ConnectPool.getInstance();
      	Connection conn = null;
      	Statement stmt = null;
      	try {
	          conn = ConnectPool.getConnection();
	          
	          stmt = conn.createStatement();
	          ResultSet rs = Execute.executeQuery(stmt,sql);
	          
	          while (Execute.next(rs)) {
	            insertsql.append("INSERT INTO " + table.getTableName() + "(");
	            //首先生成字段字符
		        for(int i=0; i<fieldList.size(); i++) {
		        	Field field = fieldList.getField(i);
		        	if (i != 0) insertsql.append(",");
	
		        	insertsql.append(field.getFieldName());
		        }
		        insertsql.append(") VALUES(");
		        
	            //然后生成属性值字符
		        for(int i=0; i<fieldList.size(); i++) {
		        	Field field = fieldList.getField(i);
		        	if (i != 0) insertsql.append(",");
	
		        	try {
						String value = Execute.getString(rs, field.getFieldName());
						if (field.getFieldType().equals("DATE_TIME") || field.getFieldType().equals("DATE")) {
							if (value.equals(""))
								insertsql.append("STR_TO_DATE('2000-01-01 00:00:00','%Y-%m-%d %H:%i:%s') ");
							else 
							  insertsql.append("STR_TO_DATE('" + (value + " 00:00:00").substring(0, 19) + "','%Y-%m-%d %H:%i:%s') ");
						} else if (field.getFieldType().equals("BOOLEAN")) {
							  insertsql.append(value);
						} else {
							insertsql.append("'" + mySQLStaticSQLBuilder.replaceSpecialWord(value) + "'");
						}
					} catch (Exception ex) {
			            Log.log.error("CreateInsertSQL error:" + ex);
			            throw ex;
					}
		        }
		        insertsql.append(");" + StringTool.LINE_END);
	          }
	          
	          rs.close();
	          stmt.close();
      	} catch (SQLException e) {
      		Log.log.error("execute sql error :" + sql + ": " + e);
      		// On any failure the buffer is cleared, so the caller gets "" rather than a partial
      		// script.
      		insertsql.setLength(0);
      	} catch (Exception e) {
      		Log.log.error("error:" +  e);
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
      	
      	
    } catch (Exception e) {}
    
    // Also returns "" when no rows match or when the metadata lookup fails, so an empty result
    // does not show whether an error occurred.
    return insertsql.toString();
  }
  
  /**
   * Runs WebInitialize setup, then prints the CREATE statement for one fixed table name.
   */
  public static void main(String[] args) {
	  try {
		  new WebInitialize();
		  WebInitialize.initializeWork();
	      String sql = getCreateSQL("华永欣质检表");
	      System.out.println(sql);
	  } catch (Exception e) {
		  e.printStackTrace();
	  }
	
  }

}
