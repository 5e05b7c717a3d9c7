/*
 * Keeps an ordered collection of Field objects, filled either by addField or by
 * loadFieldListInformation, which runs a query built by StaticSQLBuilder through Execute and turns
 * each result row into a Field. Lookups by storage name, display name, or either one scan the
 * whole list and keep the last match. Each filter method builds a new FieldList holding the same
 * Field objects, not copies, chosen by primary-key status or by a foreground flag equal to 1. A
 * change made to a field through a filtered list therefore shows in this one too.
 */
package com.welnelix.table;

import com.welnelix.data.DataGrid;
import com.welnelix.database.Execute;
import com.welnelix.sql.StaticSQLBuilder;

import java.util.Vector;

public class FieldList
{
    /**
     * Raw Vector of Field objects in insertion order. getField(int) casts each element back, so
     * anything else stored here through the protected field would make that cast throw
     * ClassCastException.
     */
    protected Vector fields;

    public FieldList()
    {
        fields = new Vector();
    }

    public void addField(Field field)
    {
        fields.add(field);
    }

    /**
     * Vector.get throws ArrayIndexOutOfBoundsException for an index outside 0 to size()-1.
     */
    public Field getField(int i)
    {
        return (Field) fields.get(i);
    }

    /**
     * Scans every field without stopping, so with duplicate names the last match wins. When
     * nothing matches, the result is a fresh default Field that is not in the list, never null; a
     * miss shows as an empty fieldName and id "0".
     */
    public Field getField(String fieldName)
    {
        Field ret = new Field();
        Field field;

        for (int i = 0; i < fields.size(); i++)
        {
            field = getField(i);
            if (field.getFieldName().equals(fieldName))
            {
                ret = field;
            }
        }
        return ret;
    }

    /**
     * Same last-match and default-on-miss rules as getField(String), comparing display names
     * instead.
     */
    public Field getFieldByDisplayName(String displayName)
    {
        Field ret = new Field();
        Field field;

        for (int i = 0; i < fields.size(); i++)
        {
            field = getField(i);
            if (field.getDisplayName().equals(displayName))
            {
                ret = field;
            }
        }
        return ret;
    }

    /**
     * Matches the name against both the display name and the storage name and returns the last
     * matching position, or -1 when there is no match. Example: for fields named A, B, A, the name
     * "A" gives 2.
     */
    public int indexOf(String name)
    {
        int ret = -1;
        Field field;
        for (int i = 0; i < fields.size(); i++)
        {
            field = getField(i);
            if (field.getDisplayName().equals(name) || field.getFieldName().equals(name))
            {
                ret = i;
            }
        }
        return ret;
    }

    public int size()
    {
        return fields.size();
    }

    /**
     * Appends to the existing fields rather than replacing them, so calling it twice adds each row
     * again. Exceptions from building or running the query propagate to the caller.
     */
    public void loadFieldListInformation(String id)
        throws Exception
    {
        String sql = StaticSQLBuilder.getInstance().getLoadFieldListInformationSQL(id);
        DataGrid dataGrid = Execute.getDataGrid(sql);

        Field field = null;
        while (dataGrid.next())
        {
            field = new Field();
            field.setId(dataGrid.getDataElement("ID").getValue());
            field.setTableStructId(dataGrid.getDataElement("TABLE_STRUCT_ID").getValue());
            // Only the exact string "1" marks a primary key; "0", empty or anything else does not.
            if (dataGrid.getDataElement("IS_KEY").getValue().equals("1"))
            {
                field.setIsPrimaryKey(true);
            } else
            {
                field.setIsPrimaryKey(false);
            }
            field.setDisplayName(dataGrid.getDataElement("DISPLAY_NAME").getValue());
            field.setFieldName(dataGrid.getDataElement("FIELD_NAME").getValue());
            field.setFieldType(dataGrid.getDataElement("FIELD_TYPE").getValue());
            // Numeric columns are read with getIntValue, while text and flag columns are read with
            // getValue.
            field.setLength(dataGrid.getDataElement("FIELD_LENGTH").getIntValue());
            field.setDefaultValue(dataGrid.getDataElement("DEFAULT_VALUE").getValue());
            // The inverse rule to IS_KEY: only "0" clears not-null, and anything else keeps it
            // set.
            if (dataGrid.getDataElement("IS_NOT_NULL").getValue().equals("0"))
            {
                field.setIsNotNull(false);
            } else
            {
                field.setIsNotNull(true);
            }
            field.setRelationType(dataGrid.getDataElement("RELATION_TYPE").getValue());
            field.setRelationTableName(dataGrid.getDataElement("RELATION_TABLE_NAME").getValue());
            field.setRelationFieldName(dataGrid.getDataElement("RELATION_FIELD_NAME").getValue());
            field.setRelationDisplayFieldName(dataGrid.getDataElement("RELATION_DISPLAY_FIELD_NAME").getValue());
            field.setRelationCondition(dataGrid.getDataElement("RELATION_CONDITION").getValue());
            field.setWidth(dataGrid.getDataElement("WIDTH").getIntValue());
            field.setHeight(dataGrid.getDataElement("HEIGHT").getIntValue());

            field.setCanSearch(dataGrid.getDataElement("CAN_SEARCH").getValue());
            field.setSearchOrder(dataGrid.getDataElement("SEARCH_ORDER").getIntValue());
            field.setCanList(dataGrid.getDataElement("CAN_LIST").getValue());
            field.setListWidth(dataGrid.getDataElement("LIST_WIDTH").getIntValue());
            field.setListOrder(dataGrid.getDataElement("LIST_ORDER").getIntValue());
            field.setCanInsert(dataGrid.getDataElement("CAN_INSERT").getValue());
            field.setInsertOrder(dataGrid.getDataElement("INSERT_ORDER").getIntValue());
            field.setInsertDefault(dataGrid.getDataElement("INSERT_DEFAULT").getValue());
            field.setCanUpdate(dataGrid.getDataElement("CAN_UPDATE").getValue());
            field.setUpdateOrder(dataGrid.getDataElement("UPDATE_ORDER").getIntValue());
            field.setUpdateDefault(dataGrid.getDataElement("UPDATE_DEFAULT").getValue());
            field.setCanDetail(dataGrid.getDataElement("CAN_DETAIL").getValue());
            field.setDetailOrder(dataGrid.getDataElement("DETAIL_ORDER").getIntValue());
            field.setForegroundCanSearch(dataGrid.getDataElement("FOREGROUND_CAN_SEARCH").getIntValue());
            field.setForegroundCanList(dataGrid.getDataElement("FOREGROUND_CAN_LIST").getIntValue());
            field.setForegroundCanInsert(dataGrid.getDataElement("FOREGROUND_CAN_INSERT").getIntValue());
            field.setForegroundCanUpdate(dataGrid.getDataElement("FOREGROUND_CAN_UPDATE").getIntValue());
            field.setForegroundCanDetail(dataGrid.getDataElement("FOREGROUND_CAN_DETAIL").getIntValue());
            field.setForegroundCanGroup(dataGrid.getDataElement("FOREGROUND_CAN_GROUP").getIntValue());
            field.setForegroundCanSum(dataGrid.getDataElement("FOREGROUND_CAN_SUM").getIntValue());
            addField(field);
        }
    }

