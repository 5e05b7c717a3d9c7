/*
 * Runs Tomcat's own shutdown or startup script as a child process and blocks the calling thread
 * until the script exits.
 */
package com.welnelix.tool;

import global.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Stops and starts the Tomcat in Environment.TOMCAT_HOME.
 */
public class RuntimeTool {

	public static void shutdownTomcat() throws IOException, InterruptedException {
		runTomcatScript("shutdown");
	}

	public static void startupTomcat() throws IOException, InterruptedException {
		runTomcatScript("startup");
	}

	/**
	 * Runs TOMCAT_HOME/bin/NAME.bat on Windows, else NAME.sh with sh, from the bin folder, and
	 * waits for the script to end.
	 */
	private static void runTomcatScript(String name) throws IOException, InterruptedException {
		File bin = new File(Environment.TOMCAT_HOME, "bin");
		ProcessBuilder pb;
		// Any os.name that starts with "windows", in any case, runs the .bat script through cmd
		// /c.
		if (System.getProperty("os.name").toLowerCase().startsWith("windows")) {
			pb = new ProcessBuilder("cmd", "/c", new File(bin, name + ".bat").getAbsolutePath());
		} else {
			pb = new ProcessBuilder("sh", new File(bin, name + ".sh").getAbsolutePath());
		}
		// inheritIO sends the script's output to this process's console. The exit code that
		// waitFor returns is ignored.
		pb.directory(bin).inheritIO().start().waitFor();
	}
}
