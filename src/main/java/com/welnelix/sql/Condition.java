/*
 * Holds a tree of filter terms joined by one conjunction, AND or OR, where each entry is either a
 * leaf ConditionElement or a nested Condition. A tree is built in code through the put methods or
 * read from XML. For XML, a string is parsed with JDOM, wrapped in XMLElement and walked
 * recursively: CONDITIONS elements become sub-trees and CONDITION elements become leaves. Each
 * leaf's display name is resolved to a field name through the supplied FieldList. A separate
 * static condition string travels with the tree and is copied into regrouped sub-conditions.
 */
package com.welnelix.sql;

import com.welnelix.sql.element.ConditionElement;
import com.welnelix.sql.element.ReferenceElement;
import com.welnelix.sql.element.References;
import com.welnelix.table.Field;
import com.welnelix.table.FieldList;
import com.welnelix.xml.XMLElement;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.jdom.Document;
import org.jdom.input.SAXBuilder;

public class Condition {

	/**
	 * Conjunction for every entry at this level; setAndOr accepts only the exact strings "AND" and
	 * "OR".
	 */
	private String andOr = "AND";

	/**
	 * 均为ConditionElement和Condition
	 */
	private ArrayList conditionList = new ArrayList();

	private String staticCondition = "";

	public Condition(){

	}

	public Condition(String staticCondition){
		this.staticCondition = staticCondition;
	}

	public static Condition getInstance(String xml,FieldList fields) throws Exception{
		return getConditionWithXML(xml,fields);
	}

	public static Condition getInstance(XMLElement xml,FieldList fields) throws Exception{
		return getConditionWithXML(xml,fields);
	}

	public String getStaticCondition() {
		return staticCondition;
	}

	public void setAnd(){
		this.andOr = "AND";
	}

	public void setOr(){
		this.andOr = "OR";
	}

	/**
	 * The check is case-sensitive, so "and" is rejected. Any rejected value throws and leaves the
	 * current conjunction unchanged, and a null andOr throws NullPointerException.
	 */
	public void setAndOr(String andOr) throws Exception{
		if (	(	andOr.equals("AND")
				||	andOr.equals("OR")
				)){

			this.andOr = andOr;
		}else{
			throw new Exception(" not AND OR " + andOr);
		}
	}
	public String getAndOr(){
		return andOr;
	}

	/**
	 * With the same conjunction the element is simply appended. Otherwise, for example, an AND
	 * condition holding [a, b] given c with "OR" becomes OR[c, AND[a, b]], which keeps the earlier
	 * grouping intact.
	 */
	public void putConditionElement(String andOr,ConditionElement conditionElement) throws Exception{
		if (this.andOr.equals(andOr)){
			conditionList.add(conditionElement);
		}else{
			// the current contents become a sub-condition under the new conjunction
			Condition condition = new Condition(this.staticCondition);
			condition.andOr = this.andOr;
			// The entries are copied before clear() below; if the list were shared, the
			// sub-condition would lose its entries too.
			condition.conditionList = new ArrayList(this.conditionList);
			this.setAndOr(andOr);
			this.conditionList.clear();
			this.putConditionElement(conditionElement);
			this.putCondition(condition);
		}
	}

	public void putConditionElement(ConditionElement conditionElement){
		conditionList.add(conditionElement);
	}

	public ConditionElement getConditionElement(int i){
		return (ConditionElement)conditionList.get(i);
	}

	public void putCondition(Condition condition){
		conditionList.add(condition);
	}

	public Condition getCondition(int i){
		return (Condition)conditionList.get(i);
	}

	/**
	 * Callers use this to choose between getCondition and getConditionElement for index i, because
	 * the wrong getter throws ClassCastException.
	 */
	public boolean isCondition(int i)
	{
		Object o = conditionList.get(i);
		return o instanceof Condition;
	}
	public int size(){
		return conditionList.size();
	}

	private static Condition getConditionWithXML(XMLElement xml,FieldList fields) throws Exception{

		return ElementToCondition(xml,fields);
	}

	/**
	 * Returns null for a null root; otherwise the root's ANDOR attribute sets the top-level
	 * conjunction.
	 */
	private static Condition ElementToCondition(XMLElement root,FieldList fields) throws Exception{
		Condition condition = null;
		if  (root != null){
			String andOr = root.getAttributeValue("ANDOR");
			condition = ElementToCondition(root,andOr,fields);
		}
		return condition;
	}

	private static Condition getConditionWithXML(String ConditionXML,FieldList fields) throws Exception{
		Condition condition = null;
		// An empty string yields null rather than an empty Condition, and a null string throws
		// NullPointerException.
		if (!ConditionXML.equals("")){
			// getBytes and InputStreamReader both use the platform default charset, so the
			// encoding and decoding steps agree with each other.
			InputStream in = new ByteArrayInputStream(ConditionXML.getBytes());
			SAXBuilder builder = new SAXBuilder();
			builder.setValidation(false);
			// no external entities or DTDs are resolved
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			Document myDoc = builder.build(new InputStreamReader(in));

			XMLElement root = new XMLElement(myDoc.getRootElement());
			String andOr = root.getAttributeValue("ANDOR");
			condition = ElementToCondition(root,andOr,fields);
		}
		return condition;
	}

	/**
	 * A missing or unrecognised ANDOR value makes setAndOr throw, which fails the whole parse.
	 * Children named anything other than CONDITIONS or CONDITION are skipped.
	 */
	private static Condition ElementToCondition(XMLElement root, String andOr,FieldList fields) throws Exception{

		Condition condition = new Condition();
		condition.setAndOr(andOr);

		ArrayList children = root.getChildren();

		for (int i = 0; i < children.size(); i ++){
			XMLElement childElement = (XMLElement)children.get(i);
			String childName = childElement.getName();
			if (childName.equals("CONDITIONS")){
				String childAndOr = childElement.getAttributeValue("ANDOR");

				Condition subCondtion = ElementToCondition(childElement,childAndOr,fields);
				condition.putCondition(subCondtion);

			}else if (childName.equals("CONDITION")){

				String displayName = childElement.getChildText("FIELD_NAME");
				String conjunction = childElement.getChildText("CONJUNCTION");

				XMLElement referencesElement = childElement.getChild("REFERENCES");
				// Each child of REFERENCES adds its text as one ReferenceElement, in document
				// order.
				ArrayList referencesList = referencesElement.getChildren();
				References references = new References();
				for (int j= 0; j < referencesList.size(); j++){
					XMLElement referencesChildElement = (XMLElement)referencesList.get(j);

					references.putReferenceElement(new ReferenceElement(referencesChildElement.getText()));
				}
				Field field = fields.getFieldByDisplayName(displayName);

				// The leaf stores both the field name looked up from the display name and the
				// display name itself.
				ConditionElement conditionElement = new ConditionElement(field.getFieldName(),displayName,conjunction, references);
				condition.putConditionElement(conditionElement);
			}
		}


		return condition;
	}
}
