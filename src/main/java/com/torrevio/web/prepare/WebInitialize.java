/*
 * Reads the settings file into a Hashtable, copies its named entries into Environment's static
 * fields, then opens the connection pool under DATA_SOURCE_NAME. A key missing from the file
 * leaves its field null. The pool call must stay last because it uses the name just read.
 */
package com.torrevio.web.prepare;

import com.welnelix.database.pool.ConnectPool;
import com.welnelix.tool.XMLTool;

import global.Environment;

import java.util.Hashtable;

/**
 * Start-up of the web side: reads the settings file into Environment and opens the data source.
 * The settings file is config.xml in the working directory, or the file named by -Dconfig.
 */
public class WebInitialize {

	public WebInitialize() {
	}

	public static void initializeWork() {
		Hashtable config = XMLTool.FileToProperties(System.getProperty("config", "config.xml"));
		Environment.NAME = (String) config.get("NAME");
		Environment.REAL_PATH = (String) config.get("REAL_PATH");
		Environment.LOCAL_BACKUP_DIR = (String) config.get("LOCAL_BACKUP_DIR");
		Environment.DATA_SOURCE_NAME = (String) config.get("DATA_SOURCE_NAME");
		Environment.DATA_SOURCES = (Hashtable) config.get("DATA_SOURCES");
		Environment.WEB_URL = (String) config.get("WEB_URL");
		Environment.TOMCAT_HOME = (String) config.get("TOMCAT_HOME");
		Environment.SECRET_KEY = (String) config.get("SECRET_KEY");
		ConnectPool.initialize(Environment.DATA_SOURCE_NAME);
	}
}
