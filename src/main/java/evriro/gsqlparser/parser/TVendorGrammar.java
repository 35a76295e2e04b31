/*
 * Builds parse trees for vendor-specific SQL statements by recursive descent over the token cursor
 * that this class shares with its TSqlGrammar. parse picks a builder from the statement's class.
 * The builder reads tokens from the current position and returns a root node, and parse stores
 * that node in stmt.rootNode. Builders share helpers that skip leading keywords, balanced
 * parentheses, name = value options and the rest of a statement, so clauses the tree does not
 * model are consumed without building nodes. Names, expressions, queries and nested statements are
 * handed to parsers reached through g.
 */
package evriro.gsqlparser.parser;

import evriro.gsqlparser.ECreateTableOption;
import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.EExecType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.*;
import evriro.gsqlparser.nodes.bigquery.TExportDataSqlNode;
import evriro.gsqlparser.nodes.couchbase.TInferKeyspaceSqlNode;
import evriro.gsqlparser.nodes.couchbase.TKeyspaceRef;
import evriro.gsqlparser.nodes.hive.THiveExportSqlNode;
import evriro.gsqlparser.nodes.hive.THiveGrantSqlNode;
import evriro.gsqlparser.nodes.hive.THivePrincipalName;
import evriro.gsqlparser.nodes.hive.THivePrivilegeDef;
import evriro.gsqlparser.nodes.mssql.TCopyIntoSqlNode;
import evriro.gsqlparser.nodes.mssql.TDisableEnableTriggerSqlNode;
import evriro.gsqlparser.nodes.mssql.TExecuteOption;
import evriro.gsqlparser.nodes.oracle.TOracleCreateLibrarySqlNode;
import evriro.gsqlparser.nodes.snowflake.*;
import evriro.gsqlparser.nodes.teradata.*;
import evriro.gsqlparser.stmt.TCopyStmt;
import evriro.gsqlparser.stmt.bigquery.TExportDataStmt;
import evriro.gsqlparser.stmt.couchbase.TInferKeyspaceStmt;
import evriro.gsqlparser.stmt.databricks.*;
import evriro.gsqlparser.stmt.dax.TDaxStmt;
import evriro.gsqlparser.stmt.hive.THiveExportTable;
import evriro.gsqlparser.stmt.hive.THiveGrant;
import evriro.gsqlparser.stmt.impala.TComputeStats;
import evriro.gsqlparser.stmt.mssql.*;
import evriro.gsqlparser.stmt.mysql.TShowIndexStmt;
import evriro.gsqlparser.stmt.oracle.TOracleCreateLibraryStmt;
import evriro.gsqlparser.stmt.presto.TResetSessionStmt;
import evriro.gsqlparser.stmt.redshift.TRedshiftCopy;
import evriro.gsqlparser.stmt.snowflake.*;
import evriro.gsqlparser.stmt.sparksql.TCacheTable;
import evriro.gsqlparser.stmt.sparksql.TRefresh;
import evriro.gsqlparser.stmt.sparksql.TResourceManagement;
import evriro.gsqlparser.stmt.teradata.*;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import static evriro.gsqlparser.EDbObjectType.*;

/**
 * The grammar of each vendor's own statements: Snowflake stages, file formats, pipes, streams,
 * tasks, COPY INTO, PUT and USE; Teradata's statements and request modifiers; Hive, Spark,
 * Databricks and Impala utilities; SQL Server's external objects, triggers and EXEC; and the single
 * statements of Oracle, Redshift, BigQuery, Couchbase, Presto, MySQL and DAX.
 */
public class TVendorGrammar extends TParserBase {

    /**
     * Keeps the shared grammar object. The inherited cursor methods (cur, next, is, accept,
     * expect) read and move that grammar's token position, which is also changed directly through
     * g.pos.
     */
    TVendorGrammar(TSqlGrammar g) {
        super(g);
    }

    /** builds the tree of stmt from the cursor when stmt is one of this part's statements */
    boolean parse(TCustomSqlStatement stmt) {
        // s is the statement's first token, and most builders use it as the start token of their
        // root node. parseCopyInto and parseMssqlExec take their start token from the cursor
        // themselves.
        TSourceToken s = cur();
        TParseTreeNode root;
        // Snowflake
        if (stmt instanceof TCreateStageStmt) root = createStage(s);
        else if (stmt instanceof TCreateFileFormatStmt) root = createFileFormat(s);
        else if (stmt instanceof TCreatePipeStmt) root = createPipe(s);
        else if (stmt instanceof TCreateStreamStmt) root = createStream(s);
        else if (stmt instanceof TCreateTaskStmt) root = createTask(s);
        else if (stmt instanceof TAlterTaskStmt) root = alterTask(s);
        else if (stmt instanceof TSnowflakeCopyIntoStmt) root = parseCopyInto();
        else if (stmt instanceof TPutStmt) root = put(s);
        else if (stmt instanceof TUseRole) root = nameAfter(s, "ROLE", role);
        else if (stmt instanceof TUseSchema) root = nameAfter(s, is(1, "SCHEMA") ? "SCHEMA" : "USE", schema);
        else if (stmt instanceof TUseWarehouse) root = nameAfter(s, "WAREHOUSE", warehouse);
        else if (stmt instanceof TUseSecondaryRolesStmt) root = useSecondaryRoles(s);
        // Teradata
        else if (stmt instanceof TTeradataCollectStatistics) root = collectStatistics(s);
        else if (stmt instanceof TTeradataLock) root = locking(s);
        else if (stmt instanceof TTeradataUsing) root = using(s);
        else if (stmt instanceof TTeradataAbort) root = abort(s);
        else if (stmt instanceof TTeradataSetSession) root = setSession(s);
        else if (stmt instanceof TAllocateStmt) root = allocate(s);
        else if (stmt instanceof TAlterConstraintStmt) root = nameAndRest(s, "CONSTRAINT", constraint, true);
        else if (stmt instanceof TDropConstraintStmt) root = nameAfter(s, "CONSTRAINT", constraint);
        else if (stmt instanceof TCreateZoneStmt) root = nameAndRest(s, "ZONE", unknown, false);
        else if (stmt instanceof TAlterZoneStmt) root = nameAndRest(s, "ZONE", unknown, true);
        else if (stmt instanceof THelpProcedure) root = helpProcedure(s);
        else if (stmt instanceof TShowProcedure) root = nameAfter(s, "PROCEDURE", procedure);
        else if (stmt instanceof TTeradataFastLoadCmd) {
            // A FastLoad command is consumed up to the next top-level ';' or the end, and no tree
            // is built, so rootNode is explicitly set to null.
            rest(); // a FastLoad command written without a dot
            root = null;
        }
        // Hive, Spark, Databricks, Impala
        else if (stmt instanceof THiveExportTable) root = exportTable(s);
        else if (stmt instanceof THiveGrant) root = hiveGrant(s);
        else if (stmt instanceof TCacheTable) root = cacheTable(s);
        else if (stmt instanceof TRefresh) root = refresh(s);
        else if (stmt instanceof TResourceManagement) root = resources(s);
        else if (stmt instanceof TConvertToDeltaStmt) root = convertToDelta(s);
        else if (stmt instanceof TCreateCatalogStmt) root = createCatalog(s);
        else if (stmt instanceof TCreateExternalLocationStmt) root = createExternalLocation(s);
        else if (stmt instanceof TOptimizeStmt) root = optimize(s);
        else if (stmt instanceof TReorgTableStmt) root = reorgTable(s);
        else if (stmt instanceof TRestoreTableStmt) root = restoreTable(s);
        else if (stmt instanceof TComputeStats) root = computeStats(s);
        // SQL Server
        else if (stmt instanceof TCreateExternalDataSourceStmt) root = createExternalDataSource(s);
        else if (stmt instanceof TCreateExternalLanguage) root = createExternalLanguage(s);
        else if (stmt instanceof TCreateMasterKeyStmt) root = createMasterKey(s);
        else if (stmt instanceof TDisableEnableTriggerStmt) root = disableEnableTrigger(s);
        else if (stmt instanceof TMssqlAlterSecurityPolicy) root = alterSecurityPolicy(s);
        else if (stmt instanceof TMssqlExecute) root = parseMssqlExec();
        else if (stmt.sqlstatementtype == evriro.gsqlparser.ESqlStatementType.sstCopyInto && stmt.getClass() == TCustomSqlStatement.class) {
            // Reached only for a plain TCustomSqlStatement tagged sstCopyInto, since the Snowflake
            // subclass is matched earlier. lead consumes COPY and INTO, and the table name becomes
            // the only child.
            lead("INTO"); // Synapse COPY INTO t [(columns)] FROM 'url' [, ...] [WITH (options)]
            root = node(s, TCopyIntoSqlNode.class, name(table));
            // The column list is skipped whole without building nodes.
            if (is("(")) skipParens();
            expect("FROM");
            // Each source is taken as a single token. For FROM 'u1', 'u2' this consumes 'u1', then
            // the ',' and 'u2', then stops because no further comma follows.
            do next(); while (accept(","));
            // The WITH option group is skipped whole. fin then ends the node at the last consumed
            // token, which is either the final source or the closing parenthesis.
            if (accept("WITH")) skipParens();
            fin(root);
        }
        // others
        else if (stmt instanceof TOracleCreateLibraryStmt) root = createLibrary(s);
        else if (stmt instanceof TRedshiftCopy) root = redshiftCopy(s);
        else if (stmt instanceof TExportDataStmt) root = exportData(s);
        else if (stmt instanceof TInferKeyspaceStmt) root = infer(s);
        else if (stmt instanceof TResetSessionStmt) root = resetSession(s, (TResetSessionStmt) stmt);
        else if (stmt instanceof TShowIndexStmt) root = showIndex(s);
        else if (stmt instanceof TDaxStmt) root = dax(s);
        else return false;
        // Every matched branch ends here, including the FastLoad branch with its null root. Only
        // the final else returns false, and that path leaves stmt.rootNode as it was.
        stmt.rootNode = root;
        return true;
    }

