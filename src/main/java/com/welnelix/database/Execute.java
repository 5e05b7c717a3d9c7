/*
 * Runs queries and updates on connections taken from ConnectPool and always returns them in
 * finally blocks. Query results are copied into a DataGrid, so nothing refers to a statement after
 * it is closed. The overloads with values bind them with setObject in order; the plain-text ones
 * log the SQL and run it as given.
 */
package com.welnelix.database;

import com.welnelix.data.DataGrid;
import com.welnelix.database.pool.ConnectPool;
import com.welnelix.tool.log.Log;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Runs SQL on pooled connections. Strings read from a result set are "" for SQL NULL.
 */
public class Execute {

	/**
	 * Reads all rows of the query on a pooled connection, which is freed afterwards. A database
	 * error is thrown unchecked.
	 */
	public static DataGrid getDataGrid(String sql) {
		Connection conn = null;
		try {
			conn = ConnectPool.getConnection();
			return getDataGrid(conn, sql);
		} catch (SQLException e) {
			// Checked SQL errors become IllegalStateException carrying the SQL text, and the
			// connection is still freed below.
			throw new IllegalStateException(e.getMessage() + ": " + sql, e);
		} finally {
			// freeConnection ignores null, so if getConnection failed there is nothing to return.
			ConnectPool.freeConnection(conn);
		}
	}

	/**
	 * Reads all rows of the query; the connection stays open.
	 */
	public static DataGrid getDataGrid(Connection conn, String sql) throws SQLException {
		Statement stmt = conn.createStatement();
		try {
			// The DataGrid is built, which reads and closes the result set, before stmt.close runs
			// in the finally block.
			return new DataGrid(executeQuery(stmt, sql));
		} finally {
			stmt.close();
		}
	}

	/**
	 * Reads all rows of a query whose values are bound as parameters.
	 */
	public static DataGrid getDataGrid(String sql, Object... values) throws SQLException {
		// Taken outside the try, so if getConnection throws there is no connection to free.
		Connection conn = ConnectPool.getConnection();
		try {
			PreparedStatement stmt = prepare(conn, sql, values);
			try {
				return new DataGrid(stmt.executeQuery());
			} finally {
				stmt.close();
			}
		} finally {
			ConnectPool.freeConnection(conn);
		}
	}

	/**
	 * Runs an update whose values are bound as parameters; returns the count of rows changed.
	 */
	public static int executeUpdate(String sql, Object... values) throws SQLException {
		Connection conn = ConnectPool.getConnection();
		try {
			PreparedStatement stmt = prepare(conn, sql, values);
			try {
				return stmt.executeUpdate();
			} finally {
				stmt.close();
			}
		} finally {
			ConnectPool.freeConnection(conn);
		}
	}

	/**
	 * Logs at debug level and runs the query; the caller must close the result set and the
	 * statement.
	 */
	public static ResultSet executeQuery(Statement stmt, String sql) throws SQLException {
		Log.log.debug(sql);
		return stmt.executeQuery(sql);
	}

	public static int executeUpdate(Statement stmt, String sql) throws SQLException {
		Log.log.debug(sql);
		return stmt.executeUpdate(sql);
	}

	public static boolean next(ResultSet rs) throws SQLException {
		return rs.next();
	}

	public static String getString(ResultSet rs, String column) throws SQLException {
		return notNull(rs.getString(column));
	}

	/**
	 * i counts from 0.
	 */
	public static String getString(ResultSet rs, int i) throws SQLException {
		// JDBC columns count from 1, so i = 0 reads column 1.
		return notNull(rs.getString(i + 1));
	}

	private static String notNull(String value) {
		return value == null ? "" : value;
	}

	private static PreparedStatement prepare(Connection conn, String sql, Object[] values) throws SQLException {
		Log.log.debug(sql);
		PreparedStatement stmt = conn.prepareStatement(sql);
		for (int i = 0; i < values.length; i++) {
			// JDBC placeholders count from 1, so values[0] binds the first ?.
			stmt.setObject(i + 1, values[i]);
		}
		return stmt;
	}
}
