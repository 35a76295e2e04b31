/*
 * Builds column-level lineage for a batch of SQL inputs and renders it as a dataflow document.
 * analyze parses each input, optionally on a thread pool, and passes each error-free statement to
 * analyzeStatement, which dispatches by statement kind to query, insert, merge, assign and the
 * rest; these create ResultSet and ResultColumn nodes and record edges through relation. The
 * fields statement, effect, routine and constants hold the context of the statement being walked,
 * and relation stamps them on every edge. Function calls become call edges only after every input
 * is read, and render then filters the model by the output options.
 */
package evriro.gsqlparser.dlineage;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.dataformat.xml.XmlMapper;
import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.EErrorType;
import evriro.gsqlparser.EExpressionType;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ETableEffectType;
import evriro.gsqlparser.ETableKind;
import evriro.gsqlparser.ETableSource;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TGSqlParser;
import evriro.gsqlparser.TSyntaxError;
import evriro.gsqlparser.dlineage.dataflow.listener.DataFlowHandleAdapter;
import evriro.gsqlparser.dlineage.dataflow.listener.DataFlowHandleListener;
import evriro.gsqlparser.dlineage.dataflow.model.AbstractRelationship;
import evriro.gsqlparser.dlineage.dataflow.model.BaseRelationElement;
import evriro.gsqlparser.dlineage.dataflow.model.DataFlowRelationship;
import evriro.gsqlparser.dlineage.dataflow.model.DbObjectPosition;
import evriro.gsqlparser.dlineage.dataflow.model.ErrorInfo;
import evriro.gsqlparser.dlineage.dataflow.model.FunctionResultColumn;
import evriro.gsqlparser.dlineage.dataflow.model.ImpactRelationship;
import evriro.gsqlparser.dlineage.dataflow.model.JoinRelationship;
import evriro.gsqlparser.dlineage.dataflow.model.ModelBindingManager;
import evriro.gsqlparser.dlineage.dataflow.model.Option;
import evriro.gsqlparser.dlineage.dataflow.model.RelationElement;
import evriro.gsqlparser.dlineage.dataflow.model.RelationshipType;
import evriro.gsqlparser.dlineage.dataflow.model.ResultColumn;
import evriro.gsqlparser.dlineage.dataflow.model.ResultSet;
import evriro.gsqlparser.dlineage.dataflow.model.ResultSetType;
import evriro.gsqlparser.dlineage.dataflow.model.SqlInfo;
import evriro.gsqlparser.dlineage.dataflow.model.Transform;
import evriro.gsqlparser.dlineage.dataflow.model.json.Coordinate;
import evriro.gsqlparser.dlineage.dataflow.model.xml.column;
import evriro.gsqlparser.dlineage.dataflow.model.xml.dataflow;
import evriro.gsqlparser.dlineage.dataflow.model.xml.error;
import evriro.gsqlparser.dlineage.dataflow.model.xml.procedure;
import evriro.gsqlparser.dlineage.dataflow.model.xml.relationship;
import evriro.gsqlparser.dlineage.dataflow.model.xml.sourceColumn;
import evriro.gsqlparser.dlineage.dataflow.model.xml.table;
import evriro.gsqlparser.dlineage.dataflow.model.xml.targetColumn;
import evriro.gsqlparser.dlineage.dataflow.model.xml.transform;
import evriro.gsqlparser.dlineage.dataflow.sqlenv.SQLEnvParser;
import evriro.gsqlparser.dlineage.util.FunctionUtility;
import evriro.gsqlparser.dlineage.util.Pair3;
import evriro.gsqlparser.dlineage.util.SqlInfoHelper;
import evriro.gsqlparser.nodes.TCTE;
import evriro.gsqlparser.nodes.TCallSqlNode;
import evriro.gsqlparser.nodes.TCaseExpression;
import evriro.gsqlparser.nodes.TColumnDefinition;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TFunctionCall;
import evriro.gsqlparser.nodes.TGroupByItem;
import evriro.gsqlparser.nodes.TInsertCondition;
import evriro.gsqlparser.nodes.TInsertIntoValue;
import evriro.gsqlparser.nodes.TJoin;
import evriro.gsqlparser.nodes.TJoinItem;
import evriro.gsqlparser.nodes.TMergeInsertClause;
import evriro.gsqlparser.nodes.TMergeWhenClause;
import evriro.gsqlparser.nodes.TMultiTarget;
import evriro.gsqlparser.nodes.TMultiTargetList;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TOutputClause;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TPivotClause;
import evriro.gsqlparser.nodes.TPivotedTable;
import evriro.gsqlparser.nodes.TResultColumn;
import evriro.gsqlparser.nodes.TResultColumnList;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.nodes.TUnpivotInClauseItem;
import evriro.gsqlparser.nodes.TViewAliasItem;
import evriro.gsqlparser.nodes.TViewAliasClause;
import evriro.gsqlparser.nodes.TWhenClauseItem;
import evriro.gsqlparser.sqlenv.TSQLColumn;
import evriro.gsqlparser.sqlenv.TSQLEnv;
import evriro.gsqlparser.sqlenv.TSQLTable;
import evriro.gsqlparser.stmt.TAssignStmt;
import evriro.gsqlparser.stmt.TCreateFunctionStmt;
import evriro.gsqlparser.stmt.TCreateProcedureStmt;
import evriro.gsqlparser.stmt.TCreateTableSqlStatement;
import evriro.gsqlparser.stmt.TCreateMaterializedSqlStatement;
import evriro.gsqlparser.stmt.TCreateTriggerStmt;
import evriro.gsqlparser.stmt.TAlterViewStatement;
import evriro.gsqlparser.stmt.TCreateViewSqlStatement;
import evriro.gsqlparser.stmt.TCursorDeclStmt;
import evriro.gsqlparser.stmt.TDeleteSqlStatement;
import evriro.gsqlparser.stmt.TExecuteSqlStatement;
import evriro.gsqlparser.stmt.TInsertSqlStatement;
import evriro.gsqlparser.stmt.TLoopStmt;
import evriro.gsqlparser.stmt.TMergeSqlStatement;
import evriro.gsqlparser.stmt.TSelectSqlStatement;
import evriro.gsqlparser.stmt.TStoredProcedureSqlStatement;
import evriro.gsqlparser.stmt.TUpdateSqlStatement;
import evriro.gsqlparser.stmt.TUpsertStmt;
import evriro.gsqlparser.stmt.hive.THiveFromQuery;
import evriro.gsqlparser.stmt.mssql.TMssqlExecute;
import evriro.gsqlparser.stmt.snowflake.TCreateTaskStmt;
import evriro.gsqlparser.util.SQLUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Computes the data lineage of SQL inputs. Each input is parsed with its own TGSqlParser (with the
 * SQL environment set through setSqlEnv, else one built from the inputs), every statement is
 * walked into a model of tables, views, routines, result sets and edges held by the thread's
 * ModelBindingManager, and generateDataFlow writes that model, shaped by the options, as XML.
 */
public class DataFlowAnalyzer implements IDataFlowAnalyzer {
    /**
     * Shared by every instance and used only to write the output document and the input map;
     * INDENT_OUTPUT makes both pretty-printed.
     */
    private static final XmlMapper XML = (XmlMapper) new XmlMapper().enable(SerializationFeature.INDENT_OUTPUT);
    private static final ObjectMapper JSON = new ObjectMapper().enable(SerializationFeature.INDENT_OUTPUT);

    /**
     * Not null after the constructor: a null argument becomes an empty array, and analyze then
     * parses nothing.
     */
    private final SqlInfo[] sqlInfos;
    /**
     * Keyed by file name, with "" for text without one; inputs sharing a file name share one list,
     * and LinkedHashMap keeps the order in which names were first seen.
     */
    private final Map<String, List<SqlInfo>> sqlInfoMap = new LinkedHashMap<>();
    private Option option = new Option();
    /**
     * sqlEnv is what the caller set and survives runs; env is the environment of the current run,
     * reset from sqlEnv by each analyze and built from the inputs when sqlEnv is null.
     */
    private TSQLEnv sqlEnv;
    private TSQLEnv env;
    private final List<ErrorInfo> errors = new ArrayList<>();
    /**
     * Model of the last run, kept so generateDataFlow(true) can render it again with new options;
     * dispose clears it.
     */
    private ModelBindingManager model;
    private dataflow dataflow;
    /**
     * Vendor of the current run: the option's vendor, or Oracle when the option has none.
     */
    private EDbVendor vendor;

    // state of the statement being analyzed
    private TCustomSqlStatement statement;
    /**
     * Effect type that relation copies onto each edge; analyzeStatement sets it per statement kind
     * before the edges are made, and cte restores it after analyzing a nested DML statement.
     */
    private String effect;
    /**
     * Result set of the procedure, function or trigger whose body is being walked, null at script
     * level; it names the edges' procedure and prefixes variable keys so two routines' variables
     * of one name stay apart.
     */
    private ResultSet routine;
    /**
     * Lazily built CONSTANT table of the current top-level statement; top clears it so each
     * statement gets its own.
     */
    private ResultSet constants;
    /**
     * Input whose statements are being analyzed; error attaches its file name and path, and table
     * and fromPath read its file path.
     */
    private SqlInfo input;
    /**
     * Named result sets of the walk: keys are "cursor/" plus a cursor name, "record/" plus a loop
     * record name, or a routine name, "/" and a variable name, so a script-level variable gets
     * just "/" and its name. Each name passes through ModelBindingManager.normalize before it
     * forms a key.
     */
    private final Map<String, ResultSet> variables = new HashMap<>();
    /** Function calls in routine bodies: calls when, at the end, a routine has that name. */
    private final List<FunctionCall> functionCalls = new ArrayList<>();

    /**
     * Keeps the effect and statement in force where a call was seen, so the deferred call edge
     * made after all inputs carries them instead of those of the last statement.
     */
    private record FunctionCall(ResultSet caller, TObjectName callee, String effect, TCustomSqlStatement statement) {
    }

    public DataFlowAnalyzer(SqlInfo[] sqlInfos, EDbVendor vendor, boolean simpleOutput) {
        this.sqlInfos = sqlInfos == null ? new SqlInfo[0] : sqlInfos;
        option.setVendor(vendor);
        option.setSimpleOutput(simpleOutput);
        for (SqlInfo info : this.sqlInfos) {
            // An input with no SQL text but a file name that names an existing file takes the
            // file's content; its file path becomes the absolute path only when none was given.
            if (SQLUtil.isEmpty(info.getSql()) && info.getFileName() != null && new File(info.getFileName()).isFile()) {
                info.setSql(SQLUtil.getFileContent(info.getFileName()));
                if (info.getFilePath() == null) info.setFilePath(new File(info.getFileName()).getAbsolutePath());
            }
            String key = info.getFileName() == null ? "" : info.getFileName();
            sqlInfoMap.computeIfAbsent(key, k -> new ArrayList<>()).add(info);
        }
    }

    // ------------------------------------------------------------------ options

    @Override public boolean isIgnoreRecordSet() { return option.isIgnoreRecordSet(); }
    /**
     * These accessors read and write the current option object, so values set here before
     * setOption are lost when setOption replaces that object.
     */
    @Override public void setIgnoreRecordSet(boolean v) { option.setIgnoreRecordSet(v); }
    @Override public boolean isSimpleShowTopSelectResultSet() { return option.isSimpleShowTopSelectResultSet(); }
    @Override public void setSimpleShowTopSelectResultSet(boolean v) { option.setSimpleShowTopSelectResultSet(v); }
    @Override public boolean isSimpleShowFunction() { return option.isSimpleShowFunction(); }
    @Override public void setSimpleShowFunction(boolean v) { option.setSimpleShowFunction(v); }
    @Override public boolean isShowJoin() { return option.isShowJoin(); }
    @Override public void setShowJoin(boolean v) { option.setShowJoin(v); }
    @Override public boolean isShowImplicitSchema() { return option.isShowImplicitSchema(); }
    @Override public void setShowImplicitSchema(boolean v) { option.setShowImplicitSchema(v); }
    @Override public boolean isShowConstantTable() { return option.isShowConstantTable(); }
    @Override public void setShowConstantTable(boolean v) { option.setShowConstantTable(v); }
    @Override public boolean isShowCountTableColumn() { return option.isShowCountTableColumn(); }
    @Override public void setShowCountTableColumn(boolean v) { option.setShowCountTableColumn(v); }
    @Override public boolean isTransform() { return option.isTransform(); }
    @Override public void setTransform(boolean v) { option.setTransform(v); }
    @Override public boolean isTransformCoordinate() { return option.isTransformCoordinate(); }
    @Override public void setTransformCoordinate(boolean v) { option.setTransformCoordinate(v); }
    @Override public boolean isLinkOrphanColumnToFirstTable() { return option.isLinkOrphanColumnToFirstTable(); }
    @Override public void setLinkOrphanColumnToFirstTable(boolean v) { option.setLinkOrphanColumnToFirstTable(v); }
    @Override public boolean isIgnoreCoordinate() { return option.isIgnoreCoordinate(); }
    @Override public void setIgnoreCoordinate(boolean v) { option.setIgnoreCoordinate(v); }
    @Override public void setHandleListener(DataFlowHandleListener l) { option.setHandleListener(l); }
    /**
     * Not part of the option: the environment given here is used by every later analyze instead of
     * one parsed from the inputs.
     */
    @Override public void setSqlEnv(TSQLEnv sqlEnv) { this.sqlEnv = sqlEnv; }