    // ---------------------------------------------------------------- helpers

    private <T extends TParseTreeNode> T fin(T n) {
        // prev is the last consumed token, so fin must be called right after a construct's final
        // token. Calling it after reading further tokens would stretch the node over them.
        n.setEndToken(prev());
        return n;
    }

    private static String upper(TSourceToken t) {
        // Locale.ENGLISH makes keyword comparisons independent of the default locale; in some
        // locales the lower-case i upper-cases to a different letter, and a key such as
        // file_format would then fail to match FILE_FORMAT.
        return t.astext.toUpperCase(Locale.ENGLISH);
    }

    /** consumes the leading words up to and including kw (the table has matched them) */
    private void lead(String kw) {
        while (!atEnd() && !is(kw)) next();
        // The loop skips whatever precedes kw, such as OR REPLACE or TEMPORARY before STAGE. If kw
        // never appears, the loop runs to the end and expect reports the error.
        expect(kw);
    }

    private void ifNotExists() {
        // The result is ignored, so the tree never records whether IF NOT EXISTS was written.
        acceptSeq("IF", "NOT", "EXISTS");
    }

    private TObjectName name(EDbObjectType type) {
        // Qualified names such as db.sch.obj are read by the shared expression parser. type only
        // tags what the name refers to.
        return g.expr.parseObjectName(type);
    }

    /** a one-token name (a string literal included) */
    private TObjectName tokName(TSourceToken t, EDbObjectType type) {
        // The start and end are both t, so the name spans exactly one token. This holds even when
        // t is a quoted literal such as a file path or an agent string.
        TObjectName n = g.nf.createObjectName(g.vendor, type, t);
        n.setStartToken(t);
        n.setEndToken(t);
        return n;
    }

    private TSourceToken expectString() {
        // Fails with "string literal expected" unless the current token has the code that isString
        // also tests. Returns the consumed literal so callers can keep it in a node.
        if (cur().tokencode != 262) throw error("string literal expected");
        return next();
    }

    private boolean isString() {
        return cur().tokencode == 262;
    }

    /** the current token follows the last one with no space between */
    private boolean adjacent() {
        // Uses list positions, so consecutive posinlist values mean no other token was written
        // between the two. Returns false at the end of input and before any token has been
        // consumed.
        return !atEnd() && prev() != null && prev().posinlist + 1 == cur().posinlist;
    }

    /** a token and those written right after it (a path, a file URL) */
    private void run() {
        // Consumes at least one token, then joins every directly following token, so an unquoted
        // path split into several tokens is read as one run. It stops at ';', ',', '(' or ')' even
        // when they are written adjacent, which leaves separators and option groups for the
        // caller.
        if (atEnd()) throw error("path expected");
        next();
        while (adjacent() && !isAny(";", ",", "(", ")")) next();
    }

    private void skipParens() {
        expect("(");
        // depth counts open parentheses. For WITH (A = (1, 2)) it goes 1, 2, back to 1 at the
        // inner ')', and reaches 0 at the outer one, which is consumed before the loop ends.
        for (int depth = 1; depth > 0; ) {
            // An unbalanced group throws here instead of reading past the last token.
            if (atEnd()) throw error("')' expected");
            TSourceToken t = next();
            if (t.astext.equals("(")) depth++;
            else if (t.astext.equals(")")) depth--;
        }
    }

    /** the tokens to the end of the statement: ";" outside parentheses, or the end */
    private void rest() {
        // Stops before a top-level ';' without consuming it, so the separator stays for whoever
        // splits statements. A ';' nested inside parentheses is consumed as part of the content.
        int depth = 0;
        while (!atEnd() && !(depth == 0 && is(";"))) {
            // A ')' with no matching '(' inside this run drives depth below zero and throws. For
            // example, f(a;b) is read whole, but a ) b fails.
            if (is("(")) depth++;
            else if (is(")") && --depth < 0) throw error("unexpected )");
            next();
        }
    }

    /** an option value: a parenthesized group, a signed number, a literal, or a dotted name */
    private void optionValue() {
        // A parenthesized value is skipped whole, including nested groups.
        if (is("(")) {
            skipParens();
            return;
        }
        // A leading sign is consumed as its own token, so -1 is read as '-' and then 1.
        acceptAny("-", "+");
        // Rejects an empty value, as in A = , or A = ), before anything beyond the sign is
        // consumed.
        if (atEnd() || isAny(";", ",", ")")) throw error("value expected");
        // Reads one token, then absorbs each ".name" pair two tokens at a time. For db.sch.fmt
        // this reads db, then advances by 2 twice.
        next();
        while (is(".") && isName(1)) g.pos += 2;
    }

    /** name = value, ... up to a word that is not followed by "=" */
    private void options() {
        // Continues only while a word is followed by '='. The ',' between pairs is optional, so A
        // = 1 B = 2 is read as two pairs, and the first token that starts no pair ends the list
        // unconsumed.
        while (isName(0) && is(1, "=")) {
            // Skips the key and the '=' together, so the value begins at the cursor.
            g.pos += 2;
            optionValue();
            accept(",");
        }
    }

    private TObjectNameList names(EDbObjectType type, boolean parens) {
        // With parens, the list node starts at the '(' and fin ends it after the ')', so its span
        // includes both parentheses. At least one name is required.
        TSourceToken s = cur();
        if (parens) expect("(");
        TObjectNameList l = node(s, TObjectNameList.class);
        do l.addObjectName(name(type)); while (accept(","));
        if (parens) expect(")");
        return fin(l);
    }

    /** the schema part of a qualified name, or null */
    private TObjectName namespaceOf(TObjectName n) {
        // Only a name with a schema part yields a namespace. db.sch.stg gives a schema-typed name
        // built from db and sch, while a plain stg gives null.
        if (n.getSchemaToken() == null) return null;
        TObjectName ns = TObjectName.createObjectName(g.vendor, schema, n.getDatabaseToken(), n.getSchemaToken());
        // The new name is tied to the same parser object as n.
        ns.setGsqlparser(n.getGsqlparser());
        return ns;
    }

    private TWhereClause where() {
        // Requires WHERE. The clause node starts at that keyword and holds the condition parsed as
        // an expression.
        TSourceToken s = expect("WHERE");
        return node(s, TWhereClause.class, g.expr.parseExpr());
    }

    private TStatementSqlNode nested() {
        TSourceToken s = cur();
        // The statement after a keyword such as AS is parsed by the grammar's nested-statement
        // parser. The wrapper node starts where that statement begins.
        return node(s, TStatementSqlNode.class, g.parseNestedStatement());
    }

    /** leading words, then a name: node1 of a TDummy */
    private TDummy nameAfter(TSourceToken s, String kw, EDbObjectType type) {
        // Everything after the name is left unread for the caller. The TDummy holds the name as
        // its first child.
        lead(kw);
        TObjectName n = name(type);
        return node(s, TDummy.class, n);
    }

    /** leading words, a name, then the rest of the statement (required or not) */
    private TDummy nameAndRest(TSourceToken s, String kw, EDbObjectType type, boolean required) {
        lead(kw);
        TObjectName n = name(type);
        // When required is true, a token must follow the name, so ALTER ZONE z; fails, while
        // CREATE ZONE z; is accepted with nothing after the name.
        if (required && (atEnd() || is(";"))) throw error("clause expected");
        // The clauses after the name are consumed without building nodes, so only the name reaches
        // the tree.
        rest();
        return node(s, TDummy.class, n);
    }

    // ---------------------------------------------------------------- Snowflake

