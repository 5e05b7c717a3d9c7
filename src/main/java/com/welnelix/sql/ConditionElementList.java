/*
 * Ordered list of ConditionElement objects kept in a Vector, with a copy constructor and helpers
 * that append one list's elements onto another.
 */
package com.welnelix.sql;

import com.welnelix.sql.element.ConditionElement;
import com.welnelix.table.FieldList;

import java.util.Vector;

public class ConditionElementList {
	private Vector conditionElements = new Vector();

	public ConditionElementList(){
	}

	/**
	 * Vector.clone is shallow, so the copy gets its own Vector but shares the same
	 * ConditionElement objects. Adding to the copy leaves the source's size unchanged.
	 */
	public ConditionElementList(ConditionElementList conditionList) throws Exception{
		conditionElements = (Vector)conditionList.getConditionElements().clone();
	}

	public ConditionElementList( FieldList fieldList,String zql) {
		if (zql.trim().length() > 0){
			String[] conditionStr = zql.split(";");
			for(int i = 0; i < conditionStr.length; i++){
				conditionStr[i].split(":");
			}
		}
	}

	public void addConditionElementList(FieldList fieldList,String zql) {
		if (zql.trim().length() > 0){
			String[] conditionElementStr = zql.split(";");
			for(int i = 0; i < conditionElementStr.length; i++){
				conditionElementStr[i].split(":");
			}
		}
	}

	public void addConditionElement(ConditionElement conditionElement){
		conditionElements.add(conditionElement);
	}

	public ConditionElement getConditionElement(int i){
		return (ConditionElement)conditionElements.get(i);
	}

	public int size(){
		return conditionElements.size();
	}

	/**
	 * Returns the live Vector rather than a copy, so changes made through it affect this list.
	 */
	public Vector getConditionElements() {
		return conditionElements;
	}

	public void addConditionElementList(ConditionElementList conditionElementList){
		for(int i = 0; i < conditionElementList.size(); i++){
			this.addConditionElement(conditionElementList.getConditionElement(i));
		}
	}

	/**
	 * Builds the result on a copy of the first list, so neither argument changes; for example, [a,
	 * b] and [c] give a new list [a, b, c].
	 */
	public static ConditionElementList addConditionElement(ConditionElementList conditionElementList1,ConditionElementList conditionElementList2) throws Exception{

		ConditionElementList ret = new ConditionElementList(conditionElementList1);

		ret.addConditionElementList(conditionElementList2);

		return ret;
	}


}
