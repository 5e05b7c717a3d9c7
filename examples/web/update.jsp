<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/WEB-INF/head.jspf" %>
<%
	// update.jsp?ID=n shows the row; a POST is checked by CheckForm and, when clean, updated by Table.
	Table table = Table.getInstance("产品");
	Context context = new Context(request);
	String id = context.getParameter("ID", "0");
	String message = "";
	if (request.getMethod().equals("POST")) {
		message = CheckForm.checkUpdateInput(context, "产品");
		if (message.equals("")) {
			table.updateSimpleManageValueLine(id, valueLine(table.getForegroundCanUpdateFieldList(), context), "");
			message = "已修改。";
		}
	}
	request.setAttribute("productOneDataStructure", table.getDetailValueLine(id, ""));
	FieldList updateFields = table.getForegroundCanUpdateFieldList();
%>
<p class="message"><%= h(message).replace("\n", "<br>") %></p>
<% if (request.getAttribute("productOneDataStructure") == null) { %>
	<p>没有 ID 为 <%= h(id) %> 的记录。</p>
<% } else { %>
<w:foreForm key="product" type="UPDATE_INPUT" name="update" action="update.jsp">
<% for (int i = 0; i < updateFields.size(); i++) { Field field = updateFields.getField(i); %>
	<% if (field.getIsPrimaryKey()) { %>
		<input type="hidden" name="<%= field.getFieldName() %>" value="<%= h(ForeFormTag.getValue(request, "product", field.getFieldName())) %>">
	<% } else { %>
		<%= field.getDisplayName() %><%= field.getIsNotNull() ? "*" : "" %>
		<input name="<%= field.getFieldName() %>" value="<%= h(ForeFormTag.getValue(request, "product", field.getFieldName())) %>"><br>
	<% } %>
<% } %>
	<input type="submit" value="修改">
</w:foreForm>
<% } %>
</body></html>
