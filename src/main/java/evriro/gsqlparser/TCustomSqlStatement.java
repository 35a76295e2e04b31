package evriro.gsqlparser;

import evriro.gsqlparser.compiler.TContext;
import evriro.gsqlparser.compiler.TFrame;
import evriro.gsqlparser.compiler.TScope;
import evriro.gsqlparser.compiler.TStmtScope;
import evriro.gsqlparser.compiler.TSymbolTableManager;
import evriro.gsqlparser.nodes.TAliasClause;
import evriro.gsqlparser.nodes.TBlockSqlNode;
import evriro.gsqlparser.nodes.TCTE;
import evriro.gsqlparser.nodes.TCTEList;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TColumnDefinitionList;
import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TJoin;
import evriro.gsqlparser.nodes.TJoinExpr;
import evriro.gsqlparser.nodes.TJoinItem;
import evriro.gsqlparser.nodes.TJoinList;
import evriro.gsqlparser.nodes.TLateralView;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TOutputClause;
import evriro.gsqlparser.nodes.TParameterDeclaration;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TPivotClause;
import evriro.gsqlparser.nodes.TPivotedTable;
import evriro.gsqlparser.nodes.TResultColumn;
import evriro.gsqlparser.nodes.TResultColumnList;
import evriro.gsqlparser.nodes.TReturningClause;
import evriro.gsqlparser.nodes.TSymbolTableItem;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.nodes.TTableList;
import evriro.gsqlparser.nodes.TTopClause;
import evriro.gsqlparser.nodes.TWhereClause;
import evriro.gsqlparser.sqlenv.ESQLDataObjectType;
import evriro.gsqlparser.sqlenv.TSQLEnv;
import evriro.gsqlparser.sqlenv.TSQLTable;
import evriro.gsqlparser.stmt.TSelectSqlStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * A statement of a script. TGSqlParser (or the enclosing statement) makes it, the grammar gives it
 * its tree in rootNode, and doParseStatement turns the tree into the statement's parts: tables,
 * joins, relations, target table, CTEs, result columns, clauses, with every column name linked to
 * its table. Statements nested in others get their parent, parser, SQL environment, frame stack
 * and top statement from it.
 */
public class TCustomSqlStatement extends TParseTreeNode {

    public ESqlStatementType sqlstatementtype = ESqlStatementType.sstunknown;
    /** the tree the grammar built */
    public TParseTreeNode rootNode;
    /** the statement's own tokens */
    public TSourceTokenList sourcetokenlist = new TSourceTokenList();
    public TTableList tables = new TTableList();
    public TJoinList joins = new TJoinList();
    public boolean isparsed = false;

    protected TTable fromSourceTable;
    protected TJoinExpr fromSourceJoin;
    protected TStmtScope stmtScope;

    private final ArrayList<TTable> relations = new ArrayList<TTable>();
    private TTable targetTable;
    private TCTEList cteList;
    private TCTE cteIncludeThisStmt;
    private TResultColumnList resultColumnList;
    private TWhereClause whereClause;
    private TTopClause topClause;
    private TOutputClause outputClause;
    private TReturningClause returningClause;
    private TObjectNameList orphanColumns;
    private TCustomSqlStatement parentStmt;
    private TParseTreeNode parent;
    private boolean alreadyAddToParent = false;
    private TObjectName labelName, endlabelName;
    private TColumnDefinitionList usingVariableList;
    private Stack<TFrame> frameStack;
    private Stack<TSymbolTableItem> symbolTable;
    private TSQLEnv sqlEnv;
    private final ArrayList<TSyntaxError> syntaxErrors = new ArrayList<TSyntaxError>();

    public TCustomSqlStatement(EDbVendor dbvendor) {
        this.dbvendor = dbvendor;
    }

    // ---------------------------------------------------------------- parsing

    /**
     * The semantic pass. The base part makes psql the parent (its parser, environment, frame stack
     * and top statement become this statement's), gives a statement built without tokens the span
     * of its tree and creates the statement scope; subclasses call
     * it first and then build their parts from rootNode. 0 = ok.
     */
    public int doParseStatement(TCustomSqlStatement psql) {
        if (psql != null) {
            parentStmt = psql;
            if (getGsqlparser() == null) setGsqlparser(psql.getGsqlparser());
            if (dbvendor == null) dbvendor = psql.dbvendor;
        }
        if (getStartToken() == null && rootNode != null) {
            setStartToken(rootNode);
            setEndToken(rootNode);
        }
        TScope up = (psql != null && psql.stmtScope != null) ? psql.stmtScope : getFrameStack().peek().getScope();
        stmtScope = new TStmtScope(up, this);
        if (getClass() == TCustomSqlStatement.class && rootNode instanceof TDummy && ((TDummy) rootNode).node2 instanceof TBlockSqlNode) {
            ((TDummy) rootNode).node2.doParse(this, ESqlClause.unknown); // an Oracle package: its declarations and statements
        }
        return 0;
    }