    /**
     * Snowflake options name = value (stage, COPY INTO, pipe): URL, FILES, PATTERN, FILE_FORMAT,
     * COPY_OPTIONS ... as TCreateTableOption, plus PARTITION BY expr of an unload.
     */
    public ArrayList<TCreateTableOption> parseStageOptions() {
        // The loop exits only through the return below, when the current token starts none of the
        // forms. The result can therefore be an empty list.
        ArrayList<TCreateTableOption> l = new ArrayList<>();
        while (true) {
            TSourceToken s = cur();
            // PARTITION BY is not a name = value pair, so it is tested first. Its expression
            // becomes an etoPartitionBy option.
            if (isSeq("PARTITION", "BY")) {
                g.pos += 2;
                TExpression e = g.expr.parseExpr();
                l.add(node(s, TCreateTableOption.class, ECreateTableOption.etoPartitionBy, e));
                continue;
            }
            // For Databricks, a word followed by '(' is a grouped option that is skipped whole,
            // and no option node is added for it.
            if (isVendor(EDbVendor.dbvdatabricks) && isName(0) && is(1, "(")) { // FORMAT_OPTIONS (...), COPY_OPTIONS (...)
                next();
                skipParens();
                continue;
            }
            // Any other token that is not a word followed by '=' ends the list, such as AS after
            // the options of CREATE PIPE.
            if (!(isName(0) && is(1, "="))) return l;
            // w is the upper-cased key, and the '=' is consumed next. v keeps the value's first
            // token for the options that store it.
            String w = upper(next());
            next();
            TCreateTableOption o;
            TSourceToken v = cur();
            switch (w) {
                case "URL":
                    expectString();
                    // The URL node keeps the literal token itself as its value.
                    o = node(s, TCreateTableOption.class, ECreateTableOption.etoStageURL, v);
                    break;
                case "FILES":
                    expect("(");
                    // FILES takes a parenthesized expression list, for example FILES = ('a.csv',
                    // 'b.csv') gives a list of two.
                    TExpressionList files = g.expr.parseExprList();
                    expect(")");
                    o = node(s, TCreateTableOption.class, ECreateTableOption.etoFiles, files);
                    break;
                case "PATTERN":
                    expectString();
                    o = node(s, TCreateTableOption.class, ECreateTableOption.etoPattern);
                    break;
                case "FILE_FORMAT":
                    o = fileFormatOption(s);
                    break;
                case "COPY_OPTIONS":
                    // The COPY_OPTIONS group is skipped whole and represented by an empty TDummy
                    // that starts at its '('.
                    skipParens();
                    o = node(s, TCreateTableOption.class, ECreateTableOption.etoStageCopyOptions, node(v, TDummy.class));
                    break;
                case "COMMENT":
                    expectString();
                    // A comment is stored both as a one-token comment name and as the comment
                    // token.
                    o = node(s, TCreateTableOption.class, ECreateTableOption.etoComment, tokName(v, comment));
                    o.setCommentToken(v);
                    break;
                case "AWS_SNS_TOPIC":
                    expectString();
                    o = node(s, TCreateTableOption.class, ECreateTableOption.etoAWSSnsTopic, v);
                    break;
                default:
                    // Any other key has its value skipped by optionValue. optionType then picks
                    // the kind: STORAGE_INTEGRATION = s3_int gives etoStorageIntegration, while
                    // SKIP_HEADER = 1 falls back to etoCopyOptions.
                    optionValue();
                    o = node(s, TCreateTableOption.class, optionType(w));
            }
            l.add(o);
            // The comma between options is optional, so options separated only by spaces are also
            // read.
            accept(",");
        }
    }

    private static ECreateTableOption optionType(String w) {
        // Five keys have their own kinds. Every other key, recognized or not, maps to
        // etoCopyOptions, so unknown keys never cause an error here.
        switch (w) {
            case "STORAGE_INTEGRATION": return ECreateTableOption.etoStorageIntegration;
            case "CREDENTIALS": return ECreateTableOption.etoCredentials;
            case "ENCRYPTION": return ECreateTableOption.etoEncryption;
            case "HEADER": return ECreateTableOption.etoHeader;
            case "INTEGRATION": return ECreateTableOption.etoIntegration;
            default: return ECreateTableOption.etoCopyOptions;
        }
    }

    /** after FILE_FORMAT =: ( FORMAT_NAME = name | TYPE = type [options] ) or a format name */
    private TCreateTableOption fileFormatOption(TSourceToken s) {
        TObjectName fname = null;
        TSourceToken fstring = null, ftype = null;
        // The parenthesized form reads key = value pairs until ')'. FORMAT_NAME takes either a
        // quoted name or an object name, the token that starts TYPE's value is remembered, and
        // values of other keys are skipped.
        if (accept("(")) {
            while (!accept(")")) {
                String k = upper(expectName());
                expect("=");
                if (k.equals("FORMAT_NAME") && isString()) fstring = next();
                else if (k.equals("FORMAT_NAME")) fname = name(file_format);
                else {
                    if (k.equals("TYPE")) ftype = cur();
                    optionValue();
                }
                accept(",");
            }
        } else if (isString()) {
            fstring = next();
        } else {
            fname = name(file_format);
        }
        TCreateTableOption o = node(s, TCreateTableOption.class, ECreateTableOption.etoFileFormat);
        // A quoted name and an object name go through different setFileFormatName overloads. When
        // neither was written, the option records only its kind and, if given, the type token.
        if (fstring != null) o.setFileFormatName(fstring);
        if (fname != null) o.setFileFormatName(fname);
        if (ftype != null) o.setFileFormatType(ftype);
        return o;
    }

    /**
     * A Snowflake stage or location: @~[/path], @%table[/path], @[namespace.]stage[/path], or an
     * external location written as a string ('s3://bucket/path').
     */
    public TStageLocation parseStageLocation() {
        TSourceToken s = cur();
        // A quoted location is external. The literal becomes a one-token location name, and the
        // node starts at it.
        if (isString()) {
            next();
            TStageLocation loc = node(s, TStageLocation.class, TStageLocation.EStageLocationType.external);
            loc.setExternalLocation(tokName(s, location));
            return loc;
        }
        // '@' and what follows can be separate tokens. The adjacency checks make sure '~' or '%'
        // belongs to this reference and is not a following token.
        expect("@");
        TStageLocation loc;
        // A token beginning with '~' right after '@' marks the user stage. startsWith also accepts
        // a token that has more text after the tilde.
        if (cur().astext.startsWith("~") && adjacent()) {
            next();
            loc = node(s, TStageLocation.class, TStageLocation.EStageLocationType.internalUser);
        } else if (is("%") && adjacent()) {
            // '@%orders' consumes the '%' and reads orders as the table whose stage is meant.
            next();
            TObjectName t = name(table);
            loc = node(s, TStageLocation.class, TStageLocation.EStageLocationType.internalTable);
            loc.setTableName(t);
        } else {
            // A named stage keeps its namespace when qualified. @db.sch.stg records stg with the
            // namespace db.sch, while @stg uses the constructor form without a namespace.
            TObjectName n = name(stage);
            TObjectName ns = namespaceOf(n);
            loc = ns == null ? node(s, TStageLocation.class, TStageLocation.EStageLocationType.internalNamed, n)
                    : node(s, TStageLocation.class, TStageLocation.EStageLocationType.internalNamed, n, ns);
        }
        // A path starts either at a '/' written right after the name or when the name's last token
        // already ends with '/'. In the second case that token serves as the path's root token.
        if (adjacent() && (is("/") || prev().astext.endsWith("/"))) {
            TSourceToken root = is("/") ? next() : prev();
            TObjectName p = null;
            // An adjacent segment after the slash, as in @stg/daily/data.csv, is read with run. It
            // becomes one stage_path_segment name whose end is moved to the last token of the run.
            if (adjacent() && !isAny(";", ",", "(", ")")) {
                TSourceToken ps = cur();
                run();
                p = tokName(ps, stage_path_segment);
                p.setEndToken(prev());
            }
            // The path node starts at the slash token. Its segment is null for a bare trailing
            // slash, as in @stg/.
            loc.setPath(node(root, TPathSqlNode.class, root, p));
        }
        return fin(loc);
    }

    /**
     * COPY INTO table [(columns)] FROM stage | (query) [options], or COPY INTO location FROM table
     * | (query) [options], at COPY.
     */
    public TCopyIntoNode parseCopyInto() {
        TSourceToken s = cur();
        // The cursor must be at COPY. createPipe also calls this method right after consuming AS.
        expectSeq("COPY", "INTO");
        TCopyIntoNode n;
        // The target decides the direction. '@' or a string means unloading into a location from a
        // table or a parenthesized query; anything else is a table loaded from a location or a
        // query.
        if (is("@") || isString()) {
            TStageLocation loc = parseStageLocation();
            expect("FROM");
            // A '(' after FROM is parsed as a subquery. Otherwise the source is a table name.
            Object src = is("(") ? g.query.parseSelect() : name(table);
            ArrayList<TCreateTableOption> opts = parseStageOptions();
            n = node(s, TCopyIntoNode.class, TSnowflakeCopyIntoStmt.COPY_INTO_LOCATION, loc, src);
            // Options, possibly an empty list, are stored directly in the public field.
            n.tableOptions = opts;
        } else {
            TObjectName t = name(table);
            // The column list is optional and stays null when no '(' follows the table name.
            TObjectNameList cols = is("(") ? names(column, true) : null;
            expect("FROM");
            // A '(' after FROM again means a subquery. Anything else is parsed as a stage or
            // external location.
            Object src = is("(") ? g.query.parseSelect() : parseStageLocation();
            ArrayList<TCreateTableOption> opts = parseStageOptions();
            n = node(s, TCopyIntoNode.class, TSnowflakeCopyIntoStmt.COPY_INTO_TABLE, t, src);
            n.setTableColumnList(cols);
            n.tableOptions = opts;
        }
        return n;
    }

