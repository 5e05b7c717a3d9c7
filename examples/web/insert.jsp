<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/WEB-INF/head.jspf" %>
<%
	// A POST is checked by CheckForm; a clean one is inserted by Table.
	Table table = Table.getInstance("产品");
	FieldList insertFields = table.getForegroundCanInsertFieldList();
	String message = "";
	if (request.getMethod().equals("POST")) {
		Context context = new Context(request);
		message = CheckForm.checkInsertInput(context, "产品");
		if (message.equals("")) {
			table.insertSimpleValueLine(valueLine(insertFields, context));
			message = "已添加。";
		}
	}
	request.setAttribute("productTitleList", insertFields);
%>
<p class="message"><%= h(message).replace("\n", "<br>") %></p>
<w:foreForm key="product" type="INSERT_INPUT" name="insert" action="insert.jsp">
<% for (int i = 0; i < insertFields.size(); i++) { Field field = insertFields.getField(i); %>
	<%= field.getDisplayName() %><%= field.getIsNotNull() ? "*" : "" %>
	<input name="<%= field.getFieldName() %>" value="<%= h(request.getParameter(field.getFieldName())) %>"><br>
<% } %>
	<input type="submit" value="添加">
</w:foreForm>
</body></html>
