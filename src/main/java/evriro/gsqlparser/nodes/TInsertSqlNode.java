package evriro.gsqlparser.nodes;

import evriro.gsqlparser.TSourceToken;

import java.util.ArrayList;

/**
 * INSERT node. valueType tells which source the statement reads: 1 VALUES rows, 2 subquery,
 * 3 DEFAULT VALUES, 4 EXECUTE, 5 values function, 6 empty VALUES(), 7 SET list, 8 record,
 * 9 multi-table (INSERT ALL/FIRST), 11 Hive query, 12 TABLE source. Node type 103.
 */
public class TInsertSqlNode extends TDmlSqlNode {

    private TObjectNameList columnList;
    private int valueType = 1;
    private TMultiTargetList values;
    private TSelectSqlNode subQueryNode;
    private TExecuteSqlNode executeSqlNode;
    private TFunctionCall functionCall;
    private TResultColumnList setColumnValues;
    private TObjectName recordName;
    private TObjectName sourceValueTable;
    private TPTNodeList<TInsertCondition> insertConditions;
    private TPTNodeList<TInsertIntoValue> insertIntoValues;
    private TPTNodeList<TInsertIntoValue> elseIntoValues;
    private TResultColumnList onDuplicateKeyUpdate;
    private TSourceToken insertToken, ignore, priority_delayed;
    private boolean insertAll, insertFirst;
    private EHiveInsertType hiveInsertType = EHiveInsertType.intoUnknown;
    private TObjectName directoryName;
    private String fileFormat, fileOptions;
    private ArrayList<TInsertSqlNode> insertSqlNodes;

    public TInsertSqlNode() {
        setNodeType(103);
    }

    /** target: TFromTable; columns: TObjectNameList of the column list, or null */
    @Override
    public void init(Object target, Object columns) {
        init(target);
        columnList = (TObjectNameList) columns;
    }

    /**
     * target: TFromTable; columns: TObjectNameList or null; source: TMultiTargetList (VALUES, type 1),
     * TSelectSqlNode (2), TExecuteSqlNode (4), TFunctionCall (5), TResultColumnList (SET list, 7),
     * TObjectName (record, 8), null (DEFAULT VALUES, 3)
     */
    @Override
    public void init(Object target, Object columns, Object source) {
        init(target, columns);
        setSource(source);
    }

    /** the source of the rows, typed as in init(target, columns, source) */
    public void setSource(Object source) {
        if (source instanceof TMultiTargetList) {
            values = (TMultiTargetList) source;
            valueType = 1;
        } else if (source instanceof TSelectSqlNode) {
            subQueryNode = (TSelectSqlNode) source;
            valueType = 2;
        } else if (source instanceof TExecuteSqlNode) {
            executeSqlNode = (TExecuteSqlNode) source;
            valueType = 4;
        } else if (source instanceof TFunctionCall) {
            functionCall = (TFunctionCall) source;
            valueType = 5;
        } else if (source instanceof TResultColumnList) {
            setColumnValues = (TResultColumnList) source;
            valueType = 7;
        } else if (source instanceof TObjectName) {
            recordName = (TObjectName) source;
            valueType = 8;
        } else if (source == null) {
            valueType = 3;
        }
    }

    public TObjectNameList getColumnList() {
        return columnList;
    }

    public void setColumnList(TObjectNameList columnList) {
        this.columnList = columnList;
    }

    public int getValueType() {
        return valueType;
    }

    public void setValueType(int valueType) {
        this.valueType = valueType;
    }

    public TMultiTargetList getValues() {
        return values;
    }

    public TSelectSqlNode getSubQueryNode() {
        return subQueryNode;
    }

    /** the query of a multi-table insert or a Hive insert; keeps the value type */
    public void setSubQueryNode(TSelectSqlNode subQueryNode) {
        this.subQueryNode = subQueryNode;
    }

    public TExecuteSqlNode getExecuteSqlNode() {
        return executeSqlNode;
    }

    public TFunctionCall getFunctionCall() {
        return functionCall;
    }

    public TResultColumnList getSetColumnValues() {
        return setColumnValues;
    }

    public TObjectName getRecordName() {
        return recordName;
    }

    public TObjectName getSourceValueTable() {
        return sourceValueTable;
    }

    /** INSERT INTO t TABLE t2: the source table, value type 12 */
    public void setSourceValueTable(TObjectName sourceValueTable) {
        this.sourceValueTable = sourceValueTable;
        valueType = 12;
    }

