/*
 * Keeps up to ten idle JDBC connections to one data source on a stack, with all state static.
 * getConnection pops the most recently freed connection that is still open, or opens a new one
 * with the source's URL, USER and PASSWORD. freeConnection pushes a connection back, or closes it
 * if ten are already idle. initialize switches the data source and closes the idle connections,
 * and getInstance runs it on first use.
 */
package com.welnelix.database.pool;

import global.Environment;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Stack;

/**
 * A small pool of open connections to one data source of Environment.DATA_SOURCES.
 */
public class ConnectPool {

	/**
	 * Limits only the idle connections; connections handed out are not counted, so any number can
	 * be open at once.
	 */
	private static final int MAX_FREE = 10;

	private static ConnectPool instance = null;

	private static Hashtable dataSource;

	private static Stack freeConnections = new Stack();

	private ConnectPool() {
	}

	/**
	 * Initializes from Environment.DATA_SOURCE_NAME when not yet done.
	 */
	public static synchronized ConnectPool getInstance() {
		if (instance == null) {
			initialize(Environment.DATA_SOURCE_NAME);
		}
		return instance;
	}

	/**
	 * Takes the DRIVER, URL, USER and PASSWORD of the named data source; open connections of an
	 * earlier data source are closed.
	 */
	public static synchronized void initialize(String dataSourceName) {
		// An unknown name gives null here, and the driver lookup below then fails with a
		// NullPointerException.
		dataSource = (Hashtable) Environment.DATA_SOURCES.get(dataSourceName);
		try {
			// Loading the driver class lets it register itself with DriverManager.
			Class.forName((String) dataSource.get("DRIVER"));
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException("no JDBC driver " + dataSource.get("DRIVER"), e);
		}
		// Only idle connections are closed. Ones already handed out stay open and can be freed
		// back into the new pool later.
		while (!freeConnections.isEmpty()) {
			close((Connection) freeConnections.pop());
		}
		instance = new ConnectPool();
	}

	public static Connection getConnection() throws SQLException {
		getInstance();
		synchronized (ConnectPool.class) {
			// Closed connections are dropped while searching, so one closed by the server is never
			// handed out.
			while (!freeConnections.isEmpty()) {
				Connection conn = (Connection) freeConnections.pop();
				if (!conn.isClosed()) {
					return conn;
				}
			}
		}
		// Opened outside the lock, so a slow connect does not block other threads returning
		// connections.
		return DriverManager.getConnection((String) dataSource.get("URL"),
				(String) dataSource.get("USER"), (String) dataSource.get("PASSWORD"));
	}

	/**
	 * Gives the connection back to the pool, or closes it when the pool is full.
	 */
	public static synchronized void freeConnection(Connection conn) {
		if (conn == null) {
			return;
		}
		if (freeConnections.size() < MAX_FREE) {
			freeConnections.push(conn);
		} else {
			close(conn);
		}
	}

	private static void close(Connection conn) {
		try {
			conn.close();
		} catch (SQLException e) {
		}
	}
}
