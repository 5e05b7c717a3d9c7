<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/WEB-INF/head.jspf" %>
<%@ page import="com.welnelix.sql.*, com.welnelix.sql.structure.GroupSQLStructure, com.welnelix.database.Execute, com.welnelix.data.facies.ListDataStructure" %>
<%
	// The form's search, group and sum fields come from ForeGroupSumCountInput; a POST counts and
	// sums the matching rows by the chosen group field.
	Context context = new Context(request);
	ForeGroupSumCountInput.ForeGroupSumCountInput(context, "product", "产品");
	FieldList searchFields = (FieldList) request.getAttribute("productTitleList");
	FieldList groupFields = (FieldList) request.getAttribute("productGroupList");
	FieldList sumFields = (FieldList) request.getAttribute("productSumList");
	if (request.getMethod().equals("POST")) {
		Conditions conditions = new Conditions();
		conditions.setSearchLimitCondition(SQLBuilder.getInstance().getSearchConditionSQL(searchFields, context));
		Field groupField = groupFields.getField(context.getParameter("GROUP_FIELD", ""));
		String sql = SQLBuilder.getInstance().getGroupSQL(new GroupSQLStructure(Table.getInstance("产品").getTableName(),
				groupField, sumFields, conditions, "", "", false, 0, 1, 0));
		request.setAttribute("statListDataStructure", new ListDataStructure(new FieldList(), Execute.getDataGrid(sql)));
	}
%>
<w:foreForm key="product" type="STATISTICAL_INPUT" name="statistics" action="statistics.jsp">
<% for (int i = 0; i < searchFields.size(); i++) { Field field = searchFields.getField(i); %>
	<%= field.getDisplayName() %>
	<% if (field.isNumber()) { %>
		<input name="<%= field.getFieldName() %>_BEGIN" size="6"> - <input name="<%= field.getFieldName() %>_END" size="6">
	<% } else { %>
		<input name="<%= field.getFieldName() %>" size="12">
	<% } %>
<% } %>
	<br>分组 <select name="GROUP_FIELD">
<% for (int i = 0; i < groupFields.size(); i++) { %>
		<option value="<%= groupFields.getField(i).getFieldName() %>"><%= groupFields.getField(i).getDisplayName() %></option>
<% } %>
	</select>
	求和 <% for (int i = 0; i < sumFields.size(); i++) { %><%= sumFields.getField(i).getDisplayName() %> <% } %>
	<input type="submit" value="统计">
</w:foreForm>
<% if (request.getAttribute("statListDataStructure") != null) { %>
<table border="1">
<tr><th>分组</th><% for (int i = 0; i < sumFields.size(); i++) { %><th><%= sumFields.getField(i).getDisplayName() %></th><% } %></tr>
<w:foreCircle key="stat">
<tr><td><%= h(ForeCircleTag.getValue(request, "stat", context.getParameter("GROUP_FIELD", ""))) %></td>
<% for (int i = 0; i < sumFields.size(); i++) { %><td><%= ForeCircleTag.getValue(request, "stat", "SUM_" + sumFields.getField(i).getFieldName()) %></td><% } %></tr>
</w:foreCircle>
</table>
<% } %>
</body></html>
