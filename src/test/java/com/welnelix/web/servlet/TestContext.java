/*
 * Lets tests give request parameters to Context code without a servlet container.
 */
package com.welnelix.web.servlet;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * A Context over a request, without a container, that answers getParameter and
 * getParameterValues from name/value pairs; a name given twice has several values.
 */
public class TestContext {

	public static Context of(String... namesAndValues) {
		Map<String, String[]> map = new HashMap<>();
		// Arguments come in pairs, so an odd count throws ArrayIndexOutOfBoundsException on the
		// last name; a repeated name keeps its values in the order given.
		for (int i = 0; i < namesAndValues.length; i += 2) {
			String[] old = map.getOrDefault(namesAndValues[i], new String[0]);
			String[] values = Arrays.copyOf(old, old.length + 1);
			values[old.length] = namesAndValues[i + 1];
			map.put(namesAndValues[i], values);
		}
		HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(
				TestContext.class.getClassLoader(), new Class[] { HttpServletRequest.class },
				(proxy, method, args) -> {
					if (method.getName().equals("getParameterValues")) {
						// An absent name gives null here.
						return map.get(args[0]);
					}
					if (method.getName().equals("getParameter")) {
						return map.containsKey(args[0]) ? map.get(args[0])[0] : null;
					}
					// Every other request method answers null, so the Context sees no session,
					// headers or attributes.
					return null;
				});
		return new Context(request);
	}
}
