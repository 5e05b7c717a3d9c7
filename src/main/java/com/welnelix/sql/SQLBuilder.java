/*
 * An abstract builder of dialect SQL, shared as one static instance that is always the Oracle
 * factory. The base class supplies two pieces every dialect uses: the WHERE-clause body built from
 * Conditions, and the comma list of field names. Subclasses build the select, exist, group,
 * insert, update and count statements from the structure objects. DataListForm, for example,
 * passes a ListSQLStructure for one page and runs the text it gets back.
 */
package com.welnelix.sql;

import com.welnelix.sql.factory.SQLBuilderOracleFactory;
import com.welnelix.sql.structure.CountSQLStructure;
import com.welnelix.sql.structure.GroupSQLStructure;
import com.welnelix.sql.structure.InsertSQLStructure;
import com.welnelix.sql.structure.ListSQLStructure;
import com.welnelix.sql.structure.UpdateSQLStructure;
import com.welnelix.table.FieldList;
import com.welnelix.web.servlet.Context;

/**
 * Builds the SQL of the framework's statements in one database's dialect.
 */
public abstract class SQLBuilder {

	/**
	 * Fixed when the class loads; getInstance never returns another builder.
	 */
	private static SQLBuilder instance = new SQLBuilderOracleFactory();

	public static SQLBuilder getInstance() {
		return instance;
	}

	/**
	 * The non-empty role, page and search conditions, each in parentheses, joined by AND.
	 */
	public String getConditionsSQL(Conditions conditions) {
		String[] parts = { conditions.getRoleLimitCondition(), conditions.getPageLimitCondition(),
				conditions.getSearchLimitCondition() };
		StringBuffer ret = new StringBuffer();
		for (int i = 0; i < parts.length; i++) {
			// Blank parts are dropped, and each kept part is wrapped in parentheses so an OR
			// inside it stays local. A blank role, page "A=1" and search "B=2 OR C=3" give "(A=1)
			// AND (B=2 OR C=3)".
			if (!parts[i].trim().equals("")) {
				if (ret.length() > 0) {
					ret.append(" AND ");
				}
				ret.append("(" + parts[i] + ")");
			}
		}
		// Returns "" when every part is blank; no WHERE keyword is added here.
		return ret.toString();
	}

	/**
	 * The field names joined by commas.
	 */
	public String getFieldListSQL(FieldList fieldList) {
		StringBuffer ret = new StringBuffer();
		for (int i = 0; i < fieldList.size(); i++) {
			// No comma before the first name, and an empty list gives "".
			if (i != 0) {
				ret.append(",");
			}
			ret.append(fieldList.getField(i).getFieldName());
		}
		return ret.toString();
	}

	public abstract String getSelectSQL(ListSQLStructure listSQLStructure);

	public abstract String getIsExistSQl(ListSQLStructure listSQLStructure);

	public abstract String getGroupSQL(GroupSQLStructure groupSQLStructure);

	public abstract String getInsertFieldListSQL(FieldList fieldList);

	public abstract String getInsertSQL(InsertSQLStructure insertSQLStructure) throws Exception;

	public abstract String getUpdateSQL(UpdateSQLStructure updateSQLStructure) throws Exception;

	public abstract String getBatchUpdateSQL(UpdateSQLStructure updateSQLStructure) throws Exception;

	public abstract String getSimpleUpdateSQL(UpdateSQLStructure updateSQLStructure) throws Exception;

	public abstract String getSearchConditionSQL(FieldList fieldList, Context context);

	public abstract String getGroupCountSQL(CountSQLStructure countSQLStructure);
}
