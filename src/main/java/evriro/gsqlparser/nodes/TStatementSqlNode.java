/*
 * Turns a statement nested inside another into a parsed statement object. init stores either a
 * statement the grammar already built or a bare statement node. If no statement exists yet,
 * doParse asks createStatement to choose a statement class from the node's runtime class: first a
 * few vendor- and content-specific overrides, then the STATEMENTS table. It then copies the node,
 * token range and parser reference onto the statement wherever these are still unset, and calls
 * doParseStatement with the enclosing statement as parent. Visitors reach only the built statement
 * through acceptChildren. When only a node was given, stmt stays null until doParse runs, unless
 * setStmt supplies one.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.couchbase.TInferKeyspaceSqlNode;
import evriro.gsqlparser.nodes.mssql.TDisableEnableTriggerSqlNode;
import evriro.gsqlparser.nodes.mssql.TMssqlCreateTypeSqlNode;
import evriro.gsqlparser.nodes.bigquery.TExportDataSqlNode;
import evriro.gsqlparser.nodes.snowflake.TCopyIntoNode;
import evriro.gsqlparser.nodes.snowflake.TCreatePipeSqlNode;
import evriro.gsqlparser.nodes.snowflake.TCreateStageSqlNode;
import evriro.gsqlparser.nodes.snowflake.TCreateStreamSqlNode;
import evriro.gsqlparser.nodes.snowflake.TCreateTaskSqlNode;
import evriro.gsqlparser.nodes.teradata.TAbortSqlNode;
import evriro.gsqlparser.nodes.teradata.TSetSessionSqlNode;
import evriro.gsqlparser.nodes.teradata.TTeradataLockSqlNode;
import evriro.gsqlparser.nodes.teradata.TTeradataUsingSqlNode;
import evriro.gsqlparser.stmt.TAlterFunctionStmt;
import evriro.gsqlparser.stmt.TAlterProcedureStmt;
import evriro.gsqlparser.stmt.TAlterSchemaStmt;
import evriro.gsqlparser.stmt.TAlterSequenceStatement;
import evriro.gsqlparser.stmt.TAlterSessionStatement;
import evriro.gsqlparser.stmt.TAlterTableStatement;
import evriro.gsqlparser.stmt.TAlterViewStatement;
import evriro.gsqlparser.stmt.TAnalyzeStmt;
import evriro.gsqlparser.stmt.TCaseStmt;
import evriro.gsqlparser.stmt.TCommonBlock;
import evriro.gsqlparser.stmt.TCopyStmt;
import evriro.gsqlparser.stmt.TCreateDatabaseSqlStatement;
import evriro.gsqlparser.stmt.TCreateFunctionStmt;
import evriro.gsqlparser.stmt.TCreateIndexSqlStatement;
import evriro.gsqlparser.stmt.TCreateMacro;
import evriro.gsqlparser.stmt.TCreateMaterializedSqlStatement;
import evriro.gsqlparser.stmt.TCreateProcedureStmt;
import evriro.gsqlparser.stmt.TCreateSchemaSqlStatement;
import evriro.gsqlparser.stmt.TCreateTableSqlStatement;
import evriro.gsqlparser.stmt.TCreateTriggerStmt;
import evriro.gsqlparser.stmt.TCreateTypeStmt;
import evriro.gsqlparser.stmt.TCreateViewSqlStatement;
import evriro.gsqlparser.stmt.TDeleteSqlStatement;
import evriro.gsqlparser.stmt.TDoExecuteBlockStmt;
import evriro.gsqlparser.stmt.TDropDatabaseStmt;
import evriro.gsqlparser.stmt.TDropFunctionStmt;
import evriro.gsqlparser.stmt.TDropIndexSqlStatement;
import evriro.gsqlparser.stmt.TDropProcedureStmt;
import evriro.gsqlparser.stmt.TDropTableSqlStatement;
import evriro.gsqlparser.stmt.TExecImmeStmt;
import evriro.gsqlparser.stmt.TExecuteSqlStatement;
import evriro.gsqlparser.stmt.TFetchStmt;
import evriro.gsqlparser.stmt.TIfStmt;
import evriro.gsqlparser.stmt.TInsertSqlStatement;
import evriro.gsqlparser.stmt.TIterateStmt;
import evriro.gsqlparser.stmt.TLeaveStmt;
import evriro.gsqlparser.stmt.TLockTableStmt;
import evriro.gsqlparser.stmt.TLoopStmt;
import evriro.gsqlparser.stmt.TMSCKStmt;
import evriro.gsqlparser.stmt.TMergeSqlStatement;
import evriro.gsqlparser.stmt.TMssqlCreateType;
import evriro.gsqlparser.stmt.TOpenStmt;
import evriro.gsqlparser.stmt.TPrepareStmt;
import evriro.gsqlparser.stmt.TRepeatStmt;
import evriro.gsqlparser.stmt.TResetStmt;
import evriro.gsqlparser.stmt.TReturnStmt;
import evriro.gsqlparser.stmt.TSelectSqlStatement;
import evriro.gsqlparser.stmt.TSetStmt;
import evriro.gsqlparser.stmt.TSignalStmt;
import evriro.gsqlparser.stmt.TTruncateStatement;
import evriro.gsqlparser.stmt.TUnloadStmt;
import evriro.gsqlparser.stmt.TUpdateSqlStatement;
import evriro.gsqlparser.stmt.TUpsertStmt;
import evriro.gsqlparser.stmt.TWhileStmt;
import evriro.gsqlparser.stmt.bigquery.TExportDataStmt;
import evriro.gsqlparser.stmt.couchbase.TInferKeyspaceStmt;
import evriro.gsqlparser.stmt.hive.THiveFromQuery;
import evriro.gsqlparser.stmt.mssql.TDisableEnableTriggerStmt;
import evriro.gsqlparser.stmt.mssql.TMssqlBlock;
import evriro.gsqlparser.stmt.snowflake.TCreatePipeStmt;
import evriro.gsqlparser.stmt.snowflake.TCreateStageStmt;
import evriro.gsqlparser.stmt.snowflake.TCreateStreamStmt;
import evriro.gsqlparser.stmt.snowflake.TCreateTaskStmt;
import evriro.gsqlparser.stmt.snowflake.TSnowflakeCopyIntoStmt;
import evriro.gsqlparser.stmt.teradata.TTeradataAbort;
import evriro.gsqlparser.stmt.teradata.TTeradataCollectStatistics;
import evriro.gsqlparser.stmt.teradata.TTeradataCreateProcedure;
import evriro.gsqlparser.stmt.teradata.TTeradataLock;
import evriro.gsqlparser.stmt.teradata.TTeradataSetSession;
import evriro.gsqlparser.stmt.teradata.TTeradataUsing;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * A statement inside another statement (a routine body, EXPLAIN, PREPARE ...): either a statement
 * the grammar already made, or a statement node from which doParse makes the statement of the
 * node's class and parses it with the enclosing statement as parent.
 */
