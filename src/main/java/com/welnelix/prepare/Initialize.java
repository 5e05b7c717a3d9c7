/*
 * Abstract base whose constructor records each newly built subclass object as the one instance
 * returned by getInstance; subclasses can also set the shared static main frame.
 */
package com.welnelix.prepare;

import javax.swing.JFrame;

public abstract class Initialize {

    protected static JFrame MAIN_FRAME;

	private static Initialize instance = null;

	protected Initialize() {
		instance = this;
	}

	public static Initialize getInstance() {
		return instance;
	}

	public static JFrame getMainFrame() {
		return Initialize.MAIN_FRAME;
	}

	public abstract void initializeWork();

	public abstract void endingWork();

}
