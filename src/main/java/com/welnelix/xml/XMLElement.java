/*
 * Wraps a JDOM Element so that walking down the tree yields XMLElement again. Each call that
 * returns a child makes a new wrapper, so two calls for the same child give different wrapper
 * objects.
 */
package com.welnelix.xml;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

/**
 * A JDOM element whose children come back as XMLElement.
 */
public class XMLElement {

	private Element element;

	public XMLElement(Element element) {
		this.element = element;
	}

	/** null when the attribute is absent. */
	public String getAttributeValue(String name) {
		return element.getAttributeValue(name);
	}

	public String getName() {
		return element.getName();
	}

	public String getText() {
		return element.getText();
	}

	/** The first child of that name, or null. */
	public XMLElement getChild(String name) {
		Element child = element.getChild(name);
		// The null check comes before wrapping, so a missing child gives null rather than a
		// wrapper around null.
		return child == null ? null : new XMLElement(child);
	}

	/** Text of the first child of that name, or null. */
	public String getChildText(String name) {
		return element.getChildText(name);
	}

	/** All child elements, in document order. */
	public ArrayList getChildren() {
		ArrayList ret = new ArrayList();
		// JDOM's getChildren returns element children only, so the cast holds. The returned list
		// is a new copy, so changing it leaves the element unchanged.
		List children = element.getChildren();
		for (int i = 0; i < children.size(); i++) {
			ret.add(new XMLElement((Element) children.get(i)));
		}
		return ret;
	}
}
