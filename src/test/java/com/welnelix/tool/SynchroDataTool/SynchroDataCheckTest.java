/*
 * Checks SynchroDataCheck against rows of SYS_SYNCHRO_CHECK in a test database. typeInOver keeps
 * one row per producer and resets its flags and amounts. The count and synchro jobs handle only
 * rows meant for this server, and the second test reads what they did from the day's log file.
 */
package com.welnelix.tool.SynchroDataTool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welnelix.TestDatabase;
import com.welnelix.data.DataGrid;
import com.welnelix.database.Execute;

import global.Environment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

public class SynchroDataCheckTest {

	@BeforeClass
	public static void setUp() throws Exception {
		TestDatabase.open("synchro");
	}

	@Test
	public void typeInOverKeepsOneRowPerProducerAndResetsIt() throws Exception {
		SynchroDataCheck.typeInOver("7", "一号机");
		Execute.executeUpdate("UPDATE SYS_SYNCHRO_CHECK SET IS_STATISTICS = 1, BACKUP_FLAG_3 = 1,"
				+ " RECORD_AMOUNT_7 = 40 WHERE PRODUCER_ID = 7");
		// This time the id has a leading space, yet the same row is reset and no second row is
		// added.
		SynchroDataCheck.typeInOver(" 7", "一号机");

		DataGrid rows = Execute.getDataGrid("SELECT * FROM SYS_SYNCHRO_CHECK WHERE PRODUCER_ID = 7");
		assertTrue(rows.next());
		// The flags set to 1 above are back to 0 and both amounts are -1.
		assertEquals("0 0 -1 -1 一号机 " + Environment.NAME, rows.getDataElement("IS_STATISTICS").getValue() + " "
				+ rows.getDataElement("BACKUP_FLAG_3").getValue() + " " + rows.getDataElement("RECORD_AMOUNT").getValue()
				+ " " + rows.getDataElement("RECORD_AMOUNT_7").getValue() + " "
				+ rows.getDataElement("PRODUCER_NAME").getValue() + " " + rows.getDataElement("SERVER_NAME").getValue());
		assertFalse(rows.next());
	}

	@Test
	public void countAndSynchroPassOnOnlyTheRowsTheyName() throws Exception {
		// Both jobs look at today's rows only, minutes back.
		Assume.assumeTrue(LocalTime.now().isAfter(LocalTime.of(0, 15)));
		// Row 11 is due for counting; 12 belongs to another server, 13 is already counted and
		// synchronised, and 14 differs from 11 only in being one minute old.
		row(11, Environment.NAME, 0, 0, 8);
		row(12, "other-server", 0, 0, 8);
		row(13, Environment.NAME, 1, 1, 8);
		row(14, Environment.NAME, 0, 0, 1);
		// Row 21 is counted but not synchronised, so the synchro job takes it; 22 differs only by
		// server.
		row(21, Environment.NAME, 1, 0, 2);
		row(22, "other-server", 1, 0, 2);
		SynchroDataCheck.countOne();
		SynchroDataCheck.additionalSynchroOne();

		String log = Files.readString(Path.of(Environment.REAL_PATH + "\\WEB-INF\\log\\SynchroDataCheck_"
				+ LocalDate.now() + ".log"));
		assertTrue(log, log.contains("开始统计---11-"));
		assertTrue(log, log.contains("开始同步---21-"));
		for (String other : new String[] { "统计---12-", "统计---13-", "统计---14-", "同步---22-", "同步---13-" }) {
			assertFalse(log, log.contains(other));
		}
	}

	/**
	 * Gives the row ID 100 plus the producer and one timestamp, minutesAgo back, for all three
	 * times.
	 */
	private static void row(int producer, String server, int counted, int synchro, int minutesAgo) throws Exception {
		Timestamp time = Timestamp.valueOf(LocalDateTime.now().minusMinutes(minutesAgo));
		Execute.executeUpdate("INSERT INTO SYS_SYNCHRO_CHECK (ID, PRODUCER_ID, SERVER_NAME, IS_STATISTICS, IS_SYNCHRO,"
				+ " OVER_TIME, STATISTICS_TIME, UPDATE_TIME) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
				100 + producer, producer, server, counted, synchro, time, time, time);
	}
}