    /** runs the grammar over the statement's own tokens to build rootNode; 0 = ok */
    protected int dochecksyntax(TCustomSqlStatement psql) {
        int ret;
        if (getGsqlparser() == null) {
            if (psql != null && psql.getGsqlparser() != null) setGsqlparser(psql.getGsqlparser());
            else setGsqlparser(new TGSqlParser(dbvendor));
        }
        ret = getGsqlparser().checkSyntax(this);
        isparsed = (ret == 0);
        return ret;
    }

    /** builds the tree when there is none yet, then (unless isparsetreeonly) runs doParseStatement */
    public int parsestatement(TCustomSqlStatement psql, boolean isparsetreeonly) {
        if (rootNode == null) {
            int ret = dochecksyntax(psql);
            if (ret != 0) return ret;
        }
        if (isparsetreeonly) return 0;
        return doParseStatement(psql);
    }

    // ---------------------------------------------------------------- errors

    /** records a syntax (or semantic) error on this statement and on its parser */
    public void parseerrormessagehandle(TSyntaxError error) {
        if (error == null) return;
        if (!containsSame(syntaxErrors, error)) syntaxErrors.add(error);
        if (getGsqlparser() != null && !containsSame(getGsqlparser().getSyntaxErrors(), error)) {
            getGsqlparser().getSyntaxErrors().add(error);
        }
    }

    private static boolean containsSame(List<TSyntaxError> list, TSyntaxError e) {
        for (TSyntaxError x : list) {
            if (x == e) return true;
        }
        return false;
    }

    public ArrayList<TSyntaxError> getSyntaxErrors() {
        return syntaxErrors;
    }

    public int getErrorCount() {
        return syntaxErrors.size();
    }

