/*
 * Small static helpers that take file paths as strings.
 */
package com.welnelix.tool;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * File helpers.
 */
public class FileTool {

	/** Creates the parent folders of the given file. */
	public static void createFileDir(String file) {
		File parent = new File(file).getParentFile();
		// A bare file name has no parent folder, so nothing is created for it.
		if (parent != null) {
			parent.mkdirs();
		}
	}

	/** Deletes the file if it exists. */
	public static void deleteFile(String file) {
		// The boolean result of delete is ignored, so a missing or undeletable file passes without
		// any error.
		new File(file).delete();
	}

	/** The whole text of the file, in the platform charset (the one FileWriter writes). */
	public static String getContent(String file) throws IOException {
		return new String(Files.readAllBytes(new File(file).toPath()));
	}
}
