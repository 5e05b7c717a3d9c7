/*
 * Test helper with two steps. open points Environment's static settings at a fresh named in-memory
 * H2 database, starts the pool and runs the function stubs and then the schema script. register
 * then adds a test table together with its metadata rows. open must run before register, which
 * writes through Execute. The settings are static, so the latest open applies to the whole JVM.
 */
package com.welnelix;

import com.welnelix.database.Execute;
import com.welnelix.database.pool.ConnectPool;

import global.Environment;

import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.Hashtable;

import org.h2.tools.RunScript;

/**
 * A fresh in-memory H2 database in MODE=LEGACY with the stub functions and the schema, set up as
 * the settings file would set it.
 */
public class TestDatabase {

	/**
	 * Opens a new database of this name as the data source; REAL_PATH is a new temporary folder.
	 */
	public static void open(String name) throws Exception {
		Hashtable source = new Hashtable();
		source.put("DRIVER", "org.h2.Driver");
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive while no connection is open, so
		// data lasts between pooled connections. A new name gives a new, empty database.
		source.put("URL", "jdbc:h2:mem:" + name + ";MODE=LEGACY;DB_CLOSE_DELAY=-1");
		source.put("USER", "sa");
		source.put("PASSWORD", "");
		Environment.DATA_SOURCES.put(name, source);
		Environment.DATA_SOURCE_NAME = name;
		Environment.NAME = "test-server";
		// A new temporary folder for every open, ending in the separator so file names can be
		// appended directly.
		Environment.REAL_PATH = Files.createTempDirectory(name).toString() + File.separator;
		Environment.LOCAL_BACKUP_DIR = "backup";
		ConnectPool.initialize(name);
		Connection conn = ConnectPool.getConnection();
		// The stub script is read from the working directory, while the schema is loaded from the
		// test classpath.
		RunScript.execute(conn, new FileReader("stubs/h2-functions.sql", StandardCharsets.UTF_8));
		RunScript.execute(conn, new InputStreamReader(
				TestDatabase.class.getResourceAsStream("/sql/schema.sql"), StandardCharsets.UTF_8));
		ConnectPool.freeConnection(conn);
	}

	/**
	 * Creates a table and registers it in SYS_TABLE_STRUCT, SYS_FIELD_STRUCT and SYS_SEQUENCES.
	 * Each field is "FIELD_NAME:TYPE:LENGTH:DISPLAY_NAME"; ID is the primary key.
	 */
	public static void register(int structId, String tableName, String displayName, String... fields)
			throws Exception {
		StringBuilder ddl = new StringBuilder("CREATE TABLE " + tableName + " (");
		for (int i = 0; i < fields.length; i++) {
			// Each spec must have four parts; a shorter spec makes f[3] throw
			// ArrayIndexOutOfBoundsException.
			String[] f = fields[i].split(":");
			ddl.append(i == 0 ? "" : ", ").append(f[0]).append(' ').append(columnType(f[1], f[2]));
			// Field rows get the ID structId * 100 + position, e.g. struct 72 with its third field
			// gives 7202. IS_KEY is "1" only for the field named ID.
			Execute.executeUpdate("INSERT INTO SYS_FIELD_STRUCT (ID, TABLE_STRUCT_ID, IS_KEY, DISPLAY_NAME,"
					+ " FIELD_NAME, FIELD_TYPE, FIELD_LENGTH, IS_NOT_NULL) VALUES (?, ?, ?, ?, ?, ?, ?, '0')",
					structId * 100 + i, structId, f[0].equals("ID") ? "1" : "0", f[3], f[0], f[1],
					Integer.valueOf(f[2]));
		}
		// The CREATE TABLE runs after the loop, once the column list is complete.
		Execute.executeUpdate(ddl.append(")").toString());
		Execute.executeUpdate("INSERT INTO SYS_TABLE_STRUCT (ID, TABLE_NAME, DISPLAY_NAME) VALUES (?, ?, ?)",
				structId, tableName, displayName);
		// The sequence starts at 0, and Table's nextSequence increments before it reads, so the
		// first insert through Table gets ID 1.
		Execute.executeUpdate("INSERT INTO SYS_SEQUENCES (ID, TABLE_NAME, SEQUENCE_VALUE) VALUES (?, ?, 0)",
				structId, tableName);
	}

	private static String columnType(String type, String length) {
		switch (type) {
		case "ID":
			return "NUMBER(10) PRIMARY KEY";
		case "INT": case "POSITIVE_INT": case "PARENT_ID": case "BOOLEAN":
			return "NUMBER(10) DEFAULT 0";
		case "FLOAT": case "MONEY": case "DECIMAL":
			return "NUMBER(18, 4) DEFAULT 0";
		case "DATE": case "DATE_TIME":
			return "TIMESTAMP";
		case "IDENTITY":
			return "NUMBER(10)";
		default:
			// Any type not listed becomes NVARCHAR2 of the given length; the length part of a spec
			// is used only here.
			return "NVARCHAR2(" + length + ") DEFAULT ''";
		}
	}
}
