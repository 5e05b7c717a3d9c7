/*
 * Builds Oracle-dialect SQL text from the structure objects passed in through the SQLBuilder base
 * class. It covers paged and capped SELECTs, existence checks, grouped and summed queries, INSERT,
 * three UPDATE variants, a group count, and WHERE fragments read from request parameters. Every
 * method appends into a local StringBuffer and returns its text, so no state is kept between
 * calls. Values are written inline after StaticSQLBuilder.replaceSpecialWord, and the field type
 * and name decide the literal form: TO_DATE for dates, SYSDATE for timestamps and NOW, sequence
 * NEXTVAL for IDENTITY, and 0 for blank numbers. Conditions come from the inherited
 * getConditionsSQL, and row limits use ROWNUM capped at Page.MAX_PAGINAL_COUNT.
 */
package com.welnelix.sql.factory;

import com.welnelix.data.Page;
import com.welnelix.sql.SQLBuilder;
import com.welnelix.sql.StaticSQLBuilder;
import com.welnelix.sql.structure.CountSQLStructure;
import com.welnelix.sql.structure.GroupSQLStructure;
import com.welnelix.sql.structure.InsertSQLStructure;
import com.welnelix.sql.structure.ListSQLStructure;
import com.welnelix.sql.structure.UpdateSQLStructure;
import com.welnelix.table.Field;
import com.welnelix.table.FieldList;
import com.welnelix.tool.StringTool;
import com.welnelix.tool.security.Base64;
import com.welnelix.tool.security.PrivateSecret;
import com.welnelix.web.servlet.Context;

import global.Environment;

public class SQLBuilderOracleFactory extends SQLBuilder {

	/**
	 * Chooses among three query shapes from isPaged and the record count, and always orders by
	 * orderByField. The field list is built once and reused at every nesting level, and an empty
	 * condition string leaves out WHERE entirely.
	 */
	@Override
	public String getSelectSQL(ListSQLStructure listSQLStructure) {
		StringBuffer ret = new StringBuffer();
		String tableName = listSQLStructure.getTableName();
		String orderByField = listSQLStructure.getOrderByField();//排序字段
		String orderByDirection = listSQLStructure.getOrderByDirection();//排序顺序
		String fieldList = getFieldListSQL( listSQLStructure.getFieldList());//显示字段

		// An empty direction falls back to ASC, so callers must pass at least an empty string
		// here.
		if (orderByDirection .trim().equals("")) {
			orderByDirection ="ASC";
		}
		if (listSQLStructure.isPaged()) { //使用分页取数据
			//读取分页数
			int paginalCount = listSQLStructure.getPaginalCount();
			// Paged requests only clamp an oversized page size; unlike the unpaged branch, a page
			// size of zero is kept as it is.
			if (paginalCount>Page.MAX_PAGINAL_COUNT) {
				paginalCount = Page.MAX_PAGINAL_COUNT;
			}
			int currentPage = listSQLStructure.getCurrentPage(); //当前页数
			int recordCount = listSQLStructure.getRecordCount(); // 得到数据总数
			// When all matching rows fit in one page, no ROWNUM wrapper is needed; 15 records with
			// a page size of 20 give a plain ordered SELECT.
			if (recordCount<=paginalCount) { //记录数小于要显示的记录数，就只取一页就行了
				ret.append(" SELECT  ");
				ret.append(fieldList);
				ret.append(" FROM ");
				ret.append(tableName);
				String conditionString = getConditionsSQL(listSQLStructure.getConditions());
				if (!conditionString.trim().equals("")) {
					ret.append(" WHERE ");
					ret.append(conditionString);
				}
				ret.append(" ORDER BY ");
				ret.append(" "+orderByField+" ");
				ret.append(orderByDirection);

			}else  if (currentPage==1) {//如果是访问第1页只需一层嵌套
				ret.append(" SELECT  ");
				ret.append(fieldList);
				ret.append(" FROM  ") ;
				ret.append(" (  ");
				ret.append(StringTool.LINE_END);
				ret.append("  SELECT  ");
				ret.append(fieldList);
				ret.append(" FROM ");
				ret.append(tableName);
				String conditionString = getConditionsSQL(listSQLStructure.getConditions());
				if (!conditionString.trim().equals("")) {
				  ret.append(" WHERE  ");
				  ret.append(conditionString);
				}
				ret.append(" ORDER BY ");
				ret.append(" "+orderByField+" ");
				ret.append(orderByDirection);
				ret.append(StringTool.LINE_END);				
				ret.append(" )  ");
				ret.append(" WHERE  ROWNUM <= "+paginalCount);
				ret.append(StringTool.LINE_END);
			}else {
				ret.append(" SELECT  * ") ;
				ret.append(" FROM  ") ;
				ret.append(" (  ");
				ret.append(StringTool.LINE_END);
				ret.append(" SELECT  ROWNUM RN, ");
				ret.append(fieldList);
				ret.append(" FROM  ") ;
				ret.append(" (  ");
				ret.append(StringTool.LINE_END);
				ret.append("  SELECT  ");
				ret.append(fieldList);
				ret.append(" FROM ");
				ret.append(tableName);
				String conditionString = getConditionsSQL(listSQLStructure.getConditions());
				if (!conditionString.trim().equals("")) {
					ret.append(" WHERE  ");
					ret.append(conditionString);
				}
				ret.append(" ORDER BY ");
				ret.append(" "+orderByField+" ");
				ret.append(orderByDirection);
				ret.append(StringTool.LINE_END);				
				ret.append(" )  ");
				ret.append(StringTool.LINE_END);
				ret.append(" )  ");
				// The lower page bound is exclusive and the upper one inclusive; currentPage 3
				// with 20 per page gives RN>40 AND RN<=60, which is rows 41 to 60.
				ret.append(" WHERE RN>"+((currentPage-1)*paginalCount)+ "   AND RN <= "+(currentPage*paginalCount ));
			}
		}else { //不使用分页取记录－有一个最大的取数据数
			// Without paging, the page size acts as a hard cap: zero or anything above the maximum
			// becomes Page.MAX_PAGINAL_COUNT.
			int paginalCount = listSQLStructure.getPaginalCount();
			if (paginalCount==0 || paginalCount>Page.MAX_PAGINAL_COUNT) {
				paginalCount = Page.MAX_PAGINAL_COUNT;
			}
			ret.append(" SELECT * FROM ( ");
		
			ret.append(" SELECT  ");
			ret.append(getFieldListSQL( listSQLStructure.getFieldList()) );
			ret.append(" FROM ");
			ret.append(tableName);
			String conditionString = getConditionsSQL(listSQLStructure.getConditions());
			if (!conditionString.trim().equals("")) {
			ret.append(" WHERE   ");
			ret.append(conditionString);
			}
			ret.append(" ORDER BY ");
			ret.append(" "+orderByField+" ");
			ret.append(orderByDirection);
			
			// The ordered query is aliased A and ROWNUM is applied outside it, so the cap keeps
			// the first rows after sorting.
			ret.append(" ) A ");
			ret.append(" WHERE  ROWNUM<=  "+paginalCount+" ");
		}
	
		return ret.toString();
	}
	
