/*
 * Holds one column's metadata for a described table: its storage name and display name, type,
 * length, default, nullability, relation to another table, display size, and per-screen settings
 * for search, list, insert, update and detail views, plus integer foreground flags. A new instance
 * starts from the fixed defaults set in the no-argument constructor. Setters then fill it, as
 * FieldList does row by row from a query result. The type predicates classify the field by exact
 * string comparison of fieldType, toString yields the display name, and cloneField makes an
 * independent copy.
 */
package com.welnelix.table;

/**
 * Mutable bean with no validation: every setter stores its argument as given, including null, and
 * every getter returns the stored value.
 */
public class Field
{
    //通用字段
    private String id;                           //ID
    private String tableStructId;                       //数据表架构ID
    /**
     * FieldList's loader sets this true only when the IS_KEY column reads exactly "1". Some
     * FieldList filters keep primary-key fields whatever their foreground flags say.
     */
    private boolean isPrimaryKey;                       //是否是主键
    private String displayName;               //字段名
    private String fieldName;                 //对应数据表字段名
    /**
     * The is... predicates compare this by exact, case-sensitive string equality, so a value such
     * as "int" matches none of them. The empty default also matches none, and a null set here
     * would make each predicate throw NullPointerException.
     */
    private String fieldType;                 //字段类型
    private int length;                                  //长度
    private String defaultValue;             //默认值
    /**
     * Defaults to true. The loader sets false only when IS_NOT_NULL is exactly "0", so any other
     * value, including empty, keeps the field marked not-null.
     */
    private boolean isNotNull;                          //是否为非空
    private String relationType;                //关联逻辑
    private String relationTableName;      //关联表名
    private String relationFieldName;      //关联字段名
    private String relationDisplayFieldName;      //关联显示字段名
    private String relationCondition;      //关联条件
    private int width;                                  //显示宽度
    private int height;                                 //显示高度

    //条件查询
    private String canSearch;                   //条件查询
    /**
     * Order numbers are stored as loaded. This class neither sorts by them nor checks them for
     * duplicates.
     */
    private int searchOrder;                            //条件查询顺序

    //列表显示
    private String canList;               //是否显示
    private int listWidth;                              //显示宽度
    private int listOrder;                              //显示顺序

    //添加功能
    private String canInsert;             //是否可添加
    private int insertOrder;                            //添加顺序
    private String insertDefault;         //添加默认值

    //修改功能
    private String canUpdate;             //是否可修改
    private int updateOrder;                            //修改顺序
    private String updateDefault;         //修改默认值

    //明细显示
    private String canDetail;             //是否显示
    private int detailOrder;                            //显示顺序

    //前台手动管理字段
    private int foregroundCanSearch;      //前台用于管理查询
    private int foregroundCanList;        //前台用于管理列表显示
    private int foregroundCanInsert;      //前台用于管理添加
    private int foregroundCanUpdate;      //前台用于管理修改
    private int foregroundCanDetail;      //前台用于管理明细
    private int foregroundCanGroup;       //前台用于管理分组
    private int foregroundCanSum;         //前台用于管理求和

    /**
     * Every String starts non-null (id as "0", the rest empty) and every number starts at 0, so
     * getters never return null on a fresh instance. isPrimaryKey starts false, while isNotNull
     * starts true.
     */
    public Field()
    {
        id = "0";
        tableStructId = "";
        isPrimaryKey = false;
        displayName = "";
        fieldName = "";
        fieldType = "";
        length = 0;
        defaultValue = "";
        isNotNull = true;
        relationType = "";
        relationTableName = "";
        relationFieldName = "";
        relationDisplayFieldName = "";
        relationCondition = "";
        width = 0;
        height = 0;

        canSearch = "";
        searchOrder = 0;

        canList = "";
        listWidth = 0;
        listOrder = 0;

        canInsert = "";
        insertOrder = 0;
        insertDefault = "";

        canUpdate = "";
        updateOrder = 0;
        updateDefault = "";

        canDetail = "";
        detailOrder = 0;

        //前台手动管理字段
        foregroundCanSearch = 0;      //前台用于管理查询
        foregroundCanList = 0;        //前台用于管理列表显示
        foregroundCanInsert = 0;      //前台用于管理添加
        foregroundCanUpdate = 0;      //前台用于管理修改
        foregroundCanDetail = 0;      //前台用于管理明细
        foregroundCanGroup = 0;       //前台用于管理分组
        foregroundCanSum = 0;         //前台用于管理求和
    }

    public Field(String tableName, String fieldName)
    {
        this();
    }

    public void loadFieldInformation(String tableName, String fieldName)
    {

    }

    public void setCanDetail(String canDetail)
    {
        this.canDetail = canDetail;
    }

