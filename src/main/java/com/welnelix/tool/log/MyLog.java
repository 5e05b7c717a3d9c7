/*
 * Appends timestamped lines to a file per day, whose name joins the prefix and the date.
 */
package com.welnelix.tool.log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Writes lines to a log file of its own per day.
 */
public class MyLog {

	/**
	 * Appends "yyyy-MM-dd HH:mm:ss message" to filePrefix + today (yyyy-MM-dd) + ".log",
	 * creating the folder if needed. A failure is reported on the common log only.
	 */
	public static void writeLog(String filePrefix, String message) {
		// One Date serves both the file name and the line stamp, so a line written at midnight
		// cannot land in the other day's file.
		Date now = new Date();
		File file = new File(filePrefix + new SimpleDateFormat("yyyy-MM-dd").format(now) + ".log");
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		// true opens the file in append mode; FileWriter creates the file when it is absent.
		try (FileWriter fw = new FileWriter(file, true)) {
			fw.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now) + " " + message
					+ System.lineSeparator());
		} catch (IOException ex) {
			Log.log.error(ex);
		}
	}
}