	/**
	 * 获取判断某条件是否存在的SQL
	 * @param listSQLStructure
	 * @return
	 */
	@Override
	public String getIsExistSQl(ListSQLStructure listSQLStructure) {
		StringBuffer ret = new StringBuffer();
		String tableName = listSQLStructure.getTableName();
		ret.append(" SELECT  * ");
		ret.append(" FROM ");
		ret.append(tableName);
		// ROWNUM<= 1 is written first so that any conditions follow with AND; the query returns
		// zero or one row.
		ret.append(" WHERE  ROWNUM<= 1 ");
		String conditionString = getConditionsSQL(listSQLStructure.getConditions());
		
		if (!conditionString.trim().equals("")) {
		 ret.append(" AND ");
		 ret.append(conditionString);
		}
		
		return ret.toString();
	}
	
	/**
	 * Builds a COUNT or SUM aggregate, optionally grouped by one field. It is paged only when
	 * there is a group field, paging is on and the record count exceeds one page; otherwise it is
	 * capped by ROWNUM.
	 */
	@Override
	public String getGroupSQL(GroupSQLStructure groupSQLStructure) {
		StringBuffer ret = new StringBuffer();
		StringBuffer selectFields = new StringBuffer();
		
		String tableName = groupSQLStructure.getTableName();
		Field groupField = groupSQLStructure.getGroupField();
		FieldList sumFields = groupSQLStructure.getSumFields();
		String orderByField = groupSQLStructure.getOrderByField();
		String orderByDirection = groupSQLStructure.getOrderByDirection();
		
		// The SELECT list follows the four null combinations: neither field gives one
		// COUNT_NUMBER, group alone gives the group value with its count, sums alone give one SUM_
		// column per field, and both give the group value followed by its sums.
		if (groupField==null && sumFields==null) {
			selectFields.append(" COUNT(*)  AS COUNT_NUMBER ");
		}else if (groupField!=null && sumFields==null) {
			selectFields.append(groupSQLStructure.getGroupField().getFieldName() );
			selectFields.append(" ,COUNT(*)  AS COUNT_NUMBER ");
		}else if (groupField==null && sumFields!=null) {
			for (int i=0;i<sumFields.size();i++) {
				if (i!=0) {
					selectFields.append(" , ");
				}
				String fieldName = sumFields.getField(i).getFieldName();
				// Each sum is aliased SUM_ plus the field name, so a field AMOUNT yields the
				// column SUM_AMOUNT.
				selectFields.append( "  SUM("+fieldName+") AS SUM_"+fieldName);
			}
		}else if (groupField!=null && sumFields!=null) {
			selectFields.append(groupSQLStructure.getGroupField().getFieldName() );
			for (int i=0;i<sumFields.size();i++) {
				String fieldName = sumFields.getField(i).getFieldName();
				selectFields.append( " ,SUM("+fieldName+") AS SUM_"+fieldName);
			}
		}	
		if (orderByDirection .trim().equals("")) {
			orderByDirection ="ASC";
		}
		int paginalCount = groupSQLStructure.getPaginalCount();
		// Here a page size of zero is treated as the maximum for both the paged and the capped
		// form.
		if (paginalCount==0 || paginalCount>Page.MAX_PAGINAL_COUNT) {
			paginalCount = Page.MAX_PAGINAL_COUNT;
		}
		int currentPage = groupSQLStructure.getCurrentPage(); //当前页数
		int recordCount = groupSQLStructure.getRecordCount(); // 得到数据总数		
		// Only grouped results are paged, because an ungrouped aggregate yields one row.
		// recordCount must be the number of groups for the page bounds to fit, as getGroupCountSQL
		// returns.
		if (groupField!=null && groupSQLStructure.isPaged() && recordCount>paginalCount) {
			// The group field is the default sort key, so row numbering stays consistent from page
			// to page.
			if (orderByField==null || orderByField.equals("")) {
				orderByField = groupField.getFieldName();
			}
			
			ret.append(" SELECT  * ") ;
			ret.append(" FROM  ") ;
			ret.append(" (  ");
			ret.append(StringTool.LINE_END);
			// A.* keeps every aggregate column alongside RN, and the outer filter uses the same RN
			// bounds as getSelectSQL.
			ret.append(" SELECT  ROWNUM RN, A.* ");
			ret.append(" FROM  ") ;
			ret.append(" (  ");
			ret.append(StringTool.LINE_END);
			ret.append("  SELECT  ");
			ret.append(selectFields);
			ret.append(" FROM ");
			ret.append(tableName);
			String conditionString = getConditionsSQL(groupSQLStructure.getConditions());
			if (!conditionString.trim().equals("")) {
				ret.append(" WHERE  ");
				ret.append(conditionString);
			}
			if (groupField!=null) {
				ret.append(" GROUP BY "+groupSQLStructure.getGroupField().getFieldName() +" ");
			}
			
			ret.append(" ORDER BY ");
			ret.append(" "+orderByField+" ");
			ret.append(orderByDirection);
			ret.append(StringTool.LINE_END);				
			ret.append(" ) A ");
			ret.append(StringTool.LINE_END);
			ret.append(" )  ");
			ret.append(" WHERE RN>"+((currentPage-1)*paginalCount)+ "   AND RN <= "+(currentPage*paginalCount ));
		}else {
			// With no group field and no sort field, ORDER BY is left out entirely.
			if (orderByField==null || orderByField.equals("")) {
				if (groupField!=null) {
					orderByField = groupField.getFieldName();
				}
			}
			ret.append(" SELECT  * FROM " );
			
			
			ret.append("(");
			ret.append(" SELECT   ");
			ret.append(selectFields);
			ret.append(" FROM ");
			ret.append(tableName);
			String conditionString = getConditionsSQL(groupSQLStructure.getConditions());
			if (!conditionString.trim().equals("")) {
			 ret.append(" WHERE ");
			 ret.append(conditionString);
			}
			if (groupField!=null) {
				ret.append(" GROUP BY "+groupSQLStructure.getGroupField().getFieldName() +" ");
			}
			if (orderByField!=null && !orderByField.equals("")) {
				ret.append(" ORDER BY ");
				ret.append(" "+orderByField+" ");
				ret.append(orderByDirection);
			}
			ret.append(") C");
			// The aggregate is aliased C and capped by ROWNUM even when it yields a single row.
			ret.append(" WHERE  ROWNUM<=  "+paginalCount+" ");
		}
		
		return ret.toString();
	}


	
	/**
	 * 取INSERT的字段列表
	 * @param fieldList 所有字段
	 * @return 字段列表ＳＱＬ
	 */
	@Override
	public String getInsertFieldListSQL(FieldList fieldList) {
  	String ret = "";
  	boolean isFirst = true;
   	for (int i= 0 ;i<fieldList.size();i++) {
     	Field field = fieldList.getField(i);
     	if ( field.getFieldName().equals("UPDATE_USER")
     			|| field.getFieldName().equals("UPDATE_COUNT")
    		  || field.getFieldName().equals("DELETE_USER")
    			|| field.getFieldName().equals("DELETE_TIME")
     		  || field.getFieldName().equals("DELETE_FLAG")
    			) {
    		//下面的字段不取了
    	}else {
    	 // isFirst puts a comma before every kept column except the first, so skipped columns
    	 // never leave a stray separator.
    	 if (isFirst) {
       	 isFirst = false;
       }else {
        ret = ret+",";
       }
       ret = ret + field.getFieldName();
    	}
   	}
  	return ret;
	}

	
	/**
	 * 获取 INSERT 语句
	 * @return INSERT ＳＱＬ
	 */
	@Override
	public String getInsertSQL(InsertSQLStructure insertSQLStructure) throws java.lang.Exception {
		StringBuffer ret = new StringBuffer();
		ret.append("INSERT INTO ");
		ret.append(insertSQLStructure.getTableName());
		ret.append( "(" + getInsertFieldListSQL( insertSQLStructure.getFieldList()) + ")");
		ret.append(" VALUES (");
		
		boolean isFrist = true;
		for (int i=0; i<insertSQLStructure.getFieldList().size(); i++) {
			Field field = insertSQLStructure.getFieldList().getField(i);
        
			if ( field.getFieldName().equals("UPDATE_USER")
					   || field.getFieldName().equals("UPDATE_COUNT")
					  || field.getFieldName().equals("DELETE_USER")
					   || field.getFieldName().equals("DELETE_TIME")
     		       || field.getFieldName().equals("DELETE_FLAG")
					) {
				//下面的字段不取了
			}else {
			
			if (isFrist) {
				isFrist = false;
			} else { 
				ret.append( ",");
			}
			
			// Insert and update timestamps always come from the database clock, whatever value was
			// supplied.
			if (field.getFieldName().equals("INSERT_TIME") ||
				field.getFieldName().equals("UPDATE_TIME")) {
				ret.append("SYSDATE" );
			}else {
				String fieldValue = insertSQLStructure.getValueLine().getValue( field.getFieldName() );
				// Every remaining value passes through replaceSpecialWord before it is tested or
				// quoted below.
				fieldValue = StaticSQLBuilder.getInstance().replaceSpecialWord(fieldValue);
				if (field.isDate()) {
					// Date literals are picked by length: NOW becomes SYSDATE, more than ten
					// characters is parsed with the time of day, and ten or fewer as a date only.
					if (fieldValue.equals("NOW")) {
						ret.append("SYSDATE");
					}else if (fieldValue.length()>10) {
						ret.append("TO_DATE('"+fieldValue +"','yyyy-mm-dd hh24:mi:ss')");
					}else {
						ret.append("TO_DATE('"+fieldValue +"','yyyy-mm-dd')");
					}
				}else if (field.getFieldType().equals("BOOLEAN")) {
					// Booleans become an unquoted 0 only for "false" or "0"; any other text,
					// including an empty string, becomes 1.
					if ( fieldValue.equals("false") || fieldValue.equals("0") ) {
						ret.append( "0");
					} else {
						ret.append( "1");
					}	
				}else if ( field.getFieldType().equals("MONEY")) {
					// An empty money value is written as 0, and any other value is written
					// unquoted as given.
					if (fieldValue.equals("")) {
						ret.append( "0");
					}else {//在使用之前判定可以格式化，这里进行简单判定
						ret.append( fieldValue );
					}
				}else if (field.getFieldType().equals("IDENTITY")) {
          // IDENTITY columns take the next value of a sequence named table_field_SEQ and ignore
          // the supplied value; table ORDERS with field ID uses ORDERS_ID_SEQ.NEXTVAL.
          ret.append(insertSQLStructure.getTableName()+"_"+field.getFieldName()+"_SEQ.NEXTVAL ");
				} else if( field.isNumber() && fieldValue.trim().equals("") ) {
					ret.append( "0");
				}else if (   field.isNumber()
						      && (fieldValue.indexOf("(")!=-1
						    	|| fieldValue.indexOf("+")!=-1
						        || fieldValue.indexOf("-")!=-1
						        || fieldValue.indexOf("*")!=-1
						        || fieldValue.indexOf("/")!=-1)) {
					// Number values that contain a bracket or an arithmetic sign are written
					// unquoted, so the database evaluates them as expressions. Other numbers fall
					// through and are quoted below.
					ret.append( fieldValue);
				}else if (field.getFieldName().equals("SERVER_NAME")) {
					// SERVER_NAME is always filled from Environment.NAME, not from the value line.
					ret.append( "'"+ Environment.NAME+"'");
				} else if (field.isSecret()) {
				    // Secret fields are stored encrypted with PrivateSecret, and
				    // getSearchConditionSQL encrypts search input the same way to match them.
				    ret.append( "'"+PrivateSecret.encrypt(fieldValue)+"'" );
				}else {
				   ret.append( "'"+fieldValue+"'");
				}
			}
			}
		}
		ret.append(" )");
		return ret.toString();
	}

