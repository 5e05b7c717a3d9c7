<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/WEB-INF/head.jspf" %>
<%
	// detail.jsp?ID=n: the row from Table.getDetailValueLine.
	Table table = Table.getInstance("产品");
	String id = new Context(request).getParameter("ID", "0");
	request.setAttribute("productOneDataStructure", table.getDetailValueLine(id, ""));
	FieldList detailFields = table.getForegroundCanDetailFieldList();
%>
<% if (request.getAttribute("productOneDataStructure") == null) { %>
	<p>没有 ID 为 <%= h(id) %> 的记录。</p>
<% } else { %>
<table border="1">
<w:foreForm key="product" type="DETAIL">
<% for (int i = 0; i < detailFields.size(); i++) { Field field = detailFields.getField(i); %>
	<tr><th><%= field.getDisplayName() %></th><td><%= h(ForeFormTag.getValue(request, "product", field.getFieldName())) %></td></tr>
<% } %>
</w:foreForm>
</table>
<% } %>
</body></html>
