/*
 * Models an INSERT statement for many SQL vendors. doParseStatement reads the TInsertSqlNode in
 * rootNode and copies its tokens, target table, column list, source and trailing clauses into
 * fields, parsing each sub-node with this statement as context. The integer valueType from the
 * node decides which source is read and sets insertSource. Multi-table parts found after the
 * switch force valueType to 9. For Hive and Spark SQL, extra insert nodes become separate
 * statements in multiInsertStatements. acceptChildren then replays the parsed parts in clause
 * order, picking the source part by valueType.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.EErrorType;
import evriro.gsqlparser.EExpressionType;
import evriro.gsqlparser.EInsertSource;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.ETableEffectType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.TSyntaxError;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.EHiveInsertType;
import evriro.gsqlparser.nodes.TFunctionCall;
import evriro.gsqlparser.nodes.TInsertCondition;
import evriro.gsqlparser.nodes.TInsertIntoValue;
import evriro.gsqlparser.nodes.TInsertSqlNode;
import evriro.gsqlparser.nodes.TMultiTarget;
import evriro.gsqlparser.nodes.TMultiTargetList;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TResultColumnList;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.nodes.oracle.TErrorLoggingClause;
import evriro.gsqlparser.stmt.mssql.TMssqlExecute;

import java.util.ArrayList;

public class TInsertSqlStatement extends TCustomSqlStatement {
    /**
     * Holds the extra inserts of a Hive or Spark SQL multi-insert; it is created on first request
     * and filled from node index 1 onward.
     */
    private ArrayList<TInsertSqlStatement> multiInsertStatements;

    public ArrayList<TInsertSqlStatement> getMultiInsertStatements() {
        if (multiInsertStatements == null) {
            multiInsertStatements = new ArrayList<TInsertSqlStatement>();
        }
        return multiInsertStatements;
    }

    private String fileFormat;

    public String getFileFormat() {
        return fileFormat;
    }

    /**
     * Raw option text copied from the node for Hive and Spark SQL; getDirectoryName parses a path
     * out of it on demand.
     */
    private String fileOptions = null;

    public TObjectName getSourceValueTable() {
        return sourceValueTable;
    }

    private TObjectName sourceValueTable;

    public String getFileOptions() {
        return fileOptions;
    }

    /**
     * Both flags are overwritten from the node in doParseStatement, so values set beforehand do
     * not survive parsing.
     */
    private boolean insertAll = false;
    private boolean insertFirst = false;

    public void setInsertAll(boolean insertAll) {
        this.insertAll = insertAll;
    }

    public void setInsertFirst(boolean insertFirst) {
        this.insertFirst = insertFirst;
    }

    public boolean isInsertAll() {
        return insertAll;
    }

    public boolean isInsertFirst() {
        return insertFirst;
    }

    public TErrorLoggingClause getErrorLoggingClause() {
        return errorLoggingClause;
    }

    private TErrorLoggingClause errorLoggingClause;

    public EHiveInsertType getHiveInsertType() {
        return hiveInsertType;
    }

    /**
     * If no directory name is set, it is derived from fileOptions. The text is split on commas,
     * the first entry whose trimmed text starts with 'path' is found, and the second
     * space-separated token is kept. For example, "'path' '/tmp/out'" yields the token
     * "'/tmp/out'", quotes included. The result is cached, so later calls skip the parse. An entry
     * holding only 'path' has no element 1 and throws ArrayIndexOutOfBoundsException.
     */
    public TObjectName getDirectoryName() {
        if (directoryName == null && fileOptions != null) {
            String[] options = fileOptions.split("[,]");
            for (String s : options) {
                if (s.trim().startsWith("'path'")) {
                    s = s.trim().split("[ ]")[1];
                    directoryName = TObjectName.createObjectName(this.dbvendor, EDbObjectType.directory_path, new TSourceToken(s));
                    break;
                }
            }
        }
        return directoryName;
    }

    /**
     * Stays intoUnknown unless the vendor is Hive or Spark SQL, the only case where
     * doParseStatement copies it.
     */
    private EHiveInsertType hiveInsertType = EHiveInsertType.intoUnknown;
    private TObjectName directoryName = null;

    public TPTNodeList<TInsertCondition> getInsertConditions() {
        return insertConditions;
    }

    /**
     * WHEN branches of a conditional multi-table insert; once set by parsing, valueType becomes 9.
     */
    private TPTNodeList<TInsertCondition> insertConditions;


    public TPTNodeList<TInsertIntoValue> getInsertIntoValues() {
        return insertIntoValues;
    }

    /**
     * Unconditional INTO targets of a multi-table insert; the first element's table becomes the
     * target table.
     */
    private TPTNodeList<TInsertIntoValue> insertIntoValues;

    public void setInsertToken(TSourceToken insertToken) {
        this.insertToken = insertToken;
    }

    public TSourceToken getInsertToken() {
        return insertToken;
    }

    private TSourceToken insertToken = null;

    public TSelectSqlStatement getSubQuery() {
        return subQuery;
    }

    private TSelectSqlStatement subQuery = null;
    private TFunctionCall functionCall = null;
    private TMssqlExecute executeStmt = null;

    public TFunctionCall getFunctionCall() {
        return functionCall;
    }

    public TObjectName getRecordName() {
        return recordName;
    }

    private TObjectName recordName = null;

    public EInsertSource getInsertSource() {
        return insertSource;
    }

    /**
     * Starts as values; setSubQuery and each case of doParseStatement replace it.
     */
    private EInsertSource insertSource = EInsertSource.values;

    public int getValueType() {
        return valueType;
    }

    public TMultiTargetList getValues() {
        return values;
    }

    private TMultiTargetList values = null;

    /**
     * doParseStatement also handles 6 (empty VALUES), 7 (SET list), 8 (record name), 9
     * (multi-table), 11 (Hive query) and 12 (TABLE source); it has no case for 10.
     */
    private int valueType = 1; //1: values
    //2: subquery
    //3: default values
    //4: execute
    //5: values function

    private TResultColumnList setColumnValues = null;

    private TSourceToken ignore;
    private TSourceToken priority_delayed;

    /**
     * Assignment list of the ON DUPLICATE KEY UPDATE clause; it is parsed with an unknown clause
     * type and is not visited by acceptChildren.
     */
    private TResultColumnList onDuplicateKeyUpdate = null;

    public TResultColumnList getOnDuplicateKeyUpdate() {
        return onDuplicateKeyUpdate;
    }

    public TSourceToken getIgnore() {
        return ignore;
    }

    public TSourceToken getPriority_delayed() {
        return priority_delayed;
    }


    public TResultColumnList getSetColumnValues() {
        return setColumnValues;
    }


    public TInsertSqlStatement(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstinsert;
    }

    void buildsql() {
    }

    void clear() {
    }

    String getasprettytext() {
        return "";//do nothing
    }

    void iterate(TVisitorAbs pvisitor) {
    }

    public TObjectNameList getColumnList() {
        return columnList;
    }

    private TObjectNameList columnList = null;
    /**
     * ELSE INTO targets of a conditional multi-table insert.
     */
    private TPTNodeList<TInsertIntoValue> elseIntoValues;

    public void setValues(TMultiTargetList values) {
        this.values = values;
    }

    public void setColumnList(TObjectNameList columnList) {
        this.columnList = columnList;
    }

    /**
     * Setting a subquery in advance makes cases 2, 9 and 11 of doParseStatement reuse it instead
     * of building one from the node.
     */
    public void setSubQuery(TSelectSqlStatement subQuery) {
        insertSource = EInsertSource.subquery;
        this.subQuery = subQuery;
    }

    public TMssqlExecute getExecuteStmt() {
        return executeStmt;
    }

    public TPTNodeList<TInsertIntoValue> getElseIntoValues() {
        return elseIntoValues;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        //prepare data for visitor
        if (rootNode == null) return -1;

        TInsertSqlNode insertNode = (TInsertSqlNode) rootNode;

        // A statement built without its own tokens takes its range from the node, so the base
        // parse below has a start and end.
        if (sourcetokenlist.size() == 0) {
            setStartToken(insertNode.getStartToken());
            setEndToken(insertNode.getEndToken());
        }

        super.doParseStatement(psql);
        //end of prepare data for visitor
        insertToken = insertNode.getInsertToken();
        ignore = insertNode.getIgnore();
        priority_delayed = insertNode.getPriority_delayed();
        insertAll = insertNode.isInsertAll();
        insertFirst = insertNode.isInsertFirst();

        valueType = insertNode.getValueType();
        // Directory, format and options are copied only for Hive and Spark SQL; for other vendors
        // getDirectoryName relies on setDirectoryName.
        if ((dbvendor == EDbVendor.dbvhive)||(dbvendor == EDbVendor.dbvsparksql)) {
            hiveInsertType = insertNode.getHiveInsertType();
            directoryName = insertNode.getDirectoryName();
            fileFormat = insertNode.getFileFormat();
            fileOptions = insertNode.getFileOptions();

            if (insertNode.getInsertSqlNodes() != null) {
                // every insert after the first one becomes its own statement
                for (int i = 1; i < insertNode.getInsertSqlNodes().size(); i++) {
                    // Node index 0 gets no statement of its own. Each later node becomes a full
                    // statement that shares this frame stack and the same parent, and is parsed
                    // recursively before being stored.
                    TInsertSqlStatement insertSqlStatement = new TInsertSqlStatement(this.dbvendor);
                    insertSqlStatement.rootNode = (TParseTreeNode)(insertNode.getInsertSqlNodes().get(i));

                    insertSqlStatement.setFrameStack(getFrameStack());
                    insertSqlStatement.doParseStatement(psql);
                    this.getMultiInsertStatements().add(insertSqlStatement);
                }
            }

        }

        if (insertNode.cteList != null) {
            setCteList(insertNode.cteList);
            getCteList().doParse(this, ESqlClause.cte);
        }

        if (insertNode.getTopClause() != null) {
            insertNode.getTopClause().doParse(this, ESqlClause.top);
            setTopClause(insertNode.getTopClause());
        }

        // A multi-table insert (valueType 9) has no single target here; its target is set later
        // from the first INTO clause.
        if (valueType != 9) {
            if (insertNode.getTargetTable() != null) {
                TTable lcTable = analyzeFromTable(insertNode.getTargetTable(), true);
                lcTable.setEffectType(ETableEffectType.tetInsert);
                setTargetTable(lcTable);
            }
        }


        // Each listed column is marked as an insert column and tied to the target table through
        // its references, linked columns and source table. This needs the target table set above;
        // if none was set, getTargetTable returns null and the calls fail.
        if (insertNode.getColumnList() != null) {
            columnList = insertNode.getColumnList();
            for (int i = 0; i < insertNode.getColumnList().size(); i++) {
                TObjectName crf = insertNode.getColumnList().getObjectName(i);
                crf.setLocation(ESqlClause.insertColumn);
                getTargetTable().getObjectNameReferences().addObjectName(crf);
                getTargetTable().getLinkedColumns().addObjectName(crf);
                crf.setSourceTable(getTargetTable());
            }
        }

        if (insertNode.getOutputClause() != null) {
            insertNode.getOutputClause().doParse(this, ESqlClause.output);
            setOutputClause(insertNode.getOutputClause());
        }

        switch (valueType) {
            case 1: {
                insertSource = EInsertSource.values;
                insertNode.getValues().doParse(this, ESqlClause.insertValues);
                values = insertNode.getValues();
                // Each VALUES row is checked against the column list; rows with no columns, or
                // whose first value is a subquery, are skipped. For example, INSERT INTO t (a,b)
                // VALUES (1,2,3) gives 3 against 2 and reports "value count(3) is not the same as
                // column list(2)" as error 10900.
                if (columnList != null) {
                    // check the column count and value count is the same
                    for (int k = 0; k < values.size(); k++) {
                        TMultiTarget mt = values.getMultiTarget(k);
                        if (mt.getColumnList() != null) {
                            if (mt.getColumnList().size() != 0) {
                                if (mt.getColumnList().getResultColumn(0).getExpr() != null) {
                                    if (mt.getColumnList().getResultColumn(0).getExpr().getExpressionType() != EExpressionType.subquery_t) {
                                        if (mt.getColumnList().size() != columnList.size()) {
                                            TSourceToken st1 = mt.getColumnList().getStartToken();
                                            TSyntaxError err = new TSyntaxError(st1.toString(), st1.lineNo, st1.columnNo, String.format("value count(%d) is not the same as column list(%d)", mt.getColumnList().size(),columnList.size()),
                                                    EErrorType.sperror, 10900, this, st1.posinlist);
                                            // The mismatch goes to the error handler while parsing
                                            // continues, so later clauses are still filled.
                                            parseerrormessagehandle(err);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                break;
            }
            case 2: {
                insertSource = EInsertSource.subquery;
                // A subquery passed through setSubQuery wins; otherwise one is built from the
                // node's subquery node.
                if (subQuery == null)
                {
                    subQuery = new TSelectSqlStatement(this.dbvendor);
                    subQuery.rootNode = insertNode.getSubQueryNode();
                }
                subQuery.doParseStatement(this);
                break;
            }
            case 3: {
                insertSource = EInsertSource.default_values;
                break;
            }
            case 4: {
                insertSource = EInsertSource.execute;
                // The EXECUTE part is always parsed as an MSSQL statement, whatever vendor this
                // insert has.
                executeStmt = new TMssqlExecute(EDbVendor.dbvmssql);
                executeStmt.rootNode = insertNode.getExecuteSqlNode();
                executeStmt.doParseStatement(this);
                break;
            }
            case 5: {
                insertSource = EInsertSource.values_function;
                insertNode.getFunctionCall().doParse(this, ESqlClause.insertValues);
                functionCall = insertNode.getFunctionCall();
                break;
            }
            case 6: {
                // INSERT INTO tbl_temp2 VALUES(); for mysql
                insertSource = EInsertSource.values_empty;
                break;
            }
            case 7: {
                // INSERT INTO table_name SET col1=value1,col2=value,...value; for mysql
                insertSource = EInsertSource.set_column_value;
                setColumnValues = insertNode.getSetColumnValues();
                setColumnValues.doParse(this, ESqlClause.insertValues);
                break;
            }
            case 8: {
                // insert into table_name values emp%rowtype;
                insertSource = EInsertSource.values_oracle_record;
                insertNode.getRecordName().doParse(this, ESqlClause.insertValues);
                recordName = insertNode.getRecordName();
                break;
            }
            case 9: {
                //INSERT ALL
                //   WHEN num1 = 1 THEN
                //     INTO t1 (num1, str1) VALUES (num1, str1)
                //  WHEN num1 = 2 THEN
                //     INTO t1 (num1) VALUES (num1)
                //  WHEN str1 = '3' THEN
                //     INTO t1 (str1) VALUES (str1)
                //  SELECT num1, str1
                //  FROM t2;
                insertSource = EInsertSource.values_multi_table;
                if (subQuery == null)
                {
                    subQuery = new TSelectSqlStatement(this.dbvendor);
                    subQuery.rootNode = insertNode.getSubQueryNode();
                }
                subQuery.doParseStatement(this);
                break;
            }
            case 11: {
                // INSERT INTO tbl_temp2 <query>; for hive
                insertSource = EInsertSource.hive_query;
                if (subQuery == null)
                {
                    subQuery = new TSelectSqlStatement(this.dbvendor);
                    subQuery.rootNode = insertNode.getSubQueryNode();
                }
                subQuery.doParseStatement(this);
                break;
            }
            case 12: {
                //insert into table_name table table_name2
                insertSource = EInsertSource.value_table;
                // The source table name is stored as is; it is not parsed or added to the
                // statement's tables.
                sourceValueTable = insertNode.getSourceValueTable();
                break;
            }
        }

        // These three blocks run after the switch and overwrite valueType with 9. Each one also
        // sets the target table from its first INTO entry, so when several are present the ELSE
        // INTO table, handled last, wins.
        if (insertNode.getInsertConditions() != null)
        {
            valueType = 9;
            insertConditions = insertNode.getInsertConditions();
            insertConditions.doParse(this, ESqlClause.insertValues);
            setTargetTable(((TInsertIntoValue)insertConditions.getElement(0).getInsertIntoValues().getElement(0)).getTable());
        }

        if (insertNode.getInsertIntoValues() != null)
        {
            valueType = 9;
            insertIntoValues = insertNode.getInsertIntoValues();
            insertIntoValues.doParse(this, ESqlClause.insertValues);
            setTargetTable(insertIntoValues.getElement(0).getTable());
        }

        if (insertNode.getElseIntoValues() != null)
        {
            valueType = 9;
            elseIntoValues = insertNode.getElseIntoValues();
            elseIntoValues.doParse(this, ESqlClause.insertValues);
            setTargetTable(elseIntoValues.getElement(0).getTable());
        }

        if (insertNode.getReturningClause() != null) {
            insertNode.getReturningClause().doParse(this, ESqlClause.returning);
            setReturningClause(insertNode.getReturningClause());
        }

        if (insertNode.getOnDuplicateKeyUpdate() != null) {
            onDuplicateKeyUpdate = insertNode.getOnDuplicateKeyUpdate();
            onDuplicateKeyUpdate.doParse(this, ESqlClause.unknown);
        }

        // The error logging clause is copied without being parsed.
        errorLoggingClause = insertNode.getErrorLoggingClause();

        return 0;

    }


    /**
     * Reports only this node; child parts are reached through acceptChildren.
     */
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (getCteList() != null) getCteList().acceptChildren(v);
        if (getTopClause() != null) getTopClause().acceptChildren(v);
        if (getTargetTable() != null) getTargetTable().acceptChildren(v);
        if (getColumnList() != null) getColumnList().acceptChildren(v);
        if (getOutputClause() != null) getOutputClause().acceptChildren(v);
        // Only the sources for codes 1, 2, 5, 7 and 8 are visited. Default values, EXECUTE, empty
        // VALUES, multi-table, Hive query and TABLE sources add nothing here.
        switch (getValueType()) {
            case 1:
                getValues().acceptChildren(v);
                break;
            case 2:
                getSubQuery().acceptChildren(v);
                break;
            case 5:
                getFunctionCall().acceptChildren(v);
                break;
            case 7:
                getSetColumnValues().acceptChildren(v);
                break;
            case 8:
                getRecordName().acceptChildren(v);
                break;
        }
        if (getReturningClause() != null) getReturningClause().acceptChildren(v);
        v.postVisit(this);
    }

    public void setErrorLoggingClause(final TErrorLoggingClause errorLoggingClause) {
        this.errorLoggingClause = errorLoggingClause;
    }

    public void setHiveInsertType(final EHiveInsertType hiveInsertType) {
        this.hiveInsertType = hiveInsertType;
    }

    public void setDirectoryName(final TObjectName directoryName) {
        this.directoryName = directoryName;
    }

    public void setInsertConditions(final TPTNodeList<TInsertCondition> insertConditions) {
        this.insertConditions = insertConditions;
    }

    public void setInsertIntoValues(final TPTNodeList<TInsertIntoValue> insertIntoValues) {
        this.insertIntoValues = insertIntoValues;
    }

    public void setFunctionCall(final TFunctionCall functionCall) {
        this.functionCall = functionCall;
    }

    public void setExecuteStmt(final TMssqlExecute executeStmt) {
        this.executeStmt = executeStmt;
    }

    public void setRecordName(final TObjectName recordName) {
        this.recordName = recordName;
    }

    public void setInsertSource(final EInsertSource insertSource) {
        this.insertSource = insertSource;
    }

    public void setValueType(final int valueType) {
        this.valueType = valueType;
    }

    public void setSetColumnValues(final TResultColumnList setColumnValues) {
        this.setColumnValues = setColumnValues;
    }

    public void setOnDuplicateKeyUpdate(final TResultColumnList onDuplicateKeyUpdate) {
        this.onDuplicateKeyUpdate = onDuplicateKeyUpdate;
    }
}