    /** Takes the option's settings; a null vendor keeps the analyzer's. */
    @Override
    public void setOption(Option option) {
        // The passed option is changed in place: a missing vendor is filled from the current
        // option before the object replaces it.
        if (option.getVendor() == null) option.setVendor(this.option.getVendor());
        this.option = option;
    }

    @Override public Option getOption() { return option; }
    /**
     * The live list of the last run: analyze clears it at the start and dispose empties it.
     */
    @Override public List<ErrorInfo> getErrorMessages() { return errors; }

    /** The inputs by file name ("" for text without a file), in input order. */
    @Override public Map<String, List<SqlInfo>> getSqlInfos() { return sqlInfoMap; }

    /** The inputs as JSON: file name → list of inputs. */
    @Override
    public String generateSqlInfos() {
        try {
            return JSON.writeValueAsString(sqlInfoMap);
        } catch (Exception e) {
            // Jackson's checked exceptions are rethrown unchecked, so callers never get null from
            // a failed write.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public DbObjectPosition getSelectedDbObjectInfo(Coordinate selectStart, Coordinate selectEnd) {
        return new SqlInfoHelper(this).getSelectedDbObjectInfo(selectStart, selectEnd);
    }

    @Override
    public String generateDataFlow() {
        // false forces a fresh analysis even when a model from an earlier run exists.
        return generateDataFlow(false);
    }

    /**
     * Analyzes the inputs and returns the lineage as XML (as text lines with textFormat). With
     * isFileFirstParsed and an earlier run, the inputs are not parsed again: the model of that run
     * is written anew with the options now set. Null when the listener cancels the run or output
     * is off (getDataFlow still gives the model then, unless canceled).
     */
    @Override
    public synchronized String generateDataFlow(boolean isFileFirstParsed) {
        DataFlowHandleListener l = listener();
        long length = 0;
        // Total characters of all inputs for the listener's progress; an input without text counts
        // as zero. A File is passed only for a single input that has a file name.
        for (SqlInfo info : sqlInfos) length += info.getSql() == null ? 0 : info.getSql().length();
        l.startAnalyze(sqlInfos.length == 1 && sqlInfos[0].getFileName() != null ? new File(sqlInfos[0].getFileName()) : null, length, false);
        if (!isFileFirstParsed || model == null) {
            // analyze returns false only when the listener cancels; the listener still gets
            // endAnalyze and nothing is rendered, though the partial model stays in the field.
            if (!analyze(l)) {
                l.endAnalyze();
                return null;
            }
        }
        // Binds the model to the current thread again, since a reused model may come from an
        // earlier call, and render reads bound state such as the global SqlInfoHelper in
        // coordinate.
        ModelBindingManager.set(model);
        l.startOutputDataFlowXML();
        // The document is rendered even when output is off, so getDataFlow can return it
        // afterwards.
        dataflow = render();
        String text = null;
        if (option.isOutput()) {
            try {
                text = option.isTextFormat() ? text(dataflow) : XML.writeValueAsString(dataflow);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        // Reports the written length to the listener, 0 when no text was produced.
        l.endOutputDataFlowXML(text == null ? 0 : text.length());
        l.endAnalyze();
        return text;
    }

    /** The model of the last run as the output document (a run is made when there was none). */
    @Override
    public dataflow getDataFlow() {
        // A run happens only when neither a document nor a model exists; after a canceled run the
        // model exists without a document, so this returns null without analyzing again.
        if (dataflow == null && model == null) generateDataFlow();
        return dataflow;
    }

    @Override
    public void dispose() {
        // Clears the thread's binding only when it still points to this analyzer's model, so a
        // binding made by another analyzer on the thread is left alone.
        if (ModelBindingManager.get() == model) ModelBindingManager.remove();
        model = null;
        dataflow = null;
        errors.clear();
    }

    private DataFlowHandleListener listener() {
        // Without a configured listener a new DataFlowHandleAdapter stands in on each call, so the
        // run code never checks for null.
        return option.getHandleListener() != null ? option.getHandleListener() : new DataFlowHandleAdapter();
    }

    // ------------------------------------------------------------------ run

    private boolean analyze(DataFlowHandleListener l) {
        // Resets every per-run collection so a second analysis starts empty; leftover function
        // calls would otherwise make duplicate call edges.
        errors.clear();
        variables.clear();
        functionCalls.clear();
        dataflow = null;
        vendor = option.getVendor() == null ? EDbVendor.dbvoracle : option.getVendor();
        model = new ModelBindingManager();
        // Element ids of this run start at the option's start id.
        model.TABLE_COLUMN_ID = option.getStartId();
        ModelBindingManager.set(model);
        // Registers the helper that coordinate later uses to turn an input hash into the input's
        // index.
        model.setGlobalSqlInfo(new SqlInfoHelper(this));
        env = sqlEnv;
        List<SqlInfo> metadata = Collections.emptyList();
        // Without a caller-supplied environment, one is parsed from the inputs themselves and only
        // the first returned environment is used; the inputs the parser reports as metadata are
        // excluded from lineage below.
        if (env == null && sqlInfos.length > 0) {
            l.startParseSQLEnv();
            SQLEnvParser parser = new SQLEnvParser(option.getDefaultServer(), option.getDefaultDatabase(), option.getDefaultSchema());
            TSQLEnv[] envs = parser.parseSQLEnv(vendor, sqlInfos);
            env = envs != null && envs.length > 0 ? envs[0] : null;
            metadata = parser.getMetadataInfos();
            l.endParseSQLEnv();
        }
        List<SqlInfo> inputs = new ArrayList<>();
        for (SqlInfo info : sqlInfos) {
            if (!metadata.contains(info) && !SQLUtil.isEmpty(info.getSql())) inputs.add(info);
        }
        // One task per input, each with its own parser; all share the run's env, and each task
        // reads the vendor field when it runs.
        List<FutureTask<TGSqlParser>> tasks = new ArrayList<>();
        for (SqlInfo info : inputs) {
            tasks.add(new FutureTask<>(() -> {
                TGSqlParser p = new TGSqlParser(vendor);
                p.sqltext = info.getSql();
                if (env != null) p.setSqlEnv(env);
                p.parse();
                return p;
            }));
        }
        // A pool is made only for more than one task and a parallel setting above 1, with no more
        // threads than tasks: parallel 8 and three inputs give three threads. Without a pool each
        // task runs in the loop on this thread, just before its result is needed.
        ExecutorService pool = option.getParallel() > 1 && tasks.size() > 1
                ? Executors.newFixedThreadPool(Math.min(option.getParallel(), tasks.size())) : null;
        // Every task is submitted up front, so later inputs parse while earlier ones are analyzed;
        // results are still consumed in input order.
        if (pool != null) tasks.forEach(pool::execute);
        try {
            for (int i = 0; i < inputs.size(); i++) {
                // A cancel is checked before each input and again before each statement; returning
                // false leaves the model partial and the finally block stops the pool.
                if (l.isCanceled()) return false;
                input = inputs.get(i);
                model.setGlobalHash(input.getHash());
                l.startParse(input.getFileName() == null ? null : new File(input.getFileName()), input.getSql());
                if (pool == null) tasks.get(i).run();
                TGSqlParser parser;
                try {
                    parser = tasks.get(i).get();
                } catch (Exception e) {
                    l.endParse(false);
                    Pair3<Long, Long, String> p = new Pair3<>(1L, 1L, input.getHash());
                    error(ErrorInfo.ANALYZE_ERROR, "parse failed: " + (e.getCause() == null ? e : e.getCause()), p, p);
                    continue;
                }
                l.endParse(parser.getErrorCount() == 0);
                for (TSyntaxError se : parser.getSyntaxErrors()) {
                    String text = se.tokentext == null ? "" : se.tokentext;
                    error(se.errortype == EErrorType.spwarning ? ErrorInfo.SYNTAX_HINT : ErrorInfo.SYNTAX_ERROR,
                            (se.hint == null ? "syntax error" : se.hint) + " near " + text,
                            new Pair3<>(se.lineNo, se.columnNo, input.getHash()),
                            new Pair3<>(se.lineNo, se.columnNo + text.length(), input.getHash()));
                }
                l.startAnalyzeDataFlow(parser);
                for (int k = 0; k < parser.sqlstatements.size(); k++) {
                    if (l.isCanceled()) return false;
                    TCustomSqlStatement stmt = parser.sqlstatements.get(k);
                    l.startAnalyzeStatment(stmt);
                    // A statement with its own errors is not analyzed, but the listener still sees
                    // its start and end.
                    if (stmt.getErrorCount() == 0) {
                        try {
                            // Top-level statements start outside any routine; analyzeStatement
                            // restores routine only on normal return, so after an exception in a
                            // routine body the field would otherwise stay set for the next
                            // statement.
                            routine = null;
                            top(stmt);
                        } catch (RuntimeException e) {
                            error(ErrorInfo.ANALYZE_ERROR, "cannot analyze the statement: " + e,
                                    ModelBindingManager.startOf(stmt), ModelBindingManager.endOf(stmt));
                        }
                    }
                    l.endAnalyzeStatment(stmt);
                }
                l.endAnalyzeDataFlow(parser);
            }
            // Deferred until every input is read so a function created in a later statement or
            // file still gets its call edge; callees that are neither routines of the model nor
            // functions known to env are dropped.
            for (FunctionCall c : functionCalls) {
                if (model.getTable(c.callee() + "()") == null && (env == null || env.searchFunction(c.callee().toString()) == null)) continue;
                effect = c.effect();
                statement = c.statement();
                // call sets the edge's procedure to the caller, so whatever routine the last
                // statement left in the field does not reach these edges.
                call(c.caller(), routine(c.callee(), "function"));
            }
        } finally {
            // shutdownNow also interrupts parses still running after a cancel or an exception.
            if (pool != null) pool.shutdownNow();
        }
        return true;
    }

    /**
     * Positions are (line, column, input hash) triples; the current input's file name and path are
     * attached when there is one.
     */
    private ErrorInfo error(String type, String message, Pair3<Long, Long, String> start, Pair3<Long, Long, String> end) {
        ErrorInfo e = new ErrorInfo();
        e.setErrorType(type);
        e.setErrorMessage(message);
        e.setStartPosition(start);
        e.setEndPosition(end);
        if (input != null) {
            e.setFileName(input.getFileName());
            e.setFilePath(input.getFilePath());
        }
        e.fillInfo(this);
        errors.add(e);
        return e;
    }

    // ------------------------------------------------------------------ statements

    /** A statement of the script: it gives its own text to the edges it makes. */
    private void top(TCustomSqlStatement stmt) {
        // Each top-level statement sets the SQL text that relation stamps on edges and starts a
        // fresh constant table; nested statements analyzed inside it keep both.
        statement = stmt;
        constants = null;
        analyzeStatement(stmt);
    }

    private void analyzeStatement(TCustomSqlStatement s) {
        // The OUTPUT clause is handled first for every statement kind, so a DML statement with
        // OUTPUT INTO feeds that table whichever branch follows.
        output(s);
        if (s instanceof THiveFromQuery) {
            for (TCustomSqlStatement body : ((THiveFromQuery) s).getHiveBodyList()) analyzeStatement(body);
        } else if (s instanceof TSelectSqlStatement) {
            TSelectSqlStatement sel = (TSelectSqlStatement) s;
            effect = sel.getIntoClause() != null ? "select_into" : "select";
            // With ignoreTopSelect a plain top-level SELECT adds nothing, but a SELECT INTO or one
            // inside a routine body is still analyzed.
            if (!option.isIgnoreTopSelect() || sel.getIntoClause() != null || routine != null) query(sel);
        } else if (s instanceof TCreateViewSqlStatement) {
            effect = "create_view";
            TCreateViewSqlStatement v = (TCreateViewSqlStatement) s;
            createView(v.getViewName(), v.getSubquery(), v.getViewAliasClause());
        } else if (s instanceof TAlterViewStatement && ((TAlterViewStatement) s).getSelectSqlStatement() != null) {
            effect = "create_view"; // ALTER VIEW v AS query (SQL Server, MySQL) redefines the view
            createView(((TAlterViewStatement) s).getViewName(), ((TAlterViewStatement) s).getSelectSqlStatement(), null);
        } else if (s instanceof TCreateMaterializedSqlStatement) {
            effect = "create_view";
            TCreateMaterializedSqlStatement v = (TCreateMaterializedSqlStatement) s;
            createView(v.getViewName(), v.getSubquery(), v.getViewAliasClause());
        } else if (s instanceof TCreateTableSqlStatement) {
            effect = "create_table";
            createTable((TCreateTableSqlStatement) s);
        } else if (s instanceof TInsertSqlStatement) {
            effect = "insert";
            insert((TInsertSqlStatement) s);
        } else if (s instanceof TCreateTaskStmt) {
            if (((TCreateTaskStmt) s).getSqlStatement() != null) analyzeStatement(((TCreateTaskStmt) s).getSqlStatement());
        } else if (s instanceof TUpsertStmt) {
            effect = "upsert";
            // An unresolved target adds nothing.
            ResultSet t = modelOf(s.getTargetTable());
            if (t != null) insertRows(t, ((TUpsertStmt) s).getColumnList(), ((TUpsertStmt) s).getSubQuery(), ((TUpsertStmt) s).getValues(), s);
        } else if (s instanceof TUpdateSqlStatement) {
            effect = "update";
            TUpdateSqlStatement u = (TUpdateSqlStatement) s;
            ResultSet t = modelOf(u.getTargetTable());
            if (t == null) return;
            // Source tables are modeled before the SET list so names there and in the conditions
            // resolve to existing result sets; conditions then make fdr edges into the target's
            // rows.
            fromTables(u);
            assign(t, u.getResultColumnList(), u);
            conditions(t, u);
        } else if (s instanceof TMergeSqlStatement) {
            effect = "merge";
            merge((TMergeSqlStatement) s);
        } else if (s instanceof TDeleteSqlStatement) {
            effect = "delete";
            ResultSet t = modelOf(s.getTargetTable());
            if (t == null) return;
            fromTables(s);
            conditions(t, s);
        } else if (s instanceof TCursorDeclStmt) {
            effect = "cursor";
            TCursorDeclStmt c = (TCursorDeclStmt) s;
            if (c.getSubquery() == null) return;
            // The cursor is stored under its normalized name so a FOR loop over it finds its
            // columns; copyColumns gives it one fdd-fed column per column of the query.
            ResultSet cursor = new ResultSet(c, ResultSetType.cursor);
            if (c.getCursorName() != null) {
                cursor.setName(c.getCursorName().toString());
                variables.put("cursor/" + ModelBindingManager.normalize(cursor.getName()), cursor);
            }
            model.addResultSet(cursor);
            copyColumns(query(c.getSubquery()), cursor);
        } else if (s instanceof TAssignStmt) {
            effect = "assign";
            TAssignStmt a = (TAssignStmt) s;
            if (a.getLeft() != null && a.getLeft().getObjectOperand() != null && a.getExpression() != null) {
                flowInto(variable(a.getLeft().getObjectOperand()), a.getExpression(), s);
            }
        } else {
            // Blocks, loops, routines and other compound statements: routine is saved so it can be
            // restored after the body, leaving an enclosing routine unaffected by a nested one.
            ResultSet outer = routine;
            if (s instanceof TLoopStmt && ((TLoopStmt) s).getIndexName() != null) {
                TLoopStmt loop = (TLoopStmt) s;
                // A loop over a query or a declared cursor binds its record name to those rows: in
                // FOR r IN (SELECT a FROM t), r.a later resolves in column to column a of the
                // query's result set.
                ResultSet rows = loop.getSubquery() != null ? query(loop.getSubquery()) : loop.getCursorName() == null ? null
                        : variables.get("cursor/" + ModelBindingManager.normalize(loop.getCursorName().toString()));
                if (rows != null) variables.put("record/" + ModelBindingManager.normalize(loop.getIndexName().toString()), rows);
            }
            if (s instanceof TStoredProcedureSqlStatement) {
                // Triggers are named by the trigger name, other stored procedures by their routine
                // name; the routine set here becomes the context for edges and variables in the
                // body.
                TObjectName name = s instanceof TCreateTriggerStmt ? ((TCreateTriggerStmt) s).getTriggerName()
                        : ((TStoredProcedureSqlStatement) s).getStoredProcedureName();
                if (name != null) {
                    routine = routine(name, s instanceof TCreateFunctionStmt ? "function"
                            : s instanceof TCreateTriggerStmt ? "trigger" : "procedure");
                }
            }
            // Only the outermost statements of the body are collected; each is analyzed
            // recursively, so nested blocks handle their own bodies.
            Inner inner = new Inner(s);
            s.acceptChildren(inner);
            for (TCustomSqlStatement child : inner.statements) analyzeStatement(child);
            // Calls are recorded only inside a routine. Function calls are deferred because a
            // function may be defined later; EXEC and CALL targets get a call edge at once,
            // creating the procedure node if needed.
            for (TObjectName callee : inner.calls) {
                if (routine == null || callee == null) continue;
                if (inner.functions.contains(callee)) {
                    functionCalls.add(new FunctionCall(routine, callee, effect, statement));
                } else {
                    call(routine, routine(callee, "procedure"));
                }
            }
            routine = outer;
        }
    }

    /**
     * Collects the statements a routine or block holds (not those nested in another collected
     * statement) and the routines it calls: every EXEC target, and the functions among them.
     */
    private static class Inner extends TParseTreeVisitor {
        /**
         * depth counts how deep the walker is in collected statements, and blocks how many nested
         * loops or routine definitions enclose it; calls inside such blocks are left for the
         * block's own analysis.
         */
        final TParseTreeNode root;
        final List<TCustomSqlStatement> statements = new ArrayList<>();
        final List<TObjectName> calls = new ArrayList<>();
        final Set<TObjectName> functions = new HashSet<>();
        int depth, blocks;

        Inner(TParseTreeNode root) {
            this.root = root;
        }

        /** A nested statement whose own calls are collected when it is analyzed. */
        private static boolean block(TCustomSqlStatement s) {
            return s instanceof TLoopStmt || s instanceof TCreateProcedureStmt || s instanceof TCreateFunctionStmt || s instanceof TCreateTriggerStmt;
        }

        void enter(TCustomSqlStatement s) {
            // The root is the statement that owns the visitor and is not collected.
            if (s == root) return;
            if (block(s)) blocks++;
            // Only statements at depth 0 are collected: in an INSERT ... SELECT the INSERT is
            // added, and its SELECT, at depth 1, is reached through insert instead.
            if (depth++ == 0) statements.add(s);
        }

        void leave(TCustomSqlStatement s) {
            if (s == root) return;
            if (block(s)) blocks--;
            depth--;
        }

        @Override public void preVisit(TSelectSqlStatement n) { enter(n); }
        @Override public void postVisit(TSelectSqlStatement n) { leave(n); }
        @Override public void preVisit(TInsertSqlStatement n) { enter(n); }
        @Override public void postVisit(TInsertSqlStatement n) { leave(n); }
        @Override public void preVisit(TUpdateSqlStatement n) { enter(n); }
        @Override public void postVisit(TUpdateSqlStatement n) { leave(n); }
        @Override public void preVisit(TDeleteSqlStatement n) { enter(n); }
        @Override public void postVisit(TDeleteSqlStatement n) { leave(n); }
        @Override public void preVisit(TMergeSqlStatement n) { enter(n); }
        @Override public void postVisit(TMergeSqlStatement n) { leave(n); }
        @Override public void preVisit(TCreateTableSqlStatement n) { enter(n); }
        @Override public void postVisit(TCreateTableSqlStatement n) { leave(n); }
        @Override public void preVisit(TCreateViewSqlStatement n) { enter(n); }
        @Override public void postVisit(TCreateViewSqlStatement n) { leave(n); }
        @Override public void preVisit(TCursorDeclStmt n) { enter(n); }
        @Override public void postVisit(TCursorDeclStmt n) { leave(n); }
        @Override public void preVisit(TLoopStmt n) { enter(n); }
        @Override public void postVisit(TLoopStmt n) { leave(n); }
        @Override public void preVisit(TAssignStmt n) { enter(n); }
        @Override public void postVisit(TAssignStmt n) { leave(n); }
        @Override public void preVisit(TCreateProcedureStmt n) { enter(n); }
        @Override public void postVisit(TCreateProcedureStmt n) { leave(n); }
        @Override public void preVisit(TCreateFunctionStmt n) { enter(n); }
        @Override public void postVisit(TCreateFunctionStmt n) { leave(n); }
        @Override public void preVisit(TCreateTriggerStmt n) { enter(n); }
        @Override public void postVisit(TCreateTriggerStmt n) { leave(n); }
        /**
         * EXEC targets are recorded only outside nested blocks.
         */
        @Override public void preVisit(TMssqlExecute n) { if (blocks == 0) calls.add(n.getModuleName()); }
        @Override public void preVisit(TExecuteSqlStatement n) { if (blocks == 0) calls.add(n.getModuleName()); }
        @Override public void preVisit(TParseTreeNode n) { // a procedure call statement (PL/SQL p(x); CALL p(x))
            if (n instanceof TCallSqlNode && blocks == 0) calls.add(((TCallSqlNode) n).getRoutineName());
        }
        /**
         * Every function call is recorded, built-ins included; analyze later keeps only those
         * matching a routine of the model or a function of env.
         */
        @Override public void preVisit(TFunctionCall n) {
            if (blocks > 0) return;
            calls.add(n.getFunctionName());
            functions.add(n.getFunctionName());
        }
    }

    /**
     * The call edge points from caller to callee; the procedure that relation set is overwritten
     * with the caller's name.
     */
    private void call(ResultSet caller, ResultSet callee) {
        DataFlowRelationship call = relation(new DataFlowRelationship(RelationshipType.call));
        call.setTarget(new BaseRelationElement<>(callee));
        call.addSource(new BaseRelationElement<>(caller));
        call.setProcedure(caller.getName());
    }

    /**
     * Routines share the model's table map with tables under the name plus "()", so a table and a
     * routine of one name stay separate; the node is created on first reference, before or after
     * its definition.
     */
    private ResultSet routine(TObjectName name, String type) {
        ResultSet r = model.getTable(name + "()");
        if (r == null) {
            r = new ResultSet(name, name.toString(), type);
            model.putTable(name + "()", r);
        }
        return r;
    }

    private void createView(TObjectName viewName, TSelectSqlStatement subquery, TViewAliasClause aliases) {
        // A view without a name or a query is skipped.
        if (viewName == null || subquery == null) return;
        // table marks the node as a view even when it was first seen as a plain table reference.
        ResultSet view = table(viewName, "view");
        view.setKnown(true);
        ResultSet q = query(subquery);
        List<TObjectName> names = new ArrayList<>();
        if (aliases != null && aliases.getViewAliasItemList() != null) {
            for (TViewAliasItem item : aliases.getViewAliasItemList()) names.add(item.getAlias());
        }
        List<ResultColumn> cols = columns(q);
        for (int i = 0; i < cols.size(); i++) {
            // View aliases map to query columns by position; CREATE VIEW v (x) AS SELECT a, b
            // gives the view x fed by a and b fed by b.
            TObjectName alias = i < names.size() ? names.get(i) : null;
            String name = alias != null ? alias.toString() : cols.get(i).getName();
            ResultColumn target = defined(view, name, alias != null ? alias : cols.get(i).getColumnObject());
            fdd(target, List.of(cols.get(i)), null);
        }
        // The view counts as known only when no query column was a "*" of unknown width.
        view.setKnown(view.getColumn("*") == null);
    }

    private void createTable(TCreateTableSqlStatement c) {
        if (c.getTableName() == null) return;
        ResultSet t = table(c.getTableName(), "table");
        ETableKind kind = c.getTableKind();
        // Any table kind whose name contains "temp" marks the table temporary, which
        // ignoreTemporaryTable uses to hide it.
        if (kind != null && kind.name().toLowerCase().contains("temp")) t.setTemporary(true);
        List<ResultColumn> defined = new ArrayList<>();
        if (c.getColumnList() != null && c.getColumnList().size() > 0) {
            for (TColumnDefinition d : c.getColumnList()) {
                if (d.getColumnName() != null) defined.add(defined(t, d.getColumnName().getColumnNameOnly(), d.getColumnName()));
            }
            // An explicit column list makes the table's columns known, so later positional inserts
            // map onto them.
            t.setKnown(true);
        }
        if (c.getSubQuery() != null) {
            List<ResultColumn> cols = columns(query(c.getSubQuery()));
            for (int i = 0; i < cols.size(); i++) {
                // With both a column list and a query, query columns map to defined columns by
                // position; extra query columns become columns by their own names.
                ResultColumn target = i < defined.size() ? defined.get(i)
                        : defined(t, cols.get(i).getName(), cols.get(i).getColumnObject());
                fdd(target, List.of(cols.get(i)), null);
            }
            // A query that yielded columns and no "*" makes the table known; a star of unknown
            // width leaves it unknown.
            t.setKnown(!cols.isEmpty() && t.getColumn("*") == null);
        }
    }

    /** A column the statement defines; one known from metadata takes the script's spelling. */
    private static ResultColumn defined(ResultSet t, String name, TParseTreeNode node) {
        // An existing column without a parse node, one that came from env metadata, adopts the
        // script's node and name.
        ResultColumn c = t.getColumn(name);
        if (c == null) return new ResultColumn(t, node, name);
        if (c.getColumnObject() == null && node != null) c.define(node, name);
        return c;
    }

    private void insert(TInsertSqlStatement ins) {
        // The statements of a multi-table insert are handled first, each as its own insert.
        for (TInsertSqlStatement more : ins.getMultiInsertStatements()) insert(more);
        if (ins.getValueType() == 9) {
            multiInsert(ins);
            return;
        }
        ResultSet t = modelOf(ins.getTargetTable());
        if (t == null) return;
        insertRows(t, ins.getColumnList(), ins.getSubQuery(), ins.getValues(), ins);
        // MySQL INSERT ... SET a = x is treated like an UPDATE's assignment list.
        if (ins.getSetColumnValues() != null) assign(t, ins.getSetColumnValues(), ins);
        if (ins.getOnDuplicateKeyUpdate() != null) assign(t, ins.getOnDuplicateKeyUpdate(), ins); // MySQL ON DUPLICATE KEY UPDATE, PostgreSQL ON CONFLICT DO UPDATE
    }

    /** SQL Server OUTPUT items INTO a table [(columns)]: each item flows into its column of the table */
    private void output(TCustomSqlStatement s) {
        TOutputClause o = s.getOutputClause();
        // Without an OUTPUT clause, a select list or a resolvable output table, nothing is done.
        ResultSet t = o == null || o.getSelectItemList() == null ? null : modelOf(o.getOutputTable());
        if (t == null) return;
        TObjectNameList into = o.getIntoColumnList();
        for (int i = 0; i < o.getSelectItemList().size(); i++) {
            TResultColumn rc = o.getSelectItemList().getResultColumn(i);
            // INTO column names take precedence by position; items beyond that list use their
            // display names.
            String name = into != null && i < into.size() ? into.getObjectName(i).getColumnNameOnly() : rc.getDisplayName();
            flowInto(columnIn(t, name, rc), rc.getExpr(), s);
        }
    }

    /** The rows an INSERT or UPSERT adds: its query's columns or its VALUES, into the named columns or by position. */
    private void insertRows(ResultSet t, TObjectNameList names, TSelectSqlStatement sub, TMultiTargetList rows, TCustomSqlStatement ins) {
        // Positional mapping needs the table's columns; for an unknown table the list is empty and
        // query columns map by name.
        List<ResultColumn> known = t.isKnown() ? columns(t) : Collections.emptyList();
        if (sub != null) {
            List<ResultColumn> cols = columns(query(sub));
            for (int i = 0; i < cols.size(); i++) { // by position into a known table, else by name
                // Worked case: INSERT INTO t SELECT * FROM u with t known as (a, b, c) and u
                // unknown gives one query column "*", which feeds a, b and c and ends the loop.
                if (names == null && i < known.size() && "*".equals(cols.get(i).getName())) { // a star of unknown width: the columns left
                    for (int k = i; k < known.size(); k++) fdd(known.get(k), List.of(cols.get(i)), null);
                    break;
                }
                // With a column list, query column i feeds the i-th named column and surplus query
                // columns have no target; fdd ignores a null target.
                ResultColumn target = names != null ? (i < names.size() ? columnIn(t, names.getObjectName(i).getColumnNameOnly(), names.getObjectName(i)) : null)
                        : known.isEmpty() ? columnIn(t, cols.get(i).getName(), cols.get(i).getColumnObject()) : i < known.size() ? known.get(i) : null;
                fdd(target, List.of(cols.get(i)), null);
            }
        }
        if (rows != null) {
            // Every VALUES row adds its own edges, so a column filled by three rows gets three fdd
            // edges; a value without a target column is skipped.
            for (TMultiTarget row : rows) {
                TResultColumnList values = row.getColumnList();
                for (int i = 0; values != null && i < values.size(); i++) {
                    ResultColumn target = names != null ? (i < names.size()
                            ? columnIn(t, names.getObjectName(i).getColumnNameOnly(), names.getObjectName(i)) : null)
                            : i < known.size() ? known.get(i) : null;
                    if (target != null) flowInto(target, values.getResultColumn(i).getExpr(), ins);
                }
            }
        }
    }

    /**
     * INSERT ALL / FIRST: each INTO takes its VALUES (names of the query's columns) or the query's
     * columns by position; a WHEN condition decides its rows.
     */
    private void multiInsert(TInsertSqlStatement ins) {
        TSelectSqlStatement sub = ins.getSubQuery();
        if (sub == null) return;
        ResultSet q = query(sub);
        List<ResultColumn> cols = columns(q);
        // Each INTO clause maps to its WHEN condition, or null for unconditional and ELSE targets;
        // the LinkedHashMap keeps clause order, and a clause seen twice keeps the later condition.
        Map<TInsertIntoValue, TExpression> intos = new LinkedHashMap<>();
        if (ins.getInsertIntoValues() != null) ins.getInsertIntoValues().forEach(v -> intos.put(v, null));
        if (ins.getInsertConditions() != null) {
            for (TInsertCondition c : ins.getInsertConditions()) c.getInsertIntoValues().forEach(v -> intos.put(v, c.getCondition()));
        }
        if (ins.getElseIntoValues() != null) ins.getElseIntoValues().forEach(v -> intos.put(v, null));
        for (Map.Entry<TInsertIntoValue, TExpression> into : intos.entrySet()) {
            ResultSet t = modelOf(into.getKey().getTable());
            if (t == null) continue;
            // The WHEN condition decides which rows reach the table through an fdr edge into its
            // rows; a null condition adds nothing.
            impact(t, into.getValue(), sub, JoinRelationship.JoinClauseType.where);
            TObjectNameList names = into.getKey().getColumnList();
            TMultiTargetList rows = into.getKey().getTargetList();
            // Only the first VALUES row of an INTO clause is read.
            TResultColumnList values = rows == null || rows.size() == 0 ? null : rows.getMultiTarget(0).getColumnList();
            List<ResultColumn> known = t.isKnown() ? columns(t) : Collections.emptyList();
            // The loop runs over the VALUES when given, else over the query's columns; targets
            // come from the column list, then the table's known columns by position, else the
            // query column's name.
            for (int i = 0; i < (values != null ? values.size() : cols.size()); i++) {
                ResultColumn target = names != null ? (i < names.size()
                        ? columnIn(t, names.getObjectName(i).getColumnNameOnly(), names.getObjectName(i)) : null)
                        : values == null && known.isEmpty() ? columnIn(t, cols.get(i).getName(), cols.get(i).getColumnObject())
                        : i < known.size() ? known.get(i) : null;
                if (target == null) continue;
                TExpression e = values == null ? null : values.getResultColumn(i).getExpr();
                // A VALUES item naming a query column links straight to it: INTO t VALUES (id)
                // after SELECT id ... feeds t's column from the query's id. Other expressions, or
                // names the query lacks, go through flowInto with the query as scope.
                ResultColumn named = e == null ? cols.get(i) : e.getExpressionType() != EExpressionType.simple_object_name_t ? null
                        : q.getColumn(e.getObjectOperand().getColumnNameOnly());
                if (named != null) fdd(target, List.of(named), null);
                else flowInto(target, e, sub);
            }
        }
    }

    private void merge(TMergeSqlStatement m) {
        ResultSet t = modelOf(m.getTargetTable());
        if (t == null) return;
        fromTables(m);
        // The ON condition both decides the target's rows and yields join edges of type "merge"
        // for the column pairs it compares.
        impact(t, m.getCondition(), m, JoinRelationship.JoinClauseType.on);
        joinEdges(m.getCondition(), m, "merge", JoinRelationship.JoinClauseType.on);
        if (m.getWhenClauses() == null) return;
        for (TMergeWhenClause w : m.getWhenClauses()) {
            impact(t, w.getCondition(), m, JoinRelationship.JoinClauseType.where);
            if (w.getUpdateClause() != null) assign(t, w.getUpdateClause().getUpdateColumnList(), m);
            TMergeInsertClause ic = w.getInsertClause();
            // The regular expression has to match the whole end token, as "*" or ROW in any case.
            if (w.getUpdateClause() != null && w.getUpdateClause().getUpdateColumnList() == null
                    || ic != null && ic.getValuelist() == null && ic.getEndToken() != null && ic.getEndToken().astext.matches("\\*|(?i)ROW")) {
                ResultSet src = modelOf(m.getUsingTable()); // UPDATE SET *, INSERT *, INSERT ROW: every column of the source
                List<ResultColumn> cols = src == null ? Collections.emptyList() : columns(src);
                // An unknown source table gets a "*" column too, so the target receives an edge
                // for its columns of unknown width.
                if (src != null && !src.isKnown() && src.isTable()) cols.add(columnIn(src, "*", m.getUsingTable()));
                for (ResultColumn c : cols) fdd(columnIn(t, c.getName(), c.getColumnObject()), List.of(c), null);
            }
            if (ic == null || ic.getValuelist() == null) continue;
            // The clause's own column list wins over the statement-level one.
            TObjectNameList names = ic.getColumnList() != null ? ic.getColumnList() : m.getColumnList();
            List<ResultColumn> known = t.isKnown() ? columns(t) : Collections.emptyList();
            for (int i = 0; i < ic.getValuelist().size(); i++) {
                ResultColumn target = names != null ? (i < names.size()
                        ? columnIn(t, names.getObjectName(i).getColumnNameOnly(), names.getObjectName(i)) : null)
                        : i < known.size() ? known.get(i) : null;
                if (target != null) flowInto(target, ic.getValuelist().getResultColumn(i).getExpr(), m);
            }
        }
    }

    /**
     * Assignments "column = value" (UPDATE SET, MERGE UPDATE, MySQL INSERT SET) into table t; a
     * column list takes a row or a subquery's columns by position.
     */
    private void assign(ResultSet t, TResultColumnList list, TCustomSqlStatement scope) {
        if (list == null) return;
        for (TResultColumn rc : list) {
            TExpression e = rc.getExpr();
            if (e == null || e.getLeftOperand() == null || e.getRightOperand() == null) continue;
            TExpression l = e.getLeftOperand(), r = e.getRightOperand();
            // Row assignment (a, b) = (SELECT x, y ...) or (a, b) = (1, 2): targets pair with
            // subquery columns or list items by position, and surplus targets get nothing.
            if (l.getExpressionType() == EExpressionType.list_t && l.getExprList() != null) {
                List<ResultColumn> cols = r.getSubQuery() != null ? columns(query(r.getSubQuery())) : null;
                for (int i = 0; i < l.getExprList().size(); i++) {
                    TObjectName left = l.getExprList().getExpression(i).getObjectOperand();
                    if (left == null) continue;
                    ResultColumn target = columnIn(t, left.getColumnNameOnly(), left);
                    if (cols != null && i < cols.size()) fdd(target, List.of(cols.get(i)), null);
                    else if (r.getExprList() != null && i < r.getExprList().size()) flowInto(target, r.getExprList().getExpression(i), scope);
                }
                continue;
            }
            TObjectName left = l.getObjectOperand();
            // In a multi-table UPDATE the parser's source table of the assigned column decides the
            // owner, so SET b.x = ... writes b rather than the statement's target.
            ResultSet owner = left == null ? null : modelOf(left.getSourceTable()); // MySQL UPDATE a JOIN b SET b.x = ...
            if (left != null) flowInto(columnIn(owner != null ? owner : t, left.getColumnNameOnly(), left), r, scope);
        }
    }

    /** The models of the statement's source tables (subqueries are analyzed here). */
    private void fromTables(TCustomSqlStatement s) {
        // Called for its side effect: modelOf creates and caches each source table, analyzing
        // subqueries, CTEs and table functions on the way.
        for (TTable t : tables(s)) modelOf(t);
    }

    /** WHERE, join conditions and GROUP BY / HAVING decide the rows of target. */
    private void conditions(ResultSet target, TCustomSqlStatement s) {
        if (s.getWhereClause() != null) {
            TExpression where = s.getWhereClause().getCondition();
            // The WHERE condition both decides the rows of target (fdr) and yields join edges for
            // column comparisons.
            impact(target, where, s, JoinRelationship.JoinClauseType.where);
            joinEdges(where, s, null, JoinRelationship.JoinClauseType.where);
        }
        for (TJoin join : s.getJoins()) {
            for (TJoinItem item : join.getJoinItems()) {
                if (item.getOnCondition() == null) continue;
                impact(target, item.getOnCondition(), s, JoinRelationship.JoinClauseType.on);
                joinEdges(item.getOnCondition(), s, item.getJointype() == null ? null : item.getJointype().name(),
                        JoinRelationship.JoinClauseType.on);
            }
        }
        // GROUP BY items and HAVING also decide the rows, with no clause type on the fdr edge.
        if (s instanceof TSelectSqlStatement && ((TSelectSqlStatement) s).getGroupByClause() != null) {
            TSelectSqlStatement sel = (TSelectSqlStatement) s;
            if (sel.getGroupByClause().getItems() != null) {
                for (TGroupByItem item : sel.getGroupByClause().getItems()) impact(target, item.getExpr(), s, null);
            }
            impact(target, sel.getGroupByClause().getHavingClause(), s, null);
        }
    }

    // ------------------------------------------------------------------ queries

    private ResultSet query(TSelectSqlStatement sel) {
        // Each SELECT is modeled once: later calls, such as a cursor loop over a declared cursor's
        // query, get the bound result set.
        ResultSet rs = model.getModel(sel);
        if (rs != null) return rs;
        // A set operation maps columns by position: union column i is fed by column i of both
        // branches and named after the left one; right columns beyond the left's count are
        // dropped, and knownness follows the left branch.
        if (sel.isCombinedQuery()) {
            ResultSet left = query(sel.getLeftStmt());
            ResultSet right = query(sel.getRightStmt());
            rs = resultSet(sel, ResultSetType.union);
            List<ResultColumn> l = columns(left), r = columns(right);
            for (int i = 0; i < l.size(); i++) {
                ResultColumn c = new ResultColumn(rs, l.get(i).getColumnObject(), l.get(i).getName());
                fdd(c, i < r.size() ? List.of(l.get(i), r.get(i)) : List.of(l.get(i)), null);
            }
            rs.setKnown(left.isKnown());
            return rs;
        }
        // resultSet binds the node before the select list is read, because column looks up
        // column_alias names through model.getModel on this statement.
        rs = resultSet(sel, ResultSetType.select_list);
        fromTables(sel);
        if (sel.getResultColumnList() != null) {
            for (TResultColumn rc : sel.getResultColumnList()) {
                TExpression e = rc.getExpr();
                // A bare "*" or "t.*" item expands through star; any other item becomes one result
                // column fed by its expression.
                if (e != null && e.getExpressionType() == EExpressionType.simple_object_name_t
                        && "*".equals(e.getObjectOperand().getColumnNameOnly())) {
                    star(rs, rc, e.getObjectOperand(), sel);
                } else {
                    flowInto(new ResultColumn(rs, rc), e, sel);
                }
            }
        }
        rs.setKnown(rs.getColumn("*") == null);
        // The conditions run after the select list so a condition naming a select-list alias finds
        // its column.
        conditions(rs, sel);
        if (sel.getIntoClause() != null) into(rs, sel);
        return rs;
    }

    private ResultSet resultSet(TParseTreeNode node, ResultSetType type) {
        ResultSet rs = new ResultSet(node, type);
        model.bind(node, rs);
        model.addResultSet(rs);
        return rs;
    }

    /** SELECT ... INTO a new (temporary) table or into variables. */
    private void into(ResultSet rs, TSelectSqlStatement sel) {
        List<ResultColumn> cols = columns(rs);
        TObjectName table = sel.getIntoClause().getTableName();
        List<TObjectName> names = new ArrayList<>();
        if (sel.getIntoClause().getVariableList() != null) sel.getIntoClause().getVariableList().forEach(names::add);
        if (sel.getIntoClause().getExprList() != null) {
            for (TExpression e : sel.getIntoClause().getExprList()) {
                if (e.getObjectOperand() != null) names.add(e.getObjectOperand());
            }
        }
        // The first name that is not a variable becomes the target table when the clause has no
        // table name; iterating over a copy allows removing it. The rest take query columns by
        // position: INTO @x, @y gives @x column 1 and @y column 2.
        for (TObjectName n : new ArrayList<>(names)) {
            if (n.getDbObjectType() != EDbObjectType.variable && table == null) {
                table = n;
                names.remove(n);
            }
        }
        if (table != null) {
            ResultSet t = table(table, "table");
            for (ResultColumn c : cols) fdd(defined(t, c.getName(), c.getColumnObject()), List.of(c), null);
        }
        for (int i = 0; i < names.size() && i < cols.size(); i++) fdd(variable(names.get(i)), List.of(cols.get(i)), null);
    }

    /** "*" or "t.*": one column per known column of each table it covers, else a "*" column. */
    private void star(ResultSet rs, TResultColumn rc, TObjectName name, TSelectSqlStatement sel) {
        String q = name.getTableString();
        for (TTable t : tables(sel)) {
            // With a qualifier, only the table the parser linked the name to, or one whose alias
            // or object name matches, is expanded; an empty qualifier covers every source table.
            if (!q.isEmpty() && t != name.getSourceTable() && !sameName(t.getAliasName(), q)
                    && (t.getTableName() == null || !sameName(t.getTableName().getObjectString(), q))) continue;
            ResultSet m = modelOf(t);
            if (m == null) continue;
            List<ResultColumn> cols = columns(m);
            // A table with known columns expands into one result column per column, reusing a
            // same-named result column; otherwise one "*" result column is fed by the table's "*".
            if (m.isKnown() && !cols.isEmpty()) {
                for (ResultColumn c : cols) {
                    ResultColumn target = rs.getColumn(c.getName());
                    fdd(target != null ? target : new ResultColumn(rs, rc, c.getName()), List.of(c), null);
                }
            } else {
                ResultColumn target = rs.getColumn("*");
                fdd(target != null ? target : new ResultColumn(rs, rc, "*"), List.of(columnIn(m, "*", name)), null);
            }
        }
    }

    /**
     * Tables whose function is being modeled, guarding modelOf against recursing into a table
     * through its own function's arguments.
     */
    private final Set<TTable> building = new HashSet<>();

    private ResultSet modelOf(TTable t) {
        if (t == null) return null;
        // Models are cached per TTable by model.bind at the end, so each table node is resolved
        // once.
        ResultSet m = model.getModel(t);
        if (m != null) return m;
        // A link table stands for the table it links to and shares that table's model.
        if (t.isLinkTable() && t.getLinkTable() != t) return modelOf(t.getLinkTable());
        if (t.getSubquery() != null) m = query(t.getSubquery());
        else if (t.getCTE() != null) m = cte(t.getCTE());
        else if (t.getTableType() == ETableSource.objectname && t.getTableName() != null) m = table(t.getTableName(), null);
        else if ((t.getTableType() == ETableSource.function && t.getFuncCall() != null || t.getLateralView() != null) && building.add(t)) {
            // The function result set is the owner of the first column function adds; a call that
            // adds nothing leaves the table unmodeled.
            List<ResultColumn> out = new ArrayList<>(); // (building: an argument linked to the function's own table stops here)
            function(t.getLateralView() != null ? t.getLateralView().getUdtf() : t.getFuncCall(), null, out, false);
            building.remove(t);
            if (!out.isEmpty()) m = out.get(0).getResultSet();
        } else if (t.getPivotedTable() != null) {
            m = pivot(t.getPivotedTable());
        } else if (t.getUnnestClause() != null) { // UNNEST(arrays): a function of the arrays it reads
            m = new ResultSet(t.getUnnestClause(), ResultSetType.function);
            m.setName("UNNEST");
            model.addResultSet(m);
            List<ResultColumn> src = new ArrayList<>();
            collect(t.getUnnestClause().getArrayExpr(), statement, false, src);
            if (t.getUnnestClause().getColumns() != null) t.getUnnestClause().getColumns().forEach(c -> add(src, column(c, statement)));
            fdd(new ResultColumn(m, t.getUnnestClause(), "UNNEST"), src, null);
        }
        // Binding caches the model for the TTable, so later lookups of the same node return it.
        if (m != null) model.bind(t, m);
        return m;
    }

    /**
     * PIVOT: each IN value is a column made from the aggregated and FOR columns; UNPIVOT: the value
     * and FOR columns are made from the IN columns; the other columns of the source pass through.
     */
    private ResultSet pivot(TPivotedTable pt) {
        ResultSet src = modelOf(pt.getTableSource());
        if (src == null) return null;
        ResultSet m = new ResultSet(pt, ResultSetType.pivot_table);
        model.addResultSet(m);
        // Pass-through columns: an unknown table contributes a single "*", a known table or
        // another result set each of its columns.
        List<ResultColumn> pass = src.isTable() && !src.isKnown() ? List.of(columnIn(src, "*", pt)) : columns(src);
        for (ResultColumn c : pass) fdd(new ResultColumn(m, c.getColumnObject(), c.getName()), List.of(c), null);
        for (TPivotClause c : pt.getPivotClauseList()) {
            List<ResultColumn> from = new ArrayList<>();
            List<TParseTreeNode> made = new ArrayList<>();
            // For UNPIVOT the value and FOR columns are each fed by every IN column.
            if (c.isUnpivot() && c.getUnpivotInClause() != null) {
                for (TUnpivotInClauseItem item : c.getUnpivotInClause().getItems()) add(from, columnIn(src, item.getColumn().getColumnNameOnly(), item));
                if (c.getValueColumnList() != null) c.getValueColumnList().forEach(made::add);
                if (c.getPivotColumnList() != null) c.getPivotColumnList().forEach(made::add);
            } else if (!c.isUnpivot() && c.getPivotInClause() != null && c.getPivotInClause().getItems() != null) {
                // For PIVOT every IN value becomes a column fed by the aggregated arguments and
                // the FOR columns together, so PIVOT (SUM(amt) FOR m IN (1, 2)) gives columns 1
                // and 2, each fed by amt and m.
                List<TExpression> read = new ArrayList<>(); // the aggregated columns and the FOR columns, all of the source
                if (c.getAggregation() != null && c.getAggregation().getArgs() != null) c.getAggregation().getArgs().forEach(read::add);
                if (c.getAggregationList() != null) c.getAggregationList().forEach(rc -> read.add(rc.getExpr()));
                for (TExpression e : read) {
                    if (e.getObjectOperand() != null) add(from, columnIn(src, e.getObjectOperand().getColumnNameOnly(), e));
                    else collect(e, statement, false, from);
                }
                if (c.getPivotColumnList() != null) c.getPivotColumnList().forEach(n -> add(from, columnIn(src, n.getColumnNameOnly(), n)));
                c.getPivotInClause().getItems().forEach(made::add);
            }
            for (TParseTreeNode n : made) {
                // PIVOT IN items are result columns named by display name; UNPIVOT makes its
                // columns from names.
                String name = n instanceof TResultColumn ? ((TResultColumn) n).getDisplayName() : ((TObjectName) n).getColumnNameOnly();
                fdd(new ResultColumn(m, n, name), from, null);
            }
        }
        return m;
    }

    private ResultSet cte(TCTE cte) {
        ResultSet rs = model.getModel(cte);
        TCustomSqlStatement dml = cte.getUpdateStmt() != null ? cte.getUpdateStmt() : cte.getInsertStmt() != null ? cte.getInsertStmt() : cte.getDeleteStmt();
        // A CTE is modeled once; one with neither a query nor a DML statement returns null.
        if (rs != null || cte.getSubquery() == null && dml == null) return rs;
        rs = resultSet(cte, ResultSetType.cte);
        if (cte.getTableName() != null) rs.setName(cte.getTableName().toString());
        // effect is saved because analyzeStatement sets it for the nested DML; RETURNING items
        // take the CTE's column list by position, and a "*" maps to the target's "*" column.
        if (cte.getSubquery() == null) { // DML with RETURNING: its rows are those of its target
            String e = effect;
            analyzeStatement(dml);
            effect = e;
            ResultSet target = modelOf(dml.getTargetTable());
            if (dml.getReturningClause() == null || target == null) return rs;
            int i = 0;
            for (TResultColumn rc : dml.getReturningClause().getColumnValueList()) {
                TObjectName alias = cte.getColumnList() != null ? cte.getColumnList().getObjectName(i++) : null;
                List<ResultColumn> src = new ArrayList<>();
                if ("*".equals(rc.toString())) src.add(columnIn(target, "*", rc));
                else collect(rc.getExpr(), dml, false, src);
                fdd(alias != null ? new ResultColumn(rs, alias) : new ResultColumn(rs, rc), src, null);
            }
            return rs;
        }
        // Named CTE columns take the query's columns by position; without a list the query's names
        // are kept.
        List<ResultColumn> cols = columns(query(cte.getSubquery()));
        for (int i = 0; i < cols.size(); i++) {
            TObjectName alias = cte.getColumnList() != null ? cte.getColumnList().getObjectName(i) : null;
            ResultColumn c = alias != null ? new ResultColumn(rs, alias)
                    : new ResultColumn(rs, cols.get(i).getColumnObject(), cols.get(i).getName());
            fdd(c, List.of(cols.get(i)), null);
        }
        rs.setKnown(rs.getColumn("*") == null);
        return rs;
    }

    /** The table or view of that name, made on first use (with the columns the env knows). */
    private ResultSet table(TObjectName name, String type) {
        String server = name.getServerString(), db = name.getDatabaseString(), schema = name.getSchemaString();
        // showImplicitSchema fills a missing schema and database from the option's defaults, else
        // env's, for vendors that have them; a name equal to TSQLEnv.DEFAULT_DB_NAME counts as
        // missing.
        if (option.isShowImplicitSchema()) {
            if (schema.isEmpty() && TSQLEnv.supportSchema(vendor)) {
                schema = defaultName(option.getDefaultSchema(), env == null ? null : env.getDefaultSchemaName());
            }
            if (db.isEmpty() && TSQLEnv.supportCatalog(vendor)) {
                db = defaultName(option.getDefaultDatabase(), env == null ? null : env.getDefaultCatalogName());
            }
        }
        // Parts still missing may come from the input's file path through the option's regular
        // expressions.
        if (db.isEmpty() && input != null) db = fromPath(option.getFilePathDatabase());
        if (schema.isEmpty() && input != null) schema = fromPath(option.getFilePathSchema());
        StringBuilder full = new StringBuilder();
        // Non-empty parts are joined with dots into the cache key: with default schema dbo shown
        // for a vendor with schemas, orders becomes dbo.orders, while an empty server or database
        // stays out.
        for (String part : new String[]{server, db, schema, name.getObjectString()}) {
            if (!part.isEmpty()) full.append(full.length() > 0 ? "." : "").append(part);
        }
        String key = full.toString();
        ResultSet t = model.getTable(key);
        if (t == null) {
            t = new ResultSet(name, key, type == null ? "table" : type);
            t.setQualifier(server.isEmpty() ? null : server, db.isEmpty() ? null : db, schema.isEmpty() ? null : schema);
            // Names starting with # or @ mark temporary tables or table variables.
            t.setTemporary(name.getObjectString().startsWith("#") || name.getObjectString().startsWith("@"));
            // When env knows the table with columns, they are added at creation and the table
            // becomes known, so unknown column names later raise metadata errors in columnIn.
            TSQLTable known = env == null ? null : env.searchTable(key);
            if (known != null && known.getColumnList() != null && !known.getColumnList().isEmpty()) {
                if (known.isView() && type == null) t.setTableType("view");
                for (TSQLColumn c : known.getColumnList()) new ResultColumn(t, null, c.getName());
                t.setKnown(true);
            }
            model.putTable(key, t);
        } else if (type != null) {
            // An explicit type from a later definition overrides the type given at an earlier
            // reference.
            t.setTableType(type);
        }
        return t;
    }

    private static String defaultName(String first, String second) {
        String n = !SQLUtil.isEmpty(first) ? first : second;
        return n == null || n.equalsIgnoreCase(TSQLEnv.DEFAULT_DB_NAME) ? "" : n;
    }

    /** The first group that the regular expression finds in the input's file path, or "". */
    private String fromPath(String regex) {
        // Windows separators become slashes before matching, so C:\sql\sales\a.sql with the
        // expression /(\w+)/[^/]+\.sql$ yields sales; no match or no group gives "".
        String path = input.getFilePath() != null ? input.getFilePath() : input.getFileName();
        if (SQLUtil.isEmpty(regex) || path == null) return "";
        Matcher m = Pattern.compile(regex).matcher(path.replace('\\', '/'));
        return m.find() && m.groupCount() > 0 && m.group(1) != null ? m.group(1) : "";
    }

    // ------------------------------------------------------------------ columns

    /** The columns of a result set or table, without the pseudo column RelationRows. */
    private static List<ResultColumn> columns(ResultSet rs) {
        // System columns, the RelationRows pseudo column among them, are skipped, so positional
        // mappings see only real columns.
        List<ResultColumn> list = new ArrayList<>();
        for (ResultColumn c : rs.getColumns()) {
            if (!c.isSystem()) list.add(c);
        }
        return list;
    }

    private void copyColumns(ResultSet from, ResultSet to) {
        for (ResultColumn c : columns(from)) fdd(new ResultColumn(to, c.getColumnObject(), c.getName()), List.of(c), null);
    }

    /**
     * The rows column is made on first use, so a result set shows RelationRows only when something
     * decides its rows.
     */
    private static ResultColumn rows(ResultSet rs) {
        ResultColumn c = rs.getColumn(ResultColumn.RELATION_ROWS);
        return c != null ? c : new ResultColumn(rs, null, ResultColumn.RELATION_ROWS);
    }

    /**
     * The column of m with that name. A table gains it on first use (an error is noted when the
     * env knows the table without it); a table function's result set gains it fed by the
     * function's value; a result set or table with a "*" column gains it with an edge from the
     * same column of what the "*" comes from.
     */
    private ResultColumn columnIn(ResultSet m, String name, TParseTreeNode node) {
        ResultColumn c = m.getColumn(name);
        if (c != null) return c;
        // A table gets a new column directly, or through the star handling below when it has a "*"
        // column; a known table also records a metadata error, yet the column is still created.
        if (m.isTable()) {
            if (m.isKnown() && !"*".equals(name)) {
                error(ErrorInfo.METADATA_ERROR, "column " + name + " is not a column of " + m.getName(),
                        ModelBindingManager.startOf(node), ModelBindingManager.endOf(node));
            }
            if (m.getColumn("*") == null || "*".equals(name)) return new ResultColumn(m, node, name);
        }
        // Extra columns of a function result set are fed by its first column, the function's
        // value.
        if (m.getType() == ResultSetType.function) {
            c = new ResultColumn(m, node, name);
            fdd(c, List.of(m.getColumns().get(0)), null);
            return c;
        }
        ResultColumn star = m.getColumn("*");
        // Neither a table nor a function and no "*": the name is not a column of m.
        if (star == null) return null;
        c = new ResultColumn(m, node, name);
        // The new column copies the first fdd edge into "*": each source set is asked for the same
        // name, so column a of a view over SELECT * FROM t gets an edge from t.a.
        for (AbstractRelationship r : model.getRelationships()) {
            if (r.getTarget().getElement() != star || r.getRelationshipType() != RelationshipType.fdd) continue;
            List<ResultColumn> src = new ArrayList<>();
            for (RelationElement<?> s : r.getSources()) {
                ResultColumn from = columnIn(((ResultColumn) s.getElement()).getResultSet(), name, node);
                if (from != null) src.add(from);
            }
            fdd(c, src, null);
            break;
        }
        return c;
    }

    /** The model column a column name of the statement stands for; null when there is none. */
    private ResultColumn column(TObjectName n, TCustomSqlStatement scope) {
        String col = n.getColumnNameOnly();
        if (col == null || col.isEmpty()) return null;
        String text = n.toString();
        // A qualified name whose qualifier is a loop record, r.a for record r, resolves into the
        // rows bound to that record.
        ResultSet record = text.indexOf('.') < 0 ? null
                : variables.get("record/" + ModelBindingManager.normalize(text.substring(0, text.lastIndexOf('.'))));
        if (record != null) return columnIn(record, col, n);
        if (n.getDbObjectType() == EDbObjectType.variable) return variable(n);
        if (n.getDbObjectType() == EDbObjectType.constant || n.getDbObjectType() == EDbObjectType.date_time_part
                || n.getDbObjectType() == EDbObjectType.cursor || !n.isValidColumnName(vendor)) return null; // SYSDATE, CURRENT DATE, YEAR, CURRENT OF c
        // A column alias resolves within the select list of its own statement; a missing alias
        // yields null.
        ResultSet own = n.getDbObjectType() == EDbObjectType.column_alias ? model.getModel(scope) : null;
        if (own != null) return own.getColumn(col); // a name of the query's select list
        TTable t = tableOf(n, col, scope);
        if (t == null) {
            // An unresolved name is reported as an orphan only if some enclosing statement has
            // tables; the option may then link it to that statement's first table.
            TCustomSqlStatement s = scope;
            while (s != null && tables(s).isEmpty()) s = s.getParentStmt();
            if (s == null) return null;
            boolean link = option.isLinkOrphanColumnToFirstTable();
            error(ErrorInfo.LINK_ORPHAN_COLUMN, "column " + n + " cannot be linked to a table"
                    + (link ? ", linked to the first table" : ""), ModelBindingManager.startOf(n), ModelBindingManager.endOf(n));
            if (!link) return null;
            t = tables(s).get(0);
        }
        ResultSet m = modelOf(t);
        return m == null ? null : columnIn(m, col, n);
    }

    /**
     * The table a column name belongs to: by its qualifier (as the parser linked it), else the one
     * table the resolver found for it, else the table of the nearest statement with tables that is known to have the column, else its only
     * table, else a table of an enclosing statement known to have it (not the target of an INSERT
     * or CREATE TABLE, which a query cannot see); null for an orphan.
     */
    private TTable tableOf(TObjectName n, String col, TCustomSqlStatement scope) {
        // A qualified name uses the parser's link, else the first enclosing statement with a table
        // whose alias or object name equals the qualifier; no match returns null rather than
        // guessing.
        if (!n.getTableString().isEmpty()) {
            if (n.getSourceTable() != null) return n.getSourceTable();
            for (TCustomSqlStatement s = scope; s != null; s = s.getParentStmt()) {
                for (TTable t : tables(s)) {
                    if (sameName(t.getAliasName(), n.getTableString())
                            || (t.getTableName() != null && sameName(t.getTableName().getObjectString(), n.getTableString()))) return t;
                }
            }
            return null;
        }
        // The resolver's choice is trusted only when it found exactly one candidate table.
        if (n.getSourceTable() != null && n.getCandidateTables().size() == 1) return n.getSourceTable();
        boolean nearest = true;
        for (TCustomSqlStatement s = scope; s != null; s = s.getParentStmt()) {
            List<TTable> ts = tables(s);
            if (ts.isEmpty()) continue;
            for (TTable t : ts) {
                // Beyond the nearest scope, an INSERT or CREATE TABLE target is skipped since a
                // nested query cannot read it.
                if (!nearest && t == s.getTargetTable() && (s instanceof TInsertSqlStatement || s instanceof TCreateTableSqlStatement)) continue;
                ResultSet m = modelOf(t);
                if (m != null && m.isKnown() && m.getColumn(col) != null) return t;
            }
            // In the VALUES of the nearest INSERT a name the parser could not link is not a
            // column, so it becomes an orphan.
            if (nearest && s instanceof TInsertSqlStatement && n.getLocation() == ESqlClause.insertValues && n.getSourceTable() == null) return null;
            if (nearest && ts.size() == 1) { // its only table, unless known without it and the parser linked it further out
                ResultSet m = modelOf(ts.get(0));
                // If that single table is known and lacks the column, the check above having
                // failed, the parser's link wins; otherwise the single table is taken.
                return m != null && m.isKnown() && n.getSourceTable() != null ? n.getSourceTable() : ts.get(0);
            }
            nearest = false;
        }
        return null;
    }

    private static List<TTable> tables(TCustomSqlStatement s) {
        List<TTable> list = new ArrayList<>();
        if (s.tables == null) return list;
        for (TTable t : s.tables) {
            // Join nodes and the target of SELECT INTO are not tables a column can be read from.
            if (t.getTableType() != ETableSource.join && t.getEffectType() != ETableEffectType.tetSelectInto) list.add(t);
        }
        return list;
    }

    private static boolean sameName(String a, String b) {
        // Names compare after ModelBindingManager.normalize; a null or empty first name never
        // matches.
        return a != null && b != null && !a.isEmpty() && ModelBindingManager.normalize(a).equals(ModelBindingManager.normalize(b));
    }

    /** The one column of a variable of the current routine (made on first use). */
    private ResultColumn variable(TObjectName n) {
        // The key scopes variables to the current routine, so @v in procedure p and @v in
        // procedure q are two nodes, while script-level variables share the prefix "/".
        String key = (routine == null ? "" : routine.getName()) + "/" + ModelBindingManager.normalize(n.toString());
        ResultSet v = variables.get(key);
        if (v == null) {
            v = new ResultSet(n, ResultSetType.variable);
            v.setName(n.toString());
            model.addResultSet(v);
            new ResultColumn(v, n, n.toString());
            variables.put(key, v);
        }
        // A variable result set has exactly one column, created with it.
        return v.getColumns().get(0);
    }

    // ------------------------------------------------------------------ expressions

    /** An fdd edge into target from the columns whose values make up e. */
    private void flowInto(ResultColumn target, TExpression e, TCustomSqlStatement scope) {
        if (target == null || e == null) return;
        List<ResultColumn> src = new ArrayList<>();
        collect(e, scope, false, src);
        // A plain column reference copies the value unchanged, so only computed expressions attach
        // an EXPRESSION transform to the sources.
        boolean plain = e.getExpressionType() == EExpressionType.simple_object_name_t;
        fdd(target, src, plain ? null : e);
    }

    /**
     * Adds the model columns of e: with all, every column it reads (for conditions); otherwise the
     * columns whose values flow into its value (a function or CASE adds its own result column).
     */
    private void collect(TExpression e, TCustomSqlStatement scope, boolean all, List<ResultColumn> out) {
        if (e == null) return;
        // Leaves handled directly: column names, the SQL Server alias form whose right operand
        // holds the value, and constants, which count only as values and only with
        // showConstantTable.
        switch (e.getExpressionType()) {
            case simple_object_name_t:
                if (e.getObjectOperand() != null && !"*".equals(e.getObjectOperand().getColumnNameOnly())) {
                    add(out, column(e.getObjectOperand(), scope));
                }
                return;
            case sqlserver_proprietary_column_alias_t:
                collect(e.getRightOperand(), scope, all, out);
                return;
            case simple_constant_t:
                if (!all && option.isShowConstantTable()) add(out, constant(e));
                return;
            default:
                break;
        }
        if (e.getFunctionCall() != null) function(e.getFunctionCall(), scope, out, all);
        if (e.getCaseExpression() != null) caseColumn(e.getCaseExpression(), scope, out, all);
        if (e.getSubQuery() != null) {
            // In condition mode every column of a subquery counts; as a value only its first
            // column does, and EXISTS yields no value.
            List<ResultColumn> cols = columns(query(e.getSubQuery()));
            if (all) cols.forEach(c -> add(out, c));
            else if (!cols.isEmpty() && e.getExpressionType() != EExpressionType.exists_t) add(out, cols.get(0));
        }
        // Recursion through every operand reaches names nested in arithmetic, comparisons,
        // BETWEEN, LIKE ESCAPE and lists.
        collect(e.getBetweenOperand(), scope, all, out);
        collect(e.getLeftOperand(), scope, all, out);
        collect(e.getRightOperand(), scope, all, out);
        collect(e.getLikeEscapeOperand(), scope, all, out);
        if (e.getExprList() != null) {
            for (TExpression x : e.getExprList()) collect(x, scope, all, out);
        }
    }

    private static void add(List<ResultColumn> out, ResultColumn c) {
        // Deduplicates by equals, so a column read twice is one source.
        if (c != null && !out.contains(c)) out.add(c);
    }

    /**
     * A function call: with all (or sqlflowIgnoreFunction) the columns of its arguments; otherwise
     * the result column of a new function result set, fed (fdd) by the arguments that
     * FunctionUtility says carry data and decided (fdr) by the others.
     */
    private void function(TFunctionCall fc, TCustomSqlStatement scope, List<ResultColumn> out, boolean all) {
        String name = fc.getFunctionName() == null ? fc.toString() : fc.getFunctionName().toString();
        List<ResultColumn> values = new ArrayList<>(), deciders = new ArrayList<>();
        int n = fc.getArgs() == null ? 0 : fc.getArgs().size();
        boolean countStar = false;
        // Arguments split into value sources and deciders: a "*" argument sets countStar,
        // FunctionUtility.isRelation picks the arguments whose data flows into the result, and the
        // rest are read in condition mode.
        for (int i = 0; i < n; i++) {
            TExpression arg = fc.getArgs().getExpression(i);
            if (arg == null) continue;
            if ("*".equals(arg.toString().trim())) {
                countStar = true;
            } else if (all || FunctionUtility.isRelation(vendor, name, n, i)) {
                collect(arg, scope, all, values);
            } else {
                collect(arg, scope, true, deciders);
            }
        }
        for (TExpression x : new TExpression[]{fc.getExpr1(), fc.getExpr2(), fc.getExpr3()}) collect(x, scope, all, values);
        if (fc.getFieldValues() != null) fc.getFieldValues().forEach(f -> collect(f.getExpr(), scope, all, values)); // STRUCT(a AS x, ...)
        // Column names in the OVER clause, partitioning and ordering, decide the result without
        // feeding it.
        if (fc.getWindowDef() != null) {
            fc.getWindowDef().acceptChildren(new TParseTreeVisitor() {
                @Override
                public void preVisit(TExpression e) {
                    if (e.getExpressionType() == EExpressionType.simple_object_name_t) collect(e, scope, true, deciders);
                }
            });
        }
        // With showCountTableColumn, COUNT(*) is fed by the RelationRows column of each source
        // table of the scope.
        if (countStar && option.isShowCountTableColumn() && scope != null) {
            for (TTable t : tables(scope)) {
                ResultSet m = modelOf(t);
                if (m != null) add(values, rows(m));
            }
        }
        // In condition mode, or when functions are ignored, the argument columns are added
        // directly and no function node is made.
        if (all || option.isSqlflowIgnoreFunction()) {
            values.forEach(c -> add(out, c));
            deciders.forEach(c -> add(out, c));
            return;
        }
        // Each call gets its own result set even when the same function text repeats; its single
        // column takes fdd from the values, tagged FUNCTION, and fdr from the deciders.
        ResultSet rs = new ResultSet(fc, ResultSetType.function);
        rs.setName(name);
        model.addResultSet(rs);
        ResultColumn c = new FunctionResultColumn(rs, fc, fc);
        AbstractRelationship r = fdd(c, values, null);
        if (r != null) r.getSources().forEach(s -> s.addTransform(Transform.FUNCTION, fc));
        impact(c, deciders);
        add(out, c);
    }

    /** CASE: the result column of a case-when result set fed by the results, decided by the conditions. */
    private void caseColumn(TCaseExpression ce, TCustomSqlStatement scope, List<ResultColumn> out, boolean all) {
        List<ResultColumn> values = new ArrayList<>(), deciders = new ArrayList<>();
        // The input and WHEN comparisons decide the result (in condition mode they count as plain
        // reads); THEN and ELSE branches feed it.
        collect(ce.getInput_expr(), scope, true, all ? values : deciders);
        if (ce.getWhenClauseItemList() != null) {
            for (TWhenClauseItem item : ce.getWhenClauseItemList()) {
                collect(item.getComparison_expr(), scope, true, all ? values : deciders);
                collect(item.getReturn_expr(), scope, all, values);
            }
        }
        collect(ce.getElse_expr(), scope, all, values);
        if (all) {
            values.forEach(c -> add(out, c));
            return;
        }
        ResultSet rs = new ResultSet(ce, ResultSetType.case_when);
        model.addResultSet(rs);
        ResultColumn c = new FunctionResultColumn(rs, ce, ce);
        AbstractRelationship r = fdd(c, values, null);
        if (r != null) r.getSources().forEach(s -> s.addTransform(Transform.CASE, ce));
        impact(c, deciders);
        add(out, c);
    }

    /** The column of a constant in the statement's constant table (with showConstantTable). */
    private ResultColumn constant(TExpression e) {
        if (constants == null) {
            constants = new ResultSet(statement, "CONSTANT", "constant");
            constants.setKnown(true);
            model.addResultSet(constants);
        }
        // Literals are shared by text: two occurrences of 0 in one statement use one constant
        // column.
        ResultColumn c = constants.getColumn(e.toString());
        return c != null ? c : new ResultColumn(constants, e, e.toString());
    }

    // ------------------------------------------------------------------ edges

    private <T extends AbstractRelationship> T relation(T r) {
        // Every edge carries the context current at its creation: effect, top-level SQL text and
        // enclosing routine.
        r.setEffectType(effect);
        r.setSql(statement == null ? null : statement.toString());
        r.setProcedure(routine == null ? null : routine.getName());
        model.addRelationship(r);
        return r;
    }

    /** An fdd edge from the sources into target (none without sources); e, when set, is the transform. */
    private AbstractRelationship fdd(ResultColumn target, List<ResultColumn> sources, TExpression e) {
        if (target == null || sources.isEmpty()) return null;
        DataFlowRelationship r = relation(new DataFlowRelationship(RelationshipType.fdd));
        r.setTarget(new BaseRelationElement<>(target));
        for (ResultColumn s : sources) {
            // A result-set column listed as its own source is left out.
            if (s == target && !target.getResultSet().isTable()) continue; // a table column may feed itself (UPDATE t SET a = a + 1)
            BaseRelationElement<ResultColumn> element = new BaseRelationElement<>(s);
            // The transform is attached per source, so render can carry it through hidden result
            // sets.
            if (e != null) element.addTransform(Transform.EXPRESSION, e);
            r.addSource(element);
        }
        return r;
    }

    /** An fdr edge from the columns that cond reads into the rows (RelationRows) of target. */
    private void impact(ResultSet target, TExpression cond, TCustomSqlStatement scope, JoinRelationship.JoinClauseType type) {
        if (cond == null) return;
        List<ResultColumn> src = new ArrayList<>();
        collect(cond, scope, true, src);
        // The edge targets the RelationRows pseudo column; a condition that reads no columns adds
        // nothing.
        ImpactRelationship r = impact(rows(target), src);
        if (r != null) r.setJoinClauseType(type);
    }

    private ImpactRelationship impact(ResultColumn target, List<ResultColumn> sources) {
        if (sources.isEmpty()) return null;
        ImpactRelationship r = relation(new ImpactRelationship());
        r.setTarget(new BaseRelationElement<>(target));
        for (ResultColumn s : sources) r.addSource(new BaseRelationElement<>(s));
        return r;
    }

    /**
     * A join edge (and an er edge between table columns) for each "x = y" comparison of two
     * columns in a join or WHERE condition.
     */
    private void joinEdges(TExpression cond, TCustomSqlStatement scope, String joinType, JoinRelationship.JoinClauseType clause) {
        if (cond == null) return;
        // Only AND and parentheses are descended, so a = b OR c = d yields no join edge.
        if (cond.getExpressionType() == EExpressionType.logical_and_t || cond.getExpressionType() == EExpressionType.parenthesis_t) {
            joinEdges(cond.getLeftOperand(), scope, joinType, clause);
            joinEdges(cond.getRightOperand(), scope, joinType, clause);
            return;
        }
        TExpression l = cond.getLeftOperand(), r = cond.getRightOperand();
        if (cond.getExpressionType() != EExpressionType.simple_comparison_t || l == null || r == null
                || l.getExpressionType() != EExpressionType.simple_object_name_t
                || r.getExpressionType() != EExpressionType.simple_object_name_t) return;
        TObjectName ln = l.getObjectOperand(), rn = r.getObjectOperand();
        // an orphan was reported when the condition was read
        if (tableOf(ln, ln.getColumnNameOnly(), scope) == null || tableOf(rn, rn.getColumnNameOnly(), scope) == null) return;
        // Checking tableOf first keeps column from reporting these names as orphans a second time
        // or linking them to a first table.
        ResultColumn a = column(ln, scope), b = column(rn, scope);
        // Comparisons within one result set, such as t.a = t.b, make no join edge.
        if (a == null || b == null || a.getResultSet() == b.getResultSet()) return;
        JoinRelationship j = relation(new JoinRelationship());
        j.setTarget(new BaseRelationElement<>(b));
        j.addSource(new BaseRelationElement<>(a));
        j.setJoinType(joinType == null ? "inner" : joinType);
        j.setJoinClauseType(clause);
        j.setJoinCondition(cond.toString());
        // Comparisons between two table columns also give an er edge for the ER diagram output.
        if (a.getResultSet().isTable() && b.getResultSet().isTable()) {
            DataFlowRelationship er = relation(new DataFlowRelationship(RelationshipType.er));
            er.setTarget(new BaseRelationElement<>(b));
            er.addSource(new BaseRelationElement<>(a));
        }
    }

    // ------------------------------------------------------------------ output

    /** Whether an intermediate result set is written under the output options. */
    private boolean shown(ResultSet rs) {
        // Tables are shown unless temporary with ignoreTemporaryTable set; other result sets are
        // shown unless simple output or ignoreRecordSet asks to hide them.
        if (rs.isTable()) return !(option.isIgnoreTemporaryTable() && rs.isTemporary());
        if (!(option.isSimpleOutput() || option.isIgnoreRecordSet())) return true;
        // Types listed in the option override the per-type rules below.
        if (option.containsResultSetType(rs.getType())) return true;
        switch (rs.getType()) {
            case function:
                // With simpleShowUdfFunctionOnly, only functions known as routines of the model or
                // of env are shown.
                return option.isSimpleShowFunction() && (!option.isSimpleShowUdfFunctionOnly()
                        || model.getTable(rs.getName() + "()") != null || (env != null && env.searchFunction(rs.getName()) != null));
            case case_when:
                return option.isSimpleShowFunction() && !option.isSimpleShowUdfFunctionOnly();
            case cursor:
                return option.isSimpleShowCursor();
            case variable:
                return option.isSimpleShowVariable();
            // A select list or union is shown only for a statement with no parent, the top-level
            // query, and only with simpleShowTopSelectResultSet.
            case select_list:
            case union:
                return option.isSimpleShowTopSelectResultSet() && rs.getNode() instanceof TSelectSqlStatement
                        && ((TSelectSqlStatement) rs.getNode()).getParentStmt() == null;
            default:
                return false;
        }
    }

    private boolean typeShown(RelationshipType type) {
        // A non-empty filter list hides every type not named in it; fdr edges are hidden in simple
        // output.
        if (!option.getFilterRelationTypes().isEmpty() && !option.getFilterRelationTypes().contains(type.name())) return false;
        switch (type) {
            case fdr:
                return !option.isSimpleOutput();
            case join:
                return option.isShowJoin();
            case call:
                return option.isShowCallRelation();
            case er:
                return option.isShowERDiagram();
            default:
                return true;
        }
    }

    /** The model as the output document: hidden result sets are bridged by their edges. */
    private dataflow render() {
        dataflow df = new dataflow();
        Set<ResultSet> visible = new HashSet<>();
        // Tables come before result sets, which fixes the order of the output.
        List<ResultSet> all = new ArrayList<>(model.getTables());
        all.addAll(model.getResultSets());
        for (ResultSet rs : all) {
            if (shown(rs)) visible.add(rs);
        }
        // Indexes over fdd edges by target (into) and by source (from), and a set-level graph of
        // fdd and fdr edges (flowsTo), let hidden nodes be bridged.
        Map<ResultColumn, List<AbstractRelationship>> into = new HashMap<>(), from = new HashMap<>();
        Map<ResultSet, Set<ResultSet>> flowsTo = new HashMap<>();
        for (AbstractRelationship r : new ArrayList<>(model.getRelationships())) {
            if (!(r.getTarget().getElement() instanceof ResultColumn)) continue;
            ResultColumn t = (ResultColumn) r.getTarget().getElement();
            if (r.getRelationshipType() == RelationshipType.fdd) into.computeIfAbsent(t, k -> new ArrayList<>()).add(r);
            for (RelationElement<?> s : r.getSources()) {
                ResultColumn c = (ResultColumn) s.getElement();
                if (r.getRelationshipType() == RelationshipType.fdd) from.computeIfAbsent(c, k -> new ArrayList<>()).add(r);
                if (r.getRelationshipType() == RelationshipType.fdd || r.getRelationshipType() == RelationshipType.fdr) {
                    flowsTo.computeIfAbsent(c.getResultSet(), k -> new LinkedHashSet<>()).add(t.getResultSet());
                }
            }
        }
        Map<String, relationship> edges = new LinkedHashMap<>();
        Set<String> ids = new HashSet<>();
        // Each model edge is projected onto visible columns: fdr targets are pushed downstream,
        // fdd keeps only visible targets since a hidden one is bridged by the edges leaving it,
        // and join and er targets are traced upstream.
        for (AbstractRelationship r : new ArrayList<>(model.getRelationships())) {
            RelationshipType type = r.getRelationshipType();
            if (!typeShown(type)) continue;
            if (type == RelationshipType.call) {
                relationship x = edge(r, type, ids);
                // Call edges link result sets, not columns, so their ends carry no column.
                x.setTarget(end(new targetColumn(), (ResultSet) r.getTarget().getElement(), null, List.of()));
                x.getSources().add(end(new sourceColumn(), (ResultSet) r.getSources().get(0).getElement(), null, List.of()));
                edges.put(x.getId(), x);
                continue;
            }
            ResultColumn target = (ResultColumn) r.getTarget().getElement();
            Set<ResultColumn> targets = new LinkedHashSet<>();
            if (type == RelationshipType.fdr) downstream(target, visible, from, flowsTo, new HashSet<>(), targets);
            else if (type == RelationshipType.fdd) {
                if (visible.contains(target.getResultSet())) targets.add(target);
            } else {
                Map<ResultColumn, List<Transform>> ends = new LinkedHashMap<>();
                upstream(target, List.of(), visible, into, new HashSet<>(), ends);
                targets.addAll(ends.keySet());
            }
            for (ResultColumn t : targets) {
                // Edges sharing type, target, effect, clause, procedure and SQL merge into one
                // output edge with pooled sources; join edges also key on their own id, so two
                // join edges never merge.
                String key = type + "|" + t.getId() + "|" + r.getEffectType() + "|" + (r instanceof JoinRelationship ? r.getId()
                        : r instanceof ImpactRelationship ? ((ImpactRelationship) r).getJoinClauseType() : "") + "|" + r.getProcedure() + "|" + r.getSql();
                relationship x = edges.get(key);
                if (x == null) {
                    x = edge(r, type, ids);
                    x.setTarget(end(new targetColumn(), t.getResultSet(), t, List.of()));
                }
                for (RelationElement<?> s : r.getSources()) {
                    Map<ResultColumn, List<Transform>> sources = new LinkedHashMap<>();
                    // Each source is traced upstream to visible columns, carrying its transforms
                    // along the path.
                    upstream((ResultColumn) s.getElement(), s.getTransforms(), visible, into, new HashSet<>(), sources);
                    for (Map.Entry<ResultColumn, List<Transform>> c : sources.entrySet()) {
                        String id = String.valueOf(c.getKey().getId());
                        // A source column appears at most once per edge.
                        if (x.getSources().stream().anyMatch(e -> e.getId().equals(id))) continue;
                        x.getSources().add(end(new sourceColumn(), c.getKey().getResultSet(), c.getKey(), c.getValue()));
                    }
                }
                // An edge whose sources all led nowhere visible is dropped.
                if (!x.getSources().isEmpty()) edges.put(key, x);
            }
        }
        df.getRelationships().addAll(edges.values());
        for (ResultSet rs : all) {
            if (!visible.contains(rs)) continue;
            // Procedures, functions and triggers are written as procedures without columns.
            if (rs.isTable() && rs.getTableType().matches("procedure|function|trigger")) {
                procedure p = new procedure();
                fill(p, rs);
                df.getProcedures().add(p);
                continue;
            }
            // Other visible sets become result sets, views or tables by kind, with RelationRows
            // listed after the real columns when present.
            table t = new table();
            fill(t, rs);
            List<ResultColumn> cols = new ArrayList<>(columns(rs));
            if (rs.getColumn(ResultColumn.RELATION_ROWS) != null) cols.add(rs.getColumn(ResultColumn.RELATION_ROWS));
            for (ResultColumn c : cols) {
                column x = new column();
                x.setId(String.valueOf(c.getId()));
                x.setName(c.getName());
                if (c.isSystem()) x.setSource("system");
                x.setCoordinate(coordinate(c.getStart(), c.getEnd()));
                t.getColumns().add(x);
            }
            (!rs.isTable() ? df.getResultsets() : "view".equals(rs.getTableType()) ? df.getViews() : df.getTables()).add(t);
        }
        for (ErrorInfo e : errors) {
            error x = new error();
            x.setErrorType(e.getErrorType());
            x.setErrorMessage(e.getErrorMessage());
            x.setCoordinate(coordinate(e.getStartPosition(), e.getEndPosition()));
            x.setFile(e.getFileName());
            // The origin coordinate is written only when coordinates are not ignored.
            if (e.getOriginStartPosition() != null && !option.isIgnoreCoordinate()) {
                x.setOriginCoordinate(e.getOriginStartPosition() + "," + e.getOriginEndPosition());
            }
            df.getErrors().add(x);
        }
        return df;
    }

    /**
     * Adds the visible columns whose values reach c (c itself when its result set is visible), each
     * with the transforms met on the way (path holds those met before c).
     */
    private static void upstream(ResultColumn c, List<Transform> path, Set<ResultSet> visible,
                                 Map<ResultColumn, List<AbstractRelationship>> into, Set<ResultColumn> seen,
                                 Map<ResultColumn, List<Transform>> out) {
        // A visible column ends the search and gathers the transforms of every path that reaches
        // it, without duplicates.
        if (visible.contains(c.getResultSet())) {
            List<Transform> transforms = out.computeIfAbsent(c, k -> new ArrayList<>());
            for (Transform t : path) {
                if (!transforms.contains(t)) transforms.add(t);
            }
            return;
        }
        // seen stops cycles, and a column with no fdd edge into it adds nothing.
        if (!seen.add(c) || !into.containsKey(c)) return;
        for (AbstractRelationship r : into.get(c)) {
            for (RelationElement<?> s : r.getSources()) {
                // Example: t.a feeds a hidden function's result with FUNCTION, which feeds a
                // visible select column; tracing up from that column's source yields t.a carrying
                // FUNCTION.
                List<Transform> next = new ArrayList<>(path);
                next.addAll(s.getTransforms());
                upstream((ResultColumn) s.getElement(), next, visible, into, seen, out);
            }
        }
    }

    /** Adds the visible columns that c flows into (for RelationRows: the rows of what its set feeds). */
    private static void downstream(ResultColumn c, Set<ResultSet> visible, Map<ResultColumn, List<AbstractRelationship>> from,
                                   Map<ResultSet, Set<ResultSet>> flowsTo, Set<ResultColumn> seen, Set<ResultColumn> out) {
        if (visible.contains(c.getResultSet())) {
            out.add(c);
            return;
        }
        if (!seen.add(c)) return;
        // A rows column follows the set-level graph: rows of a hidden set decide the rows of every
        // set it feeds, until a visible one is reached.
        if (c.isSystem()) {
            for (ResultSet next : flowsTo.getOrDefault(c.getResultSet(), Collections.emptySet())) {
                downstream(rows(next), visible, from, flowsTo, seen, out);
            }
        } else {
            for (AbstractRelationship r : from.getOrDefault(c, Collections.emptyList())) {
                downstream((ResultColumn) r.getTarget().getElement(), visible, from, flowsTo, seen, out);
            }
        }
    }

    /** A new output edge of r; the id is r's, or a new one when r already gave an edge. */
    private relationship edge(AbstractRelationship r, RelationshipType type, Set<String> ids) {
        relationship x = new relationship();
        // A model edge split across several visible targets gets a fresh id for every copy after
        // the first.
        x.setId(String.valueOf(ids.contains(String.valueOf(r.getId())) ? ModelBindingManager.nextId() : r.getId()));
        ids.add(x.getId());
        x.setType(type.name());
        x.setEffectType(r.getEffectType());
        if (r instanceof JoinRelationship) {
            JoinRelationship j = (JoinRelationship) r;
            x.setJoinType(j.getJoinType());
            x.setCondition(j.getJoinCondition());
            if (j.getJoinClauseType() != null) x.setClause(j.getJoinClauseType().name());
        }
        if (r instanceof ImpactRelationship && ((ImpactRelationship) r).getJoinClauseType() != null) {
            x.setClause(((ImpactRelationship) r).getJoinClauseType().name());
        }
        // SQL text and procedure are written only when tracing is on.
        if (option.isTraceSQL()) x.setSql(r.getSql());
        if (option.isTraceProcedure()) x.setProcedure(r.getProcedure());
        return x;
    }

    private <T extends sourceColumn> T end(T x, ResultSet parent, ResultColumn c, List<Transform> transforms) {
        x.setParentId(String.valueOf(parent.getId()));
        x.setParentName(parent.getName());
        if (c != null) {
            x.setId(String.valueOf(c.getId()));
            x.setColumn(c.getName());
            x.setCoordinate(coordinate(c.getStart(), c.getEnd()));
        }
        // Transforms are written only with the transform option, their coordinates only with
        // transformCoordinate as well.
        if (option.isTransform()) {
            for (Transform t : transforms) {
                transform tx = new transform();
                tx.setType(t.getType());
                tx.setCode(t.getCode().toString());
                if (option.isTransformCoordinate()) {
                    tx.setCoordinate(coordinate(ModelBindingManager.startOf(t.getCode()), ModelBindingManager.endOf(t.getCode())));
                }
                x.getTransforms().add(tx);
            }
        }
        return x;
    }

    private void fill(procedure p, ResultSet rs) {
        p.setId(String.valueOf(rs.getId()));
        p.setName(rs.getName());
        p.setServer(rs.getServer());
        p.setDatabase(rs.getDatabase());
        p.setSchema(rs.getSchema());
        p.setType(rs.isTable() ? rs.getTableType() : rs.getType().getName());
        p.setCoordinate(coordinate(rs.getStart(), rs.getEnd()));
    }

    /** "[line,col,input],[line,col,input]" with the input's index; null with ignoreCoordinate. */
    private String coordinate(Pair3<Long, Long, String> start, Pair3<Long, Long, String> end) {
        // Positions hold an input hash; the helper turns it into the input's index, or -1 without
        // a helper.
        if (option.isIgnoreCoordinate() || start == null || end == null) return null;
        SqlInfoHelper helper = ModelBindingManager.getGlobalSqlInfo();
        return new Pair3<>(start.first, start.second, helper == null ? -1 : helper.getIndexOf(start.third)) + ","
                + new Pair3<>(end.first, end.second, helper == null ? -1 : helper.getIndexOf(end.third));
    }

    /** textFormat: one line per edge, "type: source, ... -> target". */
    private static String text(dataflow df) {
        // Worked line: an fdd edge from t.a and t.b into v.c reads "fdd: t.a, t.b -> v.c"; ends
        // without a column, such as those of call edges, show only the parent name.
        StringBuilder b = new StringBuilder();
        for (relationship r : df.getRelationships()) {
            b.append(r.getType()).append(": ");
            for (int i = 0; i < r.getSources().size(); i++) {
                b.append(i > 0 ? ", " : "").append(name(r.getSources().get(i)));
            }
            b.append(" -> ").append(name(r.getTarget())).append('\n');
        }
        return b.toString();
    }

    private static String name(sourceColumn c) {
        return c.getColumn() == null ? c.getParentName() : c.getParentName() + "." + c.getColumn();
    }
}