    private TCreateStageSqlNode createStage(TSourceToken s) {
        // lead consumes CREATE and any modifiers up to and including STAGE.
        lead("STAGE");
        ifNotExists();
        TObjectName n = name(stage);
        // The CLONE source is parsed as a name and then dropped.
        if (accept("CLONE")) name(stage);
        ArrayList<TCreateTableOption> opts = parseStageOptions();
        // A tag list, written with or without WITH, is skipped whole.
        if (acceptSeq("WITH", "TAG") || accept("TAG")) skipParens();
        TCreateStageSqlNode c = node(s, TCreateStageSqlNode.class, n);
        // The namespace comes from the qualified stage name and is null for an unqualified one.
        c.setNameSpace(namespaceOf(n));
        c.setTableOptions(opts);
        return c;
    }

    /** Snowflake TYPE = ... options; SQL Server EXTERNAL FILE FORMAT name WITH (FORMAT_TYPE = ...) */
    private TParseTreeNode createFileFormat(TSourceToken s) {
        lead("FORMAT");
        ifNotExists();
        TObjectName n = name(file_format);
        // The WITH form is used when WITH follows or when the vendor is SQL Server or Azure SQL.
        // For those vendors expect then makes WITH mandatory.
        if (is("WITH") || isVendor(EDbVendor.dbvmssql, EDbVendor.dbvazuresql)) {
            expect("WITH");
            // os is the '(' token. ftype and comp stay null unless their keys appear.
            TSourceToken os = expect("("), ftype = null, comp = null;
            do {
                String k = upper(expectName());
                // FORMAT_OPTIONS takes a group without '='. In a do-while, continue jumps to the
                // loop test, so a ',' after the group still continues the list.
                if (k.equals("FORMAT_OPTIONS")) {
                    skipParens();
                    continue;
                }
                expect("=");
                // The value's first token is kept before optionValue consumes it.
                if (k.equals("FORMAT_TYPE")) ftype = cur();
                if (k.equals("DATA_COMPRESSION")) comp = cur();
                optionValue();
            } while (accept(","));
            expect(")");
            // Other vendors record only the name and a placeholder that starts at the '('.
            if (!isVendor(EDbVendor.dbvmssql, EDbVendor.dbvazuresql)) return node(s, TDummy.class, n, node(os, TDummy.class));
            TFileFormatSqlNode f = node(s, TFileFormatSqlNode.class, n);
            // ftype and comp are null when FORMAT_TYPE or DATA_COMPRESSION was not written.
            f.setFileFormatByToken(ftype);
            f.setDataCompressionByToken(comp);
            return f;
        }
        TSourceToken os = cur();
        // mark saves the cursor position. The placeholder exists only when options consumed at
        // least one pair, such as TYPE = CSV, and stays null for a bare name.
        int m = mark();
        options();
        TDummy formatOptions = mark() > m ? node(os, TDummy.class) : null;
        return node(s, TDummy.class, n, formatOptions);
    }

    private TCreatePipeSqlNode createPipe(TSourceToken s) {
        lead("PIPE");
        ifNotExists();
        TObjectName n = name(pipe);
        // Pipe options such as AUTO_INGEST = TRUE are consumed and discarded. Only the name and
        // the COPY INTO node form the tree.
        parseStageOptions();
        expect("AS");
        TCopyIntoNode c = parseCopyInto();
        return node(s, TCreatePipeSqlNode.class, n, c);
    }

    private TCreateStreamSqlNode createStream(TSourceToken s) {
        lead("STREAM");
        ifNotExists();
        TObjectName n = name(stream);
        // COPY GRANTS is optional and is not recorded.
        acceptSeq("COPY", "GRANTS");
        expect("ON");
        TCreateStreamStmt.ECreateOnObjectType type;
        // The keyword after ON chooses the kind of source object. Any other token throws.
        if (accept("TABLE")) type = TCreateStreamStmt.ECreateOnObjectType.table;
        else if (acceptSeq("EXTERNAL", "TABLE")) type = TCreateStreamStmt.ECreateOnObjectType.externalTable;
        else if (accept("VIEW")) type = TCreateStreamStmt.ECreateOnObjectType.view;
        else if (accept("STAGE")) type = TCreateStreamStmt.ECreateOnObjectType.stage;
        else throw error("TABLE, EXTERNAL TABLE, VIEW or STAGE expected");
        // The source object's name is typed unknown because it can be a table, view or stage.
        TObjectName on = name(unknown);
        // An AT or BEFORE clause is recognized only when '(' follows it, and it is skipped whole.
        if (isAny("AT", "BEFORE") && is(1, "(")) {
            next();
            skipParens();
        }
        TDummy append = null, insert = null;
        // All key = value pairs are consumed, but only APPEND_ONLY and INSERT_ONLY are kept.
        // Others, such as COMMENT = 'x', are ignored.
        while (isName(0) && is(1, "=")) {
            TSourceToken k = next();
            next();
            TSourceToken v = cur();
            optionValue();
            if (!upper(k).equals("APPEND_ONLY") && !upper(k).equals("INSERT_ONLY")) continue;
            TDummy d = node(k, TDummy.class);
            // int1 is 1 only when the value's first token, upper-cased, is TRUE. FALSE or any
            // other value gives 0.
            d.int1 = upper(v).equals("TRUE") ? 1 : 0;
            if (upper(k).equals("APPEND_ONLY")) append = d;
            else insert = d;
        }
        TCreateStreamSqlNode c = node(s, TCreateStreamSqlNode.class, type, n, on);
        c.setAppend_only(append);
        c.setInsert_only(insert);
        return c;
    }

    private Integer integer() {
        // Requires the token code that the error names as an integer. For a number outside int
        // range, Integer.valueOf throws NumberFormatException instead of a parse error.
        if (cur().tokencode != 263) throw error("integer expected");
        return Integer.valueOf(next().astext);
    }

    private Boolean bool() {
        // Boolean.valueOf ignores case, so the consumed token converts to true exactly when its
        // text is some casing of TRUE.
        if (!isAny("TRUE", "FALSE")) throw error("TRUE or FALSE expected");
        return Boolean.valueOf(next().astext);
    }

    private String string() {
        // The string literal is consumed and converted with TSourceToken.toString.
        return expectString().toString();
    }

    private Map<String, String> tags() {
        // Keys are stored by the text of their names. A repeated key keeps only its last value
        // because HashMap.put replaces the earlier one.
        Map<String, String> m = new HashMap<>();
        expect("(");
        do {
            TObjectName k = name(unknown);
            expect("=");
            m.put(k.toString(), string());
        } while (accept(","));
        expect(")");
        return m;
    }

    /** CREATE TASK name [options] [AFTER tasks] [WHEN cond] AS statement */
    private TCreateTaskSqlNode createTask(TSourceToken s) {
        lead("TASK");
        ifNotExists();
        TObjectName n = name(task);
        ArrayList<TTaskOption> opts = new ArrayList<>();
        ArrayList<TNameValuePair> params = null;
        // Options are read in any order until AS. A token that starts no option throws, so the
        // loop cannot run past the end.
        while (!is("AS")) {
            TSourceToken k = cur();
            if (accept("AFTER")) {
                TObjectNameList after = names(task, false);
                opts.add(node(k, TTaskOption.class, ETaskOptionType.AFTER, after));
            } else if (accept("WHEN")) {
                TExpression e = g.expr.parseExpr();
                opts.add(node(k, TTaskOption.class, ETaskOptionType.WHEN, e));
            } else if (isSeq("WITH", "TAG") || isSeq("TAG", "(")) {
                accept("WITH");
                next();
                Map<String, String> m = tags();
                opts.add(node(k, TTaskOption.class, ETaskOptionType.TAG, m));
            } else if (isName(0) && is(1, "=")) {
                String w = upper(next());
                next();
                TSourceToken v = cur();
                ETaskOptionType t;
                Object value;
                switch (w) {
                    // Some values are typed. SCHEDULE gives a constant node,
                    // ALLOW_OVERLAPPING_EXECUTION a Boolean, and USER_TASK_TIMEOUT_MS = 60000 an
                    // Integer.
                    case "WAREHOUSE": t = ETaskOptionType.WAREHOUSE; optionValue(); value = v; break;
                    case "USER_TASK_MANAGED_INITIAL_WAREHOUSE_SIZE": t = ETaskOptionType.USER_TASK_MANAGED_INITIAL_WAREHOUSE_SIZE; value = g.expr.parseConstant(); break;
                    case "SCHEDULE": t = ETaskOptionType.SCHEDULE; value = g.expr.parseConstant(); break;
                    case "CONFIG": t = ETaskOptionType.CONFIG; value = string(); break;
                    case "ALLOW_OVERLAPPING_EXECUTION": t = ETaskOptionType.ALLOW_OVERLAPPING_EXECUTION; value = bool(); break;
                    case "USER_TASK_TIMEOUT_MS": t = ETaskOptionType.USER_TASK_TIMEOUT_MS; value = integer(); break;
                    case "SUSPEND_TASK_AFTER_NUM_FAILURES": t = ETaskOptionType.SUSPEND_TASK_AFTER_NUM_FAILURES; value = integer(); break;
                    case "TASK_AUTO_RETRY_ATTEMPTS": t = ETaskOptionType.TASK_AUTO_RETRY_ATTEMPTS; value = integer(); break;
                    // ERROR_INTEGRATION and FINALIZE keep only the text of the value's first
                    // token, although optionValue may consume a dotted name.
                    case "ERROR_INTEGRATION": t = ETaskOptionType.ERROR_INTEGRATION; optionValue(); value = v.toString(); break;
                    case "COMMENT": t = ETaskOptionType.COMMENT; value = string(); break;
                    case "FINALIZE": t = ETaskOptionType.FINALIZE; optionValue(); value = v.toString(); break;
                    default:
                        // Any other key is a session parameter whose value is an expression. The
                        // first such pair creates the shared params list and its option, and later
                        // pairs join that same list.
                        TNameValuePair p = node(k, TNameValuePair.class, tokName(k, unknown), g.expr.parseExpr());
                        if (params == null) {
                            params = new ArrayList<>();
                            opts.add(node(k, TTaskOption.class, ETaskOptionType.SESSION_PARAMETER, params));
                        }
                        params.add(p);
                        // continue skips the option add and comma accept below, which the
                        // parameter branch has already handled.
                        accept(",");
                        continue;
                }
                opts.add(node(k, TTaskOption.class, t, value));
            } else {
                throw error("task option or AS expected");
            }
            accept(",");
        }
        // Consumes AS. The task body is then parsed as a nested statement.
        next();
        TStatementSqlNode body = nested();
        return node(s, TCreateTaskSqlNode.class, n, body, opts);
    }

