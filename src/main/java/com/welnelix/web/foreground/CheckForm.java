/*
 * Validates submitted form parameters on the server against a table's foreground field lists. It
 * returns the messages joined in one string, which is empty when all checks pass. The insert and
 * update entry points pick the field list and share checkInput, which uses checkDistrict for
 * region fields.
 */
package com.welnelix.web.foreground;

import com.welnelix.table.Field;
import com.welnelix.table.FieldList;
import com.welnelix.table.Table;
import com.welnelix.tool.DateTool;
import com.welnelix.tool.IntegerTool;
import com.welnelix.web.servlet.Context;

/**
 * 服务端表单合法检查表单类。  
 * 
 */
public class CheckForm {
	/*
	 * 检查添加(Insert)输入是否合法。
	 * @param context
	 * @param tableName
	 * @return String
	 */	
	public static String checkInsertInput(Context context,String tableName){
		String ret="";
		try{
			// A failure looking up the table is only printed, and the caller receives an empty
			// string.
			Table table=Table.getInstance(tableName);
			FieldList fieldList=	table.getForegroundCanInsertFieldList();
			ret=checkInput(context, fieldList);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return ret;
	}
	
	/*
	 * 检查更新(Update)输入是否合法。
	 * @param context
	 * @param tableName
	 * @return String
	 */	
	public static String checkUpdateInput(Context context,String tableName){
		String ret="";
		try{
			Table table=Table.getInstance(tableName);
			FieldList fieldList=	table.getForegroundCanUpdateFieldList();
			ret=checkInput(context, fieldList);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return ret;
	}		
	
	public static String checkInput(Context context, FieldList fieldList) {
		String value;
		Field field;
		String ret = "";
		boolean noParameter = true;
		for (int i = 0; i < fieldList.size(); i++) {
			field = fieldList.getField(i);
			value = context.getParameter(field.getFieldName());
			// Absent parameters are skipped rather than reported, so a field can only fail if it
			// was submitted.
			if (value == null) {
				continue;
			} else {
				noParameter = false;
			}
			value = value.trim();
			// Only not-null fields are checked. An empty value reports the empty message and skips
			// the type checks; these run as an else-if chain, so each field adds at most one
			// message.
			if (field.getIsNotNull()) {
				if (value.equals("")) {
					ret += (field.getDisplayName() + "不能为空。\n");
				} else if (field.getFieldType().equals("POSITIVE_INT")) {
					if (!IntegerTool.checkPositiveInteger(value)) {
						ret += (field.getDisplayName() + "必须为正整数。\n");
					}
				} else if (field.getFieldType().equals("INT")) {
					if (!IntegerTool.checkInteger(value)) {
						ret += (field.getDisplayName() + "必须为整数。\n");
					}
				} else if (field.getFieldType().equals("DATE")) {
					if (!DateTool.checkDate(value)) {
						ret += (field.getDisplayName() + "必须为日期!(格式如:2008-02-01)。\n");
					}
				} else if ((field.getFieldType().equals("DISTRICT") || field
						.getFieldType().equals("DC_DISTRICT"))
						&& !checkDistrict(value)) {
					ret += (field.getDisplayName() + "地域应填写完全。\n");
				} else if (field.getFieldType().equals("PASSWORD")) {
					if (value.length() < 6) {
						ret += ("密码不能小于6位。\n");
					} else {
						// The confirmation is read from the parameter with the _REPEAT suffix,
						// defaulting to "", so a missing confirmation counts as a mismatch.
						if (!context.getParameter(
								field.getFieldName() + "_REPEAT", "")
								.equals(value)) {
							ret += ("两次输入的密码不一致。\n");
						}
					}
				}
			}
		}
		// ret is still empty at this point, since every field was skipped; the result becomes a
		// single message marking the submission as improper.
		if (noParameter) {
			ret = "非法提交。";
		}
		return ret;
	}

	/*
	 * 检查地域输入是否合法。
	 * @param inputStr
	 * @return 
	 */	
	public static boolean checkDistrict(String inputStr){
		// An empty value passes; otherwise the value must contain a space and must not contain
		// "请选择". "A B" passes, while "A" and "A 请选择" fail.
		boolean ret=true;
		if(inputStr.equals(""))
			ret = true;
		else if(inputStr.indexOf(" ")==-1){
			ret = false;
		}else if(inputStr.indexOf("请选择")!=-1){
			ret = false;
		}
		return ret;
	}
}
