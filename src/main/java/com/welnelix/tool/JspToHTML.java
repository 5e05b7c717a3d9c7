/*
 * Makes static copies of pages. The one-argument create derives the file name from the URL and
 * calls the two-argument create, which downloads the page over HTTP and writes its bytes
 * unchanged.
 */
package com.welnelix.tool;

import global.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Saves the output of a page of the running web application as a static file.
 */
public class JspToHTML {

	/**
	 * Writes the page to the URL's path with .jsp replaced by .html, e.g. "news/list.jsp?p=1"
	 * to "news/list.html".
	 */
	public static void create(String jspUrl) throws IOException {
		String path = jspUrl;
		// The query string is cut off first, so .jsp is found at the end of the path. A URL that
		// does not end in .jsp keeps its name unchanged.
		int q = path.indexOf('?');
		if (q >= 0) {
			path = path.substring(0, q);
		}
		create(jspUrl, path.replaceAll("\\.jsp$", ".html"));
	}

	/**
	 * Fetches Environment.WEB_URL + jspUrl and writes the bytes to REAL_PATH + htmlName,
	 * creating its folders.
	 */
	public static void create(String jspUrl, String htmlName) throws IOException {
		byte[] page;
		// The whole page is read before the file is opened, so a failed fetch leaves any earlier
		// file untouched.
		try (InputStream in = new URL(Environment.WEB_URL + jspUrl).openStream()) {
			page = in.readAllBytes();
		}
		FileTool.createFileDir(Environment.REAL_PATH + htmlName);
		try (OutputStream out = new FileOutputStream(Environment.REAL_PATH + htmlName)) {
			out.write(page);
		}
	}
}