	/**
	 * 获取 UPDATE SQL 语句
	 * @return UPDATE ＳＱＬ
	 */
	@Override
	public String getUpdateSQL(UpdateSQLStructure updateSQLStructure) throws java.lang.Exception {
		StringBuffer ret = new StringBuffer();
		ret.append("UPDATE  ");
		ret.append(updateSQLStructure.getTableName());
		ret.append(" SET  ");

		//设置 SQL 语句
		boolean isFrist = true;
		for (int i=0; i<updateSQLStructure.getFieldList().size(); i++) {
			Field field = updateSQLStructure.getFieldList().getField(i);
			// Because && binds tighter than ||, a field is set when it is not one of the six
			// protected columns and has a value. UPDATE_TIME, UPDATE_COUNT and SERVER_NAME are set
			// whenever they are in the field list, even without a value.
			String fieldValue = updateSQLStructure.getValueLine().getValue( field.getFieldName() );
			//系统字段和没有取得值的字段不更新，UPDATE_TIME、UPDATE_COUNT、SERVER_NAME 总是更新
			if ( !field.getFieldName().equals("ID")
					&& !field.getFieldName().equals("INSERT_USER")
					&& !field.getFieldName().equals("INSERT_TIME")
			        && !field.getFieldName().equals("DELETE_USER")
					&& !field.getFieldName().equals("DELETE_TIME")
     		        && !field.getFieldName().equals("DELETE_FLAG")
					&& fieldValue!=null
					|| field.getFieldName().equals("UPDATE_TIME")
					|| field.getFieldName().equals("UPDATE_COUNT")
					|| field.getFieldName().equals("SERVER_NAME")
					) {
			 if (isFrist) {
				isFrist = false;
			} else {
				ret.append(",");
			}

			ret.append(field.getFieldName() +" = " );
			// Branch order matters here: UPDATE_TIME is caught before the date test, so it always
			// gets SYSDATE.
			if (field.getFieldName().equals("UPDATE_TIME")) {
				ret.append("SYSDATE");
			} else if (field.isDate()) {
				if (fieldValue.equals("NOW")) {
					ret.append("SYSDATE");
				}else if (fieldValue.length()>10) {
					ret.append("TO_DATE('"+fieldValue +"','yyyy-mm-dd hh24:mi:ss')");
				}else {
					ret.append("TO_DATE('"+fieldValue +"','yyyy-mm-dd')");
				}
			}else if (field.getFieldType().equals("MONEY")) {
				if (fieldValue.equals("")) {
					ret.append( "0");
				}else { //在使用之前判定可以格式化，这里进行简单判定
					ret.append( fieldValue );
				}
			}else if (field.getFieldName().equals("UPDATE_COUNT")) {
				// UPDATE_COUNT is incremented in the database rather than assigned, so every
				// successful update raises it by one.
				ret.append("  UPDATE_COUNT+1 ");
			} else if( field.isNumber() && fieldValue.trim().equals("") ) {
				ret.append( "0");
			}else if (  field.isNumber() && (fieldValue.indexOf("(")!=-1
						             || fieldValue.indexOf("+")!=-1
						             || fieldValue.indexOf("-")!=-1
						             || fieldValue.indexOf("*")!=-1
						             || fieldValue.indexOf("/")!=-1) ) {
			   // Expression numbers are cleaned with replaceSpecialWord only after the expression
			   // test, whereas getInsertSQL cleans every value first.
			   fieldValue = StaticSQLBuilder.getInstance().replaceSpecialWord(fieldValue);
				 ret.append( fieldValue);
			} else if (field.getFieldName().equals("SERVER_NAME")) {
				ret.append( "'"+ Environment.NAME +"'" );
			} else if ( field.isString() && fieldValue.startsWith("￥+￥")) {
				fieldValue = StaticSQLBuilder.getInstance().replaceSpecialWord(fieldValue.substring(3));
				// A string that starts with the three-character marker ￥+￥ is appended to the
				// current column; ￥+￥abc on field NOTE becomes NOTE||'abc'.
				ret.append(field.getFieldName()+"||'"+fieldValue+"'");
			} else if (field.isSecret()) {
                fieldValue = StaticSQLBuilder.getInstance().replaceSpecialWord(fieldValue);
				ret.append( "'"+PrivateSecret.encrypt(fieldValue)+"'" );
			} else {
				fieldValue = StaticSQLBuilder.getInstance().replaceSpecialWord(fieldValue);
				ret.append( "'"+ fieldValue +"'");
			}
			}
		}
		// The UPDATE_COUNT in the value line is the count seen when the record was read. Matching
		// it in WHERE makes the update touch no row if the record changed in between.
		String updateCount = updateSQLStructure.getValueLine().getValue( "UPDATE_COUNT" );
		ret.append("  WHERE ");
		// An empty id together with an empty limit condition leaves a bare WHERE, so callers must
		// provide at least one of them.
		if (!updateSQLStructure.getId().equals("")) {
			ret.append("ID = "+updateSQLStructure.getId());
			if (updateCount!=null) { //要判定本次读取的数据是否为上次读取的数据的修改
				ret.append(" AND UPDATE_COUNT="+updateCount);
			}
		}
		if (!updateSQLStructure.getLimitCondition().trim().equals("")) {
			if (!updateSQLStructure.getId().equals("")) {
				ret.append(" AND ");
			}
			// The limit condition is trimmed and bracketed, so an OR inside it cannot widen the ID
			// match.
			ret.append("  ("+updateSQLStructure.getLimitCondition().trim()+")");
		}
		return ret.toString();
	}