    public TPTNodeList<TInsertCondition> getInsertConditions() {
        return insertConditions;
    }

    /** INSERT ALL/FIRST WHEN ... THEN INTO ...: value type 9 */
    public void setInsertConditions(TPTNodeList<TInsertCondition> insertConditions) {
        this.insertConditions = insertConditions;
        valueType = 9;
    }

    public TPTNodeList<TInsertIntoValue> getInsertIntoValues() {
        return insertIntoValues;
    }

    /** INSERT ALL INTO ... INTO ...: value type 9 */
    public void setInsertIntoValues(TPTNodeList<TInsertIntoValue> insertIntoValues) {
        this.insertIntoValues = insertIntoValues;
        valueType = 9;
    }

    public TPTNodeList<TInsertIntoValue> getElseIntoValues() {
        return elseIntoValues;
    }

    /** the INTO list after ELSE of a conditional multi-table insert */
    public void setElseIntoValues(TPTNodeList<TInsertIntoValue> elseIntoValues) {
        this.elseIntoValues = elseIntoValues;
        valueType = 9;
    }

    public TResultColumnList getOnDuplicateKeyUpdate() {
        return onDuplicateKeyUpdate;
    }

    public void setOnDuplicateKeyUpdate(TResultColumnList onDuplicateKeyUpdate) {
        this.onDuplicateKeyUpdate = onDuplicateKeyUpdate;
    }

    public TSourceToken getInsertToken() {
        return insertToken;
    }

    public void setInsertToken(TSourceToken insertToken) {
        this.insertToken = insertToken;
    }

    /** MySQL IGNORE */
    public TSourceToken getIgnore() {
        return ignore;
    }

    public void setIgnore(TSourceToken ignore) {
        this.ignore = ignore;
    }

    /** MySQL LOW_PRIORITY, DELAYED or HIGH_PRIORITY */
    public TSourceToken getPriority_delayed() {
        return priority_delayed;
    }

    public void setPriority_delayed(TSourceToken priority_delayed) {
        this.priority_delayed = priority_delayed;
    }

    public boolean isInsertAll() {
        return insertAll;
    }

    public void setInsertAll(boolean insertAll) {
        this.insertAll = insertAll;
    }

    public boolean isInsertFirst() {
        return insertFirst;
    }

    public void setInsertFirst(boolean insertFirst) {
        this.insertFirst = insertFirst;
    }

    public EHiveInsertType getHiveInsertType() {
        return hiveInsertType;
    }

    public void setHiveInsertType(EHiveInsertType hiveInsertType) {
        this.hiveInsertType = hiveInsertType;
    }

    /** Hive INSERT OVERWRITE [LOCAL] DIRECTORY 'path' */
    public TObjectName getDirectoryName() {
        return directoryName;
    }

    public void setDirectoryName(TObjectName directoryName) {
        this.directoryName = directoryName;
    }

    /** Spark INSERT OVERWRITE DIRECTORY USING format: the format */
    public String getFileFormat() {
        return fileFormat;
    }

    public void setFileFormat(String fileFormat) {
        this.fileFormat = fileFormat;
    }

    /** Spark INSERT OVERWRITE DIRECTORY ... OPTIONS (...): the option text */
    public String getFileOptions() {
        return fileOptions;
    }

    public void setFileOptions(String fileOptions) {
        this.fileOptions = fileOptions;
    }

    /** Hive FROM ... INSERT ... INSERT ...: every insert of the query, this node first */
    public ArrayList<TInsertSqlNode> getInsertSqlNodes() {
        return insertSqlNodes;
    }

    public void setInsertSqlNodes(ArrayList<TInsertSqlNode> insertSqlNodes) {
        this.insertSqlNodes = insertSqlNodes;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        acceptDmlParts(v);
        if (columnList != null) columnList.acceptChildren(v);
        if (values != null) values.acceptChildren(v);
        if (subQueryNode != null) subQueryNode.acceptChildren(v);
        if (executeSqlNode != null) executeSqlNode.acceptChildren(v);
        if (functionCall != null) functionCall.acceptChildren(v);
        if (setColumnValues != null) setColumnValues.acceptChildren(v);
        if (insertConditions != null) insertConditions.acceptChildren(v);
        if (insertIntoValues != null) insertIntoValues.acceptChildren(v);
        if (elseIntoValues != null) elseIntoValues.acceptChildren(v);
        if (onDuplicateKeyUpdate != null) onDuplicateKeyUpdate.acceptChildren(v);
        v.postVisit(this);
    }
}
