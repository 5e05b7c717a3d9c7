/*
 * A growable list of Configurations kept in the order they were added. getConfigurationList fills
 * it in DISPLAY_ORDER, ID order. Entries can be looked up by index or by exact name.
 */
package com.welnelix.entity.system;

import java.util.Vector;

/**
 * Configurations in display order.
 */
public class ConfigurationList {

	private Vector configurations = new Vector();

	public int size() {
		return configurations.size();
	}

	public Configuration getConfiguration(int i) {
		return (Configuration) configurations.get(i);
	}

	/**
	 * The index of the first configuration with this name, or -1.
	 */
	public int indexOf(String name) {
		for (int i = 0; i < configurations.size(); i++) {
			// Exact, case-sensitive match; when names repeat, the first index is returned.
			if (getConfiguration(i).getName().equals(name)) {
				return i;
			}
		}
		return -1;
	}

	public void putConfiguration(Configuration configuration) {
		configurations.add(configuration);
	}
}