    /** one line per error: hint(line,column) near: token */
    public String getErrormessage() {
        StringBuilder sb = new StringBuilder();
        for (TSyntaxError e : syntaxErrors) {
            if (sb.length() > 0) sb.append('\n');
            sb.append(String.format("%s(%d,%d) near: %s", e.hint, e.lineNo, e.columnNo, e.tokentext));
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- context

    public TCustomSqlStatement getParentStmt() {
        return parentStmt;
    }

    public void setParentStmt(TCustomSqlStatement parentStmt) {
        this.parentStmt = parentStmt;
    }

    public void setParentStmtToNull() {
        this.parentStmt = null;
    }

    /** the outermost statement this one is nested in (itself when it is not nested) */
    public TCustomSqlStatement getTopStatement() {
        TCustomSqlStatement s = this;
        while (s.parentStmt != null) s = s.parentStmt;
        return s;
    }

    /** the block node this statement is a declaration or body statement of */
    public TParseTreeNode getParent() {
        return parent;
    }

    public void setParent(TParseTreeNode parent) {
        this.parent = parent;
    }

    public boolean isAlreadyAddToParent() {
        return alreadyAddToParent;
    }

    public void setAlreadyAddToParent(boolean alreadyAddToParent) {
        this.alreadyAddToParent = alreadyAddToParent;
    }

    /** the environment set on the statement, else the parser's, else the parent's, else an empty one */
    public TSQLEnv getSqlEnv() {
        if (sqlEnv != null) return sqlEnv;
        if (getGsqlparser() != null && getGsqlparser().getSqlEnv() != null) return getGsqlparser().getSqlEnv();
        if (parentStmt != null) return parentStmt.getSqlEnv();
        sqlEnv = new TSQLEnv(dbvendor) {
            @Override
            public void initSQLEnv() {
            }
        };
        return sqlEnv;
    }

    public void setSqlEnv(TSQLEnv sqlEnv) {
        this.sqlEnv = sqlEnv;
    }

    /**
     * The stack set on the statement, else the parent's, else the one the parser was given, else
     * the statement's own; a global frame is pushed on a stack that is empty.
     */
    public Stack<TFrame> getFrameStack() {
        Stack<TFrame> stack = frameStack;
        if (stack == null && parentStmt != null) stack = parentStmt.getFrameStack();
        if (stack == null && getGsqlparser() != null) stack = getGsqlparser().getFrameStack();
        if (stack == null) {
            frameStack = new Stack<TFrame>();
            stack = frameStack;
        }
        if (stack.isEmpty()) stack.push(new TFrame(new TContext(getSqlEnv())));
        return stack;
    }

    public void setFrameStack(Stack<TFrame> frameStack) {
        this.frameStack = frameStack;
    }

    /** the symbols declared while the statement is parsed (used on the top statement) */
    public Stack<TSymbolTableItem> getSymbolTable() {
        if (symbolTable == null) symbolTable = new Stack<TSymbolTableItem>();
        return symbolTable;
    }

    public TStmtScope getStmtScope() {
        return stmtScope;
    }

    public TObjectName getLabelName() {
        return labelName;
    }

    public void setLabelName(TObjectName labelName) {
        this.labelName = labelName;
    }

    public TObjectName getEndlabelName() {
        return endlabelName;
    }

    public void setEndlabelName(TObjectName endlabelName) {
        this.endlabelName = endlabelName;
    }

    /** Teradata USING (...) variables of the request */
    public TColumnDefinitionList getUsingVariableList() {
        return usingVariableList;
    }

    public void setUsingVariableList(TColumnDefinitionList usingVariableList) {
        this.usingVariableList = usingVariableList;
    }

    // ---------------------------------------------------------------- parts

    public TTableList getTables() {
        return tables;
    }

    public TJoinList getJoins() {
        return joins;
    }

    /** the relations the statement reads from (join-typed tables for joins) */
    public ArrayList<TTable> getRelations() {
        return relations;
    }

    public TTable getTargetTable() {
        return targetTable;
    }

    public void setTargetTable(TTable targetTable) {
        this.targetTable = targetTable;
    }

    public TCTEList getCteList() {
        return cteList;
    }

    public void setCteList(TCTEList cteList) {
        this.cteList = cteList;
    }

    /** the CTE whose body this statement is */
    public TCTE getCteIncludeThisStmt() {
        return cteIncludeThisStmt;
    }

    public void setCteIncludeThisStmt(TCTE cteIncludeThisStmt) {
        this.cteIncludeThisStmt = cteIncludeThisStmt;
    }

    public TResultColumnList getResultColumnList() {
        return resultColumnList;
    }

    public void setResultColumnList(TResultColumnList resultColumnList) {
        this.resultColumnList = resultColumnList;
    }

    public TWhereClause getWhereClause() {
        return whereClause;
    }

    public void setWhereClause(TWhereClause whereClause) {
        this.whereClause = whereClause;
    }

    public TTopClause getTopClause() {
        return topClause;
    }

    public void setTopClause(TTopClause topClause) {
        this.topClause = topClause;
    }

    public TOutputClause getOutputClause() {
        return outputClause;
    }

    public void setOutputClause(TOutputClause outputClause) {
        this.outputClause = outputClause;
    }

    public TReturningClause getReturningClause() {
        return returningClause;
    }

    public void setReturningClause(TReturningClause returningClause) {
        this.returningClause = returningClause;
    }

    /** the column names no table of the statement could be found for */
    public TObjectNameList getOrphanColumns() {
        if (orphanColumns == null) orphanColumns = new TObjectNameList();
        return orphanColumns;
    }

    // ---------------------------------------------------------------- tables

    /** adds the table to the statement's tables (once) */
    public void addToTables(TTable table) {
        if (table == null) return;
        for (TTable t : tables) {
            if (t == table) return;
        }
        tables.addTable(table);
    }

    /** a named table made from name (a CTE reference when it names a CTE), added to the tables */
    public TTable analyzeTablename(TObjectName name) {
        if (name == null) return null;
        TTable table = new TTable();
        table.setPropertyFromObjectName(name, ETableEffectType.tetUnknown);
        table.dbvendor = dbvendor;
        if (table.getGsqlparser() == null) table.setGsqlparser(getGsqlparser());
        checkCTE(table);
        addToTables(table);
        return table;
    }

    public TTable analyzeFromTable(TFromTable fromTable, Boolean addToTableList) {
        return analyzeFromTable(fromTable, addToTableList, ESqlClause.join);
    }

    /**
     * Makes the table of a FROM item and parses its parts: a name (a CTE reference when it names a
     * CTE of this or an enclosing statement), a subquery (a nested select whose parent is this
     * statement), a function, a lateral view, a VALUES list, a table expression, an XML table, a
     * pivoted table (its source table is added before it), an UNNEST; a join item gives its
     * join-typed table. The table reads (tetSelect) unless the caller says otherwise; it joins the
     * statement's tables when addToTableList is true, and so do the Hive lateral views after it.
     */
    public TTable analyzeFromTable(TFromTable fromTable, Boolean addToTableList, ESqlClause location) {
        if (fromTable == null) return null;
        boolean add = addToTableList == null || addToTableList;
        ESqlClause loc = location == null ? ESqlClause.join : location;
        if (fromTable.getFromtableType() == ETableSource.join && fromTable.getJoinExpr() != null) {
            TJoin join = analyzeJoin(fromTable.getJoinExpr(), null, add);
            join.doParse(this, ESqlClause.join);
            return lateralViews(fromTable, joinTable(fromTable.getJoinExpr(), fromTable), add, loc);
        }
        if (fromTable.getOuterClause() != null) {
            fromTable.getOuterClause().doParse(this, loc);
            return fromTable.getOuterClause().getTableList().getTable(0);
        }
        TTable table;
        if (fromTable.getFromtableType() == ETableSource.lateralView && fromTable.getLateralView() != null) {
            table = fromTable.getLateralView().createATable(this);
            table.setLateralView(fromTable.getLateralView());
        } else {
            table = new TTable();
            table.setTableType(fromTable.getFromtableType());
        }
        table.dbvendor = dbvendor;
        table.setGsqlparser(fromTable.getGsqlparser() != null ? fromTable.getGsqlparser() : getGsqlparser());
        table.setStartToken(fromTable.getStartToken());
        table.setEndToken(fromTable.getEndToken());
        table.setFromTable(fromTable);
        if (fromTable.getAliasClause() != null) {
            table.setAliasClause(fromTable.getAliasClause());
            fromTable.getAliasClause().setDBObjectToAlias(EDbObjectType.table_alias);
        }
        table.setEffectType(ETableEffectType.tetSelect);

        switch (fromTable.getFromtableType()) {
            case objectname:
                table.setTableName(fromTable.getTableObjectName());
                checkCTE(table);
                break;
            case subquery:
                TSelectSqlStatement subquery = new TSelectSqlStatement(dbvendor);
                subquery.rootNode = fromTable.getSubquerynode();
                subquery.setStartToken(fromTable.getSubquerynode());
                subquery.setEndToken(fromTable.getSubquerynode());
                subquery.setGsqlparser(getGsqlparser());
                subquery.setLocation(loc);
                subquery.doParseStatement(this);
                table.setSubquery(subquery);
                break;
            case function:
                if (fromTable.getTdUnpivot() != null) {
                    fromTable.getTdUnpivot().doParse(this, loc);
                } else if (fromTable.getFuncCall() != null) {
                    table.setFuncCall(fromTable.getFuncCall());
                    fromTable.getFuncCall().doParse(this, loc);
                }
                break;
            case lateralView:
                if (fromTable.getLateralView() != null && fromTable.getLateralView().getUdtf() != null) {
                    fromTable.getLateralView().getUdtf().doParse(this, loc);
                }
                break;
            case rowList:
                table.setValueClause(fromTable.getValueClause());
                fromTable.getValueClause().doParse(this, loc);
                break;
            case tableExpr:
                table.setTableExpr(fromTable.getTableExpr());
                fromTable.getTableExpr().doParse(this, loc);
                break;
            case xmltable:
                table.setXmlTable(fromTable.getXmlTable());
                fromTable.getXmlTable().doParse(this, loc);
                break;
            case pivoted_table:
                TPivotedTable pivotedTable = fromTable.getPivotedTable();
                table.setPivotedTable(pivotedTable);
                table.setEffectType(ETableEffectType.tetPivot);
                if (pivotedTable.getPivotClauseList() != null) {
                    for (TPivotClause clause : pivotedTable.getPivotClauseList()) {
                        clause.setPivotTable(table);
                        if (table.getAliasClause() == null && clause.getAliasClause() != null) {
                            table.setAliasClause(clause.getAliasClause());
                        }
                    }
                }
                pivotedTable.doParse(this, loc);
                break;
            case unnest:
                table.setUnnestClause(fromTable.getUnnestClause());
                fromTable.getUnnestClause().doParse(this, loc);
                break;
            default:
                break;
        }
        if (add) addToTables(table);
        return lateralViews(fromTable, table, add, loc);
    }

    /** the Hive lateral views after a table or join: tables of the statement too */
    protected TTable lateralViews(TFromTable fromTable, TTable table, boolean add, ESqlClause loc) {
        if (fromTable.getLateralViewList() != null) {
            for (TLateralView lv : fromTable.getLateralViewList()) {
                TTable lateral = lv.createATable(this);
                lateral.setLateralView(lv);
                lateral.dbvendor = dbvendor;
                lateral.setGsqlparser(table.getGsqlparser());
                lateral.setStartToken(lv.getStartToken());
                lateral.setEndToken(lv.getEndToken());
                lateral.setEffectType(ETableEffectType.tetSelect);
                if (lv.getUdtf() != null) lv.getUdtf().doParse(this, loc);
                if (add) addToTables(lateral);
            }
        }
        return table;
    }

    /** a join-typed table standing for a join expression (with the join's alias) */
    protected TTable joinTable(TJoinExpr joinExpr, TFromTable fromTable) {
        TTable table = new TTable();
        table.dbvendor = dbvendor;
        table.setTableType(ETableSource.join);
        table.setJoinExpr(joinExpr);
        TAliasClause alias = joinExpr.getAliasClause();
        if (alias == null && fromTable != null) alias = fromTable.getAliasClause();
        table.setAliasClause(alias);
        TParseTreeNode span = fromTable != null ? fromTable : joinExpr;
        table.setStartToken(span.getStartToken());
        table.setEndToken(span.getEndToken());
        table.setGsqlparser(span.getGsqlparser() != null ? span.getGsqlparser() : getGsqlparser());
        table.setEffectType(ETableEffectType.tetSelect);
        return table;
    }

    /**
     * Flattens a join expression into a TJoin (the first table and one item per joined table),
     * analyzing every table of it (added to the tables when addToTables is true) and filling the
     * expression's left and right tables. The caller then parses the join conditions with
     * join.doParse(this, ESqlClause.join).
     */
    public TJoin analyzeJoin(TJoinExpr joinExpr, TJoin parentJoin, Boolean addToTables) {
        boolean add = addToTables == null || addToTables;
        TJoin join = parentJoin;
        if (join == null) {
            join = new TJoin();
            join.dbvendor = dbvendor;
            join.setJoinExpr(joinExpr);
            join.setStartToken(joinExpr.getStartToken());
            join.setEndToken(joinExpr.getEndToken());
            join.setGsqlparser(joinExpr.getGsqlparser() != null ? joinExpr.getGsqlparser() : getGsqlparser());
        }
        TFromTable left = joinExpr.getLeftOperand();
        if (left != null) {
            if (left.getFromtableType() == ETableSource.join && left.getJoinExpr() != null) {
                analyzeJoin(left.getJoinExpr(), join, add);
                joinExpr.setLeftTable(joinTable(left.getJoinExpr(), left));
            } else {
                TTable leftTable = analyzeFromTable(left, add);
                joinExpr.setLeftTable(leftTable);
                if (join.getTable() == null) {
                    join.setTable(leftTable);
                } else {
                    TJoinItem item = TJoinItem.of(joinExpr, leftTable);
                    item.setOnCondition(null);
                    item.setUsingColumns(null);
                    join.getJoinItems().addJoinItem(item);
                }
            }
        }
        TFromTable right = joinExpr.getRightOperand();
        TTable rightTable = null;
        if (right != null && right.getFromtableType() == ETableSource.join && right.getJoinExpr() != null) {
            analyzeJoin(right.getJoinExpr(), join, add);
            joinExpr.setRightTable(joinTable(right.getJoinExpr(), right));
        } else if (right != null) {
            rightTable = analyzeFromTable(right, add);
            joinExpr.setRightTable(rightTable);
        }
        join.getJoinItems().addJoinItem(TJoinItem.of(joinExpr, rightTable));
        if ((joinExpr.getJointype() == EJoinType.crossapply || joinExpr.getJointype() == EJoinType.outerapply)
                && rightTable != null && rightTable.getSubquery() != null) {
            rightTable.getSubquery().setSubQueryInFromClauseCanUseParentSelectAsEnclosingScope(true);
        }
        return join;
    }

    /** the table of a FROM item or join, left in fromSourceTable (fromSourceJoin for a join) */
    public void analyzeTableOrJoin(TFromTable fromTable) {
        if (fromTable == null) return;
        if (fromTable.getFromtableType() == ETableSource.join && fromTable.getJoinExpr() != null) {
            fromSourceJoin = fromTable.getJoinExpr();
            fromSourceTable = joinTable(fromSourceJoin, fromTable);
            TJoin join = analyzeJoin(fromSourceJoin, null, true);
            join.doParse(this, ESqlClause.join);
            joins.addJoin(join);
        } else {
            fromSourceJoin = null;
            fromSourceTable = analyzeFromTable(fromTable, true);
        }
    }

    /** marks a one-part table name that names a CTE of this or an enclosing statement */
    protected void checkCTE(TTable table) {
        TObjectName name = table.getTableName();
        if (name == null || name.getNumberOfPart() > 1) return;
        String text = TBaseType.getTextWithoutQuoted(name.toString());
        int pos = (name.getStartToken() != null && name.getStartToken().posinlist >= 0)
                ? name.getStartToken().posinlist : Integer.MAX_VALUE;
        for (TCustomSqlStatement s = this; s != null; s = s.parentStmt) {
            if (s.getCteList() == null) continue;
            TCTE cte = s.getCteList().searchCTEByName(text, pos);
            if (cte != null) {
                table.setCTEName(true);
                table.setCTE(cte);
                return;
            }
        }
    }

    // ---------------------------------------------------------------- column linking

    private boolean sameName(String a, String b) {
        if (a == null || b == null) return false;
        return TBaseType.getTextWithoutQuoted(a).equalsIgnoreCase(TBaseType.getTextWithoutQuoted(b));
    }

    private boolean sameColumn(String a, String b) {
        if (a == null || b == null) return false;
        return TSQLEnv.compareIdentifier(dbvendor, ESQLDataObjectType.dotColumn, a, b)
                || sameName(a, b);
    }

    /** the table (of this statement only) that the qualifier of a column names, by alias first */
    public TTable findTableByQualifier(String tableQualifier, String schemaQualifier) {
        boolean noSchema = schemaQualifier == null || schemaQualifier.isEmpty();
        if (noSchema) {
            for (TTable t : tables) {
                if (t.getAliasClause() != null && sameName(t.getAliasName(), tableQualifier)) return t;
            }
        }
        for (TTable t : tables) {
            TObjectName n = t.getTableName();
            if (n != null && sameName(n.getObjectString(), tableQualifier)
                    && (noSchema || sameName(n.getSchemaString(), schemaQualifier))) {
                return t;
            }
        }
        if (noSchema) {
            for (TTable t : tables) {
                if (sameName(t.getDisplayName(), tableQualifier)) return t;
            }
        }
        return null;
    }

    /**
     * Whether the table has the column: TRUE or FALSE when its columns are known (the catalog for
     * a named table, the select list for a subquery or CTE, the alias's column list), null when
     * they are not.
     */
    protected Boolean tableKnowsColumn(TTable table, String column) {
        TTable t = table.isLinkTable() ? table.getLinkTable() : table;
        if (t.getAliasClause() != null && t.getAliasClause().getColumns() != null) {
            for (TObjectName c : t.getAliasClause().getColumns()) {
                if (sameColumn(c.toString(), column)) return Boolean.TRUE;
            }
            return Boolean.FALSE;
        }
        switch (t.getTableType()) {
            case objectname:
                if (t.isCTEName() && t.getCTE() != null) {
                    TCTE cte = t.getCTE();
                    if (cte.getColumnList() != null) {
                        for (TObjectName c : cte.getColumnList()) {
                            if (sameColumn(c.toString(), column)) return Boolean.TRUE;
                        }
                        return Boolean.FALSE;
                    }
                    return resultSetKnowsColumn(cte.getSubquery(), column);
                }
                if (t.getFullName() == null) return null;
                TSQLTable sqlTable = getSqlEnv().searchTable(t.getFullName());
                if (sqlTable == null) return null;
                return sqlTable.searchColumn(column);
            case subquery:
                return resultSetKnowsColumn(t.getSubquery(), column);
            default:
                return null;
        }
    }

    /** whether a query's select list has the column; null when a star column keeps it unknown */
    protected Boolean resultSetKnowsColumn(TSelectSqlStatement query, String column) {
        if (query == null || query.getResultColumnList() == null) return null;
        for (TResultColumn rc : query.getResultColumnList()) {
            String text = rc.toString();
            if (text != null && text.endsWith("*")) return null;
            if (sameColumn(rc.getDisplayName(), column)) return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /** a declared variable, parameter or loop index of the name is in scope */
    protected boolean isSymbol(String name) {
        if (name == null || name.isEmpty()) return false;
        if (TSymbolTableManager.searchSymbolVariable(getFrameStack(), name) != null) return true;
        for (TSymbolTableItem item : getTopStatement().getSymbolTable()) {
            Object data = item.getData();
            if (data instanceof TObjectName && sameName(data.toString(), name)) return true;
            if (data instanceof TParameterDeclaration && ((TParameterDeclaration) data).getParameterName() != null
                    && sameName(((TParameterDeclaration) data).getParameterName().toString(), name)) {
                return true;
            }
        }
        return false;
    }

    private static void addOnce(TObjectNameList list, TObjectName name) {
        for (TObjectName n : list) {
            if (n == name) return;
        }
        list.addObjectName(name);
    }

    /** ties a column to a table: a linked column and a reference of the table */
    protected void linkColumn(TTable table, TObjectName column) {
        TTable t = table.isLinkTable() ? table.getLinkTable() : table;
        addOnce(t.getLinkedColumns(), column);
        addOnce(t.getObjectNameReferences(), column);
        column.setSourceTable(t);
    }

    private void addOrphan(TObjectName column) {
        addOnce(getOrphanColumns(), column);
        TBaseType.log(String.format("Column <%s> is an orphan column", column.toString()), 2, column);
    }

    /**
     * The ON table of the enclosing trigger when q names the trigger's new or old row; the target
     * table when q is the inserted or deleted row of an OUTPUT clause or the excluded row of ON
     * CONFLICT.
     */
    private TTable triggerTableOf(String q, ESqlClause location) {
        String row = q.startsWith(":") ? q.substring(1) : q;
        if ((row.equalsIgnoreCase("inserted") || row.equalsIgnoreCase("deleted")) && location == ESqlClause.output
                || row.equalsIgnoreCase("excluded")) return targetTable;
        boolean newOrOld = row.equalsIgnoreCase("new") || row.equalsIgnoreCase("old");
        for (TCustomSqlStatement s = this; s != null; s = s.parentStmt) {
            if (s.tables.size() > 0 && s.tables.getTable(0).getEffectType() == ETableEffectType.tetTriggerOn) {
                return newOrOld || s.isReferencingName(row) ? s.tables.getTable(0) : null;
            }
        }
        return null;
    }

    /** row is the name that this trigger's REFERENCING clause gives its old or new row */
    private boolean isReferencingName(String row) {
        List<String> ws = new ArrayList<String>();
        for (int i = 0; i < sourcetokenlist.size(); i++) {
            TSourceToken t = sourcetokenlist.get(i);
            if (t.tokencode < 257 || t.tokencode > 260) ws.add(t.astext.toUpperCase());
        }
        int k = ws.indexOf("REFERENCING") + 1;
        while (k > 0 && k < ws.size() && " OLD NEW OLD_TABLE NEW_TABLE ".contains(" " + ws.get(k) + " ")) {
            if (++k < ws.size() && (ws.get(k).equals("ROW") || ws.get(k).equals("TABLE"))) k++;
            if (k < ws.size() && ws.get(k).equals("AS")) k++;
            if (k < ws.size() && ws.get(k).equalsIgnoreCase(row)) return true;
            k++;
        }
        return false;
    }

    private static final java.util.EnumSet<EDbVendor> STRUCT_VENDORS = java.util.EnumSet.of(EDbVendor.dbvbigquery, EDbVendor.dbvhive,
            EDbVendor.dbvsparksql, EDbVendor.dbvdatabricks, EDbVendor.dbvimpala, EDbVendor.dbvpresto, EDbVendor.dbvathena,
            EDbVendor.dbvcouchbase);

    /**
     * Ties a column name of a clause to a table of the statement. A qualified name goes to the
     * table whose alias or name the qualifier is, here or in an enclosing statement (a correlated
     * reference); a record or variable qualifier makes it a variable. An unqualified name goes to
     * the table that is known to have the column (here, else in an enclosing statement), else to
     * the only table whose columns are unknown, else to one picked by
     * TBaseType.GUESS_COLUMN_STRATEGY; without any it becomes an orphan column of the statement. A
     * statement without tables passes the name to its parent. In ORDER BY, GROUP BY and HAVING a
     * name that is a select-list alias is left unlinked. "*" is linked to every table the
     * relations read; t.struct.field goes to t as its column struct, and where
     * the vendor has struct columns s.field with no table s as s.
     */
    public void linkColumnToTable(TObjectName column, ESqlClause location) {
        if (column == null || column.getSourceTable() != null) return;
        if (column.getValidate_column_status() == 3) return;
        if ((location == ESqlClause.insertValues || location == ESqlClause.where) && this instanceof evriro.gsqlparser.stmt.TInsertSqlStatement
                && ((evriro.gsqlparser.stmt.TInsertSqlStatement) this).getSubQuery() != null) {
            // the VALUES and WHEN conditions of a multi-table INSERT read the select list of its query
            ((evriro.gsqlparser.stmt.TInsertSqlStatement) this).getSubQuery().linkColumnToTable(column, ESqlClause.insertValues);
            return;
        }
        if (location != null) column.setLocation(location);
        String col = column.getColumnNameOnly();
        if (col == null || col.isEmpty()) return;
        String tableQualifier = column.getTableString();
        String schemaQualifier = column.getSchemaString();

        if (tableQualifier != null && !tableQualifier.isEmpty()) {
            for (TCustomSqlStatement s = this; s != null; s = s.parentStmt) {
                TTable t = s.findTableByQualifier(tableQualifier, schemaQualifier);
                if (t != null) {
                    linkColumn(t, column);
                    return;
                }
            }
            for (String q : new String[]{schemaQualifier, column.getDatabaseString()}) {
                // t.struct_column.field, t.struct.struct.field: the first part is the table
                for (TCustomSqlStatement s = this; q != null && !q.isEmpty() && s != null; s = s.parentStmt) {
                    TTable t = s.findTableByQualifier(q, "");
                    if (t != null) {
                        boolean bySchema = q == schemaQualifier; // the column is the part after the table
                        column.setPartToken(bySchema ? column.getObjectToken() : column.getSchemaToken());
                        column.setObjectToken(bySchema ? column.getSchemaToken() : column.getDatabaseToken());
                        linkColumn(t, column);
                        return;
                    }
                }
            }
            TTable triggerTable = triggerTableOf(tableQualifier, location);
            if (triggerTable != null) {
                linkColumn(triggerTable, column);
                return;
            }
            // NEW and OLD outside a trigger: the row variables of a PL/pgSQL trigger function
            if (isSymbol(tableQualifier) || isSymbol(column.toString()) || tableQualifier.matches("(?i):?(new|old)")) {
                column.setDbObjectType(EDbObjectType.variable);
                return;
            }
            if (STRUCT_VENDORS.contains(dbvendor)) { // s.f, s.f.g: fields of struct column s
                TSourceToken first = column.getDatabaseToken() != null ? column.getDatabaseToken()
                        : column.getSchemaToken() != null ? column.getSchemaToken() : column.getObjectToken();
                column.setDatabaseToken(null);
                column.setSchemaToken(null);
                column.setObjectToken(null);
                column.setPartToken(first);
                linkColumnToTable(column, location);
                return;
            }
            addOrphan(column);
            return;
        }

        TCustomSqlStatement s = this;
        List<TTable> candidates = s.candidateTables();
        while (candidates.isEmpty() && s.parentStmt != null) {
            s = s.parentStmt;
            candidates = s.candidateTables();
        }
        if (candidates.isEmpty()) return;
        if (s == this && location == ESqlClause.insertValues && this instanceof evriro.gsqlparser.stmt.TInsertSqlStatement
                && dbvendor != EDbVendor.dbvmysql) { // VALUES cannot read the table they go into (MySQL's can)
            if (isSymbol(col)) column.setDbObjectType(EDbObjectType.variable);
            else addOrphan(column);
            return;
        }
        if (s != this && candidates.get(0).getEffectType() == ETableEffectType.tetTriggerOn && dbvendor != EDbVendor.dbvmssql
                && dbvendor != EDbVendor.dbvsybase && dbvendor != EDbVendor.dbvazuresql) {
            return; // a name in a trigger body's procedural statement is no column of the trigger's table (T-SQL UPDATE(c) is)
        }

        if (col.equals("*")) {
            for (TTable t : candidates) linkColumn(t, column);
            column.setSourceTable(candidates.get(0));
            return;
        }

        for (TTable t : candidates) {
            if (Boolean.TRUE.equals(s.tableKnowsColumn(t, col))) {
                linkColumn(t, column);
                return;
            }
        }
        if (s == this && isAliasReference(column, col, location)) return;
        for (TCustomSqlStatement p = s.parentStmt; p != null; p = p.parentStmt) {
            for (TTable t : p.candidateTables()) {
                if (Boolean.TRUE.equals(p.tableKnowsColumn(t, col))) {
                    linkColumn(t, column);
                    return;
                }
            }
        }
        if (isSymbol(col)) {
            column.setDbObjectType(EDbObjectType.variable);
            return;
        }
        ArrayList<TTable> unknown = new ArrayList<TTable>();
        for (TTable t : candidates) {
            if (s.tableKnowsColumn(t, col) == null) unknown.add(t);
        }
        if (unknown.size() == 1) {
            linkColumn(unknown.get(0), column);
        } else if (unknown.size() > 1 && TBaseType.GUESS_COLUMN_STRATEGY == 0) {
            linkColumn(unknown.get(0), column);
        } else if (unknown.size() > 1 && TBaseType.GUESS_COLUMN_STRATEGY == 1) {
            linkColumn(unknown.get(unknown.size() - 1), column);
        } else {
            s.addOrphan(column);
        }
    }

    /** the tables an unqualified column can come from: those the relations read, else all tables */
    protected List<TTable> candidateTables() {
        ArrayList<TTable> list = new ArrayList<TTable>();
        for (TTable r : getRelations()) addLeafTables(r, list);
        if (list.isEmpty()) {
            for (TTable t : tables) list.add(t);
        }
        return list;
    }

    /** the tables a relation reads: a join's tables, else the relation itself */
    private static void addLeafTables(TTable relation, List<TTable> out) {
        if (relation.getTableType() == ETableSource.join && relation.getJoinExpr() != null) {
            if (relation.getJoinExpr().getLeftTable() != null) addLeafTables(relation.getJoinExpr().getLeftTable(), out);
            if (relation.getJoinExpr().getRightTable() != null) addLeafTables(relation.getJoinExpr().getRightTable(), out);
        } else if (!out.contains(relation)) {
            out.add(relation);
        }
    }

    /**
     * a name in ORDER BY, GROUP BY or HAVING that is the alias of a select-list column (in
     * Teradata also in WHERE and in another column of the select list: a named expression)
     */
    private boolean isAliasReference(TObjectName column, String col, ESqlClause location) {
        boolean named = dbvendor == EDbVendor.dbvteradata && (location == ESqlClause.where || location == ESqlClause.selectList);
        if (!named && location != ESqlClause.orderby && location != ESqlClause.groupby && location != ESqlClause.having
                && location != ESqlClause.insertValues) return false;
        if (getResultColumnList() == null) return false;
        for (TResultColumn rc : getResultColumnList()) {
            if (location == ESqlClause.selectList && column.getStartToken() != null && rc.getStartToken() != null && rc.getEndToken() != null
                    && column.getStartToken().posinlist >= rc.getStartToken().posinlist
                    && column.getStartToken().posinlist <= rc.getEndToken().posinlist) continue;
            if (rc.getAliasClause() != null && sameColumn(rc.getColumnAlias(), col)) {
                column.setDbObjectType(EDbObjectType.column_alias);
                return true;
            }
        }
        return false;
    }

    /** records the name as a reference of the table its qualifier names */
    public void linkColumnReferenceToTable(TObjectName column, ESqlClause location) {
        if (column == null) return;
        if (location != null) column.setLocation(location);
        String tableQualifier = column.getTableString();
        if (tableQualifier == null || tableQualifier.isEmpty()) return;
        for (TCustomSqlStatement s = this; s != null; s = s.parentStmt) {
            TTable t = s.findTableByQualifier(tableQualifier, column.getSchemaString());
            if (t != null) {
                addOnce((t.isLinkTable() ? t.getLinkTable() : t).getObjectNameReferences(), column);
                return;
            }
        }
    }

    // ---------------------------------------------------------------- visitors

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /** the CTEs and the tree of a statement kind that has no class of its own */
    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (cteList != null) cteList.acceptChildren(v);
        if (rootNode != null) rootNode.acceptChildren(v);
        v.postVisit(this);
    }
}
