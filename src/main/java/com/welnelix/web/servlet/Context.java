/*
 * Wraps the HttpServletRequest of one call and forwards parameter reads and attribute writes to
 * it.
 */
package com.welnelix.web.servlet;

import javax.servlet.http.HttpServletRequest;

/**
 * The request of one call, as the framework reads it.
 */
public class Context {

	private HttpServletRequest request;

	public Context(HttpServletRequest request) {
		this.request = request;
	}

	/** The request parameter, or null when absent. */
	public String getParameter(String name) {
		return request.getParameter(name);
	}

	/** The request parameter, or defaultValue when it is absent or "". */
	public String getParameter(String name, String defaultValue) {
		String value = request.getParameter(name);
		// Only null and "" count as absent; a value of spaces is returned as it is.
		if (value == null || value.equals("")) {
			return defaultValue;
		}
		return value;
	}

	/** All values of the request parameter, or null when absent. */
	public String[] getParameters(String name) {
		return request.getParameterValues(name);
	}

	/** Sets a request attribute. */
	public void setAttribute(String name, Object value) {
		request.setAttribute(name, value);
	}
}
