/*
 * Builds a throwaway Tomcat home whose scripts append to a log, and points TOMCAT_HOME at it by a
 * path relative to the working directory.
 */
package com.welnelix.tool;

import static org.junit.Assert.assertEquals;

import global.Environment;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

public class RuntimeToolTest {

	@Test
	public void runsTheScriptsOfARelativeTomcatHome() throws Exception {
		Path home = Files.createTempDirectory("tomcat");
		Path bin = Files.createDirectory(home.resolve("bin"));
		Files.writeString(bin.resolve("shutdown.sh"), "echo shutdown >> calls.log\n");
		Files.writeString(bin.resolve("startup.sh"), "echo startup >> calls.log\n");
		Environment.TOMCAT_HOME = Path.of("").toAbsolutePath().relativize(home).toString();

		RuntimeTool.shutdownTomcat();
		RuntimeTool.startupTomcat();

		// The log is read from bin right after the calls, so it expects both scripts to have run
		// in bin and finished, in order.
		assertEquals("shutdown\nstartup\n", Files.readString(bin.resolve("calls.log")));
	}
}
