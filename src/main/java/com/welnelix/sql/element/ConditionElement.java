/*
 * Holds one search condition that cannot be changed: the field's name and display name, the
 * conjunction that joins it to others, and its References. Every value is set once in the
 * constructor and only read after that.
 */
package com.welnelix.sql.element;

/**
 * One condition on a field, as read from a CONDITION element: the field, its CONJUNCTION and its
 * REFERENCES values.
 */
public class ConditionElement {

	private String fieldName;

	private String displayName;

	private String conjunction;

	private References references;

	public ConditionElement(String fieldName, String displayName, String conjunction,
			References references) {
		this.fieldName = fieldName;
		this.displayName = displayName;
		this.conjunction = conjunction;
		this.references = references;
	}

	public String getFieldName() {
		return fieldName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getConjunction() {
		return conjunction;
	}

	public References getReferences() {
		return references;
	}
}
