/*
 * Holds three condition strings, for role, page and search limits, each empty by default, and
 * hands the whole object to the SQLBuilder singleton to produce SQL text.
 */
package com.welnelix.sql;

public class Conditions {
	private String roleLimitCondition	= "";

	private String pageLimitCondition	= "";

	private String searchLimitCondition = "";

	/**
	 * getConditionsSQL receives this object and builds the text from it.
	 */
	public String getSQL(){
		return SQLBuilder.getInstance().getConditionsSQL(this);
	}

	public String getRoleLimitCondition() {
		return roleLimitCondition;
	}

	public void setRoleLimitCondition(String roleLimitCondition) {
		this.roleLimitCondition = roleLimitCondition;
	}

	public String getPageLimitCondition() {
		return pageLimitCondition;
	}

	public void setPageLimitCondition(String pageLimitCondition) {
		this.pageLimitCondition = pageLimitCondition;
	}

	public String getSearchLimitCondition() {
		return searchLimitCondition;
	}

	public void setSearchLimitCondition(String searchLimitCondition) {
		this.searchLimitCondition = searchLimitCondition;
	}
}