    public void setCanInsert(String canInsert)
    {
        this.canInsert = canInsert;
    }

    public void setCanList(String canList)
    {
        this.canList = canList;
    }

    public void setCanSearch(String canSearch)
    {
        this.canSearch = canSearch;
    }

    public void setCanUpdate(String canUpdate)
    {
        this.canUpdate = canUpdate;
    }

    public void setDefaultValue(String defaultValue)
    {
        this.defaultValue = defaultValue;
    }

    public void setDetailOrder(int detailOrder)
    {
        this.detailOrder = detailOrder;
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    public void setFieldName(String fieldName)
    {
        this.fieldName = fieldName;
    }

    public void setFieldType(String fieldType)
    {
        this.fieldType = fieldType;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setInsertDefault(String insertDefault)
    {
        this.insertDefault = insertDefault;
    }

    public void setInsertOrder(int insertOrder)
    {
        this.insertOrder = insertOrder;
    }

    public void setIsNotNull(boolean isNotNull)
    {
        this.isNotNull = isNotNull;
    }

    public void setLength(int length)
    {
        this.length = length;
    }

    public void setListOrder(int listOrder)
    {
        this.listOrder = listOrder;
    }

    public void setListWidth(int listWidth)
    {
        this.listWidth = listWidth;
    }

    public void setRelationCondition(String relationCondition)
    {
        this.relationCondition = relationCondition;
    }

    public void setRelationDisplayFieldName(String relationDisplayFieldName)
    {
        this.relationDisplayFieldName = relationDisplayFieldName;
    }

    public void setRelationTableName(String relationTableName)
    {
        this.relationTableName = relationTableName;
    }

    public void setRelationType(String relationType)
    {
        this.relationType = relationType;
    }

    public void setSearchOrder(int searchOrder)
    {
        this.searchOrder = searchOrder;
    }

    public void setTableStructId(String tableStructId)
    {
        this.tableStructId = tableStructId;
    }

    public void setUpdateDefault(String updateDefault)
    {
        this.updateDefault = updateDefault;
    }

    public void setUpdateOrder(int updateOrder)
    {
        this.updateOrder = updateOrder;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }


    public String getCanDetail()
    {
        return canDetail;
    }

    public String getCanInsert()
    {
        return canInsert;
    }

    public String getCanList()
    {
        return canList;
    }

    public String getCanSearch()
    {
        return canSearch;
    }

    public String getCanUpdate()
    {
        return canUpdate;
    }

    public String getDefaultValue()
    {
        return defaultValue;
    }

    public int getDetailOrder()
    {
        return detailOrder;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public String getFieldName()
    {
        return fieldName;
    }

    public String getFieldType()
    {
        return fieldType;
    }

    public int getHeight()
    {
        return height;
    }

    public String getId()
    {
        return id;
    }

    /**
     * Named get rather than is. FieldList's key and list/update filters call it to decide which
     * fields to keep.
     */
    public boolean getIsPrimaryKey()
    {
        return isPrimaryKey;
    }

    public void setIsPrimaryKey(boolean isPrimaryKey)
    {
        this.isPrimaryKey = isPrimaryKey;
    }

    public String getInsertDefault()
    {
        return insertDefault;
    }

    public int getInsertOrder()
    {
        return insertOrder;
    }

    public int getLength()
    {
        return length;
    }

    public boolean getIsNotNull()
    {
        return isNotNull;
    }

    public int getListOrder()
    {
        return listOrder;
    }

    public int getListWidth()
    {
        return listWidth;
    }

    public String getRelationCondition()
    {
        return relationCondition;
    }

    public String getRelationDisplayFieldName()
    {
        return relationDisplayFieldName;
    }

    public String getRelationTableName()
    {
        return relationTableName;
    }

    public String getRelationType()
    {
        return relationType;
    }

    public int getSearchOrder()
    {
        return searchOrder;
    }

    public String getTableStructId()
    {
        return tableStructId;
    }

    public String getUpdateDefault()
    {
        return updateDefault;
    }

    public int getUpdateOrder()
    {
        return updateOrder;
    }

    public int getWidth()
    {
        return width;
    }

    public int getForegroundCanDetail() {
        return foregroundCanDetail;
    }

    public void setForegroundCanDetail(int foregroundCanDetail) {
        this.foregroundCanDetail = foregroundCanDetail;
    }

    public int getForegroundCanInsert() {
        return foregroundCanInsert;
    }

    public void setForegroundCanInsert(int foregroundCanInsert) {
        this.foregroundCanInsert = foregroundCanInsert;
    }

    public int getForegroundCanList() {
        return foregroundCanList;
    }

    public void setForegroundCanList(int foregroundCanList) {
        this.foregroundCanList = foregroundCanList;
    }

    public int getForegroundCanSearch() {
        return foregroundCanSearch;
    }

    public void setForegroundCanSearch(int foregroundCanSearch) {
        this.foregroundCanSearch = foregroundCanSearch;
    }

    public int getForegroundCanUpdate() {
        return foregroundCanUpdate;
    }

    public int getForegroundCanGroup() {
        return foregroundCanGroup;
    }

    public int getForegroundCanSum() {
        return foregroundCanSum;
    }

    public String getRelationFieldName() {
        return relationFieldName;
    }

    public void setForegroundCanUpdate(int foregroundCanUpdate) {
        this.foregroundCanUpdate = foregroundCanUpdate;
    }

    public void setForegroundCanGroup(int foregroundCanGroup) {
        this.foregroundCanGroup = foregroundCanGroup;
    }

    public void setForegroundCanSum(int foregroundCanSum) {
        this.foregroundCanSum = foregroundCanSum;
    }

    public void setRelationFieldName(String relationFieldName) {
        this.relationFieldName = relationFieldName;
    }

    /**
     * True only for the eight listed type codes, matched exactly. Secret types such as
     * SECRET_NUMBER are not counted here, and the empty default type gives false.
     */
    public boolean isNumber()
    {
        return fieldType.equals("ID") || fieldType.equals("PARENT_ID") ||
                fieldType.equals("INT") || fieldType.equals("POSITIVE_INT") ||
                fieldType.equals("FLOAT") || fieldType.equals("DECIMAL") ||
                fieldType.equals("MONEY") || fieldType.equals("MONEY_RMB");
    }

    /**
     * Only the exact code BOOLEAN counts; no numeric type is treated as boolean.
     */
    public boolean isBoolean()
    {
        return fieldType.equals("BOOLEAN");
    }

    /**
     * TEXT is included, so any field for which isText is true is also a string field. The
     * BASE64_STRING variant counts as well.
     */
    public boolean isString()
    {
        return fieldType.equals("STRING") || fieldType.equals("BASE64_STRING") ||
                fieldType.equals("TEXT");
    }

    /**
     * Secret codes appear in neither isNumber nor isString, so a secret field answers false to
     * both.
     */
    public boolean isSecret()
    {
        return fieldType.equals("SECRET_STRING") || fieldType.equals("SECRET_NUMBER") ||
                fieldType.equals("SECRET_PASSWORD");
    }

    /**
     * Narrower than isString: only TEXT qualifies.
     */
    public boolean isText()
    {
        return fieldType.equals("TEXT");
    }

    /**
     * Both the date-only and the date-time codes count.
     */
    public boolean isDate()
    {
        return fieldType.equals("DATE") || fieldType.equals("DATE_TIME");
    }

    /**
     * Returns only the display name, so printing or concatenating a default Field gives an empty
     * string.
     */
    public String toString()
    {
        return displayName;
    }

    /**
     * Copies every field. Each one is an int, a boolean or an immutable String, so later setter
     * calls on either object never affect the other.
     */
    public Field cloneField()
    {
        // Starts from a fresh default instance and then overwrites each default below. A field
        // added to the class but not assigned here would keep its constructor default in the copy.
        Field ret = new Field();
        ret.id = id;
        ret.tableStructId = tableStructId;
        ret.isPrimaryKey = isPrimaryKey;
        ret.displayName = displayName;
        ret.fieldName = fieldName;
        ret.fieldType = fieldType;
        ret.length = length;
        ret.defaultValue = defaultValue;
        ret.isNotNull = isNotNull;
        ret.relationType = relationType;
        ret.relationTableName = relationTableName;
        ret.relationFieldName = relationFieldName;
        ret.relationDisplayFieldName = relationDisplayFieldName;
        ret.relationCondition = relationCondition;
        ret.width = width;
        ret.height = height;
        ret.canSearch = canSearch;
        ret.searchOrder = searchOrder;
        ret.canList = canList;
        ret.listWidth = listWidth;
        ret.listOrder = listOrder;
        ret.canInsert = canInsert;
        ret.insertOrder = insertOrder;
        ret.insertDefault = insertDefault;
        ret.canUpdate = canUpdate;
        ret.updateOrder = updateOrder;
        ret.updateDefault = updateDefault;
        ret.canDetail = canDetail;
        ret.detailOrder = detailOrder;

        ret.foregroundCanSearch = foregroundCanSearch;
        ret.foregroundCanList = foregroundCanList;
        ret.foregroundCanInsert = foregroundCanInsert;
        ret.foregroundCanUpdate = foregroundCanUpdate;
        ret.foregroundCanDetail = foregroundCanDetail;
        ret.foregroundCanGroup = foregroundCanGroup;
        ret.foregroundCanSum = foregroundCanSum;
        return ret;
    }
}
