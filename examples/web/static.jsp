<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/WEB-INF/head.jspf" %>
<%@ page import="com.welnelix.tostatic.GeneralHTML, global.Environment, java.io.File" %>
<%
	// GeneralHTML fetches list.jsp from WEB_URL and writes it to REAL_PATH as list.html (JspToHTML).
	GeneralHTML generalHTML = new GeneralHTML("list.jsp");
	generalHTML.start();
	generalHTML.join();
	File file = new File(Environment.REAL_PATH + "list.html");
%>
<p><%= h(file.getAbsolutePath()) %>: <%= file.exists() ? file.length() + " 字节" : "没有生成" %></p>
</body></html>
