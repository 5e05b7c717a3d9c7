/*
 * Runs the web example in embedded Tomcat and checks its pages over HTTP. It covers listing,
 * inserting with validation messages, searching, writing a static page, and the tag's error when a
 * form has no titles. The database is opened and WEB_URL fixed before WebExample.start, which
 * serves at that address. The server is started once, shared by all tests and stopped after them.
 */
package com.welnelix.example.web;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welnelix.TestDatabase;

import global.Environment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.apache.catalina.Context;
import org.apache.catalina.WebResourceRoot;
import org.apache.catalina.startup.Tomcat;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The web example in embedded Tomcat on a free port, over an in-memory database: its pages built
 * by the tags from the rows examples/web/example.sql registers (struct id 90).
 */
public class WebExampleTest {

	private static Tomcat tomcat;

	@BeforeClass
	public static void start() throws Exception {
		TestDatabase.open("webExample");
		// Binding port 0 on the loopback address lets the system pick a free port; the socket is
		// closed before Tomcat binds that port.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			Environment.WEB_URL = "http://127.0.0.1:" + socket.getLocalPort() + "/";
		}
		tomcat = WebExample.start();
	}

	@AfterClass
	public static void stop() throws Exception {
		// stop ends request handling and destroy releases the server's resources; both are needed
		// for a full shutdown.
		tomcat.stop();
		tomcat.destroy();
	}

	/** CheckForm's messages stop an insert with an empty not-null field; a clean one adds the row. */
	@Test
	public void listAndInsert() throws Exception {
		assertTrue(fetch("list.jsp", null).contains("<td>螺丝</td>"));
		// An empty name and the non-numeric amount x each produce a message, and no row is added.
		String page = fetch("insert.jsp", "NAME=&TYPE=&AMOUNT=x");
		assertTrue(page, page.contains("名称不能为空。") && page.contains("数量必须为正整数。"));
		// Form values are URL-encoded as UTF-8, so Chinese names survive the POST.
		assertTrue(fetch("insert.jsp", "NAME=" + URLEncoder.encode("钳子", "UTF-8") + "&AMOUNT=7").contains("已添加。"));
		assertTrue(fetch("list.jsp", null).contains("<td>钳子</td>"));
	}

	/** A search POST lists the matching rows only; static.jsp writes list.html under REAL_PATH. */
	@Test
	public void searchAndStaticPage() throws Exception {
		// 螺丝 also matches 螺, so its absence shows the lower bound AMOUNT_BEGIN=150 is applied as
		// well.
		String page = fetch("list.jsp", "NAME=" + URLEncoder.encode("螺", "UTF-8") + "&AMOUNT_BEGIN=150");
		assertTrue(page, page.contains("<td>螺母</td>"));
		assertFalse(page.contains("<td>螺丝</td>"));
		fetch("static.jsp", null);
		// static.jsp writes list.html to disk, and the file is read directly rather than through
		// the server.
		assertTrue(new String(Files.readAllBytes(Paths.get(Environment.REAL_PATH, "list.html")), UTF_8)
				.contains("<td>扳手</td>"));
	}

	/** A form without its titles, without its record or with a blank type shows the tag's error. */
	@Test
	public void formWithoutTitlesShowsTheError() throws Exception {
		Path dir = Files.createTempDirectory("jsp");
		// Three forms with the key none, for which no titles exist, each with a different type.
		Files.write(dir.resolve("none.jsp"), ("<%@ taglib uri=\"/welnelix\" prefix=\"w\" %>"
				+ "<w:foreForm key=\"none\" type=\"SEARCH_INPUT\">a</w:foreForm>"
				+ "<w:foreForm key=\"none\" type=\"UPDATE_INPUT\">b</w:foreForm>"
				+ "<w:foreForm key=\"none\" type=\"\">c</w:foreForm>").getBytes(UTF_8));
		((Context) tomcat.getHost().findChildren()[0]).getResources().createWebResourceSet(
				WebResourceRoot.ResourceSetType.POST, "/none", dir.toString(), null, "/");
		// The temp directory was mounted at /none in the first context, so the page is served from
		// there.
		String page = fetch("none/none.jsp", null);
		// Three messages split the page into four pieces as long as text follows the last one, so
		// 4 means one message per form.
		assertEquals(page, 4, page.split("fieldList is null!!").length);
	}

	/** The page's HTML; a POST of the form data when it is not null. */
	private static String fetch(String page, String form) throws Exception {
		// Without a form body the request is a GET.
		HttpURLConnection connection = (HttpURLConnection) new URL(Environment.WEB_URL + page).openConnection();
		if (form != null) {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(form.getBytes(UTF_8));
			}
		}
		// getInputStream throws on an error status, so a failed page fails the test instead of
		// returning text.
		try (InputStream in = connection.getInputStream()) {
			return new String(in.readAllBytes(), UTF_8);
		}
	}
}