	@Override
	public String getBatchUpdateSQL(UpdateSQLStructure updateSQLStructure) throws java.lang.Exception {
		StringBuffer ret = new StringBuffer();
		ret.append("UPDATE  ");
		ret.append(updateSQLStructure.getTableName());
		ret.append(" SET  ");

		//设置 SQL 语句
		boolean isFrist = true;
		for (int i=0; i<updateSQLStructure.getFieldList().size(); i++) {
			Field field = updateSQLStructure.getFieldList().getField(i);
			String fieldValue = updateSQLStructure.getValueLine().getValue( field.getFieldName() );
			//系统字段和没有取得值的字段不更新，UPDATE_TIME、UPDATE_COUNT、SERVER_NAME 总是更新
			if ( !field.getFieldName().equals("ID")
					&& !field.getFieldName().equals("INSERT_USER")
					&& !field.getFieldName().equals("INSERT_TIME")
			        && !field.getFieldName().equals("DELETE_USER")
					&& !field.getFieldName().equals("DELETE_TIME")
     		        && !field.getFieldName().equals("DELETE_FLAG")
					&& fieldValue!=null
					|| field.getFieldName().equals("UPDATE_TIME")
					|| field.getFieldName().equals("UPDATE_COUNT")
					|| field.getFieldName().equals("SERVER_NAME")
					) {
			 if (isFrist) {
				isFrist = false;
			} else {
				ret.append(",");
			}

			ret.append(field.getFieldName() +" = " );
			if (field.getFieldName().equals("UPDATE_TIME")) {
				ret.append("SYSDATE");
			}else if (field.isDate()) {
				if (fieldValue.equals("NOW")) {
					ret.append("SYSDATE");
				}else if (fieldValue.length()>10) {
					ret.append("TO_DATE('"+fieldValue +"','yyyy-mm-dd hh24:mi:ss')");
				}else {
					ret.append("TO_DATE('"+fieldValue +"','yyyy-mm-dd')");
				}
			}else if (field.getFieldName().equals("UPDATE_COUNT")) {
				ret.append("  UPDATE_COUNT+1 ");
			} else if( field.isNumber() && fieldValue.trim().equals("") ) {
				ret.append( "0");
			}else if (  field.isNumber() && (fieldValue.indexOf("(")!=-1
						             || fieldValue.indexOf("+")!=-1
						             || fieldValue.indexOf("-")!=-1
						             || fieldValue.indexOf("*")!=-1
						             || fieldValue.indexOf("/")!=-1)) {
			   fieldValue = StaticSQLBuilder.getInstance().replaceSpecialWord(fieldValue);
				 ret.append( fieldValue);
			} else if (field.getFieldName().equals("SERVER_NAME")) {
				ret.append( "'"+Environment.NAME+"'");
			}  else if ( field.isString() && fieldValue.startsWith("￥+￥")) {
				ret.append( field.getFieldName()+"||'"+StaticSQLBuilder.getInstance().replaceSpecialWord(fieldValue.substring(3))+"'");
			} else if ( field.isString() && fieldValue.startsWith("￥EQUALS￥")) {
				// The eight-character marker ￥EQUALS￥ is stripped and the rest is written as it
				// is, so ￥EQUALS￥PRICE*2 sets the column to PRICE*2.
				ret.append( fieldValue.substring(8) );
			} else {
				fieldValue = StaticSQLBuilder.getInstance().replaceSpecialWord(fieldValue);
				ret.append( "'"+ fieldValue +"'");
			}
			}
		}
		ret.append("  WHERE ");
		// The page limit condition is written first, and the extra limit condition is joined with
		// AND only when both are non-empty.
		ret.append(updateSQLStructure.getPageLimitCondition());
		if (!updateSQLStructure.getLimitCondition().trim().equals("")) {
			if (!updateSQLStructure.getPageLimitCondition().equals("")) {
				ret.append(" AND ");
			}
			ret.append("  ("+updateSQLStructure.getLimitCondition().trim()+")");
		}
		return ret.toString();
	}

