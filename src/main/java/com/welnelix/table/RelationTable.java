/*
 * Declares an empty public class in the table package, with no fields or methods.
 */
package com.welnelix.table;

public class RelationTable
{
}
