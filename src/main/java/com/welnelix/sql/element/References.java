/*
 * An ordered list of ReferenceElements; values are read back by index in the order they were
 * added, and duplicates are kept.
 */
package com.welnelix.sql.element;

import java.util.ArrayList;

/**
 * The reference values of a condition, in the order they were put.
 */
public class References {

	private ArrayList referenceElements = new ArrayList();

	public void putReferenceElement(ReferenceElement referenceElement) {
		referenceElements.add(referenceElement);
	}

	public ReferenceElement getReferenceElement(int i) {
		// i must be below size; ArrayList throws IndexOutOfBoundsException otherwise.
		return (ReferenceElement) referenceElements.get(i);
	}

	public int size() {
		return referenceElements.size();
	}
}