	@Override
	public String getSimpleUpdateSQL(UpdateSQLStructure updateSQLStructure) throws java.lang.Exception {
		StringBuffer ret = new StringBuffer();
		ret.append("UPDATE  ");
		ret.append(updateSQLStructure.getTableName());
		ret.append(" SET  ");


		//设置 SQL 语句
		boolean isFrist = true;
		for (int i=0; i<updateSQLStructure.getFieldList().size(); i++) {
			Field field = updateSQLStructure.getFieldList().getField(i);
			String srcFieldValue = updateSQLStructure.getValueLine().getValue( field.getFieldName() );

			if ((field.getFieldName().equals("ID") )) {
				//下面的字段不取了
			} else {
				// Unlike the other update builders, the value is cleaned once before any branch,
				// and fields whose cleaned value is null are left out of SET.
				String fieldValue = StaticSQLBuilder.getInstance().replaceSpecialWord(srcFieldValue);
			  if (fieldValue==null) {

        }	else {
			 if (isFrist) {
				isFrist = false;
			 } else {
				ret.append(",");
			 }
			ret.append(field.getFieldName() +" = " );
			if (field.isDate()) {
				if (fieldValue.equals("NOW")) {
					ret.append("SYSDATE");
				}else if (fieldValue.length()>10) {
					ret.append("TO_DATE('"+fieldValue +"','yyyy-mm-dd hh24:mi:ss')");
				}else {
					ret.append("TO_DATE('"+fieldValue +"','yyyy-mm-dd')");
				}
			}else if (field.getFieldType().equals("BOOLEAN")) {
				// Booleans here are quoted as '0' or '1', whereas getInsertSQL writes them
				// unquoted.
				if ( fieldValue.equals("false") || fieldValue.equals("0") ) {
					ret.append( "'0'");
				} else {
					ret.append( "'1'");
				}
			}else if (field.isNumber() && fieldValue.trim().equals("") ) {
				ret.append( "0");
			}else if (  field.isNumber() && (fieldValue.indexOf("(")!=-1
						             || fieldValue.indexOf("+")!=-1
						             || fieldValue.indexOf("-")!=-1
						             || fieldValue.indexOf("*")!=-1
						             || fieldValue.indexOf("/")!=-1)) {
				 ret.append( fieldValue );
			}else if (field.getFieldName().equals("SERVER_NAME")) {
				ret.append( "'"+Environment.NAME+"'");
			}  else if ( field.isString() && fieldValue.startsWith("￥+￥")) {
				// The value was already cleaned above, so the marker prefixes are stripped without
				// another replaceSpecialWord call.
				ret.append( field.getFieldName()+"||'"+fieldValue.substring(3)+"'");
			}
			else if ( field.isString() && fieldValue.startsWith("￥EQUALS￥")) {
				ret.append( fieldValue.substring(8) );
			}
			else {
				ret.append( "'"+ fieldValue +"'");
			}
			}
		}
		}
		ret.append("  WHERE ");
		// Uses the same WHERE assembly as getUpdateSQL, without the UPDATE_COUNT match.
		if (!updateSQLStructure.getId().equals("")) {
			ret.append("ID = "+updateSQLStructure.getId()+" ");
		}
		if (!updateSQLStructure.getLimitCondition().trim().equals("")) {
			if (!updateSQLStructure.getId().equals("")) {
				ret.append(" AND ");
			}
			ret.append("  ("+updateSQLStructure.getLimitCondition().trim()+")");
		}
		return ret.toString();
	}

