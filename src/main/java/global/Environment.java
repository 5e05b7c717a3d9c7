package global;

import java.util.Hashtable;

/**
 * Settings of this installation, filled from the settings file by WebInitialize.
 */
public class Environment {

	/** Web root: the prefix of every file written by the server. */
	public static String REAL_PATH = "";

	/** Backup folder under REAL_PATH. */
	public static String LOCAL_BACKUP_DIR = "";

	/** This server's name, written to SERVER_NAME columns. */
	public static String NAME = "";

	/** The data source ConnectPool opens. */
	public static String DATA_SOURCE_NAME = "";

	/** Data source name to its settings (DRIVER, URL, USER, PASSWORD). */
	public static Hashtable DATA_SOURCES = new Hashtable();

	/** Base URL of the running web application. */
	public static String WEB_URL = "";

	/** Folder of the Tomcat that RuntimeTool restarts. */
	public static String TOMCAT_HOME = "";

	/** Key of PrivateSecret. */
	public static String SECRET_KEY = "";
}
