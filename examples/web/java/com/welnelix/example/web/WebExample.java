/*
 * Prepares the settings and the pool, runs the example SQL script when the table lookup fails,
 * then serves the example folder with embedded Tomcat. The port and context path come from
 * Environment.WEB_URL, which gets a default written back when empty. The connector listens on the
 * loopback address only.
 */
package com.welnelix.example.web;

import com.torrevio.web.prepare.WebInitialize;
import com.welnelix.database.Execute;
import com.welnelix.table.Table;

import global.Environment;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.apache.tomcat.util.scan.StandardJarScanner;

/**
 * The host of the web example: the settings and data source by WebInitialize, then embedded
 * Tomcat 9 serving examples/web on 127.0.0.1, at the port and path of Environment.WEB_URL (the
 * address JspToHTML reads pages from; http://127.0.0.1:8080/ when it is not set).
 */
public class WebExample {

	/** The folder served, from the working directory. */
	public static final String WEB_DIR = "examples/web";

	/** The table the pages use (its DISPLAY_NAME in SYS_TABLE_STRUCT). */
	public static final String TABLE = "产品";

	public static void main(String[] args) throws Exception {
		WebInitialize.initializeWork();
		// await blocks the main thread until the server is shut down.
		start().getServer().await();
	}

	/**
	 * Registers and fills the example table when it is not registered yet, then starts Tomcat on
	 * the Environment as it is.
	 */
	public static Tomcat start() throws Exception {
		try {
			Table.getInstance(TABLE);
		} catch (Exception notRegistered) {
			runScript(WEB_DIR + "/example.sql");
		}
		if (Environment.WEB_URL == null || Environment.WEB_URL.equals("")) {
			Environment.WEB_URL = "http://127.0.0.1:8080/";
		}
		URL url = new URL(Environment.WEB_URL);
		Tomcat tomcat = new Tomcat();
		tomcat.setBaseDir(Files.createTempDirectory("tomcat").toString());
		// A URL without a port gives -1, so the scheme's default port is used; for example, an
		// http WEB_URL with no port listens on 80.
		tomcat.setPort(url.getPort() == -1 ? url.getDefaultPort() : url.getPort());
		tomcat.getConnector().setProperty("address", "127.0.0.1");
		// The trailing slash is cut because Tomcat names the root context "". So "/" becomes ""
		// and "/app/" becomes "/app".
		Context context = tomcat.addWebapp(url.getPath().replaceAll("/$", ""), new File(WEB_DIR).getAbsolutePath());
		// The pages see the classes this launcher sees (exec:java runs it in a class loader of its own).
		context.setParentClassLoader(WebExample.class.getClassLoader());
		// META-INF/welnelix.tld is found in class folders as well as in jars; the Class-Path lines
		// of jar manifests (ojdbc8 names jars it does not bring) are not followed.
		StandardJarScanner jarScanner = (StandardJarScanner) context.getJarScanner();
		jarScanner.setScanAllDirectories(true);
		jarScanner.setScanManifest(false);
		tomcat.start();
		return tomcat;
	}

	/** Runs the statements of the script, which end in ";"; lines starting with "--" are left out. */
	static void runScript(String file) throws Exception {
		String script = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
		// (?m) makes ^ and $ match at every line, so each comment line is emptied before the
		// split. The split happens at every ";", including one inside a quoted value, and a "--"
		// after code on the same line is kept.
		for (String statement : script.replaceAll("(?m)^--.*$", "").split(";")) {
			if (!statement.trim().equals("")) {
				Execute.executeUpdate(statement.trim());
			}
		}
	}
}