    /** ALTER TASK name RESUME | SUSPEND | {ADD|REMOVE} AFTER ... | SET ... | UNSET ... | MODIFY {AS stmt | WHEN cond} */
    private TDummy alterTask(TSourceToken s) {
        lead("TASK");
        acceptSeq("IF", "EXISTS");
        TObjectName n = name(task);
        TParseTreeNode body = null;
        // The suspend and resume actions take no arguments, so nothing more is consumed.
        if (acceptAny("RESUME", "SUSPEND", "SUSPEND_IMMEDIATE") != null) {
            // no arguments
        } else if (acceptAny("ADD", "REMOVE") != null) {
            expect("AFTER");
            // The predecessor task names are read and dropped.
            names(task, false);
        } else if (accept("SET")) {
            // SET TAG takes a tag list. Otherwise at least one key = value pair must follow.
            if (accept("TAG")) tags();
            else if (!(isName(0) && is(1, "="))) throw error("option expected");
            else options();
        } else if (accept("UNSET")) {
            accept("TAG");
            // UNSET reads one or more comma-separated names, optionally after TAG.
            do expectName(); while (accept(","));
        } else if (accept("MODIFY")) {
            // Only MODIFY keeps a child, either the new body statement or the WHEN expression.
            // Every other action leaves body null.
            if (accept("AS")) body = nested();
            else if (accept("WHEN")) body = g.expr.parseExpr();
            else throw error("AS or WHEN expected");
        } else if (acceptSeq("EXECUTE", "TASK") || accept("EXECUTE")) {
            // runs the task
        } else {
            throw error("RESUME, SUSPEND, SET, UNSET, ADD, REMOVE or MODIFY expected");
        }
        return node(s, TDummy.class, n, body);
    }

    /** PUT file://path @stage [options]: node1 the file, node2 the stage location */
    private TDummy put(TSourceToken s) {
        expect("PUT");
        TSourceToken fs = cur();
        if (isString()) next();
        else run();
        // The file node starts at the file's first token.
        TDummy file = node(fs, TDummy.class);
        TStageLocation loc = parseStageLocation();
        // Trailing options such as AUTO_COMPRESS = TRUE are consumed without nodes.
        options();
        return node(s, TDummy.class, file, loc);
    }

    private TDummy useSecondaryRoles(TSourceToken s) {
        lead("ROLES");
        // After ROLES comes ALL, NONE or a list of role names. None of them is kept in the tree.
        if (acceptAny("ALL", "NONE") == null) names(role, false);
        return node(s, TDummy.class);
    }

    // ---------------------------------------------------------------- Teradata

    /** COLLECT STATISTICS [USING ...] [items] ON [TEMPORARY] table [items] [FROM ...] */
    private TCollectStatisticsSqlNode collectStatistics(TSourceToken s) {
        // Skips the first two tokens without checking them.
        g.pos += 2;
        // The USING options are skipped token by token up to the first item keyword, ON or ';'.
        if (accept("USING")) {
            while (!atEnd() && !isAny("COLUMN", "INDEX", "UNIQUE", "ON", ";")) next();
        }
        ArrayList<TCollectColumnIndex> items = new ArrayList<>();
        // Items may be written before ON and after the table name. Both calls append to the same
        // list.
        collectItems(items);
        expect("ON");
        accept("TEMPORARY");
        TObjectName t = name(table);
        collectItems(items);
        if (accept("FROM")) rest();
        // With no items, the constructor form without an item list is used.
        return items.isEmpty() ? node(s, TCollectStatisticsSqlNode.class, t)
                : node(s, TCollectStatisticsSqlNode.class, t, items);
    }

    private void collectItems(ArrayList<TCollectColumnIndex> items) {
        // UNIQUE is optional. The next token is COLUMN or INDEX, and only INDEX marks the item as
        // an index, so UNIQUE INDEX (a, b) gives index true with a column list.
        while (isAny("COLUMN", "INDEX", "UNIQUE")) {
            TSourceToken s = cur();
            accept("UNIQUE");
            boolean index = next().astext.equalsIgnoreCase("INDEX");
            // A parenthesized argument is always a column list, even for an index. A bare argument
            // is an index name or a column name.
            Object arg = is("(") ? names(column, true) : name(index ? EDbObjectType.index : column);
            // An AS alias is consumed and dropped.
            if (accept("AS")) expectName();
            items.add(node(s, TCollectColumnIndex.class, Boolean.valueOf(index), arg));
            accept(",");
        }
    }

    /** LOCKING [DATABASE|TABLE|VIEW|ROW] [name] FOR|IN type [MODE] [NOWAIT] ... [request] */
    private TTeradataLockSqlNode locking(TSourceToken s) {
        ArrayList<TTeradataLockClause> clauses = new ArrayList<>();
        // Clauses are read in turn, separated by optional commas. After the last one, whatever
        // remains before ';' is the locked request.
        while (isAny("LOCKING", "LOCK")) {
            TSourceToken cs = next();
            TSourceToken level = acceptAny("DATABASE", "TABLE", "VIEW", "ROW", "OBJECT");
            TObjectNameList objs = null;
            // A name follows unless FOR or IN comes next. A DATABASE level names a database, and
            // every other level, or none, names a table.
            if (!isAny("FOR", "IN")) {
                TSourceToken ns = cur();
                objs = node(ns, TObjectNameList.class);
                objs.addObjectName(name(level != null && level.astext.equalsIgnoreCase("DATABASE") ? database : table));
                fin(objs);
            }
            if (acceptAny("FOR", "IN") == null) throw error("FOR or IN expected");
            // A lock type is required. MODE and NOWAIT are optional, and the NOWAIT token, or
            // null, is kept in the clause.
            TSourceToken type = acceptAny("ACCESS", "READ", "WRITE", "EXCLUSIVE", "SHARE", "CHECKSUM", "LOAD");
            if (type == null) throw error("lock type expected");
            accept("MODE");
            TSourceToken nowait = acceptAny("NOWAIT");
            clauses.add(node(cs, TTeradataLockClause.class, level, objs, type, nowait));
            accept(",");
        }
        // A LOCKING clause with nothing after it gives a null request.
        TStatementSqlNode request = atEnd() || is(";") ? null : nested();
        return node(s, TTeradataLockSqlNode.class, clauses, request);
    }

    /** USING (name type [attributes], ...) request */
    private TTeradataUsingSqlNode using(TSourceToken s) {
        expect("USING");
        TSourceToken ls = expect("(");
        TColumnDefinitionList defs = node(ls, TColumnDefinitionList.class);
        do {
            TSourceToken cs = cur();
            // Each column starts with a single name token followed by its data type.
            TObjectName n = tokName(expectName(), column);
            TTypeName type = g.expr.parseDataType();
            // Attributes are read until ',' or ')'. AS DEFERRED [BY NAME] and AS LOCATOR are
            // handled here, and anything else must be a data type attribute or the definition
            // fails.
            while (!is(",") && !is(")")) {
                if (accept("AS")) {
                    if (acceptAny("DEFERRED", "LOCATOR") == null) throw error("DEFERRED or LOCATOR expected");
                    acceptSeq("BY", "NAME");
                } else if (g.expr.parseDatatypeAttribute() == null) {
                    throw error("')' expected");
                }
            }
            defs.addColumn(node(cs, TColumnDefinition.class, n, type));
        } while (accept(","));
        expect(")");
        fin(defs);
        // The request after the ')' is parsed as a nested statement and paired with the column
        // list.
        return node(s, TTeradataUsingSqlNode.class, defs, nested());
    }