	@Override
	public String getSearchConditionSQL(FieldList fieldList,Context context) {
		StringBuffer ret = new StringBuffer();
		boolean isFrist = true;

   	for (int i= 0 ;i<fieldList.size();i++) {
     	Field field = fieldList.getField(i);
     	// Number bounds are quoted like text, and each end is optional and adds its own AND term.
     	if (field.isNumber()) { //关系型的数字类型查询范围字段有两个（开始和结束）
     		String p = context.getParameter(field.getFieldName()+"_BEGIN");
     		if ( p!=null && !p.equals("")) {
     			if (isFrist) {
     				isFrist = false;
     			}else {
     				ret.append(" AND ");
     			}
     			ret.append(field.getFieldName()+" >= '"+StaticSQLBuilder.getInstance().replaceSpecialWord(p)+"' ");
     		}
     		p = context.getParameter(field.getFieldName()+"_END");
    		if (p!=null && !p.equals("")) {
     			if (isFrist) {
    				isFrist = false;
    			}else {
     				ret.append(" AND ");
     			}
     			ret.append(field.getFieldName()+" <= '"+StaticSQLBuilder.getInstance().replaceSpecialWord(p)+"'");
     		}
     	}else if (field.isDate()) { //关系型日期类型查询范围字段有两个(开始和结束)
    		String p = context.getParameter(field.getFieldName()+"_BEGIN");
    		if (p!=null && !p.equals("")) {
    			if (isFrist) {
    				isFrist = false;
    			}else {
    				ret.append(" AND ");
    			}
    			System.out.println(p.length());
    			// Begin dates choose a format by length: more than 16 characters includes seconds,
    			// 15 or 16 includes minutes, and anything shorter is a date only.
    			if (p.length()>16){
    			  ret.append( field.getFieldName()+" >= TO_DATE('"+StaticSQLBuilder.getInstance().replaceSpecialWord(p)+"','yyyy-mm-dd hh24:mi:ss') ");
    			}else if (p.length()>14 & p.length()<17){
      			  ret.append( field.getFieldName()+" >= TO_DATE('"+StaticSQLBuilder.getInstance().replaceSpecialWord(p)+"','yyyy-mm-dd hh24:mi') ");
       			}else {
       			  ret.append( field.getFieldName()+" >= TO_DATE('"+StaticSQLBuilder.getInstance().replaceSpecialWord(p)+"','yyyy-mm-dd') ");
       			}
    		}

       		p = context.getParameter(field.getFieldName()+"_END");
       		if (p!=null && !p.equals("")) {
       			if (isFrist) {
       				isFrist = false;
       			}else {
       				ret.append(" AND ");
       			}
       			 String bw = "";
        		 // End dates are padded to the end of their period and always parsed with seconds.
        		 // A value shorter than 14 characters gets 23:59:59, one of 15 or 16 gets :59, and
        		 // 14 or 17 and over is used as it is; a ten-character date therefore reaches the
        		 // last second of that day.
        		 if(p.length()<14){
      			   bw = " 23:59:59";
        		 }else if (p.length()>14 & p.length()<17){
        			 bw = ":59";
        		 }
       			ret.append(" "+field.getFieldName()+" <= TO_DATE('"+StaticSQLBuilder.getInstance().replaceSpecialWord(p)+bw+"','yyyy-mm-dd hh24:mi:ss') ");
       		}
     	}
    	//String 关系型查询字段的查询支持多点查询
    	String[] v = context.getParameters(field.getFieldName());
    	// A field can match on both a range and its own name; parameters named exactly after the
    	// field add a further term.
    	if (v!=null) {
    	 // mark and wasFrist save the buffer length and the first flag, so a term that ends up
    	 // empty can be rolled back without leaving a dangling AND.
    	 int mark = ret.length(); //没有加入条件时退回到这里
    	 boolean wasFrist = isFrist;
    	 // Several values, or none, are ORed as exact matches inside brackets. Blank values are
    	 // skipped, and if all are blank the brackets and the AND are removed again.
    	 if (v.length!=1) {
    		if (isFrist) {
   				isFrist =false;
   			}else {
   				ret.append(" AND ");
   			}

    		boolean isFrist1 = true;
    		ret.append(" ( ");
    		for (int j=0;j<v.length;j++) {
    			if (v[j].equals("")) continue;
    			if (isFrist1) {
    				isFrist1 =false;
    			}else {
    				ret.append(" OR ");
    			}
    		if (!v[j].equals("")) {
    			ret.append(field.getFieldName()+"='"+StaticSQLBuilder.getInstance().replaceSpecialWord(v[j])+"' ");
    		}
    		}
    		ret.append(" ) ");
    		if (isFrist1) { //全部为空值时不加条件
    			ret.setLength(mark);
    			isFrist = wasFrist;
    		}
    	} else{
    	  // A single blank value adds no term.
    	  if (!v[0].equals("")) {
    		if (isFrist) {
   				isFrist =false;
   			}else {
   				ret.append(" AND ");
   			}
    		// start marks where this field's own term begins, to detect a type that wrote nothing.
    		int start = ret.length();
    		if (field.getFieldType().equals("STRING")
    				|| field.getFieldType().equals("TEXT")
    				|| field.getFieldType().equals("LARGE_TEXT")
    				|| field.getFieldType().equals("DISTRICT")
            || field.getFieldType().equals("DC_DISTRICT")
            || field.getFieldType().equals("DC_DISTRICT_DETAIL") ) {
    			// Text-like types search by substring, with LIKE wildcards on both sides of the
    			// value.
    			ret.append(field.getFieldName()+" like '%"+StaticSQLBuilder.getInstance().replaceSpecialWord(v[0])+"%' ");
    		} else if (field.isSecret()) {
    			// Secret fields compare against the encrypted input, which matches how
    			// getInsertSQL stores them.
    			ret.append(field.getFieldName()+" = '"+PrivateSecret.encrypt(v[0])+"' ");
    		} else if (field.getFieldType().equals("BASE64_STRING")) {
    			// BASE64_STRING input is decoded before the substring search.
    			ret.append( field.getFieldName()+" like '%"+ StaticSQLBuilder.getInstance().replaceSpecialWord(""+Base64.decode(v[0]))+"%' ");
    		} else if (field.getFieldType().equals("BOOLEAN")
    				|| field.getFieldType().equals("INT")
            || field.getFieldType().equals("POSITIVE_INT")
    				|| field.getFieldType().equals("FLOAT")
    				|| field.getFieldType().equals("DECIMAL")
    				|| field.getFieldType().equals("MONEY")
            || field.getFieldType().equals("MONEY_RMB")
    				|| field.getFieldType().equals("ID")
            || field.getFieldType().equals("PARENT_ID")){
    			ret.append(field.getFieldName()+" = '"+StaticSQLBuilder.getInstance().replaceSpecialWord(v[0])+"' ");
    		}else if (field.getFieldType().equals("DATE_TIME")
    				|| field.getFieldType().equals("DATE")){
        		// A single date value selects the whole day, from its start to 23:59:59.
        		ret.append( " ( "+field.getFieldName()+" >= TO_DATE('"+StaticSQLBuilder.getInstance().replaceSpecialWord(v[0])+"','yyyy-mm-dd') ");
        		ret.append( " and "+field.getFieldName()+" <= TO_DATE('"+StaticSQLBuilder.getInstance().replaceSpecialWord(v[0])+" 23:59:59','yyyy-mm-dd hh24:mi:ss') )");
    		}else if (field.getFieldType().equals("RELATION")) {
    			String realValue = StaticSQLBuilder.getInstance().replaceSpecialWord(v[0]);
    			// A value that begins with this fixed prefix is treated as no selection.
    			if (realValue.startsWith("\u8bf7\u9009\u62e9")) {
    				realValue="";
    			}
    			// Relation fields get an equality term only for the four listed relation types and
    			// a non-empty value; anything else writes nothing and is rolled back below.
    			if (!realValue.equals("") && (field.getRelationType().equals("CONFIGURATION")
    					|| field.getRelationType().equals("USER_CONFIGURATION")
    					|| field.getRelationType().equals("RELATION_TABLE_STRING")
    					|| field.getRelationType().equals("RELATION_TABLE_ID"))) { //关系型字段搜索的等于搜索
    				ret.append(field.getFieldName()+" = '"+realValue+"' ");
    			}
    		} else if (field.getFieldType().equals("RELATION_AID")) {
      			String realValue = StaticSQLBuilder.getInstance().replaceSpecialWord(v[0]);
      			if (realValue.startsWith("\u8bf7\u9009\u62e9")) {
      				realValue="";
      			}
      			if ( field.getRelationType().equals("CONFIGURATION")
      					|| field.getRelationType().equals("USER_CONFIGURATION")
      					|| field.getRelationType().equals("RELATION_TABLE_STRING") ) {
      				// RELATION_AID uses LIKE for three relation types and has no empty-value test,
      				// so an empty value is written as like '%%'.
      				ret.append(field.getFieldName()+" like '%"+realValue+"%' ");
      			}
      		}
    		// If no branch wrote a term, the AND and the first flag are restored from mark and
    		// wasFrist.
    		if (ret.length()==start) { //未选择或其他关系类型时不加条件
    			ret.setLength(mark);
    			isFrist = wasFrist;
    		}
    	  }
    	  }
       	}
   	}

		return ret.toString();
	}

	@Override
	public String getGroupCountSQL(CountSQLStructure countSQLStructure) {
		StringBuffer ret = new StringBuffer();
		ret.append(" SELECT COUNT(*) AS COUNT_NUMBER FROM " );
		ret.append(" ( SELECT "+countSQLStructure.getGroupField()+" FROM ");
		ret.append(countSQLStructure.getTableName());
		String conditionString = getConditionsSQL(countSQLStructure.getConditions());
		if (!conditionString.trim().equals("")) {
			ret.append(" WHERE ");
			ret.append(conditionString);
		}
		ret.append(" GROUP BY "+countSQLStructure.getGroupField()+"  ");
		ret.append(" )  A");
		return ret.toString();
	}
}
