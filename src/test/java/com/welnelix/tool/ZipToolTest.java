/*
 * Checks ZipTool: zipping a folder through a suffix filter and expanding it elsewhere, entry names
 * when the folder path ends in a separator, and a GZIP round trip through a string.
 */
package com.welnelix.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipFile;

import org.junit.Test;

public class ZipToolTest {

	@Test
	public void zipsAFolderAndExpandsItElsewhere() throws Exception {
		Path root = Files.createTempDirectory("zip");
		Path dir = Files.createDirectory(root.resolve("in"));
		Files.writeString(dir.resolve("a.sql"), "DELETE FROM A;");
		Files.writeString(dir.resolve("b.txt"), "skipped");
		String zip = root.resolve("out.zip").toString();

		// With the suffix .sql only a.sql enters the archive, so b.txt is absent after expansion.
		ZipTool.zip(dir.toString(), zip, ".sql");
		ZipTool.expansion(zip, root.resolve("back").toString());

		assertEquals("DELETE FROM A;", Files.readString(root.resolve("back").resolve("a.sql")));
		assertEquals(false, new File(root.resolve("back").toFile(), "b.txt").exists());
	}

	@Test
	public void entryNamesStayWholeWhenTheFolderEndsInASeparator() throws Exception {
		Path dir = Files.createTempDirectory("zip");
		Files.writeString(dir.resolve("a.sql"), "DELETE FROM A;");
		// The archive sits beside the folder, not inside the folder being zipped.
		String zip = dir.resolveSibling(dir.getFileName() + ".zip").toString();

		ZipTool.zip(dir + File.separator, zip);

		try (ZipFile file = new ZipFile(zip)) {
			// The entry is named by the file name alone, with no leading separator.
			assertEquals("a.sql", file.entries().nextElement().getName());
		}
	}

	@Test
	public void gzipRoundTripKeepsChineseText() throws Exception {
		// Repeated Chinese text checks that its characters come back unchanged.
		String text = "INSERT INTO T VALUES('钢材明细表');".repeat(20);
		String packed = ZipTool.GZIPCompress(text);
		assertNotEquals(text, packed);
		assertEquals(text, ZipTool.GZIPUncompress(packed));
	}
}