    /**
     * Returns the last primary-key field, or null when there is none. For a composite key,
     * getPrimaryKeyFieldList returns all of them.
     */
    public Field getPrimaryKey()
    {
        Field ret = null;
        for (int i = 0; i < fields.size(); i++)
        {
            Field field = getField(i);
            if (field.getIsPrimaryKey())
            {
                ret = field;
            }
        }
        return ret;
    }

    public FieldList getPrimaryKeyFieldList()
    {
        FieldList ret = new FieldList();

        Field field;
        for (int i = 0; i < fields.size(); i++)
        {
            field = getField(i);
            if (field.getIsPrimaryKey())
            {
                ret.addField(field);
            }
        }
        return ret;
    }

    /**
     * Each filter keeps the original order and shares the Field objects with this list.
     */
    public FieldList getForegroundCanSearchFieldList()
    {
        FieldList ret = new FieldList();

        Field field;
        for (int i = 0; i < fields.size(); i++)
        {
            field = getField(i);
            if (field.getForegroundCanSearch() == 1)
            {
                ret.addField(field);
            }
        }
        return ret;
    }

    public FieldList getForegroundCanListFieldList()
    {
        FieldList ret = new FieldList();

        Field field;
        for (int i = 0; i < fields.size(); i++)
        {
            field = getField(i);
            // Key fields are kept even when their list flag is off, so the list selection always
            // carries the key. The update filter does the same, but the search, insert and detail
            // filters do not.
            if (field.getForegroundCanList() == 1 || field.getIsPrimaryKey())
            {
                ret.addField(field);
            }
        }
        return ret;
    }

    public FieldList getForegroundCanInsertFieldList()
    {
        FieldList ret = new FieldList();

        Field field;
        for (int i = 0; i < fields.size(); i++)
        {
            field = getField(i);
            if (field.getForegroundCanInsert() == 1)
            {
                ret.addField(field);
            }
        }
        return ret;
    }

    public FieldList getForegroundCanUpdateFieldList()
    {
        FieldList ret = new FieldList();

        Field field;
        for (int i = 0; i < fields.size(); i++)
        {
            field = getField(i);
            if (field.getForegroundCanUpdate() == 1 || field.getIsPrimaryKey())
            {
                ret.addField(field);
            }
        }
        return ret;
    }

    public FieldList getForegroundCanDetailFieldList()
    {
        FieldList ret = new FieldList();

        Field field;
        for (int i = 0; i < fields.size(); i++)
        {
            field = getField(i);
            if (field.getForegroundCanDetail() == 1)
            {
                ret.addField(field);
            }
        }
        return ret;
    }

    /**
     * Stops at the first field whose type is exactly IMAGE or EXCEL; an empty list gives false.
     */
    public boolean hasFileField()
    {
        boolean ret = false;
        Field title = null;
        for (int i = 0; i < size(); i++)
        {
            title = getField(i);
            if (title.getFieldType().equals("IMAGE") ||
                    title.getFieldType().equals("EXCEL")
                    )
            {
                ret = true;
                break;
            }
        }
        return ret;
    }
}