    /** ABORT | ROLLBACK [WORK] ['message'] [FROM tables] [WHERE condition] */
    private TAbortSqlNode abort(TSourceToken s) {
        // Consumes ABORT or ROLLBACK without checking which one was written.
        next();
        accept("WORK");
        // The message is read only when a string literal follows.
        TConstant msg = isString() ? g.expr.parseConstant() : null;
        TFromTableList from = null;
        if (is("FROM")) {
            TSourceToken fs = next();
            from = node(fs, TFromTableList.class);
            // FROM takes one or more comma-separated tables, each parsed by the query parser.
            do from.addFromTable(g.query.parseFromTable()); while (accept(","));
            fin(from);
        }
        TWhereClause w = is("WHERE") ? where() : null;
        return node(s, TAbortSqlNode.class, msg, from, w);
    }

    private TSetSessionSqlNode setSession(TSourceToken s) {
        expectSeq("SET", "SESSION");
        // SET SESSION DATABASE is the only form that keeps a name.
        if (accept("DATABASE")) {
            TObjectName db = name(database);
            return node(s, TSetSessionSqlNode.class, TTeradataSetSession.ESetSessionType.database, db);
        }
        // Any other form needs at least one token after SESSION. The rest is consumed and recorded
        // as type unknown.
        if (atEnd() || is(";")) throw error("session option expected");
        rest();
        return node(s, TSetSessionSqlNode.class, TTeradataSetSession.ESetSessionType.unknown);
    }

    /** ALLOCATE cursor [CURSOR FOR] {PROCEDURE name | RESULT SET locator | RESULT (v) PROCEDURE name} */
    private TDummy allocate(TSourceToken s) {
        expect("ALLOCATE");
        TObjectName c = name(cursor);
        if (accept("CURSOR")) expect("FOR");
        boolean result = false;
        // RESULT takes a parenthesized group or SET with a locator variable, which is read and
        // dropped. After RESULT, PROCEDURE is optional; without RESULT it is required.
        if (accept("RESULT")) {
            result = true;
            if (is("(")) skipParens();
            else {
                expect("SET");
                name(variable);
            }
        }
        TObjectName p = null;
        if (accept("PROCEDURE")) p = name(procedure);
        else if (!result) throw error("PROCEDURE or RESULT expected");
        return node(s, TDummy.class, c, p);
    }

    private TDummy helpProcedure(TSourceToken s) {
        TDummy d = nameAfter(s, "PROCEDURE", procedure);
        // When an attributes keyword follows, fin moves the node's end token to it.
        if (acceptAny("ATTRIBUTES", "ATTR", "ATTRS") != null) fin(d);
        return d;
    }

    // ---------------------------------------------------------------- Hive, Spark, Databricks, Impala

    /** EXPORT TABLE t [PARTITION (...)] TO 'path' [FOR replication(...)] */
    private THiveExportSqlNode exportTable(TSourceToken s) {
        expectSeq("EXPORT", "TABLE");
        TSourceToken ts = cur();
        TObjectName t = name(table);
        // The table is wrapped in a TFromTable that starts at the table's first token.
        TFromTable ft = node(ts, TFromTable.class, t);
        if (is("PARTITION")) {
            next();
            skipParens();
        }
        expect("TO");
        // The target path is the string literal, kept as a one-token directory_path name.
        TObjectName path = tokName(expectString(), directory_path);
        // FOR takes a word and a parenthesized group, both skipped.
        if (accept("FOR")) {
            expectName();
            skipParens();
        }
        return node(s, THiveExportSqlNode.class, ft, path);
    }

    /** GRANT privileges [ON [TABLE|DATABASE] object] TO principals [WITH GRANT|ADMIN OPTION] */
    private THiveGrantSqlNode hiveGrant(TSourceToken s) {
        expect("GRANT");
        TPTNodeList<THivePrivilegeDef> privs = node(cur(), TPTNodeList.class);
        // After GRANT ROLE the items are role names, so no column list is read after them.
        boolean roles = accept("ROLE");
        do {
            TSourceToken ps = cur();
            TSourceToken p = expectName();
            // ALL may be followed by PRIVILEGES, which is consumed but not stored.
            if (p.astext.equalsIgnoreCase("ALL")) accept("PRIVILEGES");
            TObjectNameList cols = !roles && is("(") ? names(column, true) : null;
            privs.addElement(node(ps, THivePrivilegeDef.class, p, cols));
        } while (accept(","));
        fin(privs);
        TSourceToken kind = null;
        TFromTable ft = null;
        if (accept("ON")) {
            // The object kind is optional. No kind or TABLE gives a table wrapped in TFromTable;
            // DATABASE or SCHEMA names a database and leaves ft null.
            kind = acceptAny("TABLE", "DATABASE", "SCHEMA");
            TSourceToken ts = cur();
            boolean db = kind != null && !kind.astext.equalsIgnoreCase("TABLE");
            TObjectName obj = name(db ? database : table);
            if (!db) ft = node(ts, TFromTable.class, obj);
        }
        expect("TO");
        TPTNodeList<THivePrincipalName> principals = node(cur(), TPTNodeList.class);
        do {
            TSourceToken ps = cur();
            THivePrincipalName.EPrincipalType type = THivePrincipalName.EPrincipalType.user;
            // A principal is a user unless GROUP or ROLE comes first. The USER keyword is
            // optional.
            if (accept("GROUP")) type = THivePrincipalName.EPrincipalType.group;
            else if (accept("ROLE")) type = THivePrincipalName.EPrincipalType.role;
            else accept("USER");
            TObjectName n = name(user);
            principals.addElement(node(ps, THivePrincipalName.class, type, n));
        } while (accept(","));
        fin(principals);
        TSourceToken with = null;
        if (accept("WITH")) {
            // WITH must be followed by GRANT or ADMIN and then OPTION. The GRANT or ADMIN token is
            // kept.
            with = acceptAny("GRANT", "ADMIN");
            if (with == null) throw error("GRANT or ADMIN expected");
            expect("OPTION");
        }
        return node(s, THiveGrantSqlNode.class, privs, kind, ft, principals, with);
    }

    /** CACHE [LAZY] TABLE t [OPTIONS (...)] [[AS] query]: node1 the table, node2 the query */
    private TDummy cacheTable(TSourceToken s) {
        expect("CACHE");
        accept("LAZY");
        expect("TABLE");
        TObjectName t = name(table);
        if (accept("OPTIONS")) skipParens();
        // AS is optional. A query is parsed only when the next token starts one, so CACHE TABLE t
        // alone gives a null node2.
        accept("AS");
        TSelectSqlNode q = g.query.isQueryStart() ? g.query.parseSelect() : null;
        return node(s, TDummy.class, t, q);
    }

    /** REFRESH [TABLE|FUNCTION|FUNCTIONS] name [PARTITION (...)] | REFRESH 'path' */
    private TDummy refresh(TSourceToken s) {
        expect("REFRESH");
        TSourceToken kind = acceptAny("TABLE", "FUNCTION", "FUNCTIONS");
        // A bare string after REFRESH is a path. It is kept in st1, and fin ends the node at it.
        if (kind == null && isString()) {
            TDummy d = node(s, TDummy.class);
            d.st1 = next();
            return fin(d);
        }
        // REFRESH AUTHORIZATION has no name.
        if (kind == null && accept("AUTHORIZATION")) return node(s, TDummy.class);
        // The kind picks the name's type. FUNCTIONS names a database, FUNCTION a function, and
        // TABLE or no kind a table.
        TObjectName n = name(kind != null && !kind.astext.equalsIgnoreCase("TABLE")
                ? (kind.astext.equalsIgnoreCase("FUNCTIONS") ? database : function) : table);
        if (is("PARTITION")) {
            next();
            skipParens();
        }
        return node(s, TDummy.class, n);
    }

    /** {ADD|LIST} {FILE|JAR|ARCHIVE}[S] resources */
    private TDummy resources(TSourceToken s) {
        // The first word tells ADD from LIST. The second word, the resource kind, is consumed
        // without checking.
        boolean add = next().astext.equalsIgnoreCase("ADD");
        next();
        // ADD needs at least one resource, while LIST may have none. The resources are consumed
        // without nodes.
        if (add && (atEnd() || is(";"))) throw error("resource expected");
        rest();
        return node(s, TDummy.class);
    }

    /** CONVERT TO DELTA table [NO STATISTICS] [PARTITIONED BY (column type, ...)] */
    private TDummy convertToDelta(TSourceToken s) {
        expectSeq("CONVERT", "TO", "DELTA");
        TObjectName t = name(table);
        acceptSeq("NO", "STATISTICS");
        // The partition column definitions are skipped whole.
        if (acceptSeq("PARTITIONED", "BY")) skipParens();
        return node(s, TDummy.class, t);
    }

