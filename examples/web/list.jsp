<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/WEB-INF/head.jspf" %>
<%@ page import="com.welnelix.sql.SQLBuilder" %>
<%
	// GET lists every row, a POST of the search form the rows that match it.
	Table table = Table.getInstance("产品");
	FieldList searchFields = table.getForegroundCanSearchFieldList();
	String condition = "";
	if (request.getMethod().equals("POST")) {
		condition = SQLBuilder.getInstance().getSearchConditionSQL(searchFields, new Context(request));
	}
	request.setAttribute("productTitleList", searchFields);
	request.setAttribute("productListDataStructure", table.getSimpleListValueData(condition, "ID", "ASC"));
	FieldList listFields = table.getFields().getForegroundCanListFieldList();
%>
<w:foreForm key="product" type="SEARCH_INPUT" name="search" action="list.jsp">
<% for (int i = 0; i < searchFields.size(); i++) { Field field = searchFields.getField(i); %>
	<%= field.getDisplayName() %>
	<% if (field.isNumber()) { %>
		<input name="<%= field.getFieldName() %>_BEGIN" size="6"> - <input name="<%= field.getFieldName() %>_END" size="6">
	<% } else { %>
		<input name="<%= field.getFieldName() %>" size="12">
	<% } %>
<% } %>
	<input type="submit" value="查询">
</w:foreForm>
<table border="1">
<tr><% for (int i = 0; i < listFields.size(); i++) { %><th><%= listFields.getField(i).getDisplayName() %></th><% } %><th></th></tr>
<w:foreCircle key="product">
<tr><% for (int i = 0; i < listFields.size(); i++) { %><td><%= h(ForeCircleTag.getValue(request, "product", listFields.getField(i).getFieldName())) %></td><% } %>
	<td><a href="detail.jsp?ID=<%= ForeCircleTag.getIntValue(request, "product", "ID") %>">明细</a>
	<a href="update.jsp?ID=<%= ForeCircleTag.getIntValue(request, "product", "ID") %>">修改</a></td></tr>
</w:foreCircle>
</table>
</body></html>
