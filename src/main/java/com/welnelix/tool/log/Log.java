/*
 * Shares one log4j Logger named com.welnelix; callers use Log.log directly.
 */
package com.welnelix.tool.log;

import org.apache.log4j.Logger;

/**
 * The one log4j logger of the framework; configured by log4j.properties.
 */
public class Log {

	public static Logger log = Logger.getLogger("com.welnelix");
}