    /** CREATE CATALOG [IF NOT EXISTS] c [USING SHARE p.s] [MANAGED LOCATION 'x'] [COMMENT 'x'] [OPTIONS (...)] */
    private TDummy createCatalog(TSourceToken s) {
        lead("CATALOG");
        ifNotExists();
        TObjectName n = name(catalog);
        while (true) {
            // Clauses may appear in any order, each optional. The loop ends at the first token
            // that starts none of them, and no clause is kept.
            if (acceptSeq("USING", "SHARE") || acceptSeq("USING", "CONNECTION")) name(unknown);
            else if (acceptSeq("MANAGED", "LOCATION") || accept("COMMENT")) expectString();
            else if (accept("OPTIONS")) skipParens();
            else if (acceptSeq("DEFAULT", "COLLATION")) expectName();
            else break;
        }
        return node(s, TDummy.class, n);
    }

    /** CREATE EXTERNAL LOCATION [IF NOT EXISTS] l URL 'url' WITH (STORAGE CREDENTIAL c) [COMMENT 'x'] */
    private TDummy createExternalLocation(TSourceToken s) {
        lead("LOCATION");
        ifNotExists();
        TObjectName n = name(location);
        expect("URL");
        TSourceToken url = expectString();
        expect("WITH");
        expect("(");
        expectSeq("STORAGE", "CREDENTIAL");
        // The storage credential name is parsed and dropped.
        name(unknown);
        expect(")");
        if (accept("COMMENT")) expectString();
        TDummy d = node(s, TDummy.class, n);
        // The URL literal is kept in st1.
        d.st1 = url;
        return d;
    }

    /** OPTIMIZE table [WHERE cond] [ZORDER BY (cols) | ZORDER BY cols] */
    private TDummy optimize(TSourceToken s) {
        expect("OPTIMIZE");
        TObjectName t = name(table);
        TWhereClause w = is("WHERE") ? where() : null;
        // ZORDER BY columns may be written with or without parentheses, and the '(' test tells
        // names which form it is reading. The columns are not kept.
        if (acceptSeq("ZORDER", "BY")) names(column, is("("));
        return node(s, TDummy.class, t, w);
    }

    /** REORG TABLE t [WHERE cond] APPLY (PURGE | UPGRADE UNIFORM (...)) */
    private TDummy reorgTable(TSourceToken s) {
        expectSeq("REORG", "TABLE");
        TObjectName t = name(table);
        TWhereClause w = is("WHERE") ? where() : null;
        expect("APPLY");
        // The APPLY group is skipped whole. The tree holds only the table and the optional WHERE
        // clause.
        skipParens();
        return node(s, TDummy.class, t, w);
    }

    /** RESTORE [TABLE] t TO {VERSION|TIMESTAMP} AS OF value */
    private TDummy restoreTable(TSourceToken s) {
        expect("RESTORE");
        accept("TABLE");
        TObjectName t = name(table);
        expect("TO");
        if (acceptAny("VERSION", "TIMESTAMP") == null) throw error("VERSION or TIMESTAMP expected");
        expectSeq("AS", "OF");
        // The version or timestamp can be any expression, such as 3 or a timestamp literal.
        TExpression v = g.expr.parseExpr();
        return node(s, TDummy.class, t, v);
    }

    /** Impala COMPUTE [INCREMENTAL] STATS t [(columns)] [PARTITION (...)] [TABLESAMPLE SYSTEM(n) [REPEATABLE(n)]] */
    private TDummy computeStats(TSourceToken s) {
        // lead consumes COMPUTE and INCREMENTAL, if written, up to and including STATS.
        lead("STATS");
        TObjectName t = name(table);
        if (is("(")) names(column, true);
        if (accept("PARTITION")) skipParens();
        // The sample size group and its optional REPEATABLE group are skipped whole.
        if (acceptSeq("TABLESAMPLE", "SYSTEM")) {
            skipParens();
            if (accept("REPEATABLE")) skipParens();
        }
        return node(s, TDummy.class, t);
    }

    // ---------------------------------------------------------------- SQL Server

    /** CREATE EXTERNAL DATA SOURCE name WITH (option = value, ...): st1/st2 the parentheses */
    private TDummy createExternalDataSource(TSourceToken s) {
        lead("SOURCE");
        TObjectName n = name(unknown);
        expect("WITH");
        TSourceToken open = expect("(");
        // At least one key = value pair is required. The '(' and ')' tokens are kept in st1 and
        // st2.
        do {
            expectName();
            expect("=");
            optionValue();
        } while (accept(","));
        TSourceToken close = expect(")");
        TDummy d = node(s, TDummy.class, n);
        d.st1 = open;
        d.st2 = close;
        return d;
    }

    /** CREATE EXTERNAL LANGUAGE name [AUTHORIZATION owner] FROM (file spec) [, (file spec)] */
    private TDummy createExternalLanguage(TSourceToken s) {
        lead("LANGUAGE");
        TObjectName n = name(language);
        // The owner name is parsed and dropped.
        if (accept("AUTHORIZATION")) name(user);
        expect("FROM");
        // One or more parenthesized file specifications, separated by commas, are skipped whole.
        do skipParens(); while (accept(","));
        return node(s, TDummy.class, n);
    }

    /** CREATE MASTER KEY ENCRYPTION BY PASSWORD = 'password': st1 the password */
    private TDummy createMasterKey(TSourceToken s) {
        lead("KEY");
        expectSeq("ENCRYPTION", "BY", "PASSWORD", "=");
        // The password literal is kept in st1.
        TSourceToken pw = expectString();
        TDummy d = node(s, TDummy.class);
        d.st1 = pw;
        return d;
    }

    /** {DISABLE|ENABLE} TRIGGER {name, ... | ALL} ON {object | DATABASE | ALL SERVER} */
    private TDisableEnableTriggerSqlNode disableEnableTrigger(TSourceToken s) {
        // kw is DISABLE or ENABLE, consumed without checking. It later sets the statement type.
        TSourceToken kw = next();
        expect("TRIGGER");
        // ALL is kept as a one-token trigger name. The following loop reads further
        // comma-separated names only when the first name is not ALL.
        TObjectName first = is("ALL") ? tokName(next(), trigger) : name(trigger);
        while (!first.getStartToken().astext.equalsIgnoreCase("ALL") && accept(",")) name(trigger);
        expect("ON");
        // ON DATABASE and ON ALL SERVER have no object name. Any other target is read as a table
        // name and dropped.
        if (!accept("DATABASE") && !acceptSeq("ALL", "SERVER")) name(table);
        TDisableEnableTriggerSqlNode n = node(s, TDisableEnableTriggerSqlNode.class, first);
        n.setSqlStatementTypeByToken(kw);
        return n;
    }

    /**
     * ALTER SECURITY POLICY name {ADD|ALTER} [FILTER|BLOCK] PREDICATE f(args) ON t [AFTER|BEFORE op]
     * | DROP [FILTER|BLOCK] PREDICATE ON t, ... [WITH (STATE = ON|OFF)] [NOT FOR REPLICATION]
     */
    private TDummy alterSecurityPolicy(TSourceToken s) {
        lead("POLICY");
        TObjectName n = name(security_policy);
        // any records whether at least one action, WITH clause or NOT FOR REPLICATION was read.
        boolean any = false;
        while (isAny("ADD", "ALTER", "DROP")) {
            boolean drop = next().astext.equalsIgnoreCase("DROP");
            acceptAny("FILTER", "BLOCK");
            expect("PREDICATE");
            // DROP has no predicate function. ADD and ALTER parse the function call as an
            // expression.
            if (!drop) g.expr.parseExpr();
            expect("ON");
            name(table);
            // AFTER or BEFORE must be followed by one word naming the operation.
            if (acceptAny("AFTER", "BEFORE") != null) expectName();
            any = true;
            // Actions are separated by commas. The loop stops at the first action that is not
            // followed by one.
            if (!accept(",")) break;
        }
        if (accept("WITH")) {
            skipParens();
            any = true;
        }
        if (acceptSeq("NOT", "FOR", "REPLICATION")) any = true;
        if (!any) throw error("ADD, ALTER, DROP or WITH expected");
        return node(s, TDummy.class, n);
    }

    /** the end of EXEC's argument list: the end, ";", GO, WITH or the next statement */
    private boolean execArgsEnd() {
        // GO ends the arguments only when it starts a later line than the previous token. The
        // statement table lookup also ends them when the current tokens begin another statement.
        return atEnd() || is(";") || is("WITH") || is("GO") && cur().lineNo > prev().lineNo
                || TStatementTable.lookup(g) != null;
    }

