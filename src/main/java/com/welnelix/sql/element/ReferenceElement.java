/*
 * Holds one condition value exactly as given, including null.
 */
package com.welnelix.sql.element;

/**
 * One reference value of a condition.
 */
public class ReferenceElement {

	private String value;

	public ReferenceElement(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
