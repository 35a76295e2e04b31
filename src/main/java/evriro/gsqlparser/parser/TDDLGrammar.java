/*
 * Builds the parse trees of DDL and utility statements by recursive descent over a token cursor
 * shared with the rest of the grammar through g. parse switches on the statement type already
 * chosen and calls one builder per statement; the builder returns the root node, which parse
 * stores on the statement only after the builder succeeds. Builders read tokens with the inherited
 * cursor helpers (is, isSeq, accept, acceptSeq, expect, next, mark/reset) and hand names,
 * expressions, data types, queries and nested statements to g.expr, g.query, g.proc, g.vend and
 * g.parseNestedStatement. Clauses that no node keeps are consumed by skipItem, skipToElementEnd
 * and skipRest, which stop at softEnd, so each builder leaves the cursor at the end of its own
 * statement. Two fields carry state between calls: lastLike, written by elementList and read by
 * createTable, and inSchemaElements, which createSchema sets while nested elements are parsed so
 * that softEnd stops them at the next element.
 */
package evriro.gsqlparser.parser;

import evriro.gsqlparser.ETokenType;
import evriro.gsqlparser.EAlterIndexOption;
import evriro.gsqlparser.EAlterTableOptionType;
import evriro.gsqlparser.EAlterViewOption;
import evriro.gsqlparser.ECreateTableOption;
import evriro.gsqlparser.EDataTypeAttribute;
import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EExecType;
import evriro.gsqlparser.EExpressionType;
import evriro.gsqlparser.EIndexType;
import evriro.gsqlparser.EKeyReferenceType;
import evriro.gsqlparser.ELockMode;
import evriro.gsqlparser.ESetStatementType;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.ETableKind;
import evriro.gsqlparser.ETransactionIsolationLevel;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.*;
import evriro.gsqlparser.nodes.hive.THiveIndexProperties;
import evriro.gsqlparser.nodes.hive.THiveKeyValueProperty;
import evriro.gsqlparser.nodes.hive.THiveRowFormat;
import evriro.gsqlparser.nodes.hive.THiveTableFileFormat;
import evriro.gsqlparser.nodes.hive.THiveTableProperties;
import evriro.gsqlparser.nodes.hive.THiveWithDBPropertiesClause;
import evriro.gsqlparser.nodes.mssql.TMssqlCreateTypeSqlNode;
import evriro.gsqlparser.nodes.oracle.*;
import evriro.gsqlparser.stmt.TAlterFunctionStmt;
import evriro.gsqlparser.stmt.TAlterProcedureStmt;
import evriro.gsqlparser.stmt.TAlterSchemaStmt;
import evriro.gsqlparser.stmt.TAlterSessionStatement;
import evriro.gsqlparser.stmt.TCopyStmt;
import evriro.gsqlparser.stmt.TShowStmt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static evriro.gsqlparser.EDbVendor.*;

/**
 * The grammar of DDL and utility statements: CREATE/ALTER/DROP of tables, views, materialized
 * views, indexes, databases, schemas, sequences, types, routines and groups; TRUNCATE, RENAME,
 * LOCK, COPY, UNLOAD, ANALYZE, MSCK, EXPLAIN, SHOW, LIST, SET, RESET, USE, transactions,
 * PREPARE/EXECUTE, COMMENT ON, DESCRIBE, GRANT, REVOKE, DENY. Vendor table, index and database
 * options that no node keeps are read as generic options (words, literals, "=" and parenthesized
 * groups) up to the statement's end.
 */
public class TDDLGrammar extends TParserBase {

    /** words that name an object type after DROP, COMMENT ON, DESCRIBE, RENAME */
    private static final Map<String, EDbObjectType> TYPE_WORDS = new HashMap<>();
    /** words that qualify an object type: DROP MATERIALIZED VIEW, DROP FILE FORMAT, ... */
    private static final Set<String> TYPE_PREFIXES = new HashSet<>(Arrays.asList("MATERIALIZED", "PUBLIC",
            "EXTERNAL", "FOREIGN", "FILE", "TEMPORARY", "GLOBAL", "MASKING", "ROW", "ACCESS", "SECURE", "DYNAMIC",
            "PACKAGE", "TYPE", "DATA", "DATABASE", "RESOURCE", "MONITOR", "NETWORK", "INTEGRATION", "STORAGE", "JOIN", "HASH",
            "DIRECTORY", "ASSEMBLY", "INCREMENTAL", "STATS", "OWNED", "EVENT", "PUBLICATION", "SUBSCRIPTION", "WRAPPER",
            "MAPPING", "CONNECTION", "DIMENSION", "CONTEXT", "CLUSTER", "SECURITY", "PARTITION", "SCHEME", "MASTER",
            "KEY", "SYMMETRIC", "ASYMMETRIC", "FULLTEXT", "SEARCH", "SECRET", "TAG", "ALERT", "QUEUE", "SERVICE"));
    /** the actions that start an item of ALTER TABLE */
    private static final Set<String> ALTER_VERBS = new HashSet<>(Arrays.asList("ADD", "DROP", "MODIFY", "CHANGE",
            "ALTER", "RENAME", "OWNER", "SET", "SWAP", "REPLACE", "ENABLE", "DISABLE"));
    /** words that start a column constraint or option, so a column definition without a data type stops there */
    private static final Set<String> COLUMN_CLAUSES = new HashSet<>(Arrays.asList("NOT", "NULL", "DEFAULT",
            "PRIMARY", "UNIQUE", "REFERENCES", "CHECK", "CONSTRAINT", "GENERATED", "AS", "COMMENT", "COLLATE",
            "AUTO_INCREMENT", "AUTOINCREMENT", "ENCODE", "WITH", "MASKING", "OPTIONS", "ENABLE", "DISABLE"));

    /** sequence option words: START [WITH] n, INCREMENT [BY] n, [NO]MINVALUE, NO MAXVALUE, CACHE n, NOCYCLE ... */
    private static final Map<String, TSequenceOption.ESequenceOptionType> SEQUENCE_OPTIONS = new HashMap<>();

    static {
        // Each sequence option type is entered under its upper-cased enum name, so sequenceOption
        // can look up a word such as START directly instead of switching on the text.
        for (TSequenceOption.ESequenceOptionType t : TSequenceOption.ESequenceOptionType.values()) {
            SEQUENCE_OPTIONS.put(t.name().toUpperCase(Locale.ENGLISH), t);
        }
        // OWNED BY is two words, which sequenceOption matches with acceptSeq before the map
        // lookup; left in the map, a single word OWNEDBY would also be taken as that option.
        SEQUENCE_OPTIONS.remove("OWNEDBY");
        // Every object type is first entered under its own upper-cased name; the pairs below then
        // override or add entries whose SQL word differs from the enum constant, such as BODY and
        // PACKAGE both mapping to plsql_package.
        for (EDbObjectType o : EDbObjectType.values()) TYPE_WORDS.put(o.name().toUpperCase(Locale.ENGLISH), o);
        // Each pair is a SQL word and the name of an EDbObjectType constant; LOGIN shares user
        // with USER, and FORMAT maps to file_format, so DROP FILE FORMAT reads FILE as a prefix
        // and FORMAT as the type.
        String[][] t = {{"TABLE", "table"}, {"VIEW", "view"}, {"INDEX", "index"}, {"SEQUENCE", "sequence"},
                {"SYNONYM", "synonym"}, {"TYPE", "type"}, {"BODY", "plsql_package"}, {"PACKAGE", "plsql_package"},
                {"USER", "user"}, {"ROLE", "role"}, {"TRIGGER", "trigger"}, {"STAGE", "stage"}, {"STREAM", "stream"},
                {"TASK", "task"}, {"PIPE", "pipe"}, {"WAREHOUSE", "warehouse"}, {"EXTENSION", "extension"},
                {"TABLESPACE", "tablespace"}, {"DOMAIN", "domain"}, {"SHARE", "share"}, {"RULE", "rule"},
                {"POLICY", "security_policy"}, {"OPERATOR", "operator"}, {"LANGUAGE", "language"}, {"CAST", "cast"},
                {"SERVER", "server"}, {"COLLATION", "collation"}, {"MACRO", "macro"}, {"LIBRARY", "library"},
                {"CATALOG", "catalog"}, {"LOCATION", "location"}, {"CREDENTIAL", "credential"}, {"LOGIN", "user"},
                {"PROFILE", "profile"}, {"FORMAT", "file_format"}, {"SCHEMA", "schema"}, {"DATABASE", "database"},
                {"FUNCTION", "function"}, {"PROCEDURE", "procedure"}, {"COLUMN", "column"}, {"GROUP", "group"},
                {"CONSTRAINT", "constraint"}, {"LINK", "unknown"}};
        // valueOf throws IllegalArgumentException while the class loads if a right-hand name is
        // not an EDbObjectType constant, so this table has to stay in step with that enum.
        for (String[] p : t) TYPE_WORDS.put(p[0], EDbObjectType.valueOf(p[1]));
    }

    /**
     * The shared grammar g is handed to TParserBase; the builders below reach the cursor position
     * g.pos and the sibling parsers g.expr, g.query, g.proc, g.vend and g.nf through it.
     */
    TDDLGrammar(TSqlGrammar g) {
        super(g);
    }

    /** builds the tree of stmt from the cursor when stmt is one of this part's statements */
    boolean parse(TCustomSqlStatement stmt) {
        // start is the statement's first token; every builder takes it so that the root node's
        // span begins with the statement's first word rather than wherever the builder's own
        // parsing started.
        TSourceToken start = cur();
        TParseTreeNode root;
        // Statement types not named in this switch and not listed in TStatementTable.STUBS return
        // false before any token is consumed and without touching rootNode.
        switch (stmt.sqlstatementtype) {
            case sstcreatetable: root = createTable(start); break;
            case sstaltertable: root = alterTable(start); break;
            case sstcreateview: root = createView(start); break;
            case sstcreatematerializedview: root = createMaterializedView(start); break;
            // alterView is told whether the statement type is the materialized one, which chooses
            // the object type of the name and the node class built for actions it does not
            // recognize.
            case sstalterview: root = alterView(start, false); break;
            case sstAlterMaterializedView: root = alterView(start, true); break;
            case sstcreateindex: root = createIndex(start); break;
            case sstalterindex: root = alterIndex(start); break;
            case sstdropindex: root = dropIndex(start); break;
            case sstdroptable: root = dropTable(start); break;
            case sstdropview: root = dropView(start); break;
            case sstdropdatabase: root = dropDatabase(start); break;
            case sstdropfunction: root = dropRoutine(start, false); break;
            case sstdropprocedure: root = dropRoutine(start, true); break;
            case sstpostgresqlDropTrigger: root = dropTrigger(start); break;
            case sstDrop: root = drop(start); break;
            case sstcreatedatabase: root = createDatabase(start); break;
            case sstcreateschema: root = createSchema(start); break;
            case sstAlterSchema: root = alterSchema(start); break;
            case sstcreatesequence: root = sequence(start, true); break;
            case sstaltersequence: root = sequence(start, false); break;
            case sstcreatetype: root = createType(start); break;
            case sstmssqlcreatetype: root = mssqlCreateType(start); break;
            case sstalterfunction: root = alterFunction(start); break;
            case sstalterprocedure: root = alterProcedure(start); break;
            case sstaltersession: root = alterSession(start); break;
            // ALTER TYPE, ALTER PACKAGE, ALTER CREDENTIAL and DROP GROUP keep only the object
            // name; nameOnly consumes the words up to the keyword, the name, and then the rest as
            // generic options.
            case sstaltertype: root = nameOnly(start, "TYPE", EDbObjectType.type); break;
            // This statement type is routed to event, which searches for the word EVENT and
            // reports 'EVENT expected' if the statement ends first.
            case sstmysqlstmtstub: root = event(start); break;
            case sstAlterPackage: root = nameOnly(start, "PACKAGE", EDbObjectType.plsql_package); break;
            case sstaltercredential: root = nameOnly(start, "CREDENTIAL", EDbObjectType.credential); break;
            case sstredshiftDropGroup: root = nameOnly(start, "GROUP", EDbObjectType.group); break;
            case sstcreatecredential: root = createCredential(start); break;
            case sstcreateExtension: root = createExtension(start); break;
            // Both group statements share one builder; the boolean tells it whether to read ALTER
            // actions (ADD, DROP or RENAME) or the CREATE form with an optional user list.
            case sstredshiftCreateGroup: case sstAlterGroup: root = group(start, stmt.sqlstatementtype == ESqlStatementType.sstAlterGroup); break;
            case sstTruncate: root = truncate(start); break;
            case sstrename: root = rename(start); break;
            case sstlocktable: root = lockTable(start); break;
            case sstCopy: root = copy(start); break;
            case sstunload: root = unload(start); break;
            case sstanalyzeTable: root = analyze(start); break;
            case sstmsck: root = msck(start); break;
            case sstExplain: root = explain(start); break;
            case sstShow: root = show(start); break;
            case sstset: root = set(start); break;
            case sstSetSchema: root = setName(start, "SCHEMA", EDbObjectType.schema); break;
            case sstSetCatalog: root = setName(start, "CATALOG", EDbObjectType.catalog); break;
            case sstReset: root = reset(start); break;
            case sstUseDatabase: case sstUse: root = use(start); break;
            case sstprepare: root = prepare(start); break;
            case sstExecutePreparedStmt: root = executePrepared(start); break;
            case sstCommentOn: root = commentOn(start); break;
            case sstdescribe: root = describe(start); break;
            case sstcommit: root = commit(start); break;
            case sstbegintran: root = beginTran(start); break;
            // These types are recognized but not analysed: stub consumes the first word, rejects a
            // few of them when nothing follows, and spans the rest of the statement with one
            // TStubStmtSqlNode.
            case sstcreatesynonym: case sstrollback: case sstsavepoint: case sstGrant: case sstRevoke:
            case sstmssqldeny: case sstStartTransaction: case sstList: case sstGet: case sstRemove: case sstUndropTable: case sstUndropSchema: case sstUndropDatabase:
            case sstcreaterole: case sstcreateuser: case sstalteruser: case sstAlterRole: case sstAlterStage: case sstAlterPipe: case sstAlterFileFormat:
            case sstCreateShare: case sstAlterShare: case sstCreateNetworkPolicy: case sstCreateAccessPolicy: case ssthiveCreateRole: case ssthiveImportTable: case ssthiveUnlockTable: case sstUnCacheTable: case sstClearCache: case sstLoadData: case sstVacuum: case sstpostgresqlRefreshMaterializedView:
            case ssthiveLoad: case sstteradatahelp: case sstCreateWarehouse: case sstAlterWarehouse: case sstmssqlsavetran:
            case sstteradatabegintransaction: case sstteradataendtransaction: case sstmysqlunlocktable:
            case sstmysqldeallocateprepare: case sstpostgresqlDeallocate: case sstunset: case sstmssqlexecuteas: case sstmssqlrevert:
            case sstinformixUpdateStatistics: case sstnetezzaGenerateStatistics: case sstmysqlloaddatainfile: case sstnetezzaGenerateExpressStatistics: case sstnetezzaGroomTable: case sstCreateProjection:
                root = stub(start, stmt.sqlstatementtype);
                break;
            default:
                // Types missing from the explicit list are still stubbed when
                // TStatementTable.STUBS contains them; any other type is not handled by this part
                // of the grammar.
                if (!TStatementTable.STUBS.contains(stmt.sqlstatementtype)) return false;
                root = stub(start, stmt.sqlstatementtype);
        }
        // The root is set only after the builder returned; a builder that throws leaves the
        // statement's rootNode unchanged.
        stmt.rootNode = root;
        return true;
    }

    // ---- helpers ----

    private static String upper(TSourceToken t) {
        // Locale.ENGLISH makes the upper-casing of keywords independent of the default locale;
        // under a Turkish default, for example, an 'i' would not become the plain 'I' that the
        // keyword sets contain.
        return t.astext.toUpperCase(Locale.ENGLISH);
    }

    private boolean mysql() {
        return isVendor(dbvmysql);
    }

    private boolean mssql() {
        // SQL Server, Azure SQL and Sybase share the T-SQL rules used here: GO as a batch end, END
        // and ELSE as soft ends, DROP INDEX with ON per index, and routine bodies that run to the
        // batch end.
        return isVendor(dbvmssql, dbvazuresql, dbvsybase);
    }

    private boolean hive() {
        // Hive-family vendors share the Hive forms of ANALYZE, LOCK and RESET, and may write
        // CREATE TABLE without columns, a source table or a query.
        return isVendor(dbvhive, dbvsparksql, dbvdatabricks, dbvimpala);
    }

    private boolean pg() {
        // PostgreSQL-family vendors enable PARTITION OF, FOR VALUES and the PostgreSQL forms of
        // SHOW.
        return isVendor(dbvpostgresql, dbvgreenplum, dbvredshift, dbvgaussdb, dbvvertica, dbvnetezza);
    }

    /** the token at the cursor is the first on its line */
    private boolean lineStart() {
        // The first token of the script has no previous token and therefore counts as the start of
        // a line.
        TSourceToken p = prev();
        return p == null || p.lineNo < cur().lineNo;
    }

    /** the statement ends here for sure: the script end, ';', a SQL*Plus line, an Oracle '/' line or GO */
    private boolean hardEnd() {
        // Reaching the script end or a ';' ends any statement, whatever the vendor.
        if (atEnd() || is(";") || cur().tokencode == 273) return true;
        // A '/' counts only when it stands alone on its line: first on the line and followed by
        // the script end or by a token on a later line, so a division such as a / b in the middle
        // of a line is never taken as the end.
        if (is("/") && lineStart() && (la(1).tokencode == 0 || la(1).lineNo > cur().lineNo)) return true;
        // GO ends a batch only as the first token of a line, so a name go inside a line of T-SQL
        // is kept as an ordinary token.
        return mssql() && is("GO") && lineStart();
    }

    /**
     * a hard end, or the start of the next statement at a line start (a WITH that opens no query is not one);
     * in CREATE SCHEMA, the start of the next schema element
     */
    private boolean softEnd() {
        // In T-SQL, END and ELSE close the surrounding block or IF branch, so generic skipping
        // stops before them even in the middle of a line and leaves them to the enclosing
        // procedural parser.
        if (hardEnd() || mssql() && isAny("END", "ELSE")) return true; // T-SQL: the end of a block or IF branch
        // While CREATE SCHEMA elements are being parsed the next element may follow on the same
        // line, so the line-start test is dropped and only CREATE, GRANT, REVOKE, DENY or COMMENT
        // that begin a known statement end the current element.
        if (inSchemaElements) return isAny(SCHEMA_ELEMENTS) && TStatementTable.lookup(g) != null;
        // A token in the middle of a line never ends a statement; at a line start, WITH counts
        // only if it opens a CTE and '(' only if a query follows, so an option line such as WITH
        // (FILLFACTOR = 80) continues the statement.
        if (!lineStart() || (is("WITH") && !cteAt(0)) || is("(") && !queryAt(0)) return false;
        // Otherwise a line start ends the statement when the statement table recognizes the tokens
        // there as the start of a statement.
        return TStatementTable.lookup(g) != null;
    }

    /** parsing the elements of CREATE SCHEMA, which follow each other on one line */
    private boolean inSchemaElements;

    /** the words that begin an element of CREATE SCHEMA */
    private static final String[] SCHEMA_ELEMENTS = {"CREATE", "GRANT", "REVOKE", "DENY", "COMMENT"};

    /**
     * WITH RECURSIVE, or WITH name followed by AS or '(', marks a common table expression: WITH t
     * AS (SELECT 1) is one, while WITH (a = 1) is not because '(' is not a name.
     */
    private boolean cteAt(int k) {
        return is(k, "WITH") && (is(k + 1, "RECURSIVE") || isName(k + 1) && (is(k + 2, "AS") || is(k + 2, "(")));
    }