    /**
     * SQL Server EXEC|EXECUTE [@status =] module [[@name =] value [OUTPUT], ...] [WITH options], or
     * EXEC ('string' [+ ...] [, args]) [AS {LOGIN|USER} = 'name'] [AT server], at EXEC.
     */
    public TExecuteSqlNode parseMssqlExec() {
        TSourceToken s = cur();
        if (acceptAny("EXEC", "EXECUTE") == null) throw error("EXEC expected");
        TExecuteSqlNode n;
        // EXEC followed by '(' runs a string built from expressions, such as EXEC ('SELECT ' +
        // @c).
        if (accept("(")) {
            TExpressionList parts = g.expr.parseExprList();
            expect(")");
            n = node(s, TExecuteSqlNode.class, EExecType.exec_string_cmd, parts);
            // AS LOGIN or AS USER records the name constant as an execute option that starts at
            // the LOGIN or USER token.
            if (accept("AS")) {
                TSourceToken k = acceptAny("LOGIN", "USER");
                if (k == null) throw error("LOGIN or USER expected");
                expect("=");
                TConstant who = g.expr.parseConstant();
                n.setExecuteOption(node(k, TExecuteOption.class, TExecuteOption.EExecuteAsType.user, who));
            }
            // AT names the linked server, with the DATA_SOURCE keyword optional before the name.
            if (accept("AT")) {
                accept("DATA_SOURCE");
                n.setLinkServerName(name(server));
            }
            return fin(n);
        }
        TObjectName status = null;
        // @status = module. The variable that receives the return status is read, and next
        // consumes the '='.
        if (cur().astext.startsWith("@") && is(1, "=")) {
            status = name(variable);
            next();
        }
        TObjectName module = name(procedure);
        // A ';' written right after the module name and followed by an integer is a procedure
        // number, as in proc;2. Both tokens are skipped so the ';' does not end the statement.
        if (is(";") && la(1).tokencode == 263 && adjacent()) g.pos += 2;
        TSourceToken ps0 = cur();
        TExecParameterList params = node(ps0, TExecParameterList.class);
        // The argument list is read only when something other than an end marker follows.
        // Otherwise params stays empty.
        if (!execArgsEnd()) {
            do {
                TSourceToken ps = cur();
                TObjectName pn = null;
                // A parameter written as @name = value keeps its name as a one-token parameter
                // name. Otherwise pn stays null.
                if (cur().astext.startsWith("@") && is(1, "=")) {
                    pn = tokName(next(), parameter);
                    next();
                }
                TExpression v = null;
                // The DEFAULT keyword leaves the value null. OUTPUT or OUT, when written, is kept
                // as a token.
                if (!accept("DEFAULT")) v = g.expr.parseExpr();
                TSourceToken out = acceptAny("OUTPUT", "OUT");
                params.addExecParameter(node(ps, TExecParameter.class, pn, v, out));
            } while (accept(","));
            fin(params);
        }
        // WITH takes comma-separated RECOMPILE or RESULT SETS options. RESULT SETS is followed by
        // NONE, UNDEFINED or a parenthesized group.
        if (accept("WITH")) {
            do {
                if (acceptSeq("RESULT", "SETS")) {
                    if (acceptAny("NONE", "UNDEFINED") == null) skipParens();
                } else if (!accept("RECOMPILE")) {
                    throw error("RECOMPILE or RESULT SETS expected");
                }
            } while (accept(","));
        }
        // An empty parameter list is passed as null, and status is null when it was not written.
        return node(s, TExecuteSqlNode.class, EExecType.module_with_params, module,
                params.size() > 0 ? params : null, status);
    }

    // ---------------------------------------------------------------- others

    /** Oracle CREATE LIBRARY name {IS|AS} 'file' [IN directory] [AGENT 'dblink'] [CREDENTIAL c] */
    private TOracleCreateLibrarySqlNode createLibrary(TSourceToken s) {
        lead("LIBRARY");
        TObjectName n = name(library);
        // SHARING = value is consumed and not kept.
        if (accept("SHARING")) {
            expect("=");
            expectName();
        }
        if (acceptAny("IS", "AS") == null) throw error("IS or AS expected");
        // The library file is kept as a one-token name taken from the string literal.
        TObjectName file = tokName(expectString(), unknown);
        TObjectName agent = null;
        // IN, AGENT and CREDENTIAL clauses may appear in any order. Only the AGENT string is kept,
        // as a dblink name.
        while (true) {
            if (accept("IN")) name(unknown);
            else if (accept("AGENT")) agent = tokName(expectString(), dblink);
            else if (accept("CREDENTIAL")) name(credential);
            else break;
        }
        return node(s, TOracleCreateLibrarySqlNode.class, n, file, agent);
    }

    /** Redshift COPY table [(columns)] FROM 'source' [credentials] [options] */
    private TCopySqlNode redshiftCopy(TSourceToken s) {
        expect("COPY");
        TObjectName t = name(table);
        TObjectNameList cols = is("(") ? names(column, true) : null;
        expect("FROM");
        TSourceToken src = expectString();
        TAuthorizationClause auth = null;
        // Every token up to ';' belongs either to an authorization clause or is skipped, groups
        // whole and other tokens one at a time. A later authorization clause replaces an earlier
        // one.
        while (!atEnd() && !is(";")) {
            TSourceToken as = cur();
            if (accept("IAM_ROLE")) {
                // The IAM_ROLE value is taken as whatever single token follows.
                TSourceToken v = next();
                auth = node(as, TAuthorizationClause.class, TAuthorizationClause.EAuthorizationType.IAM_ROLE, v);
            } else if (isAny("WITH", "CREDENTIALS") && (is("CREDENTIALS") || is(1, "CREDENTIALS"))) {
                accept("WITH");
                next();
                accept("AS");
                TSourceToken v = expectString();
                auth = node(as, TAuthorizationClause.class, TAuthorizationClause.EAuthorizationType.CREDENTIALS, v);
            } else if (accept("ACCESS_KEY_ID")) {
                TSourceToken id = expectString();
                expect("SECRET_ACCESS_KEY");
                TSourceToken key = expectString();
                // The optional session token decides which constructor form is used.
                TSourceToken token = accept("SESSION_TOKEN") ? expectString() : null;
                auth = token == null ? node(as, TAuthorizationClause.class, TAuthorizationClause.EAuthorizationType.ACCESS_KEY, id, key)
                        : node(as, TAuthorizationClause.class, TAuthorizationClause.EAuthorizationType.ACCESS_KEY, id, key, token);
            } else if (is("(")) {
                skipParens();
            } else {
                next();
            }
        }
        TCopySqlNode c = node(s, TCopySqlNode.class, t, cols, TCopyStmt.ECopyType.from, src);
        c.setAuthorizationClause(auth);
        return c;
    }

    /** BigQuery EXPORT DATA [WITH CONNECTION c] OPTIONS (...) AS query */
    private TExportDataSqlNode exportData(TSourceToken s) {
        expectSeq("EXPORT", "DATA");
        // The connection name is null unless WITH CONNECTION is written.
        TObjectName conn = acceptSeq("WITH", "CONNECTION") ? name(unknown) : null;
        expect("OPTIONS");
        expect("(");
        // options stops at the first token that does not start a pair, so expect(")") fails if the
        // group holds anything else.
        options();
        expect(")");
        expect("AS");
        TSelectSqlNode q = g.query.parseSelect();
        return node(s, TExportDataSqlNode.class, q, conn);
    }

    /** Couchbase INFER [KEYSPACE|COLLECTION] [namespace:]keyspace [WITH options] */
    private TInferKeyspaceSqlNode infer(TSourceToken s) {
        expect("INFER");
        acceptAny("KEYSPACE", "COLLECTION");
        TSourceToken ks = cur();
        // A namespace: prefix is skipped by advancing two tokens, but the keyspace reference still
        // starts at the namespace.
        if (isName(0) && is(1, ":")) g.pos += 2;
        TObjectName n = name(table);
        // The keyspace reference holds only the name. Its other two parts are null.
        TKeyspaceRef ref = node(ks, TKeyspaceRef.class, n, null, null);
        TExpression with = accept("WITH") ? g.expr.parseExpr() : null;
        return node(s, TInferKeyspaceSqlNode.class, ref, with);
    }

    /** Presto RESET SESSION [catalog.]name */
    private TDummy resetSession(TSourceToken s, TResetSessionStmt stmt) {
        expectSeq("RESET", "SESSION");
        TObjectName n = name(unknown);
        // The session name is also set directly on the statement, besides being node1 of the tree.
        stmt.setSessionName(n);
        return node(s, TDummy.class, n);
    }

    /** MySQL SHOW [EXTENDED] {INDEX|INDEXES|KEYS} {FROM|IN} t [{FROM|IN} db] [WHERE cond] */
    private TDummy showIndex(TSourceToken s) {
        expect("SHOW");
        accept("EXTENDED");
        // Consumes INDEX, INDEXES or KEYS without checking which one was written.
        next();
        if (acceptAny("FROM", "IN") == null) throw error("FROM or IN expected");
        TObjectName t = name(table);
        TDummy db = null;
        // A second FROM or IN names the database, which is wrapped in a TDummy that starts at that
        // keyword.
        if (isAny("FROM", "IN")) {
            TSourceToken ds = next();
            db = node(ds, TDummy.class, name(database));
        }
        TWhereClause w = is("WHERE") ? where() : null;
        // The children are, in order, the table, the optional WHERE clause and the optional
        // database wrapper.
        return node(s, TDummy.class, t, w, db);
    }

    /** a DAX text is one statement: all of it */
    private TDummy dax(TSourceToken s) {
        while (!atEnd()) next();
        // Every remaining token is consumed, ';' included, so the whole DAX text is a single
        // statement node.
        return node(s, TDummy.class);
    }
}