public class TStatementSqlNode extends TParseTreeNode {

    /**
     * Keyed by the exact node class: lookups use getClass(), so a subclass of a listed node finds
     * no entry. Each value is a constructor that takes the vendor. The map is filled only in the
     * static initializer, since put is private.
     */
    private static final Map<Class<?>, Function<EDbVendor, TCustomSqlStatement>> STATEMENTS = new HashMap<>();

    /**
     * Registers one node class; a second put for the same key replaces the first.
     */
    private static void put(Class<?> node, Function<EDbVendor, TCustomSqlStatement> stmt) {
        STATEMENTS.put(node, stmt);
    }

    static {
        put(TSelectSqlNode.class, TSelectSqlStatement::new);
        put(TInsertSqlNode.class, TInsertSqlStatement::new);
        put(TUpdateSqlNode.class, TUpdateSqlStatement::new);
        put(TDeleteSqlNode.class, TDeleteSqlStatement::new);
        put(TMergeSqlNode.class, TMergeSqlStatement::new);
        put(TUpsertSqlNode.class, TUpsertStmt::new);
        put(TCreateTableSqlNode.class, TCreateTableSqlStatement::new);
        put(TCreateViewSqlNode.class, TCreateViewSqlStatement::new);
        put(TCreateMaterializedViewSqlNode.class, TCreateMaterializedSqlStatement::new);
        put(TCreateIndexSqlNode.class, TCreateIndexSqlStatement::new);
        put(TCreateDatabaseSqlNode.class, TCreateDatabaseSqlStatement::new);
        put(TCreateSchemaSqlNode.class, TCreateSchemaSqlStatement::new);
        put(TCreateTypeSqlNode.class, TCreateTypeStmt::new);
        put(TCreateProcedureSqlNode.class, TCreateProcedureStmt::new);
        put(TCreateFunctionSqlNode.class, TCreateFunctionStmt::new);
        put(TCreateTriggerSqlNode.class, TCreateTriggerStmt::new);
        put(TCreateMacroSqlNode.class, TCreateMacro::new);
        put(TAlterTableSqlNode.class, TAlterTableStatement::new);
        put(TAlterViewSqlNode.class, TAlterViewStatement::new);
        put(TAlterFunctionSqlNode.class, TAlterFunctionStmt::new);
        put(TAlterProcedureSqlNode.class, TAlterProcedureStmt::new);
        put(TAlterSchemaSqlNode.class, TAlterSchemaStmt::new);
        put(TAlterSequenceSqlNode.class, TAlterSequenceStatement::new);
        put(TAlterSessionSqlNode.class, TAlterSessionStatement::new);
        put(TDropTableSqlNode.class, TDropTableSqlStatement::new);
        put(TDropIndexSqlNode.class, TDropIndexSqlStatement::new);
        put(TDropFunctionSqlNode.class, TDropFunctionStmt::new);
        put(TDropProcedureSqlNode.class, TDropProcedureStmt::new);
        put(TDropDatabaseSqlNode.class, TDropDatabaseStmt::new);
        put(TTruncateTableSqlNode.class, TTruncateStatement::new);
        put(TCopySqlNode.class, TCopyStmt::new);
        put(TAnalyzeSqlNode.class, TAnalyzeStmt::new);
        put(TMSCKSqlNode.class, TMSCKStmt::new);
        put(TLockSqlNode.class, TLockTableStmt::new);
        put(TUnloadSqlNode.class, TUnloadStmt::new);
        put(TSetSqlNode.class, TSetStmt::new);
        put(TResetSqlNode.class, TResetStmt::new);
        // Several node classes can share one statement class, as block and compound nodes both do
        // here.
        put(TBlockSqlNode.class, TCommonBlock::new);
        put(TCompoundSqlNode.class, TCommonBlock::new);
        put(TDoExecuteBlockSqlNode.class, TDoExecuteBlockStmt::new);
        put(TIfSqlNode.class, TIfStmt::new);
        // A case expression node that appears in statement position becomes a TCaseStmt.
        put(TCaseExpression.class, TCaseStmt::new);
        put(TLoopSqlNode.class, TLoopStmt::new);
        put(TWhileSqlNode.class, TWhileStmt::new);
        put(TRepeatSqlNode.class, TRepeatStmt::new);
        put(TIterateSqlNode.class, TIterateStmt::new);
        put(TLeaveSqlNode.class, TLeaveStmt::new);
        put(TReturnSqlNode.class, TReturnStmt::new);
        put(TOpenSqlNode.class, TOpenStmt::new);
        put(TFetchSqlNode.class, TFetchStmt::new);
        put(TExecImmeNode.class, TExecImmeStmt::new);
        put(TExecuteSqlNode.class, TExecuteSqlStatement::new);
        put(TPrepareSqlNode.class, TPrepareStmt::new);
        put(TSignalSqlNode.class, TSignalStmt::new);
        put(TMssqlCreateTypeSqlNode.class, TMssqlCreateType::new);
        put(TDisableEnableTriggerSqlNode.class, TDisableEnableTriggerStmt::new);
        put(TExportDataSqlNode.class, TExportDataStmt::new);
        put(TInferKeyspaceSqlNode.class, TInferKeyspaceStmt::new);
        put(TCopyIntoNode.class, TSnowflakeCopyIntoStmt::new);
        put(TCreatePipeSqlNode.class, TCreatePipeStmt::new);
        put(TCreateStageSqlNode.class, TCreateStageStmt::new);
        put(TCreateStreamSqlNode.class, TCreateStreamStmt::new);
        put(TCreateTaskSqlNode.class, TCreateTaskStmt::new);
        put(TAbortSqlNode.class, TTeradataAbort::new);
        put(TCollectStatisticsSqlNode.class, TTeradataCollectStatistics::new);
        put(TSetSessionSqlNode.class, TTeradataSetSession::new);
        put(TTeradataLockSqlNode.class, TTeradataLock::new);
        put(TTeradataUsingSqlNode.class, TTeradataUsing::new);
    }