    /** a query starts at token k: SELECT, WITH name AS, VALUES, (query) */
    private boolean queryAt(int k) {
        // Teradata's abbreviation SEL also starts a query.
        if (is(k, "SELECT") || cteAt(k) || is(k, "VALUES") || isVendor(dbvteradata) && is(k, "SEL")) return true;
        // Leading parentheses are peeled one at a time, so ((SELECT 1)) counts as a query while
        // (a, b) does not.
        return is(k, "(") && queryAt(k + 1);
    }

    /** consumes the leading words up to and including the first of words */
    private List<TSourceToken> lead(String... words) {
        // All words before the keyword are returned so that callers can test modifiers with has;
        // for CREATE OR REPLACE VIEW v, lead("VIEW") returns CREATE, OR, REPLACE and VIEW and
        // leaves the cursor on v.
        List<TSourceToken> ws = new ArrayList<>();
        while (!isAny(words)) {
            // The error names only the first of the alternatives; stopping at ';' keeps the search
            // from finding the keyword in the next statement.
            if (atEnd() || is(";")) throw error(words[0] + " expected");
            ws.add(next());
        }
        // The matched keyword itself is the last element and the last consumed token, which
        // createDatabase reads back through prev().
        ws.add(next());
        return ws;
    }

    private static boolean has(List<TSourceToken> ws, String w) {
        // The comparison ignores case and only sees the words that lead returned, so a modifier
        // written after the keyword is never found here.
        for (TSourceToken t : ws) if (t.astext.equalsIgnoreCase(w)) return true;
        return false;
    }

    /** one item of a generic option: a parenthesized group with all it holds, or one token */
    private void skipItem() {
        // A ')' at this point belongs to an enclosing level; it is reported as an error instead of
        // being consumed, since consuming it would let skipping run past the end of the group that
        // contains it.
        if (is(")")) throw error("unexpected )");
        if (!is("(")) {
            next();
            return;
        }
        // depth counts the open parentheses seen so far; for (a, (b), c) it goes 1, 2, 1, 0 and
        // the loop ends right after the closing ')', so the whole group is consumed as one item.
        int depth = 0;
        do {
            // Reaching the script end inside a group is an error; a ';' inside the group is
            // consumed like any other token.
            if (atEnd()) throw error("')' expected");
            if (is("(")) depth++;
            else if (is(")")) depth--;
            next();
        } while (depth > 0);
    }

    /** generic options up to the statement's end */
    private void skipRest() {
        while (!softEnd()) skipItem();
    }

    /** generic items up to the next "," or ")" at this level */
    private void skipToElementEnd() {
        while (!softEnd() && !isAny(",", ")")) skipItem();
    }

    private boolean ifNotExists() {
        return acceptSeq("IF", "NOT", "EXISTS");
    }

    private boolean ifExists() {
        return acceptSeq("IF", "EXISTS");
    }

    private TObjectName name(EDbObjectType type) {
        return g.expr.parseObjectName(type);
    }

    /** a name made of one token */
    private TObjectName tokName(EDbObjectType type, TSourceToken t) {
        // Used where the text is a literal or a keyword rather than a parsed name: the token
        // becomes a one-part name of the given object type whose span is exactly that token.
        TObjectName n = g.nf.createObjectName(g.vendor, type, t);
        n.setStartToken(t);
        n.setEndToken(t);
        return n;
    }

    /** a name, or a string literal taken as a name */
    private TObjectName nameOrString(EDbObjectType type) {
        // Lets a value such as COLLATE utf8_bin also be written as a literal: a token of code 262
        // becomes a one-token name, any other token starts a normal name.
        return cur().tokencode == 262 ? tokName(type, next()) : name(type);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private <L extends TParseTreeNodeList> L list(TSourceToken start, Class<L> c, List<? extends TParseTreeNode> items) {
        L l = node(start, c);
        for (TParseTreeNode e : items) l.addElement(e);
        if (!items.isEmpty()) l.setEndToken(items.get(items.size() - 1).getEndToken());
        return l;
    }

    /** name, name, ... */
    private TObjectNameList nameList(EDbObjectType type) {
        // At least one name is read, and further names follow only after commas, so DROP VIEW a, b
        // gives a list of two.
        TSourceToken s = cur();
        List<TObjectName> ns = new ArrayList<>();
        do {
            ns.add(name(type));
        } while (accept(","));
        return list(s, TObjectNameList.class, ns);
    }

    /** (name [ASC|DESC], ...): key columns; MySQL prefix lengths and expression keys are read and left out */
    private TObjectNameList parenNames(EDbObjectType type) {
        // Each element is a name or a parenthesized expression; a '(' after a name, such as the
        // prefix length in a(10), is skipped, and so is ASC or DESC. For (a(10) DESC, (lower(b)))
        // the list holds only a, because the expression key is skipped whole.
        TSourceToken s = expect("(");
        List<TObjectName> ns = new ArrayList<>();
        do {
            if (is("(")) skipItem();
            else ns.add(name(type));
            if (is("(")) skipItem();
            acceptAny("ASC", "DESC");
        } while (accept(","));
        expect(")");
        TObjectNameList l = list(s, TObjectNameList.class, ns);
        // The end is moved to the closing ')' so that the list node covers the brackets as well.
        l.setEndToken(prev());
        return l;
    }

    private TExpressionList parenExprs() {
        TSourceToken s = expect("(");
        // An empty () gives an empty list instead of an error from the expression parser.
        TExpressionList l = is(")") ? node(s, TExpressionList.class) : g.expr.parseExprList();
        expect(")");
        // The list is re-spanned from '(' to ')' whatever span parseExprList gave it.
        l.setStartToken(s);
        l.setEndToken(prev());
        return l;
    }

    private TExpression parenExpr() {
        // The parentheses are consumed but lie outside the returned expression's span.
        expect("(");
        TExpression e = g.expr.parseExpr();
        expect(")");
        return e;
    }

    /** a name expression made of one word, for values that no expression takes (SET x = ON) */
    private TExpression wordExpr() {
        // In SET x = ON the word ON becomes a simple object name expression, since the expression
        // parser would not take it as a value.
        TSourceToken t = next();
        return node(t, TExpression.class, EExpressionType.simple_object_name_t, tokName(EDbObjectType.unknown, t));
    }

    /** a statement recognized and checked but kept as its tokens */
    private TStubStmtSqlNode stub(TSourceToken start, ESqlStatementType type) {
        // The first token is consumed without a check, which also makes sure the cursor moves when
        // the statement is a single word.
        next();
        // GRANT, REVOKE, DENY and CREATE SYNONYM with nothing after their first word are rejected;
        // every other stubbed type accepts a lone first word.
        if (type == ESqlStatementType.sstGrant || type == ESqlStatementType.sstRevoke || type == ESqlStatementType.sstmssqldeny
                || type == ESqlStatementType.sstcreatesynonym) {
            if (hardEnd()) throw error("statement incomplete");
        }
        // The rest is consumed up to softEnd, so the stub node spans the whole statement without
        // any check of its content.
        skipRest();
        return node(start, TStubStmtSqlNode.class, type);
    }

    /** MySQL {CREATE | ALTER} EVENT name ... [DO statement]: a TDummy of the name and a block of the statement */
    private TDummy event(TSourceToken start) {
        // lead consumes CREATE or ALTER and any words before EVENT, such as a definer clause.
        lead("EVENT");
        ifNotExists();
        // The TDummy keeps the event name as its first node; node2 receives the body below when a
        // DO clause is found.
        TDummy d = node(start, TDummy.class, name(EDbObjectType.unknown));
        while (!hardEnd() && !is("DO")) skipItem();
        // DO BEGIN introduces a procedural block parsed by g.proc; any other word after DO starts
        // a single nested statement.
        if (accept("DO") && is("BEGIN")) {
            d.node2 = g.proc.blockNode(null);
        } else if (prev().astext.equalsIgnoreCase("DO")) {
            TCustomSqlStatement body = g.parseNestedStatement();
            // The single statement is wrapped as a statement list inside a block, so node2 has the
            // same shape whether or not BEGIN was written.
            TStatementListSqlNode l = g.nf.createNode(body.getStartToken(), body.getEndToken(), TStatementListSqlNode.class);
            l.addStatementSqlNode(g.nf.createNode(body.getStartToken(), body.getEndToken(), TStatementSqlNode.class, body));
            d.node2 = g.nf.createNode(body.getStartToken(), body.getEndToken(), TBlockSqlNode.class, l);
        }
        // The end is set after the body so that the node spans the whole event definition.
        d.setEndToken(prev());
        return d;
    }

    /** KEYWORD name ...: a TDummy holding the name */
    private TDummy nameOnly(TSourceToken start, String keyword, EDbObjectType type) {
        // IF EXISTS is let pass; everything after the name is consumed as generic options and not
        // kept.
        lead(keyword);
        ifExists();
        TObjectName n = name(type);
        skipRest();
        return node(start, TDummy.class, n);
    }

    /**
     * The object type named by the words at the cursor (consumed), or unknown; a word with no name
     * after it is the name, and so is a word after a type word that is no prefix.
     */
    private EDbObjectType objectTypeWords() {
        // Words are scanned while each is a type word or a prefix and a name still follows; a
        // prefix continues the scan, while a type word that is not a prefix is consumed and ends
        // it. For DROP MATERIALIZED VIEW mv, MATERIALIZED is a prefix, VIEW sets the type and
        // stops, mv remains as the name, and the result is materializedView.
        EDbObjectType type = EDbObjectType.unknown;
        boolean materialized = false;
        // isName(1) keeps the last word for the name: in DROP TYPE data, TYPE is consumed, but
        // data, although a prefix, has no name after it and stays as the name; IF also stops the
        // scan so IF EXISTS remains for ifExists.
        for (boolean more = true; more && isWord(cur()) && !is("IF") && isName(1); ) {
            String w = upper(cur());
            if (!TYPE_WORDS.containsKey(w) && !TYPE_PREFIXES.contains(w)) break;
            // A word that is both a type and a prefix keeps the scan going: DROP TYPE BODY t first
            // sets type, then BODY sets plsql_package and stops, so the later type word wins.
            more = TYPE_PREFIXES.contains(w);
            materialized |= w.equals("MATERIALIZED");
            if (TYPE_WORDS.containsKey(w)) type = TYPE_WORDS.get(w);
            next();
        }
        // MATERIALIZED changes the result only when the type ends up as view; before any other
        // type word it has no effect.
        return materialized && type == EDbObjectType.view ? EDbObjectType.materializedView : type;
    }

    // ---- CREATE TABLE ----

    private TCreateTableSqlNode createTable(TSourceToken start) {
        // ws holds the words up to TABLE, such as GLOBAL TEMPORARY or VOLATILE, which tableKind
        // reads later.
        List<TSourceToken> ws = lead("TABLE");
        // EXISTS among the words before TABLE also counts as IF NOT EXISTS; the non-short-circuit
        // | still calls ifNotExists, so an IF NOT EXISTS after TABLE is consumed in either case.
        boolean ine = has(ws, "EXISTS") | ifNotExists();
        TObjectName name = name(EDbObjectType.table);
        // Any further comma-separated items after the name are skipped up to the next ',', '(' or
        // AS, so only the first name is kept.
        while (accept(",")) {
            while (!hardEnd() && !isAny(",", "(", "AS")) skipItem();
        }
        TObjectName like = null;
        // The source-table forms: PostgreSQL PARTITION OF parent, LIKE, CLONE or SAMEAS t, COPY t
        // but not COPY GRANTS, and SHALLOW or DEEP CLONE t; the next() != null terms only consume
        // those keywords inside the condition, twice for the two-word forms.
        if (pg() && acceptSeq("PARTITION", "OF") || (isAny("LIKE", "CLONE", "SAMEAS") || is("COPY") && !is(1, "GRANTS")) && next() != null
                || isAny("SHALLOW", "DEEP") && is(1, "CLONE") && next() != null && next() != null) {
            like = name(EDbObjectType.table);
        }
        // lastLike is cleared before the element list is read so that a LIKE seen in an earlier
        // statement cannot be attached to this table.
        lastLike = null;
        // A '(' that opens a query, as in CREATE TABLE t (SELECT ...), is not read as columns but
        // left for the query branches below.
        TTableElementList elements = is("(") && !queryAt(1) ? elementList() : null;
        // A LIKE written inside the element list, as in CREATE TABLE t (LIKE s INCLUDING ALL),
        // replaces any source table found before the list.
        if (lastLike != null) like = lastLike;
        TCreateTableSqlNode n = elements == null ? node(start, TCreateTableSqlNode.class, name)
                : node(start, TCreateTableSqlNode.class, name, elements);
        n.setTableKind(tableKind(ws));
        n.setIfNotExists(ine);
        if (like != null) n.setLikeTableName(like);
        // Options are read both after the elements and again after an AS query, since they may
        // appear on either side of it; tableOptions appends to the lists already on the node.
        tableOptions(n);
        // A MySQL IGNORE or REPLACE that precedes the query of CREATE TABLE ... SELECT is consumed
        // and not kept.
        if (mysql() && isAny("IGNORE", "REPLACE")) next();
        if (accept("AS")) {
            // AS followed by a query gives CREATE TABLE AS SELECT; AS followed by anything else is
            // read as a source table name, the case tableOptions leaves for Teradata by stopping
            // at AS name, and its trailing options are read by the second tableOptions call.
            if (queryAt(0)) n.setSubQueryNode(g.query.parseSelect());
            else n.setLikeTableName(name(EDbObjectType.table));
            tableOptions(n);
        } else if (mysql() && queryAt(0)) {
            n.setSubQueryNode(g.query.parseSelect());
            tableOptions(n);
        }
        // A table with no columns, no source table and no query is an error, except for
        // Hive-family vendors, BigQuery and Snowflake, which accept a definition made only of
        // options.
        if (elements == null && n.getLikeTableName() == null && n.getSubQueryNode() == null && !hive() && !isVendor(dbvbigquery, dbvsnowflake)) {
            throw error("columns expected");
        }
        n.setEndToken(prev());
        return n;
    }

    /**
     * The words are tested in a fixed order: TEMPORARY or PRIVATE first, then TEMP, VOLATILE,
     * EXTERNAL and the rest, each combined with GLOBAL or LOCAL where that applies. CREATE GLOBAL
     * TEMPORARY TABLE gives etkGlobalTemporary, LOCAL alone gives etkLocal, and none of the words
     * gives etkBase.
     */
    private static ETableKind tableKind(List<TSourceToken> ws) {
        boolean global = has(ws, "GLOBAL"), local = has(ws, "LOCAL");
        if (has(ws, "TEMPORARY") || has(ws, "PRIVATE")) {
            return global ? ETableKind.etkGlobalTemporary : local ? ETableKind.etkLocalTemporary : ETableKind.etkTemporary;
        }
        if (has(ws, "TEMP")) return global ? ETableKind.etkGlobalTemp : local ? ETableKind.etkLocalTemp : ETableKind.etkTemp;
        if (has(ws, "VOLATILE")) return global ? ETableKind.etkGlobalVolatile : local ? ETableKind.etkLocalVolatile : ETableKind.etkVolatile;
        if (has(ws, "EXTERNAL")) return ETableKind.etkExternal;
        if (has(ws, "TRANSIENT")) return ETableKind.etkTransient;
        if (has(ws, "UNLOGGED")) return ETableKind.etkUnlogged;
        if (has(ws, "DYNAMIC")) return ETableKind.etkDynamic;
        if (has(ws, "HYBRID")) return ETableKind.etkHybrid;
        if (has(ws, "MULTISET")) return ETableKind.etkMultiset;
        if (has(ws, "SET")) return ETableKind.etkSet;
        return local ? ETableKind.etkLocal : ETableKind.etkBase;
    }

    /** the LIKE table named inside the last element list */
    private TObjectName lastLike;

    /** (column definitions and table constraints); a "," before ")" is let pass, as the PostgreSQL DDL dump writes it */
    private TTableElementList elementList() {
        TSourceToken s = expect("(");
        List<TParseTreeNode> items = new ArrayList<>();
        do {
            // A ')' directly after a ',' ends the list, so (a int, b int,) is accepted; the check
            // is skipped for the first element, so () still goes on to columnDef and fails there
            // on the missing name.
            if (is(")") && !items.isEmpty()) break;
            // LIKE inside the list is recorded in lastLike instead of being added as an element;
            // each INCLUDING or EXCLUDING is followed by one option word, which next() consumes.
            if (accept("LIKE")) {
                lastLike = name(EDbObjectType.table);
                while (acceptAny("INCLUDING", "EXCLUDING") != null) next();
                continue;
            }
            // Constraints are told apart from columns by lookahead, because a column may itself be
            // named key, index or check.
            TParseTreeNode e = tableConstraintAhead() ? tableConstraint() : columnDef();
            // tableConstraint returns null for index definitions and EXCLUDE or PERIOD elements,
            // which are consumed but not added.
            if (e != null) items.add(e);
            if (isVendor(dbvinformix) && accept("BEFORE")) name(EDbObjectType.column); // ALTER TABLE t ADD (c type BEFORE d)
        } while (accept(","));
        expect(")");
        // list() set the end to the last element's end; it is moved here to the closing ')'.
        TTableElementList l = list(s, TTableElementList.class, items);
        l.setEndToken(prev());
        return l;
    }

    private boolean tableConstraintAhead() {
        // CONSTRAINT, CHECK, EXCLUDE, PERIOD, PRIMARY KEY, FOREIGN KEY and the T-SQL DEFAULT start
        // a constraint unless ',' or ')' follows at once, so in (check, total int) check stays a
        // column name.
        if (isAny("CONSTRAINT", "CHECK", "EXCLUDE", "PERIOD") || isSeq("PRIMARY", "KEY") || isSeq("FOREIGN", "KEY") || mssql() && is("DEFAULT")) {
            return !is(1, ",") && !is(1, ")");
        }
        // UNIQUE starts a constraint when '(' or a key-kind word follows: UNIQUE (a) and UNIQUE
        // KEY u (a) do, while a column named unique followed by its type does not.
        if (is("UNIQUE")) return is(1, "(") || isAny1(1, "KEY", "INDEX", "CLUSTERED", "NONCLUSTERED");
        if (isAny("FULLTEXT", "SPATIAL")) return true;
        if (isAny("INDEX", "KEY")) {
            // KEY idx (a, b) or INDEX (a); not a column named key with a type such as varchar(10)
            if (is(1, "(")) return true;
            return isName(1) && (isAny1(2, "USING", "CLUSTERED", "NONCLUSTERED") || is(2, "(") && la(3).tokencode != 263);
        }
        return false;
    }

    /**
     * The same test as isAny, applied to the token k places ahead of the cursor.
     */
    private boolean isAny1(int k, String... ss) {
        for (String s : ss) if (is(k, s)) return true;
        return false;
    }

    /**
     * A table constraint: [CONSTRAINT name] PRIMARY KEY | UNIQUE | FOREIGN KEY ... REFERENCES |
     * CHECK | DEFAULT v FOR col; null for a MySQL index definition or an EXCLUDE/PERIOD element,
     * which are read and left out.
     */
    private TConstraint tableConstraint() {
        TSourceToken s = cur();
        TObjectName cname = null;
        // An unnamed CONSTRAINT directly followed by its kind, as in CONSTRAINT PRIMARY KEY (a),
        // leaves cname null.
        if (accept("CONSTRAINT") && !isAny("PRIMARY", "UNIQUE", "FOREIGN", "CHECK", "DEFAULT")) {
            cname = name(EDbObjectType.constraint);
        }
        // cs marks where the constraint kind begins; the node is created there and then re-spanned
        // from s, so a leading CONSTRAINT name falls inside it.
        TSourceToken cs = cur();
        TConstraint c;
        if (acceptSeq("PRIMARY", "KEY")) {
            c = node(cs, TConstraint.class, TConstraint.EConstraintType.primaryKey, keyColumns());
        } else if (accept("UNIQUE")) {
            acceptAny("KEY", "INDEX");
            c = node(cs, TConstraint.class, TConstraint.EConstraintType.unique, keyColumns());
        } else if (acceptSeq("FOREIGN", "KEY")) {
            // A name between FOREIGN KEY and '(' is read and not kept.
            if (!is("(")) name(EDbObjectType.index);
            TObjectNameList cols = parenNames(EDbObjectType.column);
            expect("REFERENCES");
            TObjectName ref = name(EDbObjectType.table);
            // refCols stays null when no '(' follows the referenced table.
            TObjectNameList refCols = is("(") ? parenNames(EDbObjectType.column) : null;
            c = node(cs, TConstraint.class, TConstraint.EConstraintType.foreignKey, cols, ref, refCols);
            referenceActions(c);
        } else if (accept("CHECK")) {
            c = node(cs, TConstraint.class, TConstraint.EConstraintType.check, parenExpr());
        } else if (accept("DEFAULT")) {
            // For the T-SQL table-level DEFAULT value FOR column, the column after FOR is read but
            // not stored on the constraint.
            c = node(cs, TConstraint.class, TConstraint.EConstraintType.defaultValue, g.expr.parseExpr());
            expect("FOR");
            name(EDbObjectType.column);
        } else {
            // A named constraint must have a known kind; an unnamed INDEX, KEY, FULLTEXT, SPATIAL,
            // EXCLUDE or PERIOD element is skipped to the next ',' or ')' and null is returned.
            if (cname != null) throw error("constraint expected");
            skipToElementEnd();
            return null;
        }
        // Informix writes the constraint name after the constraint, as in PRIMARY KEY (a)
        // CONSTRAINT pk; that name is taken only when none came before.
        if (cname == null && isVendor(dbvinformix) && accept("CONSTRAINT")) cname = name(EDbObjectType.constraint);
        // Trailing index and state clauses, such as USING INDEX ..., ENABLE, NOT DEFERRABLE or
        // COMMENT 'x', are consumed up to the end of the element and not kept.
        if (isAny("USING", "WITH", "ON", "ENABLE", "DISABLE", "VALIDATE", "NOVALIDATE", "RELY", "NORELY", "NOT",
                "DEFERRABLE", "INITIALLY", "COMMENT", "VISIBLE", "INVISIBLE", "ENFORCED", "KEY_BLOCK_SIZE", "EXCEPTIONS")) {
            skipToElementEnd();
        }
        c.setConstraintName(cname);
        // The span is widened back to s so that a leading CONSTRAINT name is part of the node.
        c.setStartToken(s);
        c.setEndToken(prev());
        return c;
    }

    /** [CLUSTERED|NONCLUSTERED] [name] [USING m] (columns) of a key */
    private TObjectNameList keyColumns() {
        // For PRIMARY KEY CLUSTERED pk USING BTREE (a), CLUSTERED, the index name pk and the
        // method BTREE are consumed and only the column list (a) is returned.
        acceptAny("CLUSTERED", "NONCLUSTERED");
        if (!is("(") && !is("USING")) name(EDbObjectType.index);
        if (accept("USING")) next();
        return parenNames(EDbObjectType.column);
    }

    /** [MATCH x] [ON DELETE action] [ON UPDATE action] [NOT FOR REPLICATION] */
    private void referenceActions(TConstraint c) {
        // The clauses may come in any order; the loop ends at the first token that begins none of
        // them, so ON UPDATE CASCADE ON DELETE SET NULL sets both actions, and MATCH FULL consumes
        // FULL without keeping it.
        while (true) {
            if (accept("MATCH")) {
                next();
            } else if (acceptSeq("ON", "DELETE")) {
                c.setDeleteAction(referenceAction());
            } else if (acceptSeq("ON", "UPDATE")) {
                c.setUpdateAction(referenceAction());
            } else if (!acceptSeq("NOT", "FOR", "REPLICATION")) {
                break;
            }
        }
        // The constraint's end is moved past the actions so that its span includes them.
        c.setEndToken(prev());
    }

    /**
     * SET is followed by NULL or DEFAULT; any other word after ON DELETE or ON UPDATE is an error.
     */
    private EKeyReferenceType referenceAction() {
        if (accept("CASCADE")) return EKeyReferenceType.cascade;
        if (accept("RESTRICT")) return EKeyReferenceType.restrict;
        if (acceptSeq("NO", "ACTION")) return EKeyReferenceType.no_action;
        if (acceptSeq("SET", "NULL")) return EKeyReferenceType.set_null;
        if (acceptSeq("SET", "DEFAULT")) return EKeyReferenceType.set_default;
        throw error("referential action expected");
    }

    /** name [data type] [constraints, identity, attributes ...] */
    private TColumnDefinition columnDef() {
        TSourceToken s = cur();
        return columnRest(s, name(EDbObjectType.column));
    }

    private TColumnDefinition columnRest(TSourceToken s, TObjectName name) {
        TTypeName type = null;
        // The data type is optional: when ',', ')', the statement end or a column-clause word
        // follows the name, no type is read, so (a NOT NULL, b) gives two columns without types.
        if (!hardEnd() && !isAny(",", ")") && !(isWord(cur()) && COLUMN_CLAUSES.contains(upper(cur())))) {
            type = g.expr.parseDataType();
        }
        List<TConstraint> cons = new ArrayList<>();
        List<TColumnAttribute> attrs = new ArrayList<>();
        TIdentityClause identity = null;
        // Each pass reads one constraint, identity clause, Teradata attribute or ignored option;
        // the loop ends at ',', ')', the statement end, or a token none of them accepts, which is
        // left for the caller.
        while (!hardEnd() && !isAny(",", ")")) {
            TSourceToken cs = cur();
            // CONSTRAINT name applies to the constraint after it; if no constraint follows, the
            // error below is raised.
            TObjectName cname = accept("CONSTRAINT") ? name(EDbObjectType.constraint) : null;
            TConstraint c = columnConstraint(cs);
            if (c != null && cname == null && isVendor(dbvinformix) && accept("CONSTRAINT")) cname = name(EDbObjectType.constraint); // named after it
            if (c != null) {
                if (cname != null) c.setConstraintName(cname);
                cons.add(c);
                // Each constraint is kept twice, in the constraint list and as a column attribute,
                // so the attribute list keeps constraints and Teradata attributes in their written
                // order.
                attrs.add(node(cs, TColumnAttribute.class, c));
                continue;
            }
            if (cname != null) throw error("constraint expected");
            TIdentityClause id = identity();
            if (id != null) {
                // A later identity clause replaces an earlier one on the same column.
                identity = id;
                continue;
            }
            TDatatypeAttribute da = isVendor(dbvteradata) ? tdAttribute() : null;
            if (da != null) {
                attrs.add(node(cs, TColumnAttribute.class, da));
                continue;
            }
            // columnOption returns false for a token it does not know, which ends the column and
            // leaves that token unconsumed.
            if (!columnOption()) break;
        }
        // The constraint list starts at the first constraint; a column without constraints gets
        // null for it.
        TColumnDefinition cd = node(s, TColumnDefinition.class, name, type,
                cons.isEmpty() ? null : list(cons.get(0).getStartToken(), TPTNodeList.class, cons));
        if (identity != null) cd.setIdentityClause(identity);
        if (!attrs.isEmpty()) cd.setColumnAttributes(list(attrs.get(0).getStartToken(), TColumnAttributes.class, attrs));
        return cd;
    }

    /** a column constraint at the cursor, or null */
    private TConstraint columnConstraint(TSourceToken cs) {
        // NOT NULL is tested before NULL so that the two words form one constraint.
        if (acceptSeq("NOT", "NULL")) return node(cs, TConstraint.class, TConstraint.EConstraintType.notNull);
        if (accept("NULL")) return node(cs, TConstraint.class, TConstraint.EConstraintType.nullable);
        // DB2 WITH DEFAULT may stand alone; followed by ',', ')' or a column-clause word it gives
        // a default constraint without an expression.
        boolean withDefault = isVendor(dbvdb2) && acceptSeq("WITH", "DEFAULT");
        if (withDefault && (isAny(",", ")") || COLUMN_CLAUSES.contains(upper(cur())))) {
            return node(cs, TConstraint.class, TConstraint.EConstraintType.defaultValue); // DB2 WITH DEFAULT: the type's default
        }
        if (withDefault || accept("DEFAULT")) {
            // After DEFAULT an optional ON NULL is consumed and the default expression is kept on
            // the constraint.
            acceptSeq("ON", "NULL");
            return node(cs, TConstraint.class, TConstraint.EConstraintType.defaultValue, g.expr.parseExpr());
        }
        if (acceptSeq("PRIMARY", "KEY")) {
            // A column-level primary key has no column list; CLUSTERED, NONCLUSTERED, ASC or DESC
            // after it are consumed and not kept.
            acceptAny("CLUSTERED", "NONCLUSTERED");
            acceptAny("ASC", "DESC");
            return node(cs, TConstraint.class, TConstraint.EConstraintType.primaryKey);
        }
        if (accept("UNIQUE")) {
            accept("KEY");
            acceptAny("CLUSTERED", "NONCLUSTERED");
            return node(cs, TConstraint.class, TConstraint.EConstraintType.unique);
        }
        // REFERENCES and FOREIGN KEY REFERENCES lead to the same foreign key node, which has the
        // referenced table and columns but no local column list.
        if (is("REFERENCES") || isSeq("FOREIGN", "KEY")) {
            acceptSeq("FOREIGN", "KEY");
            expect("REFERENCES");
            TObjectName ref = name(EDbObjectType.table);
            TObjectNameList cols = is("(") ? parenNames(EDbObjectType.column) : null;
            TConstraint c = node(cs, TConstraint.class, TConstraint.EConstraintType.foreignKey, ref, cols);
            referenceActions(c);
            return c;
        }
        if (accept("CHECK")) {
            TConstraint c = node(cs, TConstraint.class, TConstraint.EConstraintType.check, parenExpr());
            // NOT FOR REPLICATION after a column CHECK is consumed together with it.
            acceptSeq("NOT", "FOR", "REPLICATION");
            return c;
        }
        // null tells columnRest to try an identity clause, a Teradata attribute and then the
        // ignored options.
        return null;
    }

    /** IDENTITY/AUTOINCREMENT [(seed, step)], GENERATED ... AS IDENTITY [(options)], [GENERATED ALWAYS] AS (expr); or null */
    private TIdentityClause identity() {
        TSourceToken s = cur();
        // IDENTITY(1, 1) gives two options, start then increment, each holding its expression;
        // without '(', any sequence option words that follow, such as START WITH 1 INCREMENT BY 2,
        // are collected instead.
        if (accept("IDENTITY") || acceptAny("AUTOINCREMENT", "AUTO_INCREMENT") != null) {
            ArrayList<TSequenceOption> opts = new ArrayList<>();
            if (is("(")) {
                next();
                opts.add(node(cur(), TSequenceOption.class, TSequenceOption.ESequenceOptionType.start, g.expr.parseExpr()));
                if (accept(",")) {
                    opts.add(node(cur(), TSequenceOption.class, TSequenceOption.ESequenceOptionType.increment, g.expr.parseExpr()));
                }
                expect(")");
            } else {
                // The loop ends at the first token that sequenceOption does not take as an option
                // word.
                for (TSequenceOption o; (o = sequenceOption()) != null; ) opts.add(o);
            }
            acceptSeq("NOT", "FOR", "REPLICATION");
            return node(s, TIdentityClause.class, opts);
        }
        // GENERATED ALWAYS AS ROW START or END is left for columnOption, which consumes
        // system-versioned period columns.
        if (!isSeq("GENERATED", "ALWAYS", "AS", "ROW") && accept("GENERATED")) {
            // Without ALWAYS the only accepted form is GENERATED BY DEFAULT, optionally followed
            // by ON NULL.
            if (!accept("ALWAYS")) {
                expectSeq("BY", "DEFAULT");
                acceptSeq("ON", "NULL");
            }
            expect("AS");
            // AS IDENTITY gives a clause of sequence options; any other word after AS falls
            // through to the generated-expression reading below.
            if (accept("IDENTITY")) {
                ArrayList<TSequenceOption> opts = new ArrayList<>();
                if (accept("(")) {
                    for (TSequenceOption o; (o = sequenceOption()) != null; accept(",")) opts.add(o); // DB2 separates them by commas
                    expect(")");
                }
                return node(s, TIdentityClause.class, opts);
            }
        } else if (!(is("AS") && (is(1, "(") || isVendor(dbvsnowflake)))) {
            return null;
        } else {
            // AS is consumed here so that this path and the GENERATED ... AS path reach the
            // expression below at the same point.
            next();
        }
        TExpression e = is("(") ? parenExpr() : g.expr.parseExpr(); // Snowflake: AS expr
        // A storage word after the expression, such as STORED or PERSISTED, is consumed and not
        // kept.
        acceptAny("VIRTUAL", "STORED", "PERSISTED", "PERSISTENT");
        return node(s, TIdentityClause.class, e);
    }

    /** a Teradata attribute: NAMED n, FORMAT 'x', TITLE 'x', [NOT] CASESPECIFIC|CS, UPPERCASE|UC, COMPRESS [v | (v, ...)]; or null */
    private TDatatypeAttribute tdAttribute() {
        TSourceToken s = cur();
        // NAMED keeps the next token as it is written.
        if (accept("NAMED")) return node(s, TDatatypeAttribute.class, EDataTypeAttribute.named_t, next());
        if (acceptAny("FORMAT", "TITLE") != null) {
            // s is the keyword token, so upper(s) tells FORMAT from TITLE after acceptAny has
            // already consumed it.
            return node(s, TDatatypeAttribute.class, upper(s).equals("FORMAT") ? EDataTypeAttribute.format_t
                    : EDataTypeAttribute.title_t, g.expr.parseConstant());
        }
        if (acceptSeq("CHARACTER", "SET")) return node(s, TDatatypeAttribute.class, EDataTypeAttribute.characterset_t, name(EDbObjectType.characterSet));
        // NOT is consumed so that the next line can match CASESPECIFIC or CS; the resulting node
        // starts at s, which is then the NOT token.
        if (isSeq("NOT", "CASESPECIFIC") || isSeq("NOT", "CS")) next();
        if (acceptAny("CASESPECIFIC", "CS") != null) return node(s, TDatatypeAttribute.class, EDataTypeAttribute.casespecific_t);
        if (acceptAny("UPPERCASE", "UC") != null) return node(s, TDatatypeAttribute.class, EDataTypeAttribute.uppercase_t);
        if (accept("COMPRESS")) {
            // COMPRESS may take a parenthesized value list, a single constant whose token code is
            // 262 or 263, or nothing, in which case the value is null.
            TParseTreeNode v = is("(") ? parenExprs() : cur().tokencode == 262 || cur().tokencode == 263 ? g.expr.parseConstant() : null;
            return node(s, TDatatypeAttribute.class, EDataTypeAttribute.compress_t, v);
        }
        return null;
    }

    /** a column option that no node keeps (COMMENT, COLLATE, CHARACTER SET, ON UPDATE, OPTIONS, ENCODE, states ...) */
    private boolean columnOption() {
        // Each branch consumes one option and returns true; the comment text, collation or
        // character set name and ON UPDATE expression are parsed only to move the cursor past
        // them.
        if (accept("COMMENT")) {
            accept("=");
            g.expr.parseConstant();
        } else if (accept("COLLATE")) {
            nameOrString(EDbObjectType.collation);
        } else if (acceptSeq("CHARACTER", "SET") || accept("CHARSET")) {
            nameOrString(EDbObjectType.characterSet);
        } else if (acceptSeq("ON", "UPDATE")) {
            g.expr.parseExpr();
        } else if (isAny("OPTIONS", "TAG") && is(1, "(") || isSeq("WITH", "TAG") || isSeq("MASKED", "WITH")) {
            while (!is("(") && !hardEnd()) next();
            if (!is("(")) throw error("'(' expected");
            skipItem();
        } else if (isSeq("WITH", "MASKING") || isSeq("MASKING", "POLICY")) {
            accept("WITH");
            expectSeq("MASKING", "POLICY");
            name(EDbObjectType.security_policy);
            if (accept("USING")) skipItem();
        } else if (acceptAny("ENCODE", "COLUMN_FORMAT", "STORAGE", "INITIALLY") != null) {
            next();
        } else if (acceptSeq("GENERATED", "ALWAYS", "AS", "ROW")) { // system-versioned period columns
            acceptAny("START", "END", "BEGIN");
        } else if (acceptSeq("SERIAL", "DEFAULT", "VALUE") || acceptSeq("NOT", "FOR", "REPLICATION")
                || acceptSeq("NOT", "DEFERRABLE") || acceptSeq("NOT", "ENFORCED") || acceptSeq("USING", "INDEX")) {
            return true;
        } else {
            // A lone flag word is consumed when it matches; otherwise false is returned and the
            // cursor stays where it was.
            return acceptAny("DISTKEY", "SORTKEY", "ROWGUIDCOL", "SPARSE", "FILESTREAM", "ENABLE", "DISABLE",
                    "VALIDATE", "NOVALIDATE", "RELY", "NORELY", "DEFERRABLE", "ENFORCED", "VISIBLE", "INVISIBLE",
                    "CLUSTERED", "NONCLUSTERED", "ENCRYPT", "HIDDEN", "SORT", "NOSORT") != null;
        }
        return true;
    }

    /** table options after the element list, up to AS query or the statement's end */
    private void tableOptions(TCreateTableSqlNode n) {
        // The lists already on the node are the starting point, so the second call after an AS
        // query adds to the options of the first call; addTo creates a list when the node has none
        // yet.
        TPTNodeList<TCreateTableOption> opts = n.getTableOptions();
        TPTNodeList<TMySQLCreateTableOption> my = n.getMySQLTableOptionList();
        while (true) {
            TSourceToken s = cur();
            // WITH (...) and Snowflake WITH TAG (...) groups are skipped whole; this test comes
            // before the end test because softEnd does not stop at a WITH that opens no query.
            if (isSeq("WITH", "(") || isVendor(dbvsnowflake) && isSeq("WITH", "TAG", "(")) {
                next();
                accept("TAG");
                skipItem();
                continue;
            }
            // PostgreSQL FOR VALUES is consumed as a marker; the bound specification after it is
            // skipped item by item on later passes.
            if (pg() && acceptSeq("FOR", "VALUES")) continue;
            if (mysql() && acceptSeq("WITH", "SYSTEM", "VERSIONING")) continue; // MariaDB
            // The options end at the statement's end, at a query, or at an AS that precedes a
            // query, the statement end or, in Teradata, a name; the AS is left for createTable.
            if (softEnd() || queryAt(0) || is("AS") && (queryAt(1) || hardEndAt(1) || isVendor(dbvteradata) && isName(1))) break;
            // A MySQL IGNORE or REPLACE directly before a query also ends the options, so that
            // createTable can consume the word.
            if (mysql() && (isAny("IGNORE", "REPLACE") && queryAt(1))) break;
            TCreateTableOption o = null;
            // Outside MySQL, COMMENT [=] text becomes an etoComment option holding the text token;
            // in MySQL, COMMENT is read by mysqlOption instead.
            if (is("COMMENT") && !mysql()) {
                next();
                accept("=");
                TSourceToken text = next();
                o = node(s, TCreateTableOption.class, ECreateTableOption.etoComment, tokName(EDbObjectType.comment, text));
                o.setCommentToken(text);
            } else if (acceptSeq("PARTITIONED", "BY")) {
                TSourceToken ps = expect("(");
                List<TColumnDefinition> cols = new ArrayList<>();
                do {
                    cols.add(columnDef());
                } while (accept(","));
                expect(")");
                TColumnDefinitionList l = list(ps, TColumnDefinitionList.class, cols);
                l.setEndToken(prev());
                n.setHivePartitionColumns(l);
            } else if (acceptSeq("PARTITION", "BY")) {
                // partitionBy may set the table partition itself and return null, in which case no
                // option is added below.
                o = partitionBy(s, n);
            } else if (acceptSeq("CLUSTER", "BY")) {
                accept("LINEAR");
                // CLUSTER BY takes either a parenthesized expression list or a bare one; LINEAR
                // before it is consumed.
                o = node(s, TCreateTableOption.class, ECreateTableOption.etoClusterBy, is("(") ? parenExprs() : g.expr.parseExprList());
            } else if (isSeq("ROW", "FORMAT")) {
                n.setRowFormat(rowFormat());
            } else if (isSeq("STORED", "AS") || isSeq("STORED", "BY")) {
                n.setTableFileFormat(fileFormat());
            } else if (is("LOCATION") && la(1).tokencode == 262) {
                next();
                n.setTableLocation(tokName(EDbObjectType.unknown, next()));
            } else if (accept("TBLPROPERTIES")) {
                n.setTableProperties(node(s, THiveTableProperties.class, properties()));
            } else if (isVendor(dbvbigquery) && isSeq("OPTIONS", "(")) {
                next();
                skipItem();
                o = node(s, TCreateTableOption.class, ECreateTableOption.etoBigQueryExternal);
            } else if (isVendor(dbvsnowflake) && (isSeq("WITH", "LOCATION") || isSeq("LOCATION", "="))) {
                accept("WITH");
                next();
                expect("=");
                TStageLocation location = g.vend.parseStageLocation();
                o = node(s, TCreateTableOption.class, ECreateTableOption.etoWithLocation);
                o.setStageLocation(location);
            } else if (isVendor(dbvsnowflake) && isName(0) && is(1, "=")) {
                // Snowflake name = value options are handed to g.vend, and each option it returns
                // is appended to the table options.
                for (TCreateTableOption so : g.vend.parseStageOptions()) opts = addTo(opts, so);
            } else if (mysql() && isWord(cur()) && !isAny("PARTITION", "ENGINE_ATTRIBUTE")) {
                my = addTo(my, mysqlOption());
            } else {
                // An unknown item is skipped, a parenthesized group as a whole, and the loop tries
                // again with the next token.
                skipItem();
            }
            if (o != null) opts = addTo(opts, o);
            // Options may be separated by commas, as in ENGINE=InnoDB, AUTO_INCREMENT=5.
            accept(",");
        }
        // The lists are stored back because addTo may have created them during this call; a null
        // list leaves the node unchanged.
        if (opts != null) n.setTableOptions(opts);
        if (my != null) n.setMySQLTableOptionList(my);
    }

    private <T extends TParseTreeNode> TPTNodeList<T> addTo(TPTNodeList<T> l, T e) {
        // The list is created on first use and starts at the first element's start, so a statement
        // without such options keeps a null list.
        if (l == null) {
            @SuppressWarnings("unchecked")
            TPTNodeList<T> nl = node(e.getStartToken(), TPTNodeList.class);
            l = nl;
        }
        l.addElement(e);
        // The list's end moves to each new element's end, so it always ends at the last element.
        l.setEndToken(e.getEndToken());
        return l;
    }

    /** [=] value of a MySQL option: its token, or null for a parenthesized value */
    private TSourceToken optionValue() {
        accept("=");
        // A missing value at the statement end, as in ENGINE=, is an error.
        if (hardEnd()) throw error("value expected");
        // A parenthesized value is skipped whole and represented by null.
        if (is("(")) {
            skipItem();
            return null;
        }
        return next();
    }

    /** [DEFAULT] name [=] value, such as ENGINE=InnoDB or DEFAULT CHARSET=utf8 */
    private TMySQLCreateTableOption mysqlOption() {
        // The option name is built in upper case from its words: DEFAULT CHARSET=utf8 gives the
        // name 'DEFAULT CHARSET' with value utf8, CHARACTER SET utf8 gives 'CHARACTER SET', and
        // DATA DIRECTORY gives 'DATA DIRECTORY'.
        TSourceToken s = cur();
        StringBuilder name = new StringBuilder();
        if (accept("DEFAULT")) name.append("DEFAULT ");
        name.append(upper(next()));
        if (isAny("SET", "DIRECTORY")) name.append(' ').append(upper(next()));
        TSourceToken value = optionValue();
        return node(s, TMySQLCreateTableOption.class, name.toString(), value);
    }

    /** PARTITION BY RANGE|LIST|HASH|KEY (...) [...] as the table partition, or PARTITION BY expr as an option */
    private TCreateTableOption partitionBy(TSourceToken s, TCreateTableSqlNode n) {
        TSourceToken ps = cur();
        // RANGE, LIST, HASH or KEY followed by '(' or COLUMNS sets the table partition: for
        // PARTITION BY RANGE COLUMNS (a, b) the kind is RANGE and (a, b) is read as expressions,
        // while KEY reads plain column names.
        if (isAny("RANGE", "LIST", "HASH", "KEY") && (is(1, "(") || is(1, "COLUMNS"))) {
            String kind = upper(next());
            accept("COLUMNS");
            TBaseTablePartition p;
            switch (kind) {
                case "RANGE": p = node(ps, TRangePartitions.class, parenExprs()); break;
                case "LIST": p = node(ps, TListPartitions.class, parenExprs()); break;
                case "HASH": p = node(ps, THashPartitions.class, parenExprs()); break;
                default: p = node(ps, TKeyPartitions.class, parenNames(EDbObjectType.column)); break;
            }
            // Partition definitions after the key list are not read here; the options loop in
            // tableOptions skips them item by item.
            n.setTablePartition(p);
            return null;
        }
        // A '(' may hold a column list or an expression such as (a + b); the column list is tried
        // first, and the cursor is restored to the mark if that fails or is followed by anything
        // other than ',', ')', the end or a word.
        int m = mark();
        if (is("(")) {
            TObjectNameList cols = tryParse(() -> parenNames(EDbObjectType.column));
            if (cols != null && (isAny(",", ")") || softEnd() || isWord(cur()))) {
                return node(s, TCreateTableOption.class, ECreateTableOption.etoPartitionBy, cols);
            }
            reset(m);
        }
        // Otherwise the whole PARTITION BY expression becomes one option, as in PARTITION BY
        // DATE(ts).
        return node(s, TCreateTableOption.class, ECreateTableOption.etoPartitionBy, g.expr.parseExpr());
    }

    /** ROW FORMAT DELIMITED ... | ROW FORMAT SERDE 'class' [WITH SERDEPROPERTIES (...)] */
    private THiveRowFormat rowFormat() {
        TSourceToken s = cur();
        expectSeq("ROW", "FORMAT");
        // SERDE keeps the class token and, if present, the WITH SERDEPROPERTIES list.
        if (accept("SERDE")) {
            TSourceToken cls = next();
            TPTNodeList<THiveKeyValueProperty> props = acceptSeq("WITH", "SERDEPROPERTIES") ? properties() : null;
            return node(s, THiveRowFormat.class, THiveRowFormat.ERowFormatType.serde, cls, props);
        }
        expect("DELIMITED");
        THiveRowFormat rf = node(s, THiveRowFormat.class, THiveRowFormat.ERowFormatType.delimited);
        // The DELIMITED sub-clauses may come in any order; each stores the one token that follows
        // it, and the loop ends at the first token that starts none of them.
        while (true) {
            if (acceptSeq("FIELDS", "TERMINATED", "BY")) {
                rf.setFieldsTerminatedBy(next());
                // ESCAPED BY is accepted only right after FIELDS TERMINATED BY.
                if (acceptSeq("ESCAPED", "BY")) rf.setEscapedBy(next());
            } else if (acceptSeq("COLLECTION", "ITEMS", "TERMINATED", "BY")) {
                rf.setCollectionItemsTerminatedBy(next());
            } else if (acceptSeq("MAP", "KEYS", "TERMINATED", "BY")) {
                rf.setMapKeysTerminatedBy(next());
            } else if (acceptSeq("LINES", "TERMINATED", "BY")) {
                rf.setLinesTerminatedBy(next());
            } else if (acceptSeq("NULL", "DEFINED", "AS")) {
                rf.setNullDefinedAs(next());
            } else {
                break;
            }
        }
        rf.setEndToken(prev());
        return rf;
    }

    /** STORED AS format | STORED AS INPUTFORMAT 'c' OUTPUTFORMAT 'c' | STORED BY 'handler' [WITH SERDEPROPERTIES (...)] */
    private THiveTableFileFormat fileFormat() {
        // s is the word STORED; STORED BY handler sets a storage handler with optional
        // SERDEPROPERTIES, otherwise AS must follow.
        TSourceToken s = next();
        if (accept("BY")) {
            TSourceToken handler = next();
            TPTNodeList<THiveKeyValueProperty> props = acceptSeq("WITH", "SERDEPROPERTIES") ? properties() : null;
            THiveTableFileFormat f = node(s, THiveTableFileFormat.class);
            f.setStorageHandler(handler, props);
            return f;
        }
        expect("AS");
        if (accept("INPUTFORMAT")) {
            TSourceToken in = next();
            expect("OUTPUTFORMAT");
            // INPUTFORMAT and OUTPUTFORMAT classes are stored as a pair; a single format word
            // after AS uses the one-token form below.
            return node(s, THiveTableFileFormat.class, in, next());
        }
        return node(s, THiveTableFileFormat.class, next());
    }

    /** ('key' = 'value', ...) */
    private TPTNodeList<THiveKeyValueProperty> properties() {
        TSourceToken s = expect("(");
        List<THiveKeyValueProperty> ps = new ArrayList<>();
        // An empty () gives an empty property list.
        if (!is(")")) {
            do {
                TSourceToken ks = cur();
                TSourceToken key = next();
                // For a key written as a.b.c only the first token a is stored; each '.' and the
                // name after it are consumed.
                while (is(".") && isName(1)) {
                    next();
                    next();
                }
                // A key without '=' is stored with a null value.
                TSourceToken value = accept("=") ? next() : null;
                ps.add(node(ks, THiveKeyValueProperty.class, key, value));
            } while (accept(","));
        }
        expect(")");
        @SuppressWarnings("unchecked")
        TPTNodeList<THiveKeyValueProperty> l = list(s, TPTNodeList.class, ps);
        l.setEndToken(prev());
        return l;
    }

    /** PARTITION (key = value, ...) [LOCATION 'path'] or PARTITION name */
    private TPartitionExtensionClause partitionSpec() {
        TSourceToken s = cur();
        // PARTITION or PARTITIONS is optional, so this method may also start directly at a '(' or
        // a partition name.
        acceptAny("PARTITION", "PARTITIONS");
        // A parenthesized spec such as (dt = '2020', hr = 1) is read as an expression list;
        // otherwise the spec is a partition name.
        Object spec = is("(") ? parenExprs() : name(EDbObjectType.partition);
        TObjectName location = null;
        if (accept("LOCATION")) location = tokName(EDbObjectType.unknown, next());
        return node(s, TPartitionExtensionClause.class, spec, location);
    }

    private ArrayList<TPartitionExtensionClause> partitionSpecs() {
        ArrayList<TPartitionExtensionClause> specs = new ArrayList<>();
        specs.add(partitionSpec());
        // Further specs are read whether they follow directly or after a comma, as in PARTITION (a
        // = 1) PARTITION (a = 2) or PARTITION (a = 1), PARTITION (a = 2).
        while (is("PARTITION") || isSeq(",", "PARTITION")) {
            accept(",");
            specs.add(partitionSpec());
        }
        return specs;
    }

    // ---- ALTER TABLE ----

    private TAlterTableSqlNode alterTable(TSourceToken start) {
        // lead consumes ALTER and any words before TABLE.
        lead("TABLE");
        ifExists();
        accept("ONLY");
        TObjectName name = name(EDbObjectType.table);
        // A '*' after the name, PostgreSQL's marker for including descendant tables, is consumed
        // and not kept.
        accept("*");
        List<TAlterTableOption> opts = new ArrayList<>();
        List<TMySQLCreateTableOption> my = new ArrayList<>();
        String verb = null;
        // ALTER TABLE with nothing after the name is rejected before any action is tried.
        if (hardEnd()) throw error("ALTER TABLE action expected");
        // The outer loop reads comma-separated actions; the inner loop also reads actions written
        // one after another without a comma, as long as the next token is an ALTER verb or a MySQL
        // option.
        do {
            do {
                if (mysql() && mysqlOptionAhead()) my.add(mysqlOption());
                else verb = alterAction(opts, verb);
            } while (!softEnd() && !is(",") && (isWord(cur()) && ALTER_VERBS.contains(upper(cur()))
                    || mysql() && mysqlOptionAhead()));
        } while (accept(","));
        TAlterTableSqlNode n;
        // When only MySQL options were read, as in ALTER TABLE t ENGINE=InnoDB, the node holds
        // them as its option list.
        if (opts.isEmpty() && my.isEmpty()) throw error("ALTER TABLE action expected");
        if (opts.isEmpty()) {
            n = node(start, TAlterTableSqlNode.class, name, list(my.get(0).getStartToken(), TPTNodeList.class, my));
        } else {
            // When both kinds were read, the actions form the main list and the MySQL options are
            // attached separately.
            n = node(start, TAlterTableSqlNode.class, name, list(opts.get(0).getStartToken(), TAlterTableOptionList.class, opts));
            if (!my.isEmpty()) n.setMySQLTableOptionList(list(my.get(0).getStartToken(), TPTNodeList.class, my));
        }
        return n;
    }

    private boolean mysqlOptionAhead() {
        // In MySQL any word followed by '=' is an option, except ALGORITHM= and LOCK=, which are
        // left to alterAction.
        if (isVendor(dbvmysql) && is(1, "=") && !isAny("ALGORITHM", "LOCK")) return true;
        // COMMENT is an option only when ON does not follow.
        return isAny("ENGINE", "AUTO_INCREMENT", "CHARSET", "ROW_FORMAT", "COMMENT") && !is(1, "ON")
                || isSeq("DEFAULT", "CHARSET") || isSeq("DEFAULT", "CHARACTER") || isSeq("DEFAULT", "COLLATE")
                || isSeq("CHARACTER", "SET") || is("COLLATE");
    }

    private TAlterTableOption option(TSourceToken s, EAlterTableOptionType type, Object... operands) {
        // The type is placed first and the operands after it, so the node is created with the
        // argument order type, operand1, operand2.
        Object[] a = new Object[operands.length + 1];
        a[0] = type;
        System.arraycopy(operands, 0, a, 1, operands.length);
        return node(s, TAlterTableOption.class, a);
    }

    /** one action of ALTER TABLE; a leading verb left out repeats the last one (SQL Server ADD a int, b int) */
    private String alterAction(List<TAlterTableOption> opts, String lastVerb) {
        // T-SQL WITH CHECK or WITH NOCHECK before an action is skipped by moving the cursor two
        // tokens at once.
        if (isSeq("WITH", "CHECK") || isSeq("WITH", "NOCHECK")) g.pos += 2;
        TSourceToken s = cur();
        // A leading ALTER verb is consumed; without one the last verb is repeated, so in ADD a
        // int, b int the item b inherits ADD; with no last verb, or when '=' follows the token,
        // the verb is empty and the default branch skips the item.
        String verb = isWord(s) && ALTER_VERBS.contains(upper(s)) ? upper(next()) : lastVerb == null || is(1, "=") ? "" : lastVerb;
        // ROW ACCESS, SEARCH OPTIMIZATION and MODIFY followed by PRIMARY, UNIQUE, PARTITION,
        // DEFAULT, LOB, NESTED or VARRAY are not column changes, so they go to the generic branch.
        if (isSeq("ROW", "ACCESS") || isSeq("SEARCH", "OPTIMIZATION") || verb.equals("MODIFY")
                && isAny("PRIMARY", "UNIQUE", "PARTITION", "SUBPARTITION", "DEFAULT", "LOB", "NESTED", "VARRAY")) {
            verb = "";
        }
        switch (verb) {
            case "ADD": alterAdd(s, opts); break;
            case "DROP": opts.add(alterDrop(s)); break;
            case "MODIFY":
                // For MODIFY CONSTRAINT c only the constraint name is kept; its state words are
                // skipped to the end of the item.
                if (accept("CONSTRAINT")) {
                    TObjectName c = name(EDbObjectType.constraint);
                    skipToElementEnd();
                    opts.add(option(s, EAlterTableOptionType.ModifyConstraint, c));
                    break;
                }
                accept("COLUMN");
                // MODIFY (c1 type, c2 type) changes several columns in one option.
                if (is("(")) {
                    opts.add(option(s, EAlterTableOptionType.ModifyColumn, columnDefs()));
                } else if (isName(0) && isAny1(1, "SET", "DROP", "TYPE")) {
                    opts.add(alterColumn(s));
                } else {
                    TColumnDefinition cd = columnDef();
                    // A MySQL FIRST or AFTER col after the new definition is consumed and not
                    // kept.
                    columnPosition();
                    opts.add(option(s, EAlterTableOptionType.ModifyColumn, cd));
                }
                break;
            case "CHANGE": {
                accept("COLUMN");
                // For CHANGE [COLUMN] old new_definition both the old name and the full new
                // definition are kept.
                TObjectName old = name(EDbObjectType.column);
                TColumnDefinition cd = columnDef();
                columnPosition();
                opts.add(option(s, EAlterTableOptionType.ChangeColumn, old, cd));
                break;
            }
            case "ALTER":
                if (isVendor(dbvredshift) && isAny("DISTKEY", "SORTKEY", "COMPOUND", "INTERLEAVED", "DISTSTYLE", "ENCODE")) {
                    skipToElementEnd(); // ALTER DISTKEY c | [COMPOUND] SORTKEY (c, ...) | DISTSTYLE ... | ENCODE AUTO
                    opts.add(option(s, EAlterTableOptionType.Unknown));
                    break;
                }
                accept("COLUMN");
                opts.add(alterColumn(s));
                break;
            case "RENAME":
                opts.add(alterRename(s));
                break;
            case "OWNER":
                expect("TO");
                // The new owner is read but not stored; the option only records ownerTo.
                name(EDbObjectType.user);
                opts.add(option(s, EAlterTableOptionType.ownerTo));
                break;
            case "SET":
                opts.add(alterSet(s));
                break;
            case "SWAP":
                expect("WITH");
                // The other table is read but not stored; the option only records swapWith.
                name(EDbObjectType.table);
                opts.add(option(s, EAlterTableOptionType.swapWith));
                break;
            case "REPLACE":
                // REPLACE COLUMNS (definitions) keeps the new column list.
                expect("COLUMNS");
                opts.add(option(s, EAlterTableOptionType.replaceColumn, columnDefs()));
                break;
            case "ENABLE":
            case "DISABLE": {
                boolean enable = verb.equals("ENABLE");
                // ENABLE or DISABLE TRIGGER name or ALL records the trigger action; other ENABLE
                // or DISABLE forms are kept as Unknown.
                if (accept("TRIGGER")) {
                    if (!accept("ALL")) name(EDbObjectType.trigger);
                    opts.add(option(s, enable ? EAlterTableOptionType.enableTrigger : EAlterTableOptionType.disableTrigger));
                } else {
                    skipToElementEnd();
                    opts.add(option(s, EAlterTableOptionType.Unknown));
                }
                break;
            }
            default:
                skipToElementEnd();
                opts.add(option(s, EAlterTableOptionType.Unknown));
        }
        // An empty verb comes back as null so that a following item without a verb is not read as
        // a repeat of it.
        return verb.isEmpty() ? null : verb;
    }

    /** (column definition, ...) */
    private TColumnDefinitionList columnDefs() {
        TSourceToken s = expect("(");
        List<TColumnDefinition> cols = new ArrayList<>();
        do {
            cols.add(columnDef());
        } while (accept(","));
        expect(")");
        TColumnDefinitionList l = list(s, TColumnDefinitionList.class, cols);
        l.setEndToken(prev());
        return l;
    }

    /** MySQL FIRST | AFTER col */
    private void columnPosition() {
        if (accept("AFTER")) name(EDbObjectType.column);
        else accept("FIRST");
    }

    private void alterAdd(TSourceToken s, List<TAlterTableOption> opts) {
        // COLUMN or COLUMNS rules out a table constraint, so in ADD COLUMN check int the word
        // check is a column name.
        boolean column = acceptAny("COLUMN", "COLUMNS") != null;
        boolean ine = ifNotExists();
        if (is("PARTITION")) {
            // ADD PARTITION (spec) reads the specs; other PARTITION forms, such as a list of
            // nested PARTITION definitions, are skipped to the end of the item.
            if (is(1, "(") && !is(2, "PARTITION")) partitionSpecs();
            else skipToElementEnd();
            opts.add(option(s, EAlterTableOptionType.addPartition));
        } else if (is("(")) {
            // ADD (a int, CONSTRAINT c ...) is split into one AddColumn option for all the columns
            // and one AddConstraint option per constraint; lastLike is cleared because elementList
            // may set it.
            lastLike = null;
            TTableElementList elements = elementList();
            TColumnDefinitionList cols = elements.getColumnDefinitions();
            if (cols.size() > 0) opts.add(option(s, EAlterTableOptionType.AddColumn, cols));
            for (TConstraint c : elements.getConstraints()) opts.add(option(s, EAlterTableOptionType.AddConstraint, c));
        } else if (!column && tableConstraintAhead()) {
            TConstraint c = tableConstraint();
            // An index element, which tableConstraint returns as null, becomes an addIndex option.
            opts.add(c == null ? option(s, EAlterTableOptionType.addIndex) : option(s, EAlterTableOptionType.AddConstraint, c));
        } else {
            TColumnDefinition cd = columnDef();
            columnPosition();
            // IF NOT EXISTS before the column definition selects addColumnIfNotExists.
            opts.add(option(s, ine ? EAlterTableOptionType.addColumnIfNotExists : EAlterTableOptionType.AddColumn, cd));
        }
    }

    private TAlterTableOption alterDrop(TSourceToken s) {
        // DROP CONSTRAINT [IF EXISTS] c [CASCADE | RESTRICT] keeps only the constraint name.
        if (accept("CONSTRAINT")) {
            ifExists();
            TObjectName c = name(EDbObjectType.constraint);
            acceptAny("CASCADE", "RESTRICT");
            return option(s, EAlterTableOptionType.DropConstraint, c);
        }
        if (acceptSeq("PRIMARY", "KEY")) {
            // Anything after DROP PRIMARY KEY, such as CASCADE, is skipped to the end of the item.
            skipToElementEnd();
            return option(s, EAlterTableOptionType.DropConstraintPK);
        }
        if (acceptSeq("FOREIGN", "KEY")) return option(s, EAlterTableOptionType.DropConstraintFK, name(EDbObjectType.constraint));
        if (acceptAny("INDEX", "KEY") != null) return option(s, EAlterTableOptionType.DropIndex, name(EDbObjectType.index));
        if (accept("UNIQUE")) return option(s, EAlterTableOptionType.DropConstraintUnique, parenNames(EDbObjectType.column));
        if (accept("CHECK")) return option(s, EAlterTableOptionType.dropCheck, name(EDbObjectType.constraint));
        accept("COLUMN");
        ifExists();
        // DROP PARTITION reads the specs; in MySQL further comma-separated names are partitions
        // too, so DROP PARTITION p1, p2 is one action.
        if (isAny("PARTITION", "PARTITIONS")) {
            partitionSpecs();
            while (mysql() && accept(",")) name(EDbObjectType.partition); // MySQL DROP PARTITION p1, p2
            skipToElementEnd();
            return option(s, EAlterTableOptionType.dropPartition);
        }
        // DROP (a, b) drops several columns in one option; otherwise a single name is kept.
        Object cols = is("(") ? parenNames(EDbObjectType.column) : name(EDbObjectType.column);
        acceptAny("CASCADE", "RESTRICT");
        return option(s, EAlterTableOptionType.DropColumn, cols);
    }

    /** ALTER [COLUMN] name TYPE t | SET DATA TYPE t | SET/DROP DEFAULT | SET/DROP NOT NULL | data type [NULL|NOT NULL] */
    private TAlterTableOption alterColumn(TSourceToken s) {
        // cs marks the column name so that a plain new definition can be read from there by
        // columnRest.
        TSourceToken cs = cur();
        TObjectName c = name(EDbObjectType.column);
        // For TYPE t and SET DATA TYPE t the new type is kept; anything after it, such as USING
        // expr, is skipped.
        if (accept("TYPE") || acceptSeq("SET", "DATA", "TYPE")) {
            TTypeName t = g.expr.parseDataType();
            skipToElementEnd();
            return option(s, EAlterTableOptionType.AlterColumnSetDataType, c, t);
        }
        if (acceptSeq("SET", "DEFAULT")) return option(s, EAlterTableOptionType.AlterColumnSetDefault, c, g.expr.parseExpr());
        if (acceptSeq("DROP", "DEFAULT")) return option(s, EAlterTableOptionType.AlterColumnDropDefault, c);
        if (acceptSeq("SET", "NOT", "NULL")) return option(s, EAlterTableOptionType.AlterColumnSetNotNull, c);
        if (acceptSeq("DROP", "NOT", "NULL")) return option(s, EAlterTableOptionType.AlterColumnDropNotNull, c);
        if (acceptSeq("SET", "OPTIONS")) {
            skipItem();
            return option(s, EAlterTableOptionType.AlterColumnSetOptions, c);
        }
        // Other SET, DROP, RESET, ADD, RESTART or COMMENT forms are consumed and kept as a bare
        // AlterColumn holding the name.
        if (isAny("SET", "DROP", "RESET", "ADD", "RESTART", "COMMENT")) {
            skipToElementEnd();
            return option(s, EAlterTableOptionType.AlterColumn, c);
        }
        // Otherwise the rest is read as a data type with constraints, as in ALTER COLUMN c int NOT
        // NULL.
        return option(s, EAlterTableOptionType.AlterColumn, columnRest(cs, c));
    }

    private TAlterTableOption alterRename(TSourceToken s) {
        // RENAME TO t or RENAME AS t renames the table; the other forms name what they rename and
        // need TO.
        if (acceptAny("TO", "AS") != null) return option(s, EAlterTableOptionType.RenameTable, name(EDbObjectType.table));
        if (accept("CONSTRAINT")) {
            TObjectName a = name(EDbObjectType.constraint);
            expect("TO");
            return option(s, EAlterTableOptionType.RenameConstraint, a, name(EDbObjectType.constraint));
        }
        if (acceptAny("INDEX", "KEY") != null) {
            TObjectName a = name(EDbObjectType.index);
            expect("TO");
            return option(s, EAlterTableOptionType.renameIndex, a, name(EDbObjectType.index));
        }
        if (isAny("PARTITION")) {
            partitionSpec();
            expect("TO");
            partitionSpec();
            return option(s, EAlterTableOptionType.renamePartition);
        }
        // Plain RENAME [COLUMN] a TO b is the fallback, keeping both column names.
        accept("COLUMN");
        TObjectName a = name(EDbObjectType.column);
        expect("TO");
        return option(s, EAlterTableOptionType.RenameColumn, a, name(EDbObjectType.column));
    }

    private TAlterTableOption alterSet(TSourceToken s) {
        EAlterTableOptionType type;
        // Only the kind of SET is recorded; the values read in each branch are consumed and not
        // kept.
        if (accept("SCHEMA")) {
            name(EDbObjectType.schema);
            type = EAlterTableOptionType.setSchema;
        } else if (accept("TBLPROPERTIES")) {
            properties();
            type = EAlterTableOptionType.setTableProperties;
        } else if (accept("LOCATION")) {
            next();
            type = EAlterTableOptionType.setLocation;
        } else if (accept("FILEFORMAT")) {
            next();
            type = EAlterTableOptionType.setFileFormat;
        } else if (accept("OPTIONS")) {
            skipItem();
            type = EAlterTableOptionType.setOptions;
        } else if (accept("TABLESPACE")) {
            name(EDbObjectType.tablespace);
            type = EAlterTableOptionType.setTablespace;
        } else if (accept("COMMENT")) {
            accept("=");
            g.expr.parseConstant();
            type = EAlterTableOptionType.setComment;
        } else if (acceptAny("LOGGED", "UNLOGGED") != null) {
            // prev() is the word just accepted, which tells LOGGED from UNLOGGED.
            type = upper(prev()).equals("LOGGED") ? EAlterTableOptionType.setLogged : EAlterTableOptionType.setUnlogged;
        } else {
            skipToElementEnd();
            type = EAlterTableOptionType.Unknown;
        }
        return option(s, type);
    }

    // ---- views ----

    private TCreateViewSqlNode createView(TSourceToken start) {
        // ws holds the words before VIEW, such as OR REPLACE, FORCE, SECURE, RECURSIVE or
        // TEMPORARY.
        List<TSourceToken> ws = lead("VIEW");
        TSourceToken replace = null, force = null;
        for (int i = 0; i < ws.size(); i++) {
            String w = upper(ws.get(i));
            // REPLACE, or ALTER at any place but the first, marks replacement, as in CREATE OR
            // ALTER VIEW; an ALTER in the first place is the statement's own verb. FORCE is kept
            // only once, while NOFORCE or NO replaces it.
            if (w.equals("REPLACE") || w.equals("ALTER") && i > 0) replace = ws.get(i);
            else if (w.equals("FORCE") && force == null || w.equals("NOFORCE") || w.equals("NO")) force = ws.get(i);
        }
        ifNotExists();
        TObjectName name = name(EDbObjectType.view);
        // A '(' right after the name opens the column alias list.
        TViewAliasClause aliases = is("(") ? viewAliases() : null;
        // OF type is the typed-view form; the type name is kept.
        TObjectName rowType = accept("OF") ? name(EDbObjectType.type) : null;
        TCreateTableOption comment = null;
        // Everything before AS is view options: only COMMENT [=] text is kept, other items are
        // skipped one at a time, and reaching the statement end first is an error.
        while (!is("AS")) {
            TSourceToken s = cur();
            if (hardEnd()) throw error("AS expected");
            if (accept("COMMENT")) {
                accept("=");
                // The comment must be a token of code 262, the code nameOrString takes as a
                // literal.
                if (cur().tokencode != 262) throw error("comment text expected");
                TSourceToken text = next();
                comment = node(s, TCreateTableOption.class, ECreateTableOption.etoComment, tokName(EDbObjectType.comment, text));
                comment.setCommentToken(text);
            } else {
                skipItem();
            }
        }
        expect("AS");
        // A LOCKING or LOCK clause after AS is skipped item by item until a query begins.
        if (isAny("LOCKING", "LOCK")) {
            while (!queryAt(0) && !hardEnd()) skipItem();
        }
        TSelectSqlNode query = g.query.parseSelect();
        // WITH CHECK OPTION or WITH READ ONLY may follow the query; it is null when absent.
        TRestrictionClause restriction = restriction();
        acceptSeq("WITH", "NO", "SCHEMA", "BINDING");
        TCreateViewSqlNode n = node(start, TCreateViewSqlNode.class, name, aliases, query);
        n.setStReplace(replace);
        n.setStForce(force);
        // SECURE and RECURSIVE are taken from the words before VIEW.
        n.setSecure(has(ws, "SECURE"));
        n.setRecursive(has(ws, "RECURSIVE"));
        if (has(ws, "TEMPORARY")) n.setTableKind(ETableKind.etkTemporary);
        else if (has(ws, "TEMP")) n.setTableKind(ETableKind.etkTemp);
        if (restriction != null) n.setRestrictionClause(restriction);
        if (rowType != null) n.setRowTypeName(rowType);
        if (comment != null) n.setCommentClause(comment);
        return n;
    }

    /** (alias [inline constraint | COMMENT 'x' | options], ... | out-of-line constraint) */
    private TViewAliasClause viewAliases() {
        TSourceToken s = expect("(");
        List<TViewAliasItem> items = new ArrayList<>();
        do {
            TSourceToken is = cur();
            // An out-of-line constraint in the list becomes an item holding just the constraint;
            // index-like elements, returned as null, are dropped.
            if (isAny("CONSTRAINT", "PRIMARY", "UNIQUE", "FOREIGN", "CHECK") && tableConstraintAhead()) {
                TConstraint c = tableConstraint();
                if (c != null) items.add(node(is, TViewAliasItem.class, c));
                // continue in a do-while goes to the loop condition, so the next item is read only
                // if a ',' follows.
                continue;
            }
            TObjectName alias = name(EDbObjectType.column);
            TConstraint c = null;
            // An alias may carry any number of inline constraints and options; only the last
            // constraint is kept, and a token that is neither is an error.
            while (!isAny(",", ")") && !hardEnd()) {
                TConstraint cc = columnConstraint(cur());
                if (cc != null) c = cc;
                else if (!columnOption()) throw error("',' or ')' expected");
            }
            items.add(node(is, TViewAliasItem.class, alias, c));
        } while (accept(","));
        expect(")");
        TViewAliasItemList l = list(s, TViewAliasItemList.class, items);
        return node(s, TViewAliasClause.class, l);
    }

    /** WITH [CASCADED|LOCAL] CHECK OPTION [CONSTRAINT name] | WITH READ ONLY [CONSTRAINT name] */
    private TRestrictionClause restriction() {
        TSourceToken s = cur();
        TRestrictionClause.ERestrictionType type;
        if (isSeq("WITH", "CHECK")) {
            type = TRestrictionClause.ERestrictionType.checkOption;
        } else if (isSeq("WITH", "LOCAL") || isSeq("WITH", "CASCADED")) {
            // The word after WITH tells LOCAL from CASCADED; it is consumed here, and WITH is
            // consumed below.
            type = is(1, "LOCAL") ? TRestrictionClause.ERestrictionType.localCheckOption
                    : TRestrictionClause.ERestrictionType.cascadedCheckOption;
            next();
        } else if (isSeq("WITH", "READ", "ONLY")) {
            type = TRestrictionClause.ERestrictionType.readOnly;
        } else {
            return null;
        }
        // This consumes WITH in every form.
        next();
        // For READ ONLY the two words were already checked by isSeq, so the cursor moves past them
        // directly; the other forms must continue with CHECK OPTION.
        if (type == TRestrictionClause.ERestrictionType.readOnly) g.pos += 2;
        else expectSeq("CHECK", "OPTION");
        TObjectName c = accept("CONSTRAINT") ? name(EDbObjectType.constraint) : null;
        return node(s, TRestrictionClause.class, type, c);
    }

    private TCreateMaterializedViewSqlNode createMaterializedView(TSourceToken start) {
        // lead takes VIEW or INDEX, whichever comes first.
        lead("VIEW", "INDEX"); // Teradata CREATE JOIN INDEX
        ifNotExists();
        TObjectName name = name(EDbObjectType.materializedView);
        TViewAliasClause aliases = is("(") ? viewAliases() : null;
        boolean forUpdate = false;
        TSourceToken build = null, cache = null;
        TOracleCreateMvRefresh refresh = null;
        TOracleUsingIndex usingIndex = null;
        TPhysicalProperties physical = null;
        // Options are read until AS followed by a query; an AS not followed by a query is skipped
        // as an ordinary item.
        while (!(is("AS") && queryAt(1))) {
            if (hardEnd()) throw error("AS query expected");
            TSourceToken s = cur();
            // Each recognized option is stored; a later option of the same kind replaces an
            // earlier one, while unknown items are skipped one at a time.
            if (acceptSeq("FOR", "UPDATE")) forUpdate = true;
            else if (is("REFRESH") || isSeq("NEVER", "REFRESH")) refresh = mvRefresh(s);
            else if (accept("BUILD")) build = expectName();
            else if (isAny("CACHE", "NOCACHE")) cache = next();
            else if (acceptSeq("USING", "NO", "INDEX")) usingIndex = node(s, TOracleUsingIndex.class, (Object) null);
            else if (acceptSeq("USING", "INDEX")) usingIndex = node(s, TOracleUsingIndex.class, segmentAttributes(cur(), null));
            else if (isAny(SEGMENT_WORDS)) physical = segmentAttributes(s, physical);
            else skipItem();
        }
        expect("AS");
        TSelectSqlNode query = g.query.parseSelect();
        // WITH DATA or WITH NO DATA after the query is consumed and not kept.
        if (!acceptSeq("WITH", "DATA")) acceptSeq("WITH", "NO", "DATA");
        while (isVendor(dbvteradata) && !hardEnd()) skipItem(); // [UNIQUE] PRIMARY INDEX (...), INDEX (...)
        TCreateMaterializedViewSqlNode n = node(start, TCreateMaterializedViewSqlNode.class, name, aliases, query);
        n.setForUpdate(forUpdate);
        n.setMvRefresh(refresh);
        n.setOracleUsingIndex(usingIndex);
        n.setPhysicalProperties(physical);
        // Build and cache tokens are kept together in one props node, which starts at the build
        // token if present and ends at the cache token if present.
        if (build != null || cache != null) {
            TMaterializedViewProps props = node(build != null ? build : cache, TMaterializedViewProps.class, build, null, cache);
            props.setEndToken(cache != null ? cache : build);
            n.setMaterializedViewProps(props);
        }
        return n;
    }

    private static final String[] SEGMENT_WORDS = {"TABLESPACE", "LOGGING", "NOLOGGING", "COMPRESS", "NOCOMPRESS",
            "PCTFREE", "PCTUSED", "INITRANS", "MAXTRANS", "STORAGE", "SEGMENT"};

    /** Oracle segment attributes (TABLESPACE t, [NO]LOGGING, [NO]COMPRESS, PCTFREE n, STORAGE (...), ...) added to p */
    private TPhysicalProperties segmentAttributes(TSourceToken s, TPhysicalProperties p) {
        // The physical properties node is created on first use and extended on later calls, so
        // separate groups of segment words in the options loop end up in one node.
        if (p == null) p = node(s, TPhysicalProperties.class, (Object) null);
        while (isAny(SEGMENT_WORDS)) {
            TSourceToken t = next();
            String w = upper(t);
            ESegmentAttributesItem item = ESegmentAttributesItem.saPhysicalAttributes;
            if (w.equals("TABLESPACE")) {
                item = ESegmentAttributesItem.saTablespace;
                t = expectName();
            } else if (w.endsWith("LOGGING")) {
                item = ESegmentAttributesItem.saLogging;
            } else if (w.endsWith("COMPRESS")) {
                item = ESegmentAttributesItem.saKeyTableCompression;
                // A token of code 263 after COMPRESS is consumed along with it.
                if (cur().tokencode == 263) next();
            } else if (w.equals("SEGMENT")) {
                expect("CREATION");
                item = ESegmentAttributesItem.saSegmentCreation;
                t = next();
            } else {
                // PCTFREE, STORAGE and the other physical words have their single value or
                // parenthesized group skipped.
                skipItem();
            }
            // t is the keyword itself, except the tablespace name for TABLESPACE and the word
            // after CREATION for SEGMENT CREATION.
            p.addSegmentAttribute(item, t);
        }
        p.setEndToken(prev());
        return p;
    }

    /** REFRESH [FAST|COMPLETE|FORCE] [ON DEMAND|COMMIT] [START WITH e] [NEXT e] [WITH PRIMARY KEY|ROWID], or NEVER REFRESH */
    private TOracleCreateMvRefresh mvRefresh(TSourceToken s) {
        // NEVER REFRESH stores NEVER as the method; otherwise FAST, COMPLETE or FORCE may follow
        // REFRESH.
        TSourceToken method = accept("NEVER") ? prev() : null, mode = null, with = null;
        expect("REFRESH");
        if (method == null) method = acceptAny("FAST", "COMPLETE", "FORCE");
        TExpression startWith = null, nextDate = null;
        // The sub-clauses may appear in any order; for WITH PRIMARY KEY the stored token is
        // PRIMARY, two places back from the cursor, and for WITH ROWID it is ROWID.
        while (true) {
            if (acceptSeq("ON", "DEMAND") || acceptSeq("ON", "COMMIT")) mode = prev();
            else if (acceptSeq("START", "WITH")) startWith = g.expr.parseExpr();
            else if (accept("NEXT")) nextDate = g.expr.parseExpr();
            else if (acceptSeq("WITH", "PRIMARY", "KEY") || acceptSeq("WITH", "ROWID")) with = upper(prev()).equals("KEY") ? la(-2) : prev();
            else break;
        }
        TOracleCreateMvRefresh r = node(s, TOracleCreateMvRefresh.class, method, mode, startWith, nextDate);
        r.setWithToken(with);
        return r;
    }

    /** ALTER [MATERIALIZED] VIEW name AS query | RENAME TO | OWNER TO | SET SCHEMA | SET TBLPROPERTIES | SET COMMENT | ADD/DROP PARTITION | other */
    private TParseTreeNode alterView(TSourceToken start, boolean materialized) {
        lead("VIEW");
        ifExists();
        TObjectName name = name(materialized ? EDbObjectType.materializedView : EDbObjectType.view);
        // A column list, or WITH options of a plain view, before AS is skipped; for a materialized
        // view a WITH is not skipped.
        if (is("(") || is("WITH") && !materialized) {
            while (!is("AS") && !hardEnd()) skipItem();
        }
        EAlterViewOption option = null;
        Object arg = null;
        if (accept("AS")) {
            option = EAlterViewOption.asSelect;
            arg = g.query.parseSelect();
        } else if (acceptSeq("RENAME", "TO") || acceptSeq("RENAME", "AS")) {
            option = EAlterViewOption.rename;
            arg = name(EDbObjectType.view);
        } else if (acceptSeq("OWNER", "TO")) {
            option = EAlterViewOption.ownerTo;
            arg = name(EDbObjectType.user);
        } else if (acceptSeq("SET", "SCHEMA")) {
            option = EAlterViewOption.setSchema;
            arg = name(EDbObjectType.schema);
        } else if (acceptSeq("SET", "TBLPROPERTIES")) {
            option = EAlterViewOption.setTableProperties;
            arg = properties();
        } else if (acceptSeq("SET", "COMMENT")) {
            accept("=");
            option = EAlterViewOption.setComment;
            arg = next();
        } else if (isSeq("ADD", "PARTITION") || isSeq("ADD", "IF")) {
            next();
            ifNotExists();
            option = EAlterViewOption.addPartitionSpecs;
            arg = partitionSpecs();
        } else if (isSeq("DROP", "PARTITION") || isSeq("DROP", "IF")) {
            next();
            ifExists();
            option = EAlterViewOption.dropPartitionSpecs;
            arg = partitionSpecs();
        }
        // An unrecognized action is skipped to the statement's end; a materialized view then gets
        // a TDummy holding only its name, a plain view a TAlterViewSqlNode with only its name.
        if (option == null) {
            skipRest();
            return materialized ? node(start, TDummy.class, name) : node(start, TAlterViewSqlNode.class, name);
        }
        return node(start, TAlterViewSqlNode.class, option, name, arg);
    }

    // ---- indexes ----

    private TCreateIndexSqlNode createIndex(TSourceToken start) {
        // ws holds words such as UNIQUE, BITMAP or CLUSTERED, which decide the index type below.
        List<TSourceToken> ws = lead("INDEX");
        acceptAny("CONCURRENTLY", "ONLINE");
        ifNotExists();
        // The index name is absent when ON, '(' or USING comes first.
        TObjectName iname = is("ON") || is("(") || is("USING") ? null : name(EDbObjectType.index);
        if (accept("USING")) next();
        TObjectName table;
        TOrderByItemList keys;
        // The key list may come before ON table as well as after it.
        if (is("(")) {
            keys = indexKeys();
            expect("ON");
            accept("TABLE");
            table = name(EDbObjectType.table);
        } else {
            expect("ON");
            accept("TABLE");
            accept("ONLY");
            table = name(EDbObjectType.table);
            if (accept("USING")) next();
            keys = is("(") ? indexKeys() : null;
        }
        TCreateIndexSqlNode n = node(start, TCreateIndexSqlNode.class, iname, table, keys);
        String[] kinds = {"UNIQUE", "BITMAP", "FULLTEXT", "SPATIAL", "CLUSTERED", "NONCLUSTERED"};
        EIndexType[] types = {EIndexType.itUnique, EIndexType.itBitmap, EIndexType.itFulltext, EIndexType.itSpatial,
                EIndexType.itClustered, EIndexType.itNonClustered};
        // Each kind word found sets the index type, so when several are present the later one in
        // this array wins: UNIQUE CLUSTERED gives itClustered.
        for (int i = 0; i < kinds.length; i++) if (has(ws, kinds[i])) n.setIndexType(types[i]);
        n.setClustered(has(ws, "CLUSTERED"));
        n.setNonClustered(has(ws, "NONCLUSTERED"));
        List<TDummy> dummies = new ArrayList<>();
        // Trailing clauses are read until softEnd; WITH (...) groups are skipped whole, and
        // unknown items one at a time.
        while (true) {
            TSourceToken s = cur();
            if (isSeq("WITH", "(")) {
                next();
                skipItem();
                continue;
            }
            if (softEnd()) break;
            if (accept("INCLUDE")) {
                TDummy d = node(s, TDummy.class, parenNames(EDbObjectType.column));
                // int1 tells the kinds of entries apart: 1 for an INCLUDE column list and 3 for a
                // T-SQL ON storage name with optional columns.
                d.int1 = 1;
                dummies.add(d);
            } else if (accept("WHERE")) {
                TExpression e = g.expr.parseExpr();
                n.setWhereCondition(node(s, TWhereClause.class, e));
                // The WHERE expression is stored both as a where clause and as the filter
                // predicate.
                n.setFilterPredicate(e);
            } else if (mssql() && accept("ON")) {
                TObjectName fg = name(EDbObjectType.unknown);
                TDummy d = node(s, TDummy.class, fg);
                if (is("(")) d.list1 = parenNames(EDbObjectType.column);
                d.int1 = 3;
                d.setEndToken(prev());
                dummies.add(d);
            } else if (accept("AS")) {
                n.setAsTypeName(tokName(EDbObjectType.unknown, next()));
            } else if (acceptSeq("WITH", "DEFERRED", "REBUILD")) {
                n.setDeferredRebuildIndex(true);
            } else if (accept("IDXPROPERTIES")) {
                n.setIndexProperties(node(s, THiveIndexProperties.class, properties()));
            } else if (acceptSeq("IN", "TABLE")) {
                n.setInTableName(name(EDbObjectType.table));
            } else if (isSeq("ROW", "FORMAT")) {
                n.setTableRowFormat(rowFormat());
            } else if (isSeq("STORED", "AS") || isSeq("STORED", "BY")) {
                n.setTableFileFormat(fileFormat());
            } else if (accept("LOCATION")) {
                n.setTableLocation(tokName(EDbObjectType.unknown, next()));
            } else if (accept("TBLPROPERTIES")) {
                n.setTableProperties(node(s, THiveTableProperties.class, properties()));
            } else if (accept("COMMENT")) {
                accept("=");
                n.setIndexComment(tokName(EDbObjectType.comment, next()));
            } else {
                skipItem();
            }
        }
        if (!dummies.isEmpty()) n.setOptionList(list(dummies.get(0).getStartToken(), TDummyList.class, dummies));
        n.setEndToken(prev());
        return n;
    }

    /** (key [ASC|DESC] [NULLS FIRST|LAST], ...) */
    private TOrderByItemList indexKeys() {
        TSourceToken s = expect("(");
        List<TOrderByItem> items = new ArrayList<>();
        do {
            TSourceToken is = cur();
            if (isVendor(dbvcouchbase) && isAny("DISTINCT", "ALL") && is(1, "ARRAY")) next(); // N1QL array index key
            TExpression e = g.expr.parseExpr();
            // An identifier after the key expression other than NULLS, such as an operator class
            // name, is consumed and not kept.
            if (isIdent() && !isAny("NULLS")) next();
            TSourceToken dir = acceptAny("ASC", "DESC");
            TSourceToken nulls = accept("NULLS") ? acceptAny("FIRST", "LAST") : null;
            items.add(node(is, TOrderByItem.class, e, dir, nulls));
        } while (accept(","));
        expect(")");
        TOrderByItemList l = list(s, TOrderByItemList.class, items);
        l.setEndToken(prev());
        return l;
    }

    private TAlterIndexSqlNode alterIndex(TSourceToken start) {
        lead("INDEX");
        ifExists();
        TObjectName name = name(EDbObjectType.index);
        // With ON table, REBUILD [PARTITION spec] and SET IDXPROPERTIES are recognized; other
        // actions keep only the index and table names.
        if (acceptSeq("ON")) {
            TObjectName table = name(EDbObjectType.table);
            if (accept("REBUILD")) {
                TPartitionExtensionClause p = is("PARTITION") ? partitionSpec() : null;
                skipRest();
                return node(start, TAlterIndexSqlNode.class, EAlterIndexOption.rebuild, name, table, null, p);
            }
            if (acceptSeq("SET", "IDXPROPERTIES")) {
                TPTNodeList<THiveKeyValueProperty> props = properties();
                return node(start, TAlterIndexSqlNode.class, EAlterIndexOption.setProperties, name, table, props);
            }
            skipRest();
            return node(start, TAlterIndexSqlNode.class, EAlterIndexOption.unknown, name, table);
        }
        skipRest();
        return node(start, TAlterIndexSqlNode.class, EAlterIndexOption.unknown, name);
    }

    private TDropIndexSqlNode dropIndex(TSourceToken start) {
        lead("INDEX");
        acceptAny("CONCURRENTLY");
        ifExists();
        TDropIndexSqlNode n;
        // The T-SQL form lists index ON table pairs, so each item keeps its own table, as in DROP
        // INDEX a ON t1, b ON t2.
        if (mssql()) {
            List<TDropIndexItem> items = new ArrayList<>();
            do {
                TSourceToken is = cur();
                TObjectName index = name(EDbObjectType.index);
                TObjectName table = accept("ON") ? name(EDbObjectType.table) : null;
                items.add(node(is, TDropIndexItem.class, index, table));
            } while (accept(","));
            skipRest();
            n = node(start, TDropIndexSqlNode.class, list(items.get(0).getStartToken(), TDropIndexItemList.class, items));
        } else {
            TObjectNameList names = nameList(EDbObjectType.index);
            TObjectName table = accept("ON") ? name(EDbObjectType.table) : null;
            TSourceToken behavior = acceptAny("CASCADE", "RESTRICT");
            skipRest();
            // A single name is passed alone and several names as a list.
            n = node(start, TDropIndexSqlNode.class, names.size() == 1 ? names.getObjectName(0) : names, table);
            n.setDropRestrictType(behavior);
        }
        return n;
    }

    // ---- DROP ----

    private TDropTableSqlNode dropTable(TSourceToken start) {
        List<TSourceToken> ws = lead("TABLE");
        boolean ie = ifExists();
        TObjectNameList names = nameList(EDbObjectType.table);
        if (isVendor(dbvnetezza) && acceptSeq("IF", "EXISTS")) ie = true; // DROP TABLE t IF EXISTS
        TSourceToken behavior = acceptAny("CASCADE", "RESTRICT");
        accept("CONSTRAINTS");
        acceptAny("PURGE", "ALL");
        // A single table is passed as a name, several as a list.
        TDropTableSqlNode n = node(start, TDropTableSqlNode.class, names.size() == 1 ? names.getObjectName(0) : names);
        n.setIfExists(ie);
        n.setDropBehavior(behavior);
        if (has(ws, "TEMPORARY")) n.setTableKind(ETableKind.etkTemporary);
        return n;
    }

    private TDropViewSqlNode dropView(TSourceToken start) {
        lead("VIEW");
        ifExists();
        TObjectNameList names = nameList(EDbObjectType.view);
        acceptAny("CASCADE", "RESTRICT");
        return node(start, TDropViewSqlNode.class, names.size() == 1 ? names.getObjectName(0) : names);
    }

    private TDropDatabaseSqlNode dropDatabase(TSourceToken start) {
        // DROP SCHEMA of this statement type is read the same way as DROP DATABASE.
        lead("DATABASE", "SCHEMA");
        boolean ie = ifExists();
        TObjectNameList names = nameList(EDbObjectType.database);
        skipRest();
        TDropDatabaseSqlNode n = node(start, TDropDatabaseSqlNode.class, names.size() == 1 ? names.getObjectName(0) : names);
        n.setIfExists(ie);
        return n;
    }

    /** DROP FUNCTION|PROCEDURE [IF EXISTS] name [(parameters)], ... */
    private TParseTreeNode dropRoutine(TSourceToken start, boolean procedure) {
        if (procedure) lead("PROCEDURE", "PROC");
        else lead("FUNCTION", "AGGREGATE");
        ifExists();
        EDbObjectType type = procedure ? EDbObjectType.procedure : EDbObjectType.function;
        List<TFunctionHeader> headers = new ArrayList<>();
        List<TObjectName> names = new ArrayList<>();
        TParameterDeclarationList params = null;
        boolean anyParams = false;
        do {
            TSourceToken hs = cur();
            TObjectName n = name(type);
            // params holds the last header's parameters once the loop ends.
            params = is("(") ? parameters() : null;
            anyParams |= params != null;
            names.add(n);
            headers.add(node(hs, TFunctionHeader.class, n, params));
        } while (accept(","));
        skipRest();
        Class<? extends TParseTreeNode> c = procedure ? TDropProcedureSqlNode.class : TDropFunctionSqlNode.class;
        // A single name without parameters, or a single procedure with or without them, uses the
        // name form; for a procedure the parameters of that one header are passed with it.
        if (names.size() == 1 && (!anyParams || procedure)) {
            return procedure ? node(start, c, names.get(0), params) : node(start, c, names.get(0));
        }
        // Any parameter list among the names, or a single function with parameters, gives the form
        // holding all headers, passed as a new list.
        if (anyParams) return node(start, c, new ArrayList<>(headers));
        // Several names without any parameters become an object name list.
        return node(start, c, list(names.get(0).getStartToken(), TObjectNameList.class, names));
    }

    /** ([mode] [name] type [DEFAULT v], ...) */
    private TParameterDeclarationList parameters() {
        TSourceToken s = expect("(");
        List<TParameterDeclaration> ps = new ArrayList<>();
        if (!is(")")) {
            do {
                TSourceToken ps0 = cur();
                // A parameter mode is consumed and not kept.
                acceptAny("IN", "OUT", "INOUT", "VARIADIC");
                TObjectName pn = null;
                // A parameter name is read unless the next token ends the parameter or continues a
                // type (',', ')', '(', '.', '[' or '%') or the current word begins a multi-word
                // type: (a int) has a name, (int, varchar(10)) has none, and (double precision) is
                // read as one type.
                if (!isAny1(1, ",", ")", "(", ".", "[", "%") && !isAny("DOUBLE", "CHARACTER", "CHAR", "TIMESTAMP",
                        "TIME", "BIT", "NATIONAL", "INTERVAL", "LONG")) {
                    pn = name(EDbObjectType.parameter);
                }
                TTypeName type = g.expr.parseDataType();
                // A default value, written with DEFAULT or '=', is parsed and not kept.
                if (acceptAny("DEFAULT", "=") != null) g.expr.parseExpr();
                ps.add(node(ps0, TParameterDeclaration.class, pn, type));
            } while (accept(","));
        }
        expect(")");
        TParameterDeclarationList l = list(s, TParameterDeclarationList.class, ps);
        l.setEndToken(prev());
        return l;
    }

    private TDummy dropTrigger(TSourceToken start) {
        lead("TRIGGER");
        ifExists();
        TObjectName trigger = name(EDbObjectType.trigger);
        // The table after ON is optional and null when absent.
        TObjectName table = accept("ON") ? name(EDbObjectType.table) : null;
        acceptAny("CASCADE", "RESTRICT");
        return node(start, TDummy.class, trigger, table);
    }

    /** DROP type-words [IF EXISTS] name [...] */
    private TDummy drop(TSourceToken start) {
        expect("DROP");
        // If objectTypeWords moved the cursor nowhere, no type word followed DROP and the
        // statement is rejected.
        int m = mark();
        EDbObjectType type = objectTypeWords();
        if (mark() == m) throw error("object type expected");
        ifExists();
        TObjectName n = name(type);
        skipRest();
        TDummy d = node(start, TDummy.class, n);
        d.objectType = type;
        return d;
    }

    // ---- databases, schemas, sequences, types ----

    private TParseTreeNode createDatabase(TSourceToken start) {
        lead("DATABASE", "SCHEMA");
        // prev() is the DATABASE or SCHEMA keyword that lead matched, kept on the node.
        TSourceToken keyword = prev();
        if (isVendor(dbvdb2)) {
            TSourceToken t = name(EDbObjectType.database).getEndToken();
            t.tokencode = 264; // the statement takes its first identifier as the name, also a keyword such as SAMPLE
            t.tokentype = ETokenType.ttidentifier;
            skipRest();
            return node(start, TStubStmtSqlNode.class, ESqlStatementType.sstcreatedatabase);
        }
        boolean ine = ifNotExists();
        TCreateDatabaseSqlNode n = node(start, TCreateDatabaseSqlNode.class, name(EDbObjectType.database), keyword);
        n.setIfNotExists(ine);
        while (!softEnd()) {
            TSourceToken s = cur();
            // DEFAULT before an option is consumed; when the word after it is unknown, nothing is
            // skipped in that pass, and the next pass skips that word.
            boolean dflt = accept("DEFAULT");
            if (accept("COMMENT")) {
                accept("=");
                n.setDatabaseComment(tokName(EDbObjectType.comment, next()));
            } else if (accept("LOCATION")) {
                n.setDbLocation(tokName(EDbObjectType.unknown, next()));
            } else if (acceptSeq("WITH", "DBPROPERTIES")) {
                n.setDbProperties(node(s, THiveWithDBPropertiesClause.class, properties()));
            } else if (accept("OWNER") || acceptSeq("WITH", "OWNER")) {
                accept("=");
                n.setDbOwner(nameOrString(EDbObjectType.user));
            } else if (acceptSeq("CHARACTER", "SET") || accept("CHARSET")) {
                accept("=");
                n.setCharacterSet(nameOrString(EDbObjectType.characterSet));
            } else if (accept("COLLATE")) {
                accept("=");
                n.setCollationName(nameOrString(EDbObjectType.collation));
            } else if (accept("CLONE")) {
                n.setCloneSourceDb(name(EDbObjectType.database));
            } else if (!dflt) {
                skipItem();
            }
        }
        n.setEndToken(prev());
        return n;
    }

    private TParseTreeNode createSchema(TSourceToken start) {
        List<TSourceToken> ws = lead("SCHEMA");
        ifNotExists();
        // Snowflake and HANA keep only the schema name and an optional CLONE source.
        if (isVendor(dbvsnowflake, dbvhana)) {
            TObjectName n = name(EDbObjectType.schema);
            TObjectName clone = accept("CLONE") ? name(EDbObjectType.schema) : null;
            skipRest();
            return node(start, TDummy.class, n, clone);
        }
        // CREATE SCHEMA AUTHORIZATION u has no schema name.
        TObjectName schema = is("AUTHORIZATION") ? null : name(EDbObjectType.schema);
        TObjectName owner = accept("AUTHORIZATION") ? name(EDbObjectType.user) : null;
        if (has(ws, "EXTERNAL")) {
            TCreateSchemaSqlNode n = node(start, TCreateSchemaSqlNode.class, TCreateSchemaSqlNode.ESchemaMode.externalSchema, schema);
            if (accept("FROM")) {
                TSourceToken fs = cur();
                // The word after FROM is looked up in a fixed list and stored as its position
                // counted from 1, or 0 when absent; for positions 1 and 2 (DATA and HIVE) the word
                // after it is consumed too, and FROM KINESIS gives 5.
                int code = Arrays.asList("DATA", "HIVE", "POSTGRES", "MYSQL", "KINESIS", "REDSHIFT").indexOf(upper(next())) + 1;
                if (code == 1 || code == 2) next();
                TDummy from = node(fs, TDummy.class);
                from.int1 = code;
                n.setFromSourceByDummy(from);
            }
            while (!softEnd()) {
                TSourceToken ds = cur();
                // Only the first DATABASE name [SCHEMA name] is recorded; later ones and other
                // items are skipped.
                if (n.getSourceDatabase() == null && accept("DATABASE")) {
                    TDummy db = node(ds, TDummy.class, tokName(EDbObjectType.database, next()));
                    if (accept("SCHEMA")) db.node2 = tokName(EDbObjectType.schema, next());
                    n.setDatabasebyDummy(db);
                } else {
                    skipItem();
                }
            }
            n.setEndToken(prev());
            return n;
        }
        List<TStatementSqlNode> elements = new ArrayList<>();
        // The elements are parsed as nested statements while inSchemaElements is set, so softEnd
        // ends each one at the next element word even on the same line; finally clears the flag if
        // a nested parse throws.
        while (!hardEnd() && isAny(SCHEMA_ELEMENTS)) {
            TSourceToken es = cur();
            inSchemaElements = true;
            try {
                elements.add(node(es, TStatementSqlNode.class, g.parseNestedStatement()));
            } finally {
                inSchemaElements = false;
            }
        }
        skipRest();
        if (!elements.isEmpty()) {
            // With elements, the schema name and owner go into a name clause and the node holds
            // the statement list.
            TCreateSchemaSqlNode n = node(start, TCreateSchemaSqlNode.class,
                    list(elements.get(0).getStartToken(), TStatementListSqlNode.class, elements));
            n.setSchemaNameClause(node(start, TDummy.class, schema, owner));
            return n;
        }
        // Without elements the mode follows from which parts were written: only the owner, only
        // the name, or both.
        if (schema == null) return node(start, TCreateSchemaSqlNode.class, TCreateSchemaSqlNode.ESchemaMode.authorOnly, owner);
        if (owner == null) return node(start, TCreateSchemaSqlNode.class, TCreateSchemaSqlNode.ESchemaMode.nameOnly, schema);
        return node(start, TCreateSchemaSqlNode.class, TCreateSchemaSqlNode.ESchemaMode.nameWithAuthor, schema, owner);
    }

    private TAlterSchemaSqlNode alterSchema(TSourceToken start) {
        lead("SCHEMA", "DATABASE");
        ifExists();
        // When the name is left out and an option word follows directly, as in ALTER DATABASE
        // CHARACTER SET ..., an empty TObjectNameList is used in the name's place.
        Object n = isAny("CHARACTER", "CHARSET", "DEFAULT", "COLLATE", "READ", "ENCRYPTION") ? node(cur(), TObjectNameList.class) : name(EDbObjectType.schema);
        TSourceToken s = cur();
        if (acceptSeq("RENAME", "TO")) return node(start, TAlterSchemaSqlNode.class, TAlterSchemaStmt.AlterType.renameTo, n, name(EDbObjectType.schema));
        if (acceptSeq("OWNER", "TO")) return node(start, TAlterSchemaSqlNode.class, TAlterSchemaStmt.AlterType.ownerTo, n, name(EDbObjectType.user));
        if (acceptSeq("SWAP", "WITH")) return node(start, TAlterSchemaSqlNode.class, TAlterSchemaStmt.AlterType.swapWith, n, name(EDbObjectType.schema));
        if (accept("AUTHORIZATION")) return node(start, TAlterSchemaSqlNode.class, TAlterSchemaStmt.AlterType.authoriaztionTo, n, name(EDbObjectType.user));
        skipRest();
        // A SET action on a named schema is marked as set; any other unrecognized action gives the
        // plain node.
        if (s.astext.equalsIgnoreCase("SET") && n instanceof TObjectName) {
            return node(start, TAlterSchemaSqlNode.class, TAlterSchemaStmt.AlterType.set, n);
        }
        return node(start, TAlterSchemaSqlNode.class, n);
    }

    /** CREATE/ALTER SEQUENCE name [AS type] options */
    private TParseTreeNode sequence(TSourceToken start, boolean create) {
        lead("SEQUENCE");
        if (create) ifNotExists();
        else ifExists();
        TObjectName name = name(EDbObjectType.sequence);
        ArrayList<TSequenceOption> opts = new ArrayList<>();
        TTypeName type = null;
        TObjectName newName = null, owner = null, schema = null;
        // Options are read until the statement end: sequenceOption is tried first, then AS type
        // and the ALTER actions; an unknown item is skipped unless it begins the next statement.
        while (!hardEnd()) {
            TSequenceOption o = sequenceOption();
            if (o != null) opts.add(o);
            else if (accept("AS")) type = g.expr.parseDataType();
            else if (acceptSeq("RENAME", "TO")) newName = name(EDbObjectType.sequence);
            else if (acceptSeq("OWNER", "TO")) owner = name(EDbObjectType.user);
            else if (acceptSeq("SET", "SCHEMA")) schema = name(EDbObjectType.schema);
            else if (softEnd()) break;
            else skipItem();
            // Commas between options are consumed.
            accept(",");
        }
        // CREATE discards any RENAME TO, OWNER TO or SET SCHEMA read in the loop.
        if (create) return node(start, TCreateSequenceSqlNode.class, name, opts, type);
        TAlterSequenceSqlNode n = node(start, TAlterSequenceSqlNode.class, name, opts);
        if (newName != null) n.setNewSequenceName(newName);
        if (owner != null) n.setOwnerName(owner);
        if (schema != null) n.setSchemaName(schema);
        return n;
    }

    /** one sequence option at the cursor, or null */
    private TSequenceOption sequenceOption() {
        TSourceToken s = cur();
        // OWNED BY is tested first because the lookup map has no entry for it.
        if (acceptSeq("OWNED", "BY")) {
            return node(s, TSequenceOption.class, TSequenceOption.ESequenceOptionType.ownedBy, name(EDbObjectType.column));
        }
        // NO followed by a word is looked up as one key, so NO MAXVALUE uses the key NOMAXVALUE,
        // the same as the one-word spelling.
        String w = upper(s).equals("NO") && isWord(la(1)) ? "NO" + upper(la(1)) : upper(s);
        TSequenceOption.ESequenceOptionType type = SEQUENCE_OPTIONS.get(w);
        // A non-word token, or a word that names no option, returns null and consumes nothing.
        if (type == null || !isWord(s)) return null;
        // The option word is consumed, and for a NO form the word after it as well.
        if (upper(next()).equals("NO")) next();
        acceptAny("WITH", "BY", "=");
        // A value is read for START, INCREMENT, words ending in VALUE, or when the next token has
        // code 263 or is '-', but never for a NO form: MAXVALUE 100 keeps 100, NO MINVALUE keeps
        // none.
        boolean value = w.endsWith("VALUE") && !w.startsWith("NO") || type == TSequenceOption.ESequenceOptionType.start
                || type == TSequenceOption.ESequenceOptionType.increment || cur().tokencode == 263 || is("-");
        return value && !w.startsWith("NO") ? node(s, TSequenceOption.class, type, g.expr.parseExpr()) : node(s, TSequenceOption.class, type);
    }

    private TCreateTypeSqlNode createType(TSourceToken start) {
        lead("TYPE");
        ifNotExists();
        TObjectName name = name(EDbObjectType.type);
        TColumnDefinitionList attrs = null;
        if (accept("AS")) {
            acceptAny("OBJECT", "TABLE", "STRUCT");
            // A '(' followed by a name and then something other than ',' or ')' is read as
            // attribute definitions; a list such as ('a', 'b') or () is left for skipRest.
            if (is("(") && !is(1, ")") && isName(1) && !is(2, ",") && !is(2, ")")) attrs = columnDefs();
        }
        skipRest();
        return attrs == null ? node(start, TCreateTypeSqlNode.class, name) : node(start, TCreateTypeSqlNode.class, name, attrs);
    }

    private TMssqlCreateTypeSqlNode mssqlCreateType(TSourceToken start) {
        lead("TYPE");
        TObjectName name = name(EDbObjectType.user_defined_type);
        if (accept("FROM")) {
            TTypeName base = g.expr.parseDataType();
            // NOT NULL gives TRUE, NULL gives FALSE, and neither gives null.
            Boolean notNull = acceptSeq("NOT", "NULL") ? Boolean.TRUE : accept("NULL") ? Boolean.FALSE : null;
            return node(start, TMssqlCreateTypeSqlNode.class, name, base, notNull);
        }
        if (acceptSeq("EXTERNAL", "NAME")) {
            return node(start, TMssqlCreateTypeSqlNode.class, name, name(EDbObjectType.unknown));
        }
        // AS TABLE (...) is read with elementList to check its elements, which are not kept.
        expectSeq("AS", "TABLE");
        elementList();
        skipRest();
        return node(start, TMssqlCreateTypeSqlNode.class, name, null);
    }

    // ---- routines, sessions, credentials, extensions, groups ----

    private TAlterFunctionSqlNode alterFunction(TSourceToken start) {
        lead("FUNCTION");
        TObjectName name = name(EDbObjectType.function);
        // In T-SQL, ALTER FUNCTION carries the whole body, which routineBody consumes up to the
        // batch end.
        if (mssql()) {
            routineBody();
            return node(start, TAlterFunctionSqlNode.class, TAlterFunctionStmt.AlterType.unknown, name);
        }
        TParameterDeclarationList args = is("(") ? parameters() : null;
        if (acceptSeq("OWNER", "TO")) {
            return node(start, TAlterFunctionSqlNode.class, TAlterFunctionStmt.AlterType.ownerTo, name, args, name(EDbObjectType.user));
        }
        if (acceptSeq("RENAME", "TO")) {
            return node(start, TAlterFunctionSqlNode.class, TAlterFunctionStmt.AlterType.renameTo, name, args, name(EDbObjectType.function));
        }
        if (acceptSeq("SET", "SCHEMA")) {
            return node(start, TAlterFunctionSqlNode.class, TAlterFunctionStmt.AlterType.setSchema, name, args, name(EDbObjectType.schema));
        }
        // COMPILE is noted before skipRest consumes it.
        TAlterFunctionStmt.AlterType type = is("COMPILE") ? TAlterFunctionStmt.AlterType.compile : TAlterFunctionStmt.AlterType.unknown;
        skipRest();
        return node(start, TAlterFunctionSqlNode.class, type, name, args);
    }

    private TAlterProcedureSqlNode alterProcedure(TSourceToken start) {
        lead("PROCEDURE", "PROC");
        TObjectName name = name(EDbObjectType.procedure);
        TAlterProcedureStmt.AlterType type = TAlterProcedureStmt.AlterType.unknown;
        if (mssql()) {
            if (routineBody()) type = TAlterProcedureStmt.AlterType.encryption;
        } else {
            if (is("COMPILE")) type = TAlterProcedureStmt.AlterType.recompile;
            skipRest();
        }
        return node(start, TAlterProcedureSqlNode.class, type, name);
    }

    /** SQL Server: parameters and options up to AS, then the body's statements up to the batch end; whether WITH ENCRYPTION was given */
    private boolean routineBody() {
        boolean encryption = false;
        // Everything before AS is skipped item by item, noting whether ENCRYPTION occurs; reaching
        // the end first is an error.
        while (!is("AS")) {
            if (hardEnd()) throw error("AS expected");
            encryption |= is("ENCRYPTION");
            skipItem();
        }
        next();
        // After AS, nested statements are parsed until the script end or a GO at a line start; a
        // ';' between them is consumed on its own.
        while (!atEnd() && !(is("GO") && lineStart())) {
            if (!accept(";")) g.parseNestedStatement();
        }
        return encryption;
    }

    private TAlterSessionSqlNode alterSession(TSourceToken start) {
        expectSeq("ALTER", "SESSION");
        // The type is null when neither SET nor UNSET follows.
        TAlterSessionStatement.AlterSessionType type = is("SET") ? TAlterSessionStatement.AlterSessionType.SET
                : is("UNSET") ? TAlterSessionStatement.AlterSessionType.UNSET : null;
        if (hardEnd()) throw error("session option expected");
        skipRest();
        return node(start, TAlterSessionSqlNode.class, type);
    }

    private TDummy createCredential(TSourceToken start) {
        List<TSourceToken> ws = lead("CREDENTIAL");
        ifNotExists();
        TDummy d = node(start, TDummy.class, name(EDbObjectType.credential));
        // int1 is 2 when SCOPED was among the leading words and 1 otherwise.
        d.int1 = has(ws, "SCOPED") ? 2 : 1;
        skipRest();
        d.setEndToken(prev());
        return d;
    }

    private TDummy createExtension(TSourceToken start) {
        lead("EXTENSION");
        ifNotExists();
        TObjectName ext = name(EDbObjectType.extension);
        TObjectName schema = null;
        while (!softEnd()) {
            if (accept("SCHEMA")) schema = name(EDbObjectType.schema);
            else skipItem();
        }
        return node(start, TDummy.class, ext, schema);
    }

    /** CREATE GROUP g [[WITH] USER u, ...] | ALTER GROUP g ADD USER ... | DROP USER ... | RENAME TO g2 */
    private TDummy group(TSourceToken start, boolean alter) {
        lead("GROUP");
        TDummy d = node(start, TDummy.class, name(EDbObjectType.group));
        if (alter) {
            if (acceptSeq("RENAME", "TO")) {
                d.int1 = 3;
                d.node2 = name(EDbObjectType.group);
            } else {
                // int1 records the action: 1 for ADD, 2 for DROP and 3 for RENAME TO, which stores
                // the new name in node2; ADD and DROP are followed by USER and a user list.
                d.int1 = accept("ADD") ? 1 : expect("DROP") != null ? 2 : 0;
                expect("USER");
                d.list1 = nameList(EDbObjectType.user);
            }
        } else {
            // CREATE GROUP g may be followed by [WITH] USER a, b, kept in list1.
            accept("WITH");
            if (accept("USER")) d.list1 = nameList(EDbObjectType.user);
        }
        d.setEndToken(prev());
        return d;
    }

    // ---- TRUNCATE, RENAME, LOCK, COPY, UNLOAD, ANALYZE, MSCK ----

    private TTruncateTableSqlNode truncate(TSourceToken start) {
        expect("TRUNCATE");
        accept("TABLE");
        accept("ONLY");
        ifExists();
        List<TObjectName> names = new ArrayList<>();
        do {
            names.add(name(EDbObjectType.table));
            // A '*' after each table is consumed and not kept.
            accept("*");
        } while (accept(","));
        TPartitionExtensionClause partition = is("PARTITION") ? partitionSpec() : null;
        TObjectNameList columns = accept("COLUMNS") ? parenNames(EDbObjectType.column) : null;
        // After the tables only the statement end or one of these option words may follow;
        // anything else is an error naming the token.
        if (!softEnd() && !isAny("RESTART", "CONTINUE", "CASCADE", "RESTRICT", "PRESERVE", "PURGE", "DROP", "REUSE",
                "WITH", "IMMEDIATE", "IGNORE")) throw error("unexpected " + cur().astext);
        skipRest();
        TTruncateTableSqlNode n;
        // One table is kept as a name; several become a list of from-table nodes, each spanning
        // its name.
        if (names.size() == 1) {
            n = node(start, TTruncateTableSqlNode.class, names.get(0), partition);
        } else {
            List<TFromTable> tables = new ArrayList<>();
            for (TObjectName t : names) tables.add(g.nf.createNode(t.getStartToken(), t.getEndToken(), TFromTable.class, t));
            n = node(start, TTruncateTableSqlNode.class, list(start, TFromTableList.class, tables), partition);
        }
        if (columns != null) n.setColumns(columns);
        return n;
    }

    private TDummy rename(TSourceToken start) {
        expect("RENAME");
        EDbObjectType type = EDbObjectType.table;
        // An object type word is taken only when a name other than TO follows, so in RENAME user
        // TO x the word user is the name and the type stays table.
        if (isWord(cur()) && TYPE_WORDS.containsKey(upper(cur())) && isName(1) && !is(1, "TO")) type = TYPE_WORDS.get(upper(next()));
        List<TObjectNameList> pairs = new ArrayList<>();
        do {
            TSourceToken ps = cur();
            TObjectName a = name(type);
            if (acceptAny("TO", "AS") == null) throw error("TO expected");
            TObjectName b = name(type);
            pairs.add(list(ps, TObjectNameList.class, Arrays.asList(a, b)));
        } while (accept(","));
        TDummy d;
        // A single pair outside MySQL is kept as two names; otherwise each pair is a two-name list
        // in objectNameListTPTNodeList.
        if (pairs.size() == 1 && !mysql()) {
            d = node(start, TDummy.class, pairs.get(0).getObjectName(0), pairs.get(0).getObjectName(1));
        } else {
            d = node(start, TDummy.class);
            @SuppressWarnings("unchecked")
            TPTNodeList<TObjectNameList> l = list(start, TPTNodeList.class, pairs);
            d.objectNameListTPTNodeList = l;
        }
        d.objectType = type;
        return d;
    }

    private TLockSqlNode lockTable(TSourceToken start) {
        expect("LOCK");
        acceptAny("TABLE", "TABLES");
        accept("ONLY");
        List<TFromTable> tables = new ArrayList<>();
        boolean read = false;
        do {
            TSourceToken ts = cur();
            TObjectName t = name(EDbObjectType.table);
            TAliasClause alias = null;
            if (is("PARTITION")) partitionSpec();
            TSourceToken as = cur();
            // In MySQL an alias may follow the table, with or without AS, but READ, WRITE and
            // LOW_PRIORITY are lock words rather than aliases.
            if (mysql() && (accept("AS") || isIdent() && !isAny("READ", "WRITE", "LOW_PRIORITY"))) {
                alias = node(as, TAliasClause.class, name(EDbObjectType.table_alias));
            }
            tables.add(node(ts, TFromTable.class, t, alias));
            if (mysql()) {
                accept("LOW_PRIORITY");
                if (acceptAny("READ", "WRITE") == null) throw error("READ or WRITE expected");
                // read becomes true when any table is locked for READ.
                read |= upper(prev()).equals("READ");
                accept("LOCAL");
            }
        } while (accept(","));
        Object target = tables.size() == 1 ? tables.get(0) : list(start, TFromTableList.class, tables);
        TLockSqlNode n;
        if (accept("IN")) {
            TSourceToken mode = null;
            // The kept mode token is the first word, replaced by EXCLUSIVE when it appears, and by
            // SHARE when EXCLUSIVE was not chosen yet: IN SHARE ROW EXCLUSIVE MODE keeps
            // EXCLUSIVE, IN ROW SHARE MODE keeps SHARE.
            while (!is("MODE")) {
                if (hardEnd()) throw error("MODE expected");
                if (mode == null || is("EXCLUSIVE") || is("SHARE") && !upper(mode).equals("EXCLUSIVE")) mode = cur();
                next();
            }
            // IN MODE with no word between them is an error.
            if (mode == null) throw error("lock mode expected");
            next();
            n = node(start, TLockSqlNode.class, target, mode);
        } else {
            n = node(start, TLockSqlNode.class, target);
            // In MySQL the mode is shared when any table was locked for READ and exclusive
            // otherwise.
            if (mysql()) n.setLockMode(read ? ELockMode.shared : ELockMode.exclusive);
            else if (hive() && acceptAny("SHARED", "EXCLUSIVE") != null) {
                n.setLockMode(upper(prev()).equals("SHARED") ? ELockMode.shared : ELockMode.exclusive);
            }
        }
        acceptAny("NOWAIT");
        // WAIT is followed by one token, which is consumed and not kept.
        if (accept("WAIT")) next();
        n.setEndToken(prev());
        return n;
    }

    private TCopySqlNode copy(TSourceToken start) {
        expect("COPY");
        accept("BINARY");
        // COPY (query) TO target keeps the query and the target token.
        if (accept("(")) {
            TSelectSqlNode query = g.query.parseSelect();
            expect(")");
            expect("TO");
            TSourceToken file = copyTarget();
            skipRest();
            return node(start, TCopySqlNode.class, query, TCopyStmt.ECopyType.to, file);
        }
        TObjectName table = name(EDbObjectType.table);
        TObjectNameList columns = is("(") ? parenNames(EDbObjectType.column) : null;
        // FROM or TO must follow the table and its optional column list.
        TCopyStmt.ECopyType type = accept("FROM") ? TCopyStmt.ECopyType.from : expect("TO") != null ? TCopyStmt.ECopyType.to : null;
        TSourceToken file = copyTarget();
        skipRest();
        return node(start, TCopySqlNode.class, table, columns, type, file);
    }

    private TSourceToken copyTarget() {
        // PROGRAM before the target is consumed and not kept; the target itself is one token.
        accept("PROGRAM");
        if (hardEnd()) throw error("file expected");
        return next();
    }

    private TParseTreeNode unload(TSourceToken start) {
        expect("UNLOAD");
        expect("(");
        // Redshift's UNLOAD takes the query as a single token and may be followed by an
        // authorization clause.
        if (isVendor(dbvredshift)) {
            TSourceToken query = next();
            expect(")");
            expect("TO");
            TSourceToken s3 = next();
            TAuthorizationClause auth = authorization();
            skipRest();
            return node(start, TUnloadSqlNode.class, query, s3, auth);
        }
        TSelectSqlNode query = g.query.parseSelect();
        expect(")");
        expect("TO");
        // Other vendors parse a real query; the target token after TO is consumed and not kept.
        next();
        skipRest();
        return node(start, TDummy.class, query);
    }

    /** IAM_ROLE 'arn' | CREDENTIALS [AS] 'text' | ACCESS_KEY_ID 'k' SECRET_ACCESS_KEY 's' [SESSION_TOKEN 't'], or null */
    private TAuthorizationClause authorization() {
        TSourceToken s = cur();
        // Each form keeps its value tokens; ACCESS_KEY_ID keeps the key and secret, plus a third
        // token when SESSION_TOKEN follows.
        if (accept("IAM_ROLE")) return node(s, TAuthorizationClause.class, TAuthorizationClause.EAuthorizationType.IAM_ROLE, next());
        if (accept("CREDENTIALS")) {
            accept("AS");
            return node(s, TAuthorizationClause.class, TAuthorizationClause.EAuthorizationType.CREDENTIALS, next());
        }
        if (accept("ACCESS_KEY_ID")) {
            TSourceToken key = next();
            expect("SECRET_ACCESS_KEY");
            TSourceToken secret = next();
            if (accept("SESSION_TOKEN")) {
                return node(s, TAuthorizationClause.class, TAuthorizationClause.EAuthorizationType.ACCESS_KEY, key, secret, next());
            }
            return node(s, TAuthorizationClause.class, TAuthorizationClause.EAuthorizationType.ACCESS_KEY, key, secret);
        }
        return null;
    }

    private TAnalyzeSqlNode analyze(TSourceToken start) {
        expect("ANALYZE");
        // The Hive form is ANALYZE TABLE t [PARTITION spec] COMPUTE STATISTICS [NOSCAN]
        // [PARTIALSCAN] [FOR COLUMNS names].
        if (hive()) {
            expect("TABLE");
            TFromTable table = fromTable();
            if (is("PARTITION")) table.setPartitionExtensionClause(partitionSpec());
            expectSeq("COMPUTE", "STATISTICS");
            // NOSCAN and PARTIALSCAN are kept as their own tokens and null when absent.
            TSourceToken noscan = accept("NOSCAN") ? prev() : null;
            TSourceToken partial = accept("PARTIALSCAN") ? prev() : null;
            TObjectNameList columns = null;
            // FOR COLUMNS with nothing after it leaves columns null.
            if (acceptSeq("FOR", "COLUMNS") && !hardEnd()) columns = nameList(EDbObjectType.column);
            skipRest();
            return node(start, TAnalyzeSqlNode.class, table, noscan, partial, columns);
        }
        // Option words and parenthesized option groups before the table are skipped in any order.
        while (true) {
            if (is("(")) skipItem();
            else if (acceptAny("VERBOSE", "NO_WRITE_TO_BINLOG", "LOCAL", "SKIP_LOCKED", "FULL", "COMPRESSION") == null) break;
        }
        acceptAny("TABLE", "INDEX", "CLUSTER");
        // ANALYZE without a table is accepted and gives a node with a null table.
        if (hardEnd()) return node(start, TAnalyzeSqlNode.class, (Object) null);
        TFromTable table = fromTable();
        TObjectNameList columns = is("(") ? parenNames(EDbObjectType.column) : null;
        skipRest();
        return node(start, TAnalyzeSqlNode.class, table, columns);
    }

    private TFromTable fromTable() {
        TSourceToken s = cur();
        return node(s, TFromTable.class, name(EDbObjectType.table));
    }

    private TMSCKSqlNode msck(TSourceToken start) {
        expect("MSCK");
        TSourceToken repair = acceptAny("REPAIR");
        expect("TABLE");
        TObjectName table = name(EDbObjectType.table);
        skipRest();
        return node(start, TMSCKSqlNode.class, repair, table);
    }

    // ---- EXPLAIN, SHOW, DESCRIBE, COMMENT ON ----

    private TParseTreeNode explain(TSourceToken start) {
        expect("EXPLAIN");
        while (true) {
            // A '(' that does not open a query is an option group, as in EXPLAIN (ANALYZE, FORMAT
            // JSON).
            if (is("(") && !queryAt(0)) {
                skipItem();
            } else if (accept("PLAN")) {
                // For EXPLAIN PLAN, items up to FOR are skipped, such as SET STATEMENT_ID = 'x';
                // reaching the end first is an error.
                while (!accept("FOR")) {
                    if (hardEnd()) throw error("FOR expected");
                    skipItem();
                }
            } else if (accept("FORMAT") || accept("USING")) {
                accept("=");
                next();
            } else if (acceptAny("ANALYZE", "VERBOSE", "EXTENDED", "PARTITIONS", "LOGICAL", "AST", "CBO", "DEPENDENCY",
                    "AUTHORIZATION", "VECTORIZATION", "FORMATTED", "CODEGEN", "COST", "COSTS") == null) {
                break;
            }
        }
        if (hardEnd()) throw error("statement expected");
        // MySQL's EXPLAIN t, where no statement follows, reads the table name and keeps a stub.
        if (mysql() && TStatementTable.lookup(g) == null) {
            name(EDbObjectType.table);
            skipRest();
            return node(start, TStubStmtSqlNode.class, ESqlStatementType.sstExplain);
        }
        TCustomSqlStatement explained = g.parseNestedStatement();
        // The explained statement itself is returned as the root, except in HANA, where it is
        // wrapped in a TDummy.
        return isVendor(dbvhana) ? node(start, TDummy.class, explained) : explained;
    }

    private TParseTreeNode show(TSourceToken start) {
        expect("SHOW");
        if (pg()) {
            if (acceptSeq("TRANSACTION", "ISOLATION", "LEVEL")) {
                TDummy d = node(start, TDummy.class);
                d.showType = TShowStmt.EShowType.transaction;
                return d;
            }
            // PostgreSQL SHOW name followed directly by the end is a parameter; SHOW ALL goes on
            // to the stub.
            if (isName(0) && !is("ALL") && hardEndAt(1)) {
                TDummy d = node(start, TDummy.class, name(EDbObjectType.variable));
                d.showType = TShowStmt.EShowType.parameter;
                return d;
            }
        }
        if (hardEnd()) throw error("SHOW what?");
        skipRest();
        return node(start, TStubStmtSqlNode.class, ESqlStatementType.sstShow);
    }

    /** token k is ';' or the script end */
    private boolean hardEndAt(int k) {
        // Code 0 stands for the script end, matching the doc comment above.
        return la(k).tokencode == 0 || is(k, ";");
    }

    private TDescribeSqlNode describe(TSourceToken start) {
        // The first word is consumed without a check, so DESCRIBE and its short forms are handled
        // the same way.
        next();
        if (queryAt(0)) return node(start, TDescribeSqlNode.class, EDbObjectType.query, g.query.parseSelect());
        acceptAny("EXTENDED", "FORMATTED");
        EDbObjectType type = EDbObjectType.table;
        // A type word is taken only when a name follows and that name does not continue with '.';
        // DESCRIBE VIEW v gives view, DESCRIBE t gives table.
        if (isWord(cur()) && TYPE_WORDS.containsKey(upper(cur())) && isName(1) && !is(1, ".")) type = TYPE_WORDS.get(upper(next()));
        acceptAny("EXTENDED", "FORMATTED");
        TDescribeSqlNode n = node(start, TDescribeSqlNode.class, type, name(type));
        skipRest();
        n.setEndToken(prev());
        return n;
    }

    private TCommentSqlNode commentOn(TSourceToken start) {
        expectSeq("COMMENT", "ON");
        EDbObjectType type = objectTypeWords();
        TObjectName n = name(type);
        // A routine's parameter list after the name is read and not kept; so is a table named
        // after ON.
        if (is("(")) parameters();
        if (accept("ON")) name(EDbObjectType.table);
        // IS or AS may be left out when the literal, a token of code 262, follows directly.
        if (acceptAny("IS", "AS") == null && cur().tokencode != 262) throw error("IS expected");
        TConstant message = g.expr.parseConstant();
        return node(start, TCommentSqlNode.class, type, n, message);
    }

    // ---- SET, RESET, USE ----

    private TSetSqlNode set(TSourceToken start) {
        expect("SET");
        // MySQL has its own SET forms and is handled separately.
        if (mysql()) return mysqlSet(start);
        acceptAny("SESSION", "LOCAL", "GLOBAL");
        // SET (a, b) = expr assigns several variables at once.
        if (is("(")) {
            TObjectNameList names = parenNames(EDbObjectType.variable);
            expect("=");
            return node(start, TSetSqlNode.class, ESetStatementType.variableList, names, g.expr.parseExpr());
        }
        TObjectName n = name(EDbObjectType.variable);
        // TSetStmt reads the values of BigQuery's SET and of PostgreSQL's search_path
        boolean valueNeeded = isVendor(dbvbigquery) || n.toString().equalsIgnoreCase("search_path")
                && isVendor(dbvpostgresql, dbvgreenplum, dbvgaussdb);
        // The value is tried as an expression list and kept only if the statement ends right after
        // it; otherwise the cursor returns to the mark and the rest is skipped, unless a value is
        // required, in which case it is an error.
        if (acceptAny("=", "TO", ":=") != null) {
            int m = mark();
            TExpressionList values = tryParse(() -> g.expr.parseExprList());
            if (values != null && hardEnd()) return node(start, TSetSqlNode.class, ESetStatementType.variable, n, values);
            if (valueNeeded) throw error("value expected");
            reset(m);
        } else if (valueNeeded) {
            throw error("'=' expected");
        }
        skipRest();
        return node(start, TSetSqlNode.class, ESetStatementType.variable, n);
    }

    private TSetSqlNode mysqlSet(TSourceToken start) {
        if (accept("NAMES")) {
            TObjectName cs = nameOrString(EDbObjectType.characterSet);
            TObjectName collation = accept("COLLATE") ? nameOrString(EDbObjectType.collation) : null;
            return node(start, TSetSqlNode.class, ESetStatementType.names, cs, collation);
        }
        if (acceptSeq("CHARACTER", "SET") || accept("CHARSET")) {
            return node(start, TSetSqlNode.class, ESetStatementType.character_set, nameOrString(EDbObjectType.characterSet));
        }
        if (accept("PASSWORD")) {
            TObjectName user = accept("FOR") ? nameOrString(EDbObjectType.user) : null;
            expect("=");
            // A literal password is kept as a name; any other value, such as a function call, is
            // parsed and not kept, leaving password null.
            TObjectName password = cur().tokencode == 262 ? tokName(EDbObjectType.unknown, next()) : null;
            if (password == null) g.expr.parseExpr();
            return node(start, TSetSqlNode.class, ESetStatementType.password, user, password);
        }
        // A scope word before TRANSACTION or before the first assignment applies to that one only.
        TSourceToken scope = acceptAny("GLOBAL", "SESSION", "LOCAL", "PERSIST", "PERSIST_ONLY");
        if (accept("TRANSACTION")) {
            ETransactionIsolationLevel level = ETransactionIsolationLevel.unknown;
            if (acceptSeq("ISOLATION", "LEVEL")) {
                if (acceptSeq("READ", "UNCOMMITTED")) level = ETransactionIsolationLevel.readUncommitted;
                else if (acceptSeq("READ", "COMMITTED")) level = ETransactionIsolationLevel.readCommitted;
                else if (acceptSeq("REPEATABLE", "READ")) level = ETransactionIsolationLevel.repeatableRead;
                else if (accept("SERIALIZABLE")) level = ETransactionIsolationLevel.serializable;
                else throw error("isolation level expected");
            }
            skipRest();
            return node(start, TSetSqlNode.class, ESetStatementType.transaction, level);
        }
        List<TSetAssignment> items = new ArrayList<>();
        do {
            TSourceToken s = cur();
            // Each assignment may have its own scope word; scope is cleared after use so it does
            // not carry over to the next assignment.
            if (scope == null) scope = acceptAny("GLOBAL", "SESSION", "LOCAL", "PERSIST", "PERSIST_ONLY");
            TObjectName v = name(EDbObjectType.variable);
            if (acceptAny("=", ":=") == null) throw error("'=' expected");
            // ON, ALL or BINARY as the whole value, followed by ',' or the end, becomes a word
            // expression.
            TExpression value = isAny("ON", "ALL", "BINARY") && (is(1, ",") || hardEndAt(1)) ? wordExpr() : g.expr.parseExpr();
            items.add(node(s, TSetAssignment.class, v, value, scope));
            scope = null;
        } while (accept(","));
        return node(start, TSetSqlNode.class, ESetStatementType.variable, list(items.get(0).getStartToken(), TPTNodeList.class, items));
    }

    /** SET [CURRENT] SCHEMA|CATALOG [=] name */
    private TDummy setName(TSourceToken start, String keyword, EDbObjectType type) {
        lead(keyword);
        accept("=");
        // A value that is not a token of code 262 is read as a normal name.
        if (cur().tokencode != 262) return node(start, TDummy.class, name(type));
        // For a literal a new token is built from its text without the first and last characters,
        // and it takes over the original's line, column and offset, so 'sales' yields the name
        // sales.
        TSourceToken t = next(), u = new TSourceToken(t.astext.substring(1, t.astext.length() - 1));
        u.lineNo = t.lineNo;
        u.columnNo = t.columnNo;
        u.offset = t.offset;
        return node(start, TDummy.class, tokName(type, u));
    }

    private TResetSqlNode reset(TSourceToken start) {
        expect("RESET");
        // A bare RESET in Hive-family vendors gives a null root.
        if (hardEnd() && hive()) return null;
        TResetSqlNode n = node(start, TResetSqlNode.class, is("ALL") ? tokName(EDbObjectType.variable, next()) : name(EDbObjectType.variable));
        skipRest();
        return n;
    }

    private TDummy use(TSourceToken start) {
        // The statement starts with USE or, failing that, must start with DATABASE.
        if (!accept("USE")) expect("DATABASE");
        EDbObjectType type = EDbObjectType.database;
        // An explicit CATALOG, SCHEMA or DATABASE word picks the object type; without one,
        // Databricks and Spark SQL use schema and the others database.
        if (accept("CATALOG")) type = EDbObjectType.catalog;
        else if (accept("SCHEMA")) type = EDbObjectType.schema;
        else if (accept("DATABASE")) type = EDbObjectType.database;
        else if (isVendor(dbvdatabricks, dbvsparksql)) type = EDbObjectType.schema;
        TDummy d = node(start, TDummy.class, name(type));
        d.objectType = type;
        return d;
    }

    // ---- transactions, PREPARE, EXECUTE ----

    private TCommitSqlNode commit(TSourceToken start) {
        // The first word is consumed whatever it is, and the rest of the statement is skipped.
        next();
        skipRest();
        return node(start, TCommitSqlNode.class);
    }

    private TBeginTranSqlNode beginTran(TSourceToken start) {
        expect("BEGIN");
        boolean distributed = accept("DISTRIBUTED");
        acceptAny("TRAN", "TRANSACTION", "WORK");
        TObjectName name = null;
        // A transaction name is read unless the end, an option word such as WITH or ISOLATION, or
        // ';' follows.
        if (!softEnd() && !isAny("WITH", "ISOLATION", "READ", "NOT", "DEFERRABLE") && !is(";")) {
            name = name(EDbObjectType.transaction);
        }
        boolean mark = acceptSeq("WITH", "MARK");
        // WITH MARK keeps a following literal as the mark description.
        TConstant description = mark && cur().tokencode == 262 ? g.expr.parseConstant() : null;
        skipRest();
        TBeginTranSqlNode n = node(start, TBeginTranSqlNode.class, name);
        n.setDistributed(distributed);
        n.setWithMark(mark);
        if (description != null) n.setWithMarkDescription(description);
        return n;
    }

    private TParseTreeNode prepare(TSourceToken start) {
        expect("PREPARE");
        TObjectName name = name(EDbObjectType.unknown);
        // Presto and Athena return the prepared statement itself as the root rather than a prepare
        // node.
        if (isVendor(dbvpresto, dbvathena)) {
            expect("FROM");
            return g.parseNestedStatement();
        }
        if (isVendor(dbvcouchbase) && acceptAny("FROM", "AS") != null) {
            return node(start, TPrepareSqlNode.class, name, g.parseNestedStatement());
        }
        // PREPARE name FROM text keeps the text token as it is; reaching the end instead is an
        // error.
        if (accept("FROM")) {
            if (hardEnd()) throw error("statement text expected");
            return node(start, TPrepareSqlNode.class, name, next());
        }
        // A parenthesized parameter type list before AS is skipped.
        if (is("(")) skipItem();
        expect("AS");
        return node(start, TPrepareSqlNode.class, name, g.parseNestedStatement());
    }

    private TExecuteSqlNode executePrepared(TSourceToken start) {
        expect("EXECUTE");
        TObjectName name = name(EDbObjectType.unknown);
        // Arguments after USING are kept as an expression list; without USING the list is null.
        TExpressionList args = accept("USING") ? g.expr.parseExprList() : null;
        return node(start, TExecuteSqlNode.class, EExecType.module, name, args);
    }
}