    /**
     * node is the grammar's statement node and may be null when init received a ready statement.
     * stmt is that statement or the one doParse builds.
     */
    private TParseTreeNode node;
    private TCustomSqlStatement stmt;

    /** arg1: the statement the grammar made (TCustomSqlStatement), or a statement node */
    @Override
    public void init(Object arg1) {
        // A ready TCustomSqlStatement fills stmt, and anything else is taken as a node. A null
        // argument lands in node and leaves both fields null, so doParse later does nothing.
        if (arg1 instanceof TCustomSqlStatement) stmt = (TCustomSqlStatement) arg1;
        else node = (TParseTreeNode) arg1;
    }

    /** arg1: the statement node (rootNode); arg2: the statement to build from it (TCustomSqlStatement) */
    @Override
    public void init(Object arg1, Object arg2) {
        // With both set, doParse keeps this statement and only fills its rootNode and tokens from
        // node when those are unset.
        node = (TParseTreeNode) arg1;
        stmt = (TCustomSqlStatement) arg2;
    }

    public TParseTreeNode getNode() {
        return node;
    }

    /** the statement; made from the node by doParse when the grammar gave a node */
    public TCustomSqlStatement getStmt() {
        return stmt;
    }

    public void setStmt(TCustomSqlStatement stmt) {
        this.stmt = stmt;
    }

    /** the statement class of a statement node, with the vendor's own classes; null when none */
    public static TCustomSqlStatement createStatement(TParseTreeNode node, EDbVendor vendor) {
        // The checks before the table lookup take precedence. For example, a TSelectSqlNode with a
        // Hive body list yields THiveFromQuery rather than the table's TSelectSqlStatement.
        if (node == null) return null;
        if (node instanceof TSelectSqlNode && ((TSelectSqlNode) node).getHiveBodyList() != null) {
            return new THiveFromQuery(vendor);
        }
        // This check uses instanceof, so subclasses of TBlockSqlNode also get TMssqlBlock for SQL
        // Server, Sybase and Azure SQL. Other vendors fall through to the table's TCommonBlock.
        if (node instanceof TBlockSqlNode && (vendor == EDbVendor.dbvmssql || vendor == EDbVendor.dbvsybase
                || vendor == EDbVendor.dbvazuresql)) {
            return new TMssqlBlock(vendor);
        }
        // Exact class comparison, like the table lookup. For Teradata it gives
        // TTeradataCreateProcedure; for other vendors the table gives TCreateProcedureStmt.
        if (node.getClass() == TCreateProcedureSqlNode.class && vendor == EDbVendor.dbvteradata) {
            return new TTeradataCreateProcedure(vendor);
        }
        Function<EDbVendor, TCustomSqlStatement> f = STATEMENTS.get(node.getClass());
        // An unmapped node class yields null, and doParse then returns without parsing.
        return f == null ? null : f.apply(vendor);
    }

    /** makes the statement when needed and parses it with psql as its parent */
    @Override
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        // The vendor comes from the enclosing statement when there is one, otherwise from this
        // node. It decides the overrides in createStatement and is passed to the statement's
        // constructor.
        EDbVendor vendor = psql != null ? psql.dbvendor : dbvendor;
        // A statement that already exists, from the grammar or an earlier doParse, is never
        // replaced, so repeated calls reuse it.
        if (stmt == null) stmt = createStatement(node, vendor);
        // No statement class for this node: nothing is parsed, stmt stays null, and acceptChildren
        // visits nothing beneath this wrapper.
        if (stmt == null) return;
        // A rootNode the statement already has is kept; otherwise the statement is given this
        // node.
        if (stmt.rootNode == null && node != null) stmt.rootNode = node;
        // Start and end are copied together and only when the start is unset, so a statement that
        // has a start keeps its own end. They come from the node when there is one, otherwise from
        // this wrapper.
        if (stmt.getStartToken() == null) {
            stmt.setStartToken(node != null ? node.getStartToken() : getStartToken());
            stmt.setEndToken(node != null ? node.getEndToken() : getEndToken());
        }
        // The parser reference comes from the enclosing statement, or from this node at top level.
        if (stmt.getGsqlparser() == null) {
            stmt.setGsqlparser(psql != null ? psql.getGsqlparser() : getGsqlparser());
        }
        // Runs after the fields above are filled, so the statement has them while parsing. psql
        // becomes its parent and may be null.
        stmt.doParseStatement(psql);
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        // Reports only the wrapper; acceptChildren is the form that descends.
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        // Walks the built statement's tree rather than node itself, so before doParse has built a
        // statement nothing below is visited.
        if (stmt != null) stmt.acceptChildren(v);
        v.postVisit(this);
    }
}
