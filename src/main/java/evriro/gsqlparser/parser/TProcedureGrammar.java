/*
 * Turns the procedural statements of many SQL dialects into statement objects and parse tree
 * nodes, reading tokens through the cursor shared on g. parse fills in a statement whose kind the
 * statement table already chose. parseStatementList reads a body, where bodyStatement first lets
 * own recognise a procedural form by its leading word and vendor, and otherwise defers to the
 * statement table and g.parseNestedStatement. Each statement built here passes through run, which
 * makes it g.stmt while it is read, and finish, which records its span. A DECLARE or SET of
 * several targets gives one statement per target, the extras travelling in a side list.
 */
package evriro.gsqlparser.parser;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.EDeclareType;
import evriro.gsqlparser.EExecType;
import evriro.gsqlparser.EExpressionType;
import evriro.gsqlparser.EParameterMode;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.ETokenType;
import evriro.gsqlparser.ETriggerDmlType;
import evriro.gsqlparser.ETriggerTimingPoint;
import evriro.gsqlparser.TBaseType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TGSqlParser;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.TSourceTokenList;
import evriro.gsqlparser.nodes.*;
import evriro.gsqlparser.nodes.mssql.TMssqlGotoSqlNode;
import evriro.gsqlparser.stmt.*;
import evriro.gsqlparser.stmt.mssql.TMssqlBlock;
import evriro.gsqlparser.stmt.oracle.*;
import evriro.gsqlparser.stmt.teradata.TTeradataCreateProcedure;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Consumer;

import static evriro.gsqlparser.EDbVendor.*;
import static evriro.gsqlparser.ESqlStatementType.*;

/**
 * The grammar of procedural SQL: blocks, routines, triggers, packages, type bodies, control flow,
 * cursors, variables, dynamic SQL, CALL, CLOSE, GOTO and PRINT, for each vendor's procedural
 * language. Statements inside bodies come from {@link #parseStatementList}: the procedural forms
 * are built here (through the statements' own init or their root nodes), every other statement
 * through the statement table and {@code g.parseNestedStatement()}.
 */
public class TProcedureGrammar extends TParserBase {

    /** words that make up routine options (LANGUAGE and RETURNS are read on their own) */
    private static final Set<String> OPTION_WORDS = words("DETERMINISTIC NOT CONTAINS SQL NO READS MODIFIES DATA"
            + " SECURITY DEFINER INVOKER OWNER CREATOR CALLER EXTERNAL ACTION IMMUTABLE STABLE VOLATILE LEAKPROOF"
            + " STRICT CALLED ON NULL INPUT COST ROWS PARALLEL SAFE UNSAFE RESTRICTED DYNAMIC RESULT SETS FENCED"
            + " THREADSAFE PARAMETER INHERIT SPECIAL REGISTERS OLD NEW SAVEPOINT LEVEL AUTONOMOUS PIPELINED"
            + " PARALLEL_ENABLE RESULT_CACHE RELIES_ON WINDOW MEMOIZABLE COPY GRANTS COMMENT ENCRYPTION RECOMPILE"
            + " SCHEMABINDING NATIVE_COMPILATION INLINE WITH OPTIONS ACCESSIBLE BY DEFAULT SHARING JAR FILE ARCHIVE"
            + " SONAME AGGREGATE TRANSFORM ALLOW DISALLOW DEBUG MODE DB2SQL DBINFO SCRATCHPAD CARDINALITY"
            + " RUNTIME_VERSION HANDLER PACKAGES IMPORTS TARGET_PATH SECRETS EXTERNAL_ACCESS_INTEGRATIONS");
    /** option words followed by one value (a name or a literal) */
    private static final Set<String> ARG_WORDS = words("SPECIFIC AUTHID STYLE USING SUPPORT COLLATION CHARSET");
    /** options between a cursor's name and CURSOR */
    private static final Set<String> CURSOR_OPTIONS = words("NO SCROLL INSENSITIVE ASENSITIVE SENSITIVE BINARY");
    /** words before FUNCTION / PROCEDURE in an object type's methods */
    private static final Set<String> TYPE_PREFIX = words("MEMBER STATIC CONSTRUCTOR MAP ORDER OVERRIDING FINAL NOT INSTANTIABLE");

    /**
     * Keeps no cursor of its own: position, end, token array and vendor are read and moved on the
     * shared grammar g, so a reset made by any part moves this one too.
     */
    TProcedureGrammar(TSqlGrammar g) {
        super(g);
    }

    private static Set<String> words(String s) {
        // Splits on single spaces, so each word constant must separate its words by exactly one
        // space; a doubled space would put an empty string into the set.
        return new HashSet<>(Arrays.asList(s.split(" ")));
    }

    private static String upper(TSourceToken t) {
        // Folds with Locale.ENGLISH so the result does not depend on the default locale, since it
        // is compared against the upper-case word sets and switch cases.
        return t.astext.toUpperCase(Locale.ENGLISH);
    }

    // ---------------------------------------------------------------- vendors

    private boolean mssql() {
        // T-SQL dialects; branches that test this read T-SQL forms such as optional semicolons, GO
        // lines, bare @parameter lists and blocks without EXCEPTION sections.
        return isVendor(dbvmssql, dbvazuresql, dbvsybase);
    }

    private boolean oracle() {
        return isVendor(dbvoracle);
    }

    /** PL/pgSQL and its relatives */
    private boolean pg() {
        return isVendor(dbvpostgresql, dbvgreenplum, dbvredshift, dbvgaussdb, dbvvertica, dbvnetezza);
    }

    /** blocks with a declaration section before BEGIN: [DECLARE declarations] BEGIN ... END */
    private boolean declSection() {
        // Only these vendors read DECLARE before BEGIN as a declaration section; for the rest
        // DECLARE is a statement of its own, and blockNode later moves leading DECLAREs into the
        // declarations.
        return oracle() || pg() || isVendor(dbvsnowflake);
    }

    /** IF read by TIfStmt from a TIfSqlNode */
    private boolean ifNodeVendor() {
        // For these vendors ifStmt builds a TIfSqlNode as the root node instead of calling
        // TIfStmt.init.
        return isVendor(dbvbigquery, dbvhana, dbvdb2);
    }

    /** SET target = value is an assignment inside bodies */
    private boolean setAssignVendor() {
        // For these vendors own treats SET as an assignment, but only when setAssignAhead sees a
        // target followed by an assignment operator.
        return mssql() || isVendor(dbvmysql, dbvdb2, dbvteradata, dbvbigquery, dbvhana, dbvinformix);
    }

    // ---------------------------------------------------------------- token helpers

    /** a name token: an identifier (plain, quoted, @var, :bind) or any word */
    private boolean nameTok(int k) {
        TSourceToken t = la(k);
        // Code 264 passes whatever its text is; any other token passes when it is a word and not
        // code 262, and reserved words pass too, so callers that stand before clause words such as
        // WHEN or SET must rule those out themselves.
        return t.tokencode == 264 || (t.tokencode != 262 && t.tokencode != 0 && isWord(t));
    }

    private boolean isString() {
        // Tests code 262, the code callers check before reading a literal and in the 'string
        // expected' errors.
        return cur().tokencode == 262;
    }

    private TObjectName name1(TSourceToken t, EDbObjectType type) {
        // A one-part name whose start and end are both t, so spans built from it cover only that
        // token.
        TObjectName n = TObjectName.createObjectName(g.vendor, type, t);
        n.setGsqlparser(g.parser);
        n.setStartToken(t);
        n.setEndToken(t);
        return n;
    }

    /** a one-part name at the cursor */
    private TObjectName simpleName(EDbObjectType type) {
        // Throws at the current token without consuming it, so a tryParse caller can still back
        // up.
        if (!nameTok(0)) throw error("name expected");
        return name1(next(), type);
    }

    private TObjectName qualifiedName(EDbObjectType type) {
        // Delegates to the expression part, which may read several dotted parts, so the result can
        // span more tokens than simpleName's.
        return g.expr.parseObjectName(type);
    }

    /** an identifier token with the text, at the place of t plus shift columns (the name inside &lt;&lt;name&gt;&gt; or 'name') */
    private static TSourceToken synthetic(TSourceToken t, String text, int shift) {
        // The new token is not in the script's token list but takes t's line, container and list
        // position; keeping posinlist lets node and finish compute spans that reach it. For
        // example, a label at column 5 gives a name at column 7.
        TSourceToken n = new TSourceToken(text);
        n.tokencode = 264;
        n.tokentype = ETokenType.ttidentifier;
        n.lineNo = t.lineNo;
        n.columnNo = t.columnNo + shift;
        n.offset = t.offset + shift;
        n.posinlist = t.posinlist;
        n.container = t.container;
        return n;
    }

    /** an Oracle label token <<name>> as a name */
    private TObjectName labelToken(TSourceToken t) {
        // Drops the two angle brackets at each end and trims what remains, so <<outer>> and <<
        // outer >> both give the name outer.
        return name1(synthetic(t, t.astext.substring(2, t.astext.length() - 2).trim(), 2), EDbObjectType.label);
    }

    private TExpression nameExpr(TObjectName n) {
        return g.nf.createNode(n.getStartToken(), n.getEndToken(), TExpression.class, EExpressionType.simple_object_name_t, n);
    }

    private TExpression queryExpr(TSelectSqlNode q) {
        return g.nf.createNode(q.getStartToken(), q.getEndToken(), TExpression.class, EExpressionType.subquery_t, q);
    }

    private boolean queryAhead(int k) {
        // A parenthesis counts only when SELECT or WITH follows it, so (SELECT ...) is a query
        // while (a + b) stays an expression; SEL counts for Teradata only.
        return is(k, "SELECT") || is(k, "WITH") || (isVendor(dbvteradata) && is(k, "SEL"))
                || (is(k, "(") && (is(k + 1, "SELECT") || is(k + 1, "WITH")));
    }

    /** a list node of the items, spanning from the first to the last */
    @SuppressWarnings("unchecked")
    private <L extends TParseTreeNodeList<?>> L list(Class<L> c, List<? extends TParseTreeNode> items) {
        // An empty item list gives a node with no start or end token; otherwise the node spans
        // from the first item's start to the last item's end. L's element type is not known here,
        // hence the unchecked cast to add items.
        L l = items.isEmpty() ? g.nf.createNode(c)
                : g.nf.createNode(items.get(0).getStartToken(), items.get(items.size() - 1).getEndToken(), c);
        for (TParseTreeNode n : items) ((TParseTreeNodeList<TParseTreeNode>) l).addElement(n);
        return l;
    }

    private TObjectNameList nameList(EDbObjectType type) {
        // Reads at least one name, so a missing name throws; commas separate further names.
        List<TObjectName> ns = new ArrayList<>();
        do {
            ns.add(qualifiedName(type));
        } while (accept(","));
        return list(TObjectNameList.class, ns);
    }

    private TExpressionList exprList(TObjectNameList names) {
        // Passes null through, so an absent name list stays null as an expression list too.
        if (names == null) return null;
        List<TExpression> es = new ArrayList<>();
        for (TObjectName n : names) es.add(nameExpr(n));
        return list(TExpressionList.class, es);
    }

    /** skips to the first of the words and past it */
    private TSourceToken skipPast(String... ws) {
        // Consumes every token before the first one matching any of the words, then that token,
        // and returns it; at the end of input the error names only the first word. For CREATE OR
        // REPLACE PROCEDURE p, skipPast("PROCEDURE", "PROC") leaves the cursor at p.
        while (!isAny(ws)) {
            if (atEnd()) throw error("'" + ws[0] + "' expected");
            next();
        }
        return next();
    }

    /** ( ... ) with anything inside, balanced */
    private void skipParens() {
        expect("(");
        // Depth counts open parentheses: for (a, (b), c) it goes 1, 2, 1, 0 and stops after the
        // last ')'. Everything inside is consumed without being parsed.
        int depth = 1;
        while (depth > 0) {
            if (atEnd()) throw error("')' expected");
            TSourceToken t = next();
            if (t.astext.equals("(")) depth++;
            else if (t.astext.equals(")")) depth--;
        }
    }

    /** a label closing END LOOP / END IF / END name ...: a name directly before the statement end */
    private TObjectName endLabel() {
        // The name must sit directly before ';', '/', '$$' or the end of input, so after END a
        // word that starts the next clause or statement is not taken as a label; T-SQL gets no end
        // labels.
        if (mssql() || !nameTok(0)) return null;
        if (!(is(1, ";") || la(1).tokencode == 0 || is(1, "/") || is(1, "$$"))) return null;
        return name1(next(), EDbObjectType.label);
    }

    /** labels before a statement: Oracle &lt;&lt;name&gt;&gt; (the last one is kept), or name: before a block or loop */
    private TObjectName parseLabel() {
        // Several <<name>> labels may stack and only the last is kept; a token of code 289
        // beginning with << holds a whole label, while the three-token form is <<, a name and >>.
        TObjectName l = null;
        while (true) {
            if (cur().tokencode == 289 && cur().astext.startsWith("<<")) {
                l = labelToken(next());
            } else if (is("<<") && nameTok(1) && is(2, ">>")) {
                next();
                l = name1(next(), EDbObjectType.label);
                next();
            } else {
                break;
            }
        }
        // name: is read only when no <<name>> label came first and a block or loop word follows
        // the colon, so other uses of a name before ':' stay untouched; for outer: LOOP the cursor
        // is left on LOOP.
        if (l == null && !mssql() && nameTok(0) && is(1, ":")
                && (is(2, "BEGIN") || is(2, "LOOP") || is(2, "WHILE") || is(2, "REPEAT") || is(2, "FOR") || is(2, "DECLARE"))) {
            l = name1(next(), EDbObjectType.label);
            next();
        }
        return l;
    }

    // ---------------------------------------------------------------- statements

    private TCustomSqlStatement custom(ESqlStatementType type) {
        // A plain statement that carries only its type; the builders put everything it holds into
        // rootNode.
        TCustomSqlStatement s = new TCustomSqlStatement(g.vendor);
        s.sqlstatementtype = type;
        return s;
    }

    /** builds s with b from the cursor, as a statement nested in the one being built */
    private <S extends TCustomSqlStatement> S run(TSourceToken start, S s, Consumer<S> b) {
        // g.stmt points at s only while b runs and is restored in the finally block, so a
        // ParseError thrown inside leaves the outer statement current for whoever catches it.
        // finish runs after b so the span ends at the last token b consumed.
        s.setGsqlparser(g.parser);
        TCustomSqlStatement outer = g.stmt;
        g.stmt = s;
        try {
            b.accept(s);
        } finally {
            g.stmt = outer;
        }
        finish(s, start);
        return s;
    }

    /** start/end tokens and token list of a statement built here, or of a further declaration that TSqlGrammar.parseOne adds */
    void finish(TCustomSqlStatement s, TSourceToken start) {
        // The span runs from start to the last consumed token, or is just start when nothing past
        // it was consumed. A start with a negative posinlist gets an empty token list.
        TSourceToken last = prev();
        if (last == null || last.posinlist < start.posinlist) last = start;
        s.setGsqlparser(g.parser);
        s.setStartToken(start);
        s.setEndToken(last);
        s.sourcetokenlist = new TSourceTokenList();
        if (start.posinlist < 0) return;
        // A token already owned by a statement keeps its owner, so the first statement to finish
        // over a token keeps it; nested statements finish before the statement around them, so
        // they own their tokens.
        for (int i = start.posinlist; i <= last.posinlist && i < g.all.size(); i++) {
            s.sourcetokenlist.add(g.all.get(i));
            if (g.all.get(i).stmt == null) g.all.get(i).stmt = s;
        }
    }

    /** the statements as a statement list node */
    private TStatementListSqlNode stmtList(List<TCustomSqlStatement> ss) {
        // Each statement is wrapped in a statement node; the list spans from the first statement's
        // start to the last one's end, or has no span when empty.
        TStatementListSqlNode l = ss.isEmpty() ? g.nf.createNode(TStatementListSqlNode.class)
                : g.nf.createNode(ss.get(0).getStartToken(), ss.get(ss.size() - 1).getEndToken(), TStatementListSqlNode.class);
        for (TCustomSqlStatement s : ss) l.addStatementSqlNode(stmtNode(s));
        return l;
    }

    private TStatementSqlNode stmtNode(TCustomSqlStatement s) {
        return g.nf.createNode(s.getStartToken(), s.getEndToken(), TStatementSqlNode.class, s);
    }

    /**
     * The statements of a body up to one of the terminators (not consumed), the end of the input
     * or, for SQL Server, a GO line. Each statement ends with ";" (optional in T-SQL).
     */
    public TStatementListSqlNode parseStatementList(String... terminators) {
        // Every statement must end in ';' except in T-SQL, where semicolons are optional and stray
        // ones are skipped; the terminator found is left for the caller to expect.
        return statements(false, terminators);
    }

    private boolean atListEnd(String... terminators) {
        // In T-SQL a GO also ends the list, so a body does not read past it.
        return atEnd() || isAny(terminators) || (mssql() && is("GO"));
    }

    /**
     * lastSemicolonOptional lets the last statement before a terminator omit its ';', as in a
     * parenthesised body ( a; b ). With terminators END and EXCEPTION, x := 1; END stops at END
     * without consuming it.
     */
    private TStatementListSqlNode statements(boolean lastSemicolonOptional, String... terminators) {
        List<TCustomSqlStatement> out = new ArrayList<>();
        while (!atListEnd(terminators)) {
            // In T-SQL a lone ';' is skipped rather than parsed as a statement.
            if (mssql() && accept(";")) continue;
            bodyStatement(out);
            if (mssql()) {
                accept(";");
            } else if (!accept(";") && !(lastSemicolonOptional && atListEnd(terminators))) {
                throw error("';' expected");
            }
        }
        return stmtList(out);
    }

    /** one statement as a list (T-SQL IF, ELSE and WHILE bodies) */
    private TStatementListSqlNode single() {
        // Reads exactly one statement; a T-SQL IF, ELSE or WHILE body that needs more must be a
        // BEGIN ... END block.
        List<TCustomSqlStatement> out = new ArrayList<>();
        bodyStatement(out);
        return stmtList(out);
    }

    private TCustomSqlStatement oneStatement() {
        // Returns the first statement bodyStatement built; further statements from a multi-target
        // DECLARE or SET stay only in the local list.
        List<TCustomSqlStatement> out = new ArrayList<>();
        bodyStatement(out);
        return out.get(0);
    }

    /** one statement of a body at the cursor; a DECLARE or SET of several names gives several */
    private void bodyStatement(List<TCustomSqlStatement> out) {
        TSourceToken start = cur();
        // A T-SQL name: at the cursor, but not name followed by '::', becomes a label statement of
        // its own whose node holds the name.
        if (mssql() && nameTok(0) && is(1, ":") && !is(2, ":")) {
            out.add(run(start, custom(sstmssqllabel), s -> {
                TObjectName l = simpleName(EDbObjectType.label);
                next();
                s.rootNode = node(start, TMssqlGotoSqlNode.class, l);
            }));
            return;
        }
        // Labels are read before own so that blocks and loops can receive them.
        TObjectName label = parseLabel();
        List<TCustomSqlStatement> extra = new ArrayList<>();
        TCustomSqlStatement s = own(start, label, extra);
        if (s == null) {
            // When own does not claim the statement, the statement table decides; an Oracle
            // statement that starts with a name the table does not know is read as a procedure
            // call, such as log_it('x');.
            if (TStatementTable.lookup(g) != null) s = g.parseNestedStatement();
            else if (oracle() && nameTok(0)) s = run(cur(), custom(sstplsql_procbasicstmt), this::callBody);
            else throw error("statement expected");
        }
        // Only a statement whose label is still unset takes the one read above, so a label already
        // stored by loop is not overwritten.
        if (label != null && s.getLabelName() == null) s.setLabelName(label);
        out.add(s);
        // Extra statements from a multi-target DECLARE or SET are finished with the first
        // statement's start, so each spans the whole DECLARE or SET text and follows it in the
        // list; the tokens themselves stay owned by the first statement.
        for (TCustomSqlStatement x : extra) {
            finish(x, s.getStartToken());
            out.add(x);
        }
    }

    /**
     * The procedural statement at the cursor, built; null when the statement table is to make it.
     * label: the label before it, handed to blocks and loops.
     */
    private TCustomSqlStatement own(TSourceToken start, TObjectName label, List<TCustomSqlStatement> extra) {
        // Dispatches on the upper-cased leading word; a non-word token gives the empty string and
        // falls through to the assignment check after the switch. Returning null hands the
        // statement to the statement table.
        TSourceToken t = cur();
        if (t.tokencode == 0) throw error("statement expected");
        String w = isWord(t) ? upper(t) : "";
        switch (w) {
            case "BEGIN":
                // BEGIN followed by TRAN, TRANSACTION, WORK, DISTRIBUTED or ';' starts a
                // transaction, not a block, so the statement table takes it.
                if (isAny1("TRAN", "TRANSACTION", "WORK", "DISTRIBUTED", ";")) return null;
                if (mssql()) return run(start, new TMssqlBlock(g.vendor), s -> s.rootNode = blockNode(label));
                return run(start, new TCommonBlock(g.vendor), s -> s.rootNode = blockNode(label));
            case "DECLARE":
                // For vendors with a declaration section DECLARE opens a block, as in DECLARE x
                // INT; BEGIN ... END; elsewhere it is a DECLARE statement.
                if (declSection()) return run(start, new TCommonBlock(g.vendor), s -> s.rootNode = blockNode(label));
                if (is(1, "GLOBAL")) return null; // DB2 DECLARE GLOBAL TEMPORARY TABLE
                return declareStatement(start, extra);
            case "IF":
                return run(start, new TIfStmt(g.vendor), this::ifStmt);
            case "CASE":
                // T-SQL CASE is not a statement here, so it goes to the statement table.
                if (mssql()) return null;
                return run(start, new TCaseStmt(g.vendor), this::caseStmt);
            case "LOOP":
            case "FOR":
            case "FOREACH":
                if (mssql()) return null;
                return run(start, new TLoopStmt(g.vendor), s -> loop(s, label));
            case "WHILE":
                // Oracle and PL/pgSQL WHILE c LOOP ... END LOOP is modelled as a TLoopStmt; other
                // vendors get a TWhileStmt.
                if (oracle() || pg()) return run(start, new TLoopStmt(g.vendor), s -> loop(s, label));
                return run(start, new TWhileStmt(g.vendor), s -> whileStmt(s, label));
            case "REPEAT":
                if (oracle() || mssql()) return null;
                return run(start, new TRepeatStmt(g.vendor), s -> repeat(s, label));
            case "LEAVE":
                return run(start, new TLeaveStmt(g.vendor), this::leave);
            case "ITERATE":
                return run(start, new TIterateStmt(g.vendor), this::iterate);
            case "BREAK":
                return run(start, new TBreakStmt(g.vendor), this::breakStmt);
            case "CONTINUE":
                // CONTINUE takes a vendor-specific statement type but shares EXIT's parsing of an
                // optional label and WHEN condition.
                return run(start, custom(mssql() ? sstmssqlcontinue : oracle() ? ssstplsqlContinue : sstContinue), this::exitStmt);
            case "EXIT":
                if (mssql()) return null;
                return run(start, custom(sst_exitstmt), this::exitStmt);
            case "RETURN":
                return run(start, new TReturnStmt(g.vendor), this::returnStmt);
            case "RAISE":
                return run(start, new TRaiseStmt(g.vendor), this::raise);
            case "RAISERROR":
            case "THROW":
                if (!mssql()) return null;
                return run(start, custom(w.equals("THROW") ? sstmssqlthrow : sstmssqlraiserror), this::raiserror);
            case "SIGNAL":
            case "RESIGNAL":
                return run(start, new TSignalStmt(g.vendor), this::signal);
            case "GET":
                // GET is taken only as GET DIAGNOSTICS or GET CURRENT/STACKED DIAGNOSTICS; any
                // other GET goes to the statement table.
                if (!(is(1, "DIAGNOSTICS") || (isAny1("CURRENT", "STACKED") && is(2, "DIAGNOSTICS")))) return null;
                return run(start, new TGetDiagStmt(g.vendor), this::getDiagnostics);
            case "OPEN":
                return run(start, new TOpenStmt(g.vendor), this::open);
            case "FETCH":
                return run(start, new TFetchStmt(g.vendor), this::fetch);
            case "CLOSE":
                return run(start, custom(sst_closestmt), this::close);
            case "DEALLOCATE":
                // T-SQL DEALLOCATE cursor is read like CLOSE; MySQL DEALLOCATE PREPARE name skips
                // both words and keeps the name.
                if (mssql()) return run(start, custom(sstmssqldeallocate), this::close);
                if (isVendor(dbvmysql) && is(1, "PREPARE")) {
                    return run(start, custom(sstmysqldeallocateprepare), s -> {
                        g.pos += 2;
                        s.rootNode = node(start, TDummy.class, simpleName(EDbObjectType.unknown));
                    });
                }
                return null;
            case "EXECUTE":
            case "EXEC":
                if (mssql()) return null;
                // && binds tighter than ||: this takes EXECUTE IMMEDIATE for vendors other than
                // PL/pgSQL relatives, Snowflake and BigQuery, plus any HANA EXEC. So Oracle
                // EXECUTE IMMEDIATE 'x' becomes a TExecImmeStmt, while PL/pgSQL EXECUTE 'x'
                // reaches the next test.
                if (is(1, "IMMEDIATE") && !(pg() || isVendor(dbvsnowflake, dbvbigquery)) || isVendor(dbvhana) && w.equals("EXEC")) {
                    return run(start, new TExecImmeStmt(g.vendor), this::execImmediate);
                }
                // PL/pgSQL, Snowflake, BigQuery and MySQL EXECUTE, including Snowflake and
                // BigQuery EXECUTE IMMEDIATE, becomes a TExecuteSqlStatement read by execute.
                if (w.equals("EXECUTE") && (pg() || isVendor(dbvsnowflake, dbvbigquery, dbvmysql))) {
                    return run(start, new TExecuteSqlStatement(g.vendor), this::execute);
                }
                return null;
            case "GOTO":
                if (mssql()) return null;
                return run(start, custom(sstplsql_gotostmt), this::gotoStmt);
            case "NULL":
                if (mssql()) return null;
                // Oracle NULL; is an empty statement with only a stub node.
                return run(start, custom(sstplsql_nullstmt), s -> {
                    next();
                    s.rootNode = node(start, TStubStmtSqlNode.class, sstplsql_nullstmt);
                });
            case "PIPE":
                if (!oracle() || !is(1, "ROW")) return null;
                return run(start, custom(sstplsql_piperowstmt), s -> {
                    // Skips PIPE ROW and keeps the following expression, such as (rec), as the
                    // root node.
                    g.pos += 2;
                    s.rootNode = g.expr.parseExpr();
                });
            case "FORALL":
                if (!oracle()) return null;
                return run(start, new TLoopStmt(g.vendor), this::forall);
            case "PERFORM":
                if (!pg()) return null;
                return run(start, custom(sstpostgresqlPerform), this::perform);
            case "ASSERT": // PL/pgSQL ASSERT condition [, message]
                if (!pg()) return null;
                return run(start, custom(sstplsql_procbasicstmt), s -> {
                    next();
                    s.rootNode = g.expr.parseExprList();
                });
            case "MOVE":
                if (!pg()) return null;
                return run(start, custom(sstpostgresqlMove), s -> {
                    next();
                    // MOVE reuses cursorRef, so PL/pgSQL directions such as MOVE FORWARD 2 FROM c
                    // are consumed before the cursor name.
                    s.rootNode = node(start, TDummy.class, cursorRef());
                });
            case "ON": // Informix ON EXCEPTION
                if (!isVendor(dbvinformix) || !is(1, "EXCEPTION")) return null;
                return run(start, new TCommonBlock(g.vendor), this::onException);
            case "DEFINE": // Informix SPL
                if (!isVendor(dbvinformix)) return null;
                return run(start, new TVarDeclStmt(g.vendor), s -> {
                    next();
                    // Informix DEFINE [GLOBAL] a, b type is read like a DECLARE of several
                    // variables.
                    accept("GLOBAL");
                    declareVars(s, extra);
                });
            case "LET":
                // Informix LET is an assignment; for Snowflake LET declares, a cursor when CURSOR
                // is the third token (LET c CURSOR FOR ...) and otherwise a variable.
                if (isVendor(dbvinformix)) return run(start, new TAssignStmt(g.vendor), s -> {
                    next();
                    assign(s);
                });
                if (!isVendor(dbvsnowflake)) return null;
                if (is(2, "CURSOR")) return run(start, new TCursorDeclStmt(g.vendor), s -> {
                    next();
                    cursorDecl(s);
                });
                return run(start, new TVarDeclStmt(g.vendor), s -> {
                    next();
                    varDecl(s);
                });
            case "SET":
                // SET goes to the statement table unless the vendor allows SET assignments and a
                // target with '=' or ':=' follows, so SET NOCOUNT ON stays a SET statement.
                if (!setAssignVendor() || !setAssignAhead()) return null;
                return run(start, new TAssignStmt(g.vendor), s -> {
                    next();
                    setAssignments(s, extra);
                });
            default:
                break;
        }
        // A statement led by a target and ':=' (or '=' where assignOperator allows it) is an
        // assignment for these vendors; for x := 1 assignOperator finds the operator one token
        // past the cursor.
        if ((oracle() || pg() || isVendor(dbvsnowflake, dbvhana)) && assignOperator() >= 0) {
            return run(start, new TAssignStmt(g.vendor), this::assign);
        }
        return null;
    }

    private boolean isAny1(String... ss) {
        // Like isAny but tests the token one ahead, leaving the cursor where it is.
        for (String s : ss) if (is(1, s)) return true;
        return false;
    }

    /** the further declarations of a DECLARE that the statement table made; TSqlGrammar.parseOne puts them after it */
    final List<TCustomSqlStatement> declared = new ArrayList<>();

    /** builds the statement the statement table made, when it is one of this part's */
    boolean parse(TCustomSqlStatement s) {
        // Returns false when the statement is none of this part's kinds, leaving it to the caller,
        // and true once its tokens are read into s. Each branch expects the cursor at the
        // statement's first word.
        if (s instanceof TCommonBlock || s instanceof TMssqlBlock) {
            // accept consumes a HANA DO even when no parameter list follows; a parameter list
            // after it is skipped unread before the block.
            if (isVendor(dbvhana) && accept("DO") && is("(")) skipParens(); // SQLScript DO [(params)] BEGIN ... END
            s.rootNode = blockNode(null);
        } else if (s instanceof TCreateProcedureStmt || s instanceof TTeradataCreateProcedure) {
            routine(s);
        } else if (s instanceof TPlsqlCreateTrigger || s instanceof TCreateTriggerStmt) {
            trigger(s);
        } else if (s instanceof TCreateMacro) {
            macro(s);
        } else if (s instanceof TDropMacro) {
            TSourceToken start = cur();
            expectSeq("DROP", "MACRO");
            s.rootNode = node(start, TDummy.class, qualifiedName(EDbObjectType.macro));
        } else if (s instanceof TDoExecuteBlockStmt) {
            doBlock(s);
        } else if (s instanceof TPlsqlCreateTypeBody) {
            typeBody((TPlsqlCreateTypeBody) s);
        } else if (s instanceof TPlsqlCreateType) {
            createType((TPlsqlCreateType) s);
        } else if (s instanceof TVarDeclStmt) {
            expect("DECLARE");
            // DECLARE is consumed first, so is(1, "CONDITION") looks at the word after the
            // declared name, as in DECLARE c CONDITION FOR ....
            if (mssql()) tsqlDeclare((TVarDeclStmt) s, declared);
            else if (is(1, "CONDITION")) condition((TVarDeclStmt) s);
            else declareVars((TVarDeclStmt) s, declared);
        } else if (s instanceof TDeclareCursorStmt) {
            declareCursor(s);
        } else if (s instanceof TIfStmt) {
            ifStmt((TIfStmt) s);
        } else if (s instanceof TWhileStmt) {
            whileStmt((TWhileStmt) s, null);
        } else if (s instanceof TRepeatStmt) {
            repeat((TRepeatStmt) s, null);
        } else if (s instanceof TLoopStmt) {
            loop((TLoopStmt) s, null);
        } else if (s instanceof TLeaveStmt) {
            leave((TLeaveStmt) s);
        } else if (s instanceof TIterateStmt) {
            iterate((TIterateStmt) s);
        } else if (s instanceof TBreakStmt) {
            breakStmt((TBreakStmt) s);
        } else if (s instanceof TReturnStmt) {
            returnStmt((TReturnStmt) s);
        } else if (s instanceof TSignalStmt) {
            signal((TSignalStmt) s);
        } else if (s instanceof TOpenStmt) {
            open((TOpenStmt) s);
        } else if (s instanceof TFetchStmt) {
            fetch((TFetchStmt) s);
        } else if (s instanceof TExecuteSqlStatement) {
            execute((TExecuteSqlStatement) s);
        } else if (s instanceof TCaseStmt) {
            caseStmt((TCaseStmt) s);
        } else if (s instanceof TRaiseStmt) {
            raise((TRaiseStmt) s);
        } else if (s.getClass() == TCustomSqlStatement.class) {
            switch (s.sqlstatementtype) {
                case sst_closestmt:
                case sstmssqldeallocate:
                    close(s);
                    break;
                case sstcall:
                case sstteradataexecute:
                    // In the ODBC form the tokens between '{' and CALL, such as ? =, are skipped
                    // unread, and the closing '}' is expected after the call.
                    boolean brace = accept("{"); // ODBC {[? =] CALL p(...)}
                    while (brace && !is("CALL") && !atEnd()) next();
                    // This next consumes the leading keyword, CALL or EXECUTE for instance; after
                    // an EXECUTE, a PROCEDURE or FUNCTION word is skipped too.
                    if (next().astext.equalsIgnoreCase("EXECUTE") && isAny("PROCEDURE", "FUNCTION")) next(); // Informix EXECUTE {PROCEDURE | FUNCTION} p(...)
                    callBody(s);
                    if (brace) expect("}");
                    break;
                case sstmssqllabel:
                    // The label name is consumed inside the node call, then next consumes the ':'
                    // after it.
                    s.rootNode = node(cur(), TMssqlGotoSqlNode.class, simpleName(EDbObjectType.label));
                    next();
                    break;
                case sstmssqlgoto:
                    gotoStmt(s);
                    break;
                case sstmssqlprint:
                    print(s);
                    break;
                case sstmssqlwaitfor:
                    // Skips WAITFOR and keeps the expression after DELAY or TIME as the root node.
                    next();
                    if (acceptAny("DELAY", "TIME") == null) throw error("DELAY or TIME expected");
                    s.rootNode = g.expr.parseExpr();
                    break;
                case sstmssqlraiserror:
                case sstmssqlthrow:
                    raiserror(s);
                    break;
                case sstplsql_createpackage:
                case sstoraclecreatepackagebody:
                    createPackage(s);
                    break;
                default:
                    return false;
            }
        } else {
            return false;
        }
        return true;
    }

    // ---------------------------------------------------------------- blocks

    /**
     * A block at the cursor: [labels] [DECLARE declarations] BEGIN statements [EXCEPTION handlers]
     * END [label]. Vendors without a declaration section take DECLARE statements at the start of
     * the block as its declarations; DB2 gives a compound statement node, T-SQL BEGIN TRY/CATCH.
     */
    TParseTreeNode blockNode(TObjectName label) {
        TSourceToken start = cur();
        if (label == null) label = parseLabel();
        TStatementListSqlNode decls = null;
        // Declarations run up to BEGIN; for vendors without declaration sections this step is
        // skipped and DECLARE is read as a statement.
        if (declSection() && accept("DECLARE")) decls = declarations("BEGIN");
        expect("BEGIN");
        // For BEGIN TRY or BEGIN CATCH the word is kept so that END must be followed by the same
        // word, END TRY or END CATCH.
        String tryCatch = mssql() && isAny("TRY", "CATCH") ? upper(next()) : null;
        if (!mssql()) {
            // BEGIN NOT ATOMIC and BEGIN ATOMIC are accepted; the words are not recorded.
            accept("NOT");
            accept("ATOMIC");
        }
        TStatementListSqlNode stmts = parseStatementList("END", "EXCEPTION");
        TExceptionClause exc = null;
        // Only non-T-SQL blocks read an exception section.
        if (!mssql() && accept("EXCEPTION")) exc = exceptionClause();
        expect("END");
        if (tryCatch != null) expect(tryCatch);
        TObjectName endLabel = endLabel();
        // Where DECLARE is an ordinary statement, the DECLAREs before the first other statement
        // become the block's declarations. For BEGIN DECLARE a INT; DECLARE b INT; SET a = 1;
        // DECLARE c INT; END, d holds a and b while b holds SET and DECLARE c, since once b has an
        // entry everything goes there.
        if (!declSection() && !mssql()) {
            List<TCustomSqlStatement> d = new ArrayList<>(), b = new ArrayList<>();
            for (TStatementSqlNode n : stmts) {
                TCustomSqlStatement x = n.getStmt();
                (b.isEmpty() && x.getStartToken() != null && upper(x.getStartToken()).equals("DECLARE") ? d : b).add(x);
            }
            // The lists are rebuilt only when some declarations were found, so a block without
            // leading DECLAREs keeps its parsed list and a null decls.
            if (!d.isEmpty()) {
                decls = stmtList(d);
                stmts = stmtList(b);
            }
        }
        // DB2 gets a compound node of declarations and statements; labels and exception clause are
        // not stored there.
        if (isVendor(dbvdb2)) return node(start, TCompoundSqlNode.class, decls, stmts);
        TBlockSqlNode block = node(start, TBlockSqlNode.class, stmts);
        block.setDeclareStmts(decls);
        block.setExceptionClause(exc);
        block.setLabelName(label);
        block.setEndlabelName(endLabel);
        return block;
    }

    /** EXCEPTION WHEN name [OR name] THEN statements ... (after EXCEPTION) */
    private TExceptionClause exceptionClause() {
        // Called after EXCEPTION was consumed, so prev is that token and starts the clause's span.
        TSourceToken start = prev();
        List<TExceptionHandler> hs = new ArrayList<>();
        do {
            TSourceToken hs0 = expect("WHEN");
            List<TObjectName> names = new ArrayList<>();
            do {
                // WHEN SQLSTATE followed by a code-262 token keeps that token as the handler's
                // name; otherwise a possibly dotted name is read.
                if (is("SQLSTATE") && la(1).tokencode == 262) {
                    next();
                    names.add(name1(next(), EDbObjectType.unknown));
                } else {
                    names.add(qualifiedName(EDbObjectType.unknown));
                }
            } while (accept("OR"));
            expect("THEN");
            // Each handler's statements run up to the next WHEN or the END; the loop continues
            // while another WHEN follows.
            TStatementListSqlNode stmts = parseStatementList("WHEN", "END");
            hs.add(node(hs0, TExceptionHandler.class, list(TObjectNameList.class, names), stmts));
        } while (is("WHEN"));
        return node(start, TExceptionClause.class, list(TExceptionHandlerList.class, hs));
    }

    // ---------------------------------------------------------------- declarations

    /** Oracle / PL/pgSQL / Snowflake declarations up to one of the terminators, each ended by ";"; null when none */
    private TStatementListSqlNode declarations(String... terminators) {
        // Each declaration must be followed by ';'. Gives null rather than an empty list when
        // there are none, so a block without declarations has no declaration node.
        List<TCustomSqlStatement> out = new ArrayList<>();
        while (!atEnd() && !isAny(terminators)) {
            out.add(declItem());
            expect(";");
        }
        return out.isEmpty() ? null : stmtList(out);
    }

    private TCustomSqlStatement declItem() {
        TSourceToken start = cur();
        if (is("PRAGMA")) return run(start, new TVarDeclStmt(g.vendor), this::pragma);
        if (is("CURSOR")) return run(start, new TCursorDeclStmt(g.vendor), this::oracleCursor);
        // TYPE name IS|AS is followed at position 3 by the kind word; for TYPE t IS TABLE OF
        // NUMBER, is(3, "TABLE") picks tableType.
        if (is("TYPE") && nameTok(1) && (is(2, "IS") || is(2, "AS"))) {
            if (is(3, "RECORD")) return run(start, new TPlsqlRecordTypeDefStmt(g.vendor), this::recordType);
            if (is(3, "TABLE")) return run(start, new TPlsqlTableTypeDefStmt(g.vendor), this::tableType);
            if (is(3, "VARRAY") || is(3, "VARYING")) return run(start, new TPlsqlVarrayTypeDefStmt(g.vendor), this::varrayType);
            if (is(3, "REF")) return run(start, new TCursorDeclStmt(g.vendor), this::refCursorType);
            throw error("type definition expected");
        }
        if (is("SUBTYPE")) return run(start, new TVarDeclStmt(g.vendor), this::subtype);
        if (subprogramAhead()) return subprogram();
        if (nameTok(0) && is(1, "EXCEPTION")) return run(start, new TVarDeclStmt(g.vendor), this::exceptionDecl);
        // name CURSOR, name SCROLL CURSOR and name NO SCROLL CURSOR (NO at 1, CURSOR at 3) are
        // cursor declarations; anything else falls to a variable.
        if (nameTok(0) && (is(1, "CURSOR") || (is(1, "SCROLL") && is(2, "CURSOR")) || (is(1, "NO") && is(3, "CURSOR")))) {
            return run(start, new TCursorDeclStmt(g.vendor), this::cursorDecl);
        }
        return run(start, new TVarDeclStmt(g.vendor), this::varDecl);
    }

    /** name [CONSTANT] [type] [COLLATE c] [NOT NULL] [{:= | DEFAULT | =} value]; PL/pgSQL name ALIAS FOR x */
    private void varDecl(TVarDeclStmt s) {
        TObjectName name = simpleName(EDbObjectType.variable);
        // PL/pgSQL name ALIAS FOR target records the aliased item and ends the declaration; no
        // type or initial value is read.
        if (accept("ALIAS")) {
            expect("FOR");
            s.init(name);
            // A '$' followed by a token of code 263 is joined into one synthetic parameter name
            // placed at the '$', whose text is '$' plus that token's text.
            if (is("$") && la(1).tokencode == 263) {
                TSourceToken d = next();
                s.setAliasItem(name1(synthetic(d, "$" + next().astext, 0), EDbObjectType.parameter));
            } else {
                s.setAliasItem(simpleName(EDbObjectType.variable));
            }
            return;
        }
        boolean constant = accept("CONSTANT");
        TTypeName type = null;
        // The type is optional: a declaration that goes straight to an initial value or ';' has a
        // null type, as in x := 5;.
        if (!isAny("DEFAULT", ":=", "=", ";")) type = g.expr.parseDataType();
        if (accept("COLLATE")) s.setCollateName(simpleName(EDbObjectType.collation));
        TSourceToken notNull = null;
        // notNull holds the NOT token; NOT and NULL are consumed as a pair.
        if (isSeq("NOT", "NULL")) {
            notNull = cur();
            g.pos += 2;
        }
        s.init(name, type, notNull, value());
        // CONSTANT only changes the declaration's kind after init; the value is read the same way.
        if (constant) {
            s.setWhatDeclared(TVarDeclStmt.whatDeclared_constant);
            s.setDeclareType(EDeclareType.constant);
        }
    }

    /** the initial value of a declaration: {:= | DEFAULT | =} expr, as the TDummy TVarDeclStmt takes; null when none */
    private TDummy value() {
        // int1 records the operator: 1 for ':=', 3 for '=', and 2 otherwise, that is DEFAULT in
        // any letter case, since only the symbols are compared exactly.
        TSourceToken op = acceptAny(":=", "DEFAULT", "=");
        if (op == null) return null;
        TExpression e = g.expr.parseExpr();
        TDummy d = node(op, TDummy.class, e);
        d.int1 = op.astext.equals(":=") ? 1 : op.astext.equals("=") ? 3 : 2;
        return d;
    }

    private void exceptionDecl(TVarDeclStmt s) {
        TObjectName name = simpleName(EDbObjectType.variable);
        expect("EXCEPTION");
        s.init(EDeclareType.exception, name);
        s.setWhatDeclared(TVarDeclStmt.whatDeclared_exception);
        // For e EXCEPTION (n, ...) the parenthesised list is read in full but only its first
        // expression becomes the error number.
        if (is("(")) {
            next();
            TExpressionList args = g.expr.parseExprList();
            expect(")");
            s.setError_number(args.getExpression(0));
        }
    }

    private void subtype(TVarDeclStmt s) {
        expect("SUBTYPE");
        TObjectName name = simpleName(EDbObjectType.user_defined_type);
        expect("IS");
        TTypeName type = g.expr.parseDataType();
        // A RANGE lo .. hi constraint is read and not kept.
        if (accept("RANGE")) {
            g.expr.parseExpr();
            expect("..");
            g.expr.parseExpr();
        }
        TSourceToken notNull = null;
        if (isSeq("NOT", "NULL")) {
            notNull = cur();
            g.pos += 2;
        }
        s.init(name, type, notNull, null);
        s.setWhatDeclared(TVarDeclStmt.whatDeclared_subtype);
    }

    /** PRAGMA AUTONOMOUS_TRANSACTION | SERIALLY_REUSABLE | EXCEPTION_INIT(e, n) | RESTRICT_REFERENCES(...) | ... */
    private void pragma(TVarDeclStmt s) {
        expect("PRAGMA");
        TSourceToken p = expectName();
        s.init(EDeclareType.unknown);
        switch (upper(p)) {
            case "AUTONOMOUS_TRANSACTION":
                s.setWhatDeclared(TVarDeclStmt.whatDeclared_pragma_autonomous_transaction);
                break;
            case "SERIALLY_REUSABLE":
                s.setWhatDeclared(TVarDeclStmt.whatDeclared_pragma_serially_reusable);
                break;
            // EXCEPTION_INIT(e, n) keeps both the exception name and the number and returns before
            // the generic argument skip.
            case "EXCEPTION_INIT":
                s.setWhatDeclared(TVarDeclStmt.whatDeclared_pragma_exception_init);
                expect("(");
                s.setException_name(qualifiedName(EDbObjectType.variable));
                expect(",");
                s.setError_number(g.expr.parseExpr());
                expect(")");
                return;
            case "RESTRICT_REFERENCES":
                s.setWhatDeclared(TVarDeclStmt.whatDeclared_pragma_restrict_references);
                break;
            case "TIMESTAMP":
                s.setWhatDeclared(TVarDeclStmt.whatDeclared_pragma_timestamp);
                break;
            case "INTERFACE":
                s.setWhatDeclared(TVarDeclStmt.whatDeclared_pragma_interface);
                break;
            default:
                break;
        }
        if (accept("(")) {
            if (!is(")")) g.expr.parseExprList();
            expect(")");
        }
    }

    /** CURSOR name [(parameters)] [RETURN type] [IS query] */
    private void oracleCursor(TCursorDeclStmt s) {
        expect("CURSOR");
        s.setCursorName(simpleName(EDbObjectType.cursor));
        if (is("(")) s.setCursorParameterDeclarations(parameterList());
        if (accept("RETURN")) s.setRowtype(g.expr.parseDataType());
        // Without IS or AS the cursor has no query and is marked as a specification, as in a
        // package specification.
        if (acceptAny("IS", "AS") != null) s.init(g.query.parseSelect());
        else s.setKind(TCursorDeclStmt.kind_cursor_specification);
    }

    /** PL/pgSQL / Snowflake: name [[NO] SCROLL] CURSOR [(parameters)] {FOR | IS} query */
    private void cursorDecl(TCursorDeclStmt s) {
        s.setCursorName(simpleName(EDbObjectType.cursor));
        // NO and SCROLL are each optional and not recorded, so NO SCROLL, SCROLL and NO alone are
        // all accepted.
        accept("NO");
        accept("SCROLL");
        expect("CURSOR");
        if (is("(")) s.setCursorParameterDeclarations(parameterList());
        if (acceptAny("FOR", "IS") == null) throw error("FOR expected");
        // A name after FOR that does not start a query is a result set name (c CURSOR FOR rs);
        // otherwise the query is parsed.
        if (nameTok(0) && !queryAhead(0)) s.init(TCursorDeclStmt.CursorKind.resultsetName, simpleName(EDbObjectType.result));
        else s.init(g.query.parseSelect());
    }

    private void recordType(TPlsqlRecordTypeDefStmt s) {
        expect("TYPE");
        TObjectName name = simpleName(EDbObjectType.user_defined_type);
        // next skips the IS or AS that declItem already checked; tableType, varrayType and
        // refCursorType do the same.
        next();
        expect("RECORD");
        // The record's fields are read as a parameter list, so each field is name type [:= value].
        s.init(name, parameterList());
    }

    private void tableType(TPlsqlTableTypeDefStmt s) {
        expect("TYPE");
        TObjectName name = simpleName(EDbObjectType.user_defined_type);
        next();
        expectSeq("TABLE", "OF");
        s.init(name, g.expr.parseDataType());
        if (acceptSeq("NOT", "NULL")) s.setNotNull(true);
        if (acceptSeq("INDEX", "BY")) s.setIndexByDataType(g.expr.parseDataType());
    }

    private void varrayType(TPlsqlVarrayTypeDefStmt s) {
        expect("TYPE");
        TObjectName name = simpleName(EDbObjectType.user_defined_type);
        next();
        // VARYING ARRAY and VARRAY are both accepted; the size in parentheses is read as a
        // constant and stored after init.
        if (accept("VARYING")) expect("ARRAY");
        else expect("VARRAY");
        expect("(");
        TConstant size = g.expr.parseConstant();
        expect(")");
        expect("OF");
        s.init(name, g.expr.parseDataType());
        s.setSizeLimit(size);
        if (acceptSeq("NOT", "NULL")) s.setNotNull(true);
    }

    private void refCursorType(TCursorDeclStmt s) {
        expect("TYPE");
        s.setCursorTypeName(simpleName(EDbObjectType.user_defined_type));
        next();
        expectSeq("REF", "CURSOR");
        // A REF CURSOR type carries a type name, not a cursor name; RETURN gives its row type.
        s.setKind(TCursorDeclStmt.kind_ref_cursor_type_definition);
        if (accept("RETURN")) s.setRowtype(g.expr.parseDataType());
    }

    /** the declaration of a DECLARE statement (MySQL, DB2, Teradata, BigQuery, ...) after DECLARE */
    private TCustomSqlStatement declareStatement(TSourceToken start, List<TCustomSqlStatement> extra) {
        // The cursor is still on DECLARE, so positions here count from it: is(2, ...) is the word
        // after the declared name.
        if (mssql()) {
            // T-SQL DECLARE c [options] CURSOR becomes a TDeclareCursorStmt; any other T-SQL
            // DECLARE declares @variables.
            if (cursorAhead(2)) return run(start, new TDeclareCursorStmt(g.vendor), this::declareCursor);
            return run(start, new TVarDeclStmt(g.vendor), s -> {
                next();
                tsqlDeclare(s, extra);
            });
        }
        // DECLARE CONTINUE, EXIT or UNDO HANDLER becomes a block holding the handler.
        if (isAny1("CONTINUE", "EXIT", "UNDO") && is(2, "HANDLER")) return run(start, new TCommonBlock(g.vendor), this::handler);
        if (is(2, "CONDITION")) return run(start, new TVarDeclStmt(g.vendor), s -> {
            next();
            condition(s);
        });
        // HANA puts CURSOR before the name, so g.pos += 2 skips DECLARE CURSOR.
        if (isVendor(dbvhana) && is(1, "CURSOR")) return run(start, new TCursorDeclStmt(g.vendor), s -> { // DECLARE CURSOR c [(params)] FOR query
            g.pos += 2;
            s.setCursorName(simpleName(EDbObjectType.cursor));
            if (is("(")) s.setCursorParameterDeclarations(parameterList());
            expect("FOR");
            s.init(g.query.parseSelect());
        });
        if (cursorAhead(2)) return run(start, new TCursorDeclStmt(g.vendor), this::declareCursorStmt);
        return run(start, new TVarDeclStmt(g.vendor), s -> {
            next();
            declareVars(s, extra);
        });
    }

    /** CURSOR follows at k, after the cursor options */
    private boolean cursorAhead(int k) {
        while (isWord(la(k)) && CURSOR_OPTIONS.contains(upper(la(k)))) k++;
        // Counts from position k past any cursor options: for DECLARE c NO SCROLL CURSOR, k starts
        // at 2 on NO, moves to 3 and then 4, and finds CURSOR.
        return is(k, "CURSOR");
    }

    /** name [, name] [type] [{DEFAULT | := | =} value] (after DECLARE); each further name is one more statement */
    private void declareVars(TVarDeclStmt s, List<TCustomSqlStatement> extra) {
        List<TObjectName> names = new ArrayList<>();
        do {
            names.add(simpleName(EDbObjectType.variable));
        } while (accept(","));
        // The type is optional when an initial value or ';' follows the names directly.
        TTypeName type = isAny("DEFAULT", ":=", "=", ";") ? null : g.expr.parseDataType();
        TDummy v = value();
        s.init(names.get(0), type, null, v);
        // Each further name gets its own statement built from the same type and value objects;
        // DECLARE a, b INT DEFAULT 0 gives s for a and one extra for b.
        for (int i = 1; i < names.size(); i++) {
            TVarDeclStmt x = new TVarDeclStmt(g.vendor);
            x.init(names.get(i), type, null, v);
            extra.add(x);
        }
    }

    /** name CONDITION FOR {SQLSTATE [VALUE] 'state' | code} (after DECLARE) */
    private void condition(TVarDeclStmt s) {
        TObjectName name = simpleName(EDbObjectType.condition_name);
        expect("CONDITION");
        s.init(EDeclareType.exception, name);
        s.setWhatDeclared(TVarDeclStmt.whatDeclared_exception);
        // FOR is optional, and SQLSTATE [VALUE] before the value is dropped, so FOR SQLSTATE
        // 'code' and FOR n both store the expression as the error number.
        if (accept("FOR")) {
            if (accept("SQLSTATE")) accept("VALUE");
            s.setError_number(g.expr.parseExpr());
        }
    }

    /** DECLARE name [options] CURSOR [WITH HOLD] [WITH RETURN [ONLY] [TO CALLER | TO CLIENT]] FOR {query | statement name} */
    private void declareCursorStmt(TCursorDeclStmt s) {
        expect("DECLARE");
        s.setCursorName(simpleName(EDbObjectType.cursor));
        // skipPast passes over cursor options such as NO SCROLL without recording them.
        skipPast("CURSOR");
        // WITH or WITHOUT HOLD and WITH or WITHOUT RETURN [ONLY] [TO CALLER | TO CLIENT] may
        // repeat in any order; none is recorded.
        while (accept("WITH") || accept("WITHOUT")) {
            if (!accept("HOLD")) {
                expect("RETURN");
                accept("ONLY");
                if (accept("TO")) acceptAny("CALLER", "CLIENT");
            }
        }
        expect("FOR");
        // FOR followed by something other than a query names a prepared statement, kept as a
        // result set name.
        if (queryAhead(0)) s.init(g.query.parseSelect());
        else s.init(TCursorDeclStmt.CursorKind.resultsetName, simpleName(EDbObjectType.result));
    }

    /** T-SQL / PostgreSQL DECLARE name [options] CURSOR [options] FOR query: TDummy (name, query) */
    private void declareCursor(TCustomSqlStatement s) {
        TSourceToken start = expect("DECLARE");
        TObjectName name = simpleName(EDbObjectType.cursor);
        // Both skips pass over options, such as CURSOR LOCAL FAST_FORWARD FOR, so the options are
        // not kept.
        skipPast("CURSOR");
        skipPast("FOR");
        TSelectSqlNode q = g.query.parseSelect();
        // A trailing FOR READ ONLY or FOR UPDATE [OF columns] is consumed; the column list is not
        // stored.
        if (acceptSeq("FOR", "READ")) expect("ONLY");
        else if (acceptSeq("FOR", "UPDATE") && accept("OF")) nameList(EDbObjectType.column);
        s.rootNode = node(start, TDummy.class, name, q);
    }

    /** T-SQL @name [AS] {type | TABLE (...)} [= value], ... (after DECLARE) */
    private void tsqlDeclare(TVarDeclStmt s, List<TCustomSqlStatement> extra) {
        TVarDeclStmt target = s;
        do {
            TObjectName name = simpleName(EDbObjectType.variable);
            accept("AS");
            TTypeName type;
            // A table variable's type is TABLE plus its parenthesised definition, skipped
            // unparsed; the type node spans TABLE to ')'.
            if (is("TABLE")) {
                TSourceToken t = next();
                skipParens();
                type = g.nf.createNode(t, prev(), TTypeName.class, t);
            } else {
                type = g.expr.parseDataType();
            }
            target.init(name, type, null, value());
            // A new statement is made only when a comma follows, so the last declaration never
            // leaves an empty extra statement; DECLARE @a INT = 1, @b INT gives s for @a and one
            // extra for @b.
            if (is(",")) {
                target = new TVarDeclStmt(g.vendor);
                extra.add(target);
            }
        } while (accept(","));
    }

    /**
     * DECLARE {CONTINUE | EXIT | UNDO} HANDLER FOR condition [, condition] statement: a block (of type
     * sstmysqlhandler) whose exception clause holds the conditions and the statement.
     */
    private void handler(TCommonBlock s) {
        TSourceToken start = expect("DECLARE");
        // next skips CONTINUE, EXIT or UNDO, which the caller checked; the kind of handler is not
        // recorded.
        next();
        expectSeq("HANDLER", "FOR");
        List<TObjectName> cs = new ArrayList<>();
        do {
            TSourceToken c = cur();
            if (accept("SQLSTATE")) {
                accept("VALUE");
                if (!isString()) throw error("string expected");
                cs.add(name1(next(), EDbObjectType.condition_name));
            } else if (acceptSeq("NOT", "FOUND")) {
                cs.add(name1(synthetic(c, "NOT FOUND", 0), EDbObjectType.condition_name));
            } else if (cur().tokencode == 263 || nameTok(0)) {
                cs.add(name1(next(), EDbObjectType.condition_name));
            } else {
                throw error("condition expected");
            }
        } while (accept(","));
        TSourceToken h = cur();
        List<TCustomSqlStatement> body = new ArrayList<>();
        // The handler's action is exactly one statement, which may be a block.
        body.add(oneStatement());
        TExceptionHandler eh = node(h, TExceptionHandler.class, list(TObjectNameList.class, cs), stmtList(body));
        // The block itself has an empty statement list; its exception clause holds one handler
        // made of the conditions and the action.
        TBlockSqlNode b = node(start, TBlockSqlNode.class, stmtList(new ArrayList<>()));
        b.setExceptionClause(node(h, TExceptionClause.class, list(TExceptionHandlerList.class, List.of(eh))));
        s.rootNode = b;
        // The statement type is changed after construction so the block is marked as a handler
        // rather than a plain block.
        s.sqlstatementtype = sstmysqlhandler;
    }

    /** Informix ON EXCEPTION [IN (codes)] [SET variables] statements END EXCEPTION [WITH RESUME]: a block of its handler */
    private void onException(TCommonBlock s) {
        // Consumes ON, kept as the start, and then EXCEPTION.
        TSourceToken start = next();
        next();
        List<TObjectName> cs = new ArrayList<>();
        if (accept("IN")) {
            expect("(");
            do {
                // A leading '-' on an error code is consumed and the name is made from the
                // following token alone.
                accept("-");
                cs.add(name1(next(), EDbObjectType.condition_name));
            } while (accept(","));
            expect(")");
        }
        // The SET variable list is read and not kept.
        if (accept("SET")) nameList(EDbObjectType.variable);
        TSourceToken h = cur();
        TStatementListSqlNode body = parseStatementList("END");
        expectSeq("END", "EXCEPTION");
        // END EXCEPTION is required; WITH RESUME is optional and not recorded.
        acceptSeq("WITH", "RESUME");
        TExceptionHandler eh = node(h, TExceptionHandler.class, list(TObjectNameList.class, cs), body);
        TBlockSqlNode b = node(start, TBlockSqlNode.class, stmtList(new ArrayList<>()));
        b.setExceptionClause(node(h, TExceptionClause.class, list(TExceptionHandlerList.class, List.of(eh))));
        s.rootNode = b;
    }

    // ---------------------------------------------------------------- parameters

    /** ( parameter, ... ) */
    private TParameterDeclarationList parameterList() {
        expect("(");
        List<TParameterDeclaration> ps = new ArrayList<>();
        // An empty pair () gives an empty list.
        if (!is(")")) {
            do {
                ps.add(parameter());
            } while (accept(","));
        }
        expect(")");
        return list(TParameterDeclarationList.class, ps);
    }

    private EParameterMode mode() {
        // IN OUT is tested before IN; otherwise IN would be taken alone and OUT read as the
        // parameter name. VARIADIC is treated as IN.
        if (isSeq("IN", "OUT")) {
            g.pos += 2;
            return EParameterMode.inout;
        }
        if (accept("IN") || accept("VARIADIC")) return EParameterMode.in;
        if (accept("OUT")) return EParameterMode.out;
        if (accept("INOUT")) return EParameterMode.inout;
        return null;
    }

    /** [mode] [name] [mode] [NOCOPY] type [{:= | DEFAULT | =} value] [OUT | OUTPUT | READONLY] */
    private TParameterDeclaration parameter() {
        TSourceToken start = cur();
        EParameterMode mode = mode();
        TObjectName name = null;
        // A parameter is named when it starts with '@' or when two name tokens follow each other
        // and the second does not continue a type, as in DOUBLE PRECISION or CHARACTER VARYING.
        // For p_id IN NUMBER, p_id and IN qualify, so p_id is the name and IN the mode.
        boolean named = cur().astext.startsWith("@")
                || (nameTok(0) && nameTok(1) && !isAny1("PRECISION", "VARYING", "WITH", "WITHOUT", "DEFAULT", "ZONE"));
        if (named) {
            name = simpleName(EDbObjectType.parameter);
            // A mode after the name replaces one given before it.
            EParameterMode m = mode();
            if (m != null) mode = m;
            accept("NOCOPY");
            if (mssql()) accept("AS");
        }
        TTypeName type = g.expr.parseDataType();
        accept("VARYING");
        acceptSeq("NOT", "NULL");
        TExpression dflt = null;
        if (acceptAny(":=", "DEFAULT", "=") != null) dflt = g.expr.parseExpr();
        // Trailing words are consumed in any order, each optionally followed by a string (FORMAT
        // 'x'); only OUT or OUTPUT changes the mode.
        while (isAny("OUT", "OUTPUT", "READONLY", "FORMAT", "TITLE", "COMMENT", "NULL", "NOT")) {
            TSourceToken t = next();
            if (isString()) next();
            if (t.astext.equalsIgnoreCase("OUT") || t.astext.equalsIgnoreCase("OUTPUT")) mode = EParameterMode.out;
        }
        return node(start, TParameterDeclaration.class, name, type, mode, dflt);
    }

    // ---------------------------------------------------------------- routines

    /** CREATE [OR REPLACE] PROCEDURE | FUNCTION name ... (the statement table matched the leading words) */
    private void routine(TCustomSqlStatement s) {
        TSourceToken start = cur();
        boolean function = s instanceof TCreateFunctionStmt;
        // skipPast passes CREATE, OR REPLACE and any other words the statement table matched
        // before the routine keyword.
        if (function) skipPast("FUNCTION");
        else skipPast("PROCEDURE", "PROC");
        acceptSeq("IF", "NOT", "EXISTS");
        TObjectName name = qualifiedName(function ? EDbObjectType.function : EDbObjectType.procedure);
        // Only TTeradataCreateProcedure statements get the Teradata body handling in routineRest.
        s.rootNode = routineRest(start, name, function, s instanceof TTeradataCreateProcedure);
    }

    /** a procedure or function declared inside a declaration section, package or type body */
    private TCustomSqlStatement subprogram() {
        TSourceToken start = cur();
        // The keyword found decides the kind; prefixes such as MEMBER or STATIC are skipped along
        // with the words before it.
        boolean function = skipPast("FUNCTION", "PROCEDURE").astext.equalsIgnoreCase("FUNCTION");
        TCreateProcedureStmt s = function ? new TCreateFunctionStmt(g.vendor) : new TCreateProcedureStmt(g.vendor);
        return run(start, s, x -> {
            TObjectName name = qualifiedName(function ? EDbObjectType.function : EDbObjectType.procedure);
            TCreateProcedureSqlNode n = routineRest(start, name, function, false);
            x.rootNode = n;
            // A subprogram with no statements, body or exception clause is only a specification. A
            // procedure with a body becomes a procedure declaration; a function with a body keeps
            // the statement type it was created with.
            if (n.getStmts() == null && n.getFunctionBody() == null && n.getExceptionClause() == null) {
                x.sqlstatementtype = sstplsql_procedurespec;
            } else if (!function) {
                x.sqlstatementtype = sstplsql_proceduredecl;
            }
        });
    }

    private boolean subprogramAhead() {
        int k = 0;
        while (isWord(la(k)) && TYPE_PREFIX.contains(upper(la(k)))) k++;
        // Skips object-type prefixes such as MEMBER or STATIC and needs FUNCTION or PROCEDURE
        // followed by a name token; the cursor does not move.
        return (is(k, "FUNCTION") || is(k, "PROCEDURE")) && nameTok(k + 1);
    }

    /** the parameters, options and body of a routine after its name */
    private TCreateProcedureSqlNode routineRest(TSourceToken start, TObjectName name, boolean function, boolean teradataProc) {
        TParameterDeclarationList params = null;
        // Parameters are either parenthesised or, in T-SQL, a bare list of @names read up to the
        // options.
        if (is("(")) {
            params = parameterList();
        } else if (mssql() && cur().astext.startsWith("@")) {
            List<TParameterDeclaration> ps = new ArrayList<>();
            do {
                ps.add(parameter());
            } while (accept(","));
            params = list(TParameterDeclarationList.class, ps);
        }
        RoutineParts r = new RoutineParts();
        // Options come before AS or IS; they may also follow a string body, which is why options
        // runs again below.
        options(r);
        Object body = null;
        TStatementListSqlNode decls = null;
        TExceptionClause exc = null;
        TObjectName endLabel = null;
        // as records whether AS or IS was present; the Oracle, T-SQL and expression-body branches
        // need it.
        boolean as = acceptAny("AS", "IS") != null;
        // A string is the body text or, followed by a comma, the object file and link symbol of an
        // external routine, as in AS 'file', 'symbol'.
        if (isString()) {
            TConstant c = g.expr.parseConstant();
            if (accept(",")) {
                r.objfile = c;
                r.linkSymbol = g.expr.parseConstant();
            } else {
                body = c;
            }
            options(r);
        } else if (oracle() && as) {
            // Tokens are skipped up to the ';' without being parsed, so nothing of the call
            // specification is kept.
            if (isAny("LANGUAGE", "EXTERNAL")) {
                while (!atEnd() && !is(";")) next();
            } else {
                decls = declarations("BEGIN");
                expect("BEGIN");
                body = parseStatementList("EXCEPTION", "END");
                if (accept("EXCEPTION")) exc = exceptionClause();
                expect("END");
                endLabel = endLabel();
            }
        } else if (mssql() && as) {
            // T-SQL AS EXTERNAL NAME a.b.c is read and not kept; otherwise the body runs to the
            // end of input or a GO.
            if (accept("EXTERNAL")) {
                expect("NAME");
                qualifiedName(EDbObjectType.unknown);
            } else {
                body = parseStatementList();
            }
        } else if (isVendor(dbvinformix) && !blockAhead() && !atEnd() && !is(";")) { // SPL: statements END {PROCEDURE | FUNCTION}
            body = parseStatementList("END");
            expect("END");
            if (acceptAny("PROCEDURE", "FUNCTION") == null) throw error("END PROCEDURE expected");
        } else if (accept("BEGIN_PROC")) {
            List<TCustomSqlStatement> b = new ArrayList<>();
            b.add(run(cur(), new TCommonBlock(g.vendor), x -> x.rootNode = blockNode(null)));
            accept(";");
            expect("END_PROC");
            body = stmtList(b);
        } else if (blockAhead()) {
            // Teradata procedures get the block wrapped as a statement in a list; others keep the
            // block node itself and copy its label to the routine.
            if (teradataProc) {
                List<TCustomSqlStatement> b = new ArrayList<>();
                b.add(run(cur(), new TCommonBlock(g.vendor), x -> x.rootNode = blockNode(null)));
                body = stmtList(b);
            } else {
                TParseTreeNode n = blockNode(null);
                body = n;
                if (n instanceof TBlockSqlNode) r.label = ((TBlockSqlNode) n).getLabelName();
            }
        } else if (as && is("(")) {
            body = stmtNode(run(cur(), new TReturnStmt(g.vendor), x -> {
                TExpression e = g.expr.parseExpr();
                x.init(e);
                x.rootNode = node(e.getStartToken(), TReturnSqlNode.class, e);
            }));
        } else if (!oracle() && !atEnd() && !isAny(";", "/", ",", ")") && !(mssql() && is("GO"))) {
            if (teradataProc) body = single();
            else if (isVendor(dbvdb2)) body = node(cur(), TCompoundSqlNode.class, single()); // RETURN expr | one statement
            else body = stmtNode(oneStatement());
        }
        // The node class follows the function flag, not the statement's class.
        Class<? extends TCreateProcedureSqlNode> c = function ? TCreateFunctionSqlNode.class : TCreateProcedureSqlNode.class;
        TCreateProcedureSqlNode n = node(start, c, name, params, decls, body, exc);
        n.setProcedureLanguage(r.language);
        n.setReturnDataType(r.returnType);
        n.setObjfile(r.objfile);
        n.setLinkSymbol(r.linkSymbol);
        n.setForReplication(r.forReplication);
        n.setLabelName(r.label);
        n.setEndlabelName(endLabel);
        return n;
    }

    /** the parts of a routine that its options give */
    private static final class RoutineParts {
        /**
         * Filled by options and by a string body; each field stays null or false when its clause
         * is absent.
         */
        TTypeName returnType;
        TConstant language, objfile, linkSymbol;
        TObjectName label;
        boolean forReplication;
    }

    /** [label:] BEGIN, or (Snowflake, PL/pgSQL) DECLARE, at the cursor */
    private boolean blockAhead() {
        // Oracle is left out of the DECLARE case; a labelled block is name: BEGIN.
        if (is("BEGIN") || (declSection() && !oracle() && is("DECLARE"))) return true;
        return nameTok(0) && is(1, ":") && is(2, "BEGIN");
    }

    /** routine options: RETURNS, LANGUAGE, Oracle RETURN type and the vendors' characteristics */
    private void options(RoutineParts r) {
        while (true) {
            // RETURNS NULL ON NULL INPUT must be tested before plain RETURNS, which would
            // otherwise read NULL as a type.
            if (isSeq("RETURNS", "NULL", "ON")) {
                g.pos += 3;
                expectSeq("NULL", "INPUT");
            } else if (accept("RETURNS")) {
                returns(r);
            } else if (isVendor(dbvinformix) && accept("RETURNING")) { // type [AS name] [, ...]
                do {
                    TTypeName t = g.expr.parseDataType();
                    if (r.returnType == null) r.returnType = t;
                    if (accept("AS")) next();
                } while (accept(","));
                accept(";");
            } else if ((oracle() || isVendor(dbvvertica, dbvgaussdb)) && r.returnType == null && is("RETURN")) {
                next();
                r.returnType = g.expr.parseDataType();
                acceptSeq("AS", "RESULT");
            } else if (accept("LANGUAGE")) {
                TSourceToken t = next();
                if (t.tokencode == 0) throw error("language expected");
                // A quoted language name becomes a synthetic identifier of the text inside the
                // quotes, placed one column past the opening quote.
                if (t.tokencode == 262) t = synthetic(t, t.getQuotedString(), 1);
                r.language = g.nf.createNode(t, t, TConstant.class, t);
            } else if (acceptSeq("FOR", "REPLICATION")) {
                r.forReplication = true;
            } else if (isSeq("EXECUTE", "AS")) {
                g.pos += 2;
                next();
            } else if (pg() && is("SET") && nameTok(1)) {
                g.pos += 2;
                if (acceptSeq("FROM", "CURRENT")) continue;
                if (acceptAny("TO", "=") == null) throw error("TO expected");
                do {
                    next();
                } while (accept(","));
            } else if (isWord(cur()) && ARG_WORDS.contains(upper(cur()))) {
                next();
                if (is("=")) next();
                next();
            } else if (isWord(cur()) && OPTION_WORDS.contains(upper(cur()))) {
                next();
                if (accept("=")) {
                    if (is("(")) skipParens();
                    else next();
                }
                if (is("(")) skipParens();
            } else if ((cur().tokencode == 262 || cur().tokencode == 263 || cur().tokencode == 261 || is(",")) && afterOption()) {
                next();
            } else {
                return;
            }
        }
    }

    /** the last token belongs to an option, so a literal or "," may follow (COMMENT 'x', COST 10, WITH a, b) */
    private boolean afterOption() {
        // Looks only at the previous token, so option values chain: COST 10 and WITH a, b are
        // consumed token by token.
        TSourceToken p = prev();
        if (p == null) return false;
        if (isWord(p)) return OPTION_WORDS.contains(upper(p)) || ARG_WORDS.contains(upper(p));
        return p.astext.equals(",") || p.tokencode == 262;
    }

    /** after RETURNS: [SETOF] type | TABLE (columns) | @var TABLE (...) */
    private void returns(RoutineParts r) {
        // T-SQL RETURNS @t TABLE (...) skips the table definition, and no return type is kept.
        if (cur().astext.startsWith("@")) {
            next();
            expect("TABLE");
            skipParens();
        } else if (is("TABLE") && is(1, "(")) {
            next();
            parameterList();
        } else if (isVendor(dbvhana) && nameTok(0) && nameTok(1) && !isAny1("LANGUAGE", "AS", "SQL", "READS", "DETERMINISTIC")) {
            do { // SQLScript RETURNS name type [, ...]
                next();
                TTypeName t = g.expr.parseDataType();
                if (r.returnType == null) r.returnType = t;
            } while (accept(","));
        } else {
            // SETOF is consumed and not recorded; the type after it is the return type.
            accept("SETOF");
            r.returnType = g.expr.parseDataType();
        }
    }

    /** PostgreSQL DO [LANGUAGE l] 'body' [LANGUAGE l]: the body is parsed as a block */
    private void doBlock(TCustomSqlStatement s) {
        TSourceToken start = expect("DO");
        String lang = null;
        // LANGUAGE may come before or after the string; the later one wins.
        if (accept("LANGUAGE")) lang = next().astext;
        if (!isString()) throw error("string expected");
        TSourceToken body = next();
        if (accept("LANGUAGE")) lang = next().astext;
        // Quotes are stripped before comparing, so LANGUAGE 'plpgsql' and LANGUAGE plpgsql both
        // pass; for any other language the body is not parsed and no root node is set.
        if (lang != null && !lang.replace("'", "").equalsIgnoreCase("plpgsql")) return;
        s.rootNode = node(start, TDoExecuteBlockSqlNode.class, blockOfString(body));
    }

    /** the block written in a string token, its tokens at the places they have in the script */
    private TBlockSqlNode blockOfString(TSourceToken body) {
        TGSqlParser sub = new TGSqlParser(g.vendor);
        // The inner text is placed after a prefix that TBaseType.stringBlock builds from the
        // literal's line and column and the width of its opening quote, so the sub-parser's tokens
        // carry the positions they have in the script.
        sub.sqltext = TBaseType.stringBlock((int) body.lineNo - 1, (int) body.columnNo + body.getQuoteSymbolLength() - 1)
                + body.getQuotedString();
        sub.parse();
        // A second grammar reads the tokenised string; its errors point at its own tokens, not at
        // the DO statement.
        TSqlGrammar sg = new TSqlGrammar(g.parser, g.vendor, sub.getSourcetokenlist());
        TParseTreeNode n = sg.proc.blockNode(null);
        sg.proc.accept(";");
        // The string must hold exactly one block, optionally followed by ';'.
        if (!sg.proc.atEnd()) throw sg.proc.error("unexpected " + sg.proc.cur().astext);
        if (!(n instanceof TBlockSqlNode)) throw error("block expected");
        return (TBlockSqlNode) n;
    }

    /** Teradata {CREATE | REPLACE} MACRO name [(parameters)] AS ( statements ) */
    private void macro(TCustomSqlStatement s) {
        TSourceToken start = cur();
        // next skips CREATE or REPLACE.
        next();
        expect("MACRO");
        TObjectName name = qualifiedName(EDbObjectType.macro);
        TParameterDeclarationList params = is("(") ? parameterList() : null;
        expect("AS");
        expect("(");
        // The last statement before ')' may omit its ';'.
        TStatementListSqlNode stmts = statements(true, ")");
        expect(")");
        s.rootNode = node(start, TCreateMacroSqlNode.class, name, params, stmts);
    }

    // ---------------------------------------------------------------- packages and types (Oracle)

    /**
     * CREATE [OR REPLACE] PACKAGE [BODY] name ... {IS | AS} declarations [BEGIN statements [EXCEPTION ...]] END [name]:
     * TDummy (name, block of the declarations, statements and exception clause)
     */
    private void createPackage(TCustomSqlStatement s) {
        TSourceToken start = cur();
        // Passes over CREATE [OR REPLACE] and the other leading words; BODY is optional, so
        // specification and body share this path.
        skipPast("PACKAGE");
        accept("BODY");
        TObjectName name = qualifiedName(EDbObjectType.plsql_package);
        RoutineParts r = new RoutineParts();
        // Options such as AUTHID are read and dropped.
        options(r);
        if (acceptAny("IS", "AS") == null) throw error("IS expected");
        // Declarations end at BEGIN, which opens an initialisation section, or at END.
        TStatementListSqlNode decls = declarations("BEGIN", "END");
        TStatementListSqlNode stmts = null;
        TExceptionClause exc = null;
        if (accept("BEGIN")) {
            stmts = parseStatementList("EXCEPTION", "END");
            if (accept("EXCEPTION")) exc = exceptionClause();
        }
        expect("END");
        // The closing name is read and not kept.
        endLabel();
        // The block holds the declarations, initialisation statements and exception clause, and
        // spans from the statement start.
        TBlockSqlNode b = node(start, TBlockSqlNode.class, stmts);
        b.setDeclareStmts(decls);
        b.setExceptionClause(exc);
        s.rootNode = node(start, TDummy.class, name, b);
    }

    /** CREATE [OR REPLACE] TYPE name [FORCE] ... {IS | AS} {OBJECT (...) | TABLE OF t | VARRAY (n) OF t} | UNDER t (...) */
    private void createType(TPlsqlCreateType s) {
        // Clauses such as OID 'x', a collection's element type and UNDER's supertype are read and
        // not kept; only the name and object attributes are stored. Trailing NOT, FINAL,
        // INSTANTIABLE and PERSISTABLE words are skipped.
        skipPast("TYPE");
        s.init(qualifiedName(EDbObjectType.user_defined_type));
        accept("FORCE");
        if (accept("OID")) next();
        RoutineParts r = new RoutineParts();
        options(r);
        if (acceptAny("IS", "AS") != null) {
            if (acceptSeq("TABLE", "OF") || acceptSeq("VARYING", "ARRAY") || accept("VARRAY")) {
                // For VARRAY (n) OF t the size list is skipped unread before OF.
                if (is("(")) {
                    skipParens();
                    expect("OF");
                }
                g.expr.parseDataType();
                acceptSeq("NOT", "NULL");
            } else {
                expect("OBJECT");
                s.setAttributes(typeAttributes());
            }
        } else if (accept("UNDER")) {
            qualifiedName(EDbObjectType.user_defined_type);
            if (is("(")) s.setAttributes(typeAttributes());
        }
        while (isAny("NOT", "FINAL", "INSTANTIABLE", "PERSISTABLE")) next();
    }

    /** ( attribute type | method specification, ... ) of an object type */
    private TTypeAttributeList typeAttributes() {
        expect("(");
        List<TColumnDefinition> as = new ArrayList<>();
        do {
            // Method specifications are parsed through subprogram and dropped; only attributes
            // become column definitions.
            if (subprogramAhead()) {
                subprogram();
            } else {
                TSourceToken a = cur();
                TObjectName n = simpleName(EDbObjectType.attribute);
                as.add(node(a, TColumnDefinition.class, n, g.expr.parseDataType()));
            }
        } while (accept(","));
        expect(")");
        return list(TTypeAttributeList.class, as);
    }

    /** CREATE [OR REPLACE] TYPE BODY name {IS | AS} subprograms END [name]: the statement is its own root */
    private void typeBody(TPlsqlCreateTypeBody s) {
        skipPast("TYPE");
        expect("BODY");
        TObjectName name = qualifiedName(EDbObjectType.user_defined_type);
        if (acceptAny("IS", "AS") == null) throw error("IS expected");
        // Member subprograms are read as declarations up to END; an empty body gives an empty list
        // rather than null.
        TStatementListSqlNode stmts = declarations("END");
        expect("END");
        endLabel();
        s.init(name, stmts != null ? stmts : stmtList(new ArrayList<>()));
        // The statement is its own root node.
        s.rootNode = s;
    }

    // ---------------------------------------------------------------- triggers

    private void trigger(TCustomSqlStatement s) {
        TSourceToken start = cur();
        // Each skipPast stops at TRIGGER or an earlier ALTER; seeing ALTER sets the flag and the
        // loop goes on, so both CREATE OR ALTER TRIGGER t and ALTER TRIGGER t set it.
        boolean alter = false;
        while (skipPast("TRIGGER", "ALTER").astext.equalsIgnoreCase("ALTER")) alter = true;
        acceptSeq("IF", "NOT", "EXISTS");
        TObjectName name = qualifiedName(EDbObjectType.trigger);
        // A T-SQL trigger is recognised by ON directly after its name; every other form goes to
        // dmlTrigger.
        TCreateTriggerSqlNode n = mssql() && is("ON") ? tsqlTrigger(start, name) : dmlTrigger(start, name, s instanceof TPlsqlCreateTrigger);
        n.setAlterTrigger(alter);
        s.rootNode = n;
    }

    private ETriggerTimingPoint timing() {
        if (accept("BEFORE")) return ETriggerTimingPoint.ttpBefore;
        // NO CASCADE BEFORE counts as BEFORE; FOR is the T-SQL timing word.
        if (acceptSeq("NO", "CASCADE", "BEFORE")) return ETriggerTimingPoint.ttpBefore;
        if (accept("AFTER")) return ETriggerTimingPoint.ttpAfter;
        if (acceptSeq("INSTEAD", "OF")) return ETriggerTimingPoint.ttpInsteadOf;
        if (accept("FOR")) return ETriggerTimingPoint.ttpFor;
        return null;
    }

    /** T-SQL: ON target [WITH ...] {FOR | AFTER | INSTEAD OF} events [WITH APPEND] [NOT FOR REPLICATION] AS statements */
    private TCreateTriggerSqlNode tsqlTrigger(TSourceToken start, TObjectName name) {
        expect("ON");
        // ON ALL SERVER gives a target named by the SERVER token; otherwise a table name is read.
        TObjectName target = acceptSeq("ALL", "SERVER") ? name1(prev(), EDbObjectType.unknown) : qualifiedName(EDbObjectType.table);
        if (accept("WITH")) {
            do {
                // WITH options are EXECUTE AS principal or a single word each, comma-separated and
                // not kept.
                if (acceptSeq("EXECUTE", "AS")) next();
                else expectName();
            } while (accept(","));
        }
        TSourceToken cs = cur();
        ETriggerTimingPoint tp = timing();
        if (tp == null) throw error("FOR, AFTER or INSTEAD OF expected");
        EnumSet<ETriggerDmlType> types = EnumSet.noneOf(ETriggerDmlType.class);
        do {
            TSourceToken e = expectName();
            ETriggerDmlType t = dmlType(e);
            // Event words outside dmlType's INSERT, UPDATE, DELETE and TRUNCATE are consumed but
            // add no type, so a list of only other events yields an empty set.
            if (t != null) types.add(t);
        } while (accept(","));
        TTriggeringClause clause = node(cs, TTriggeringClause.class, types, target);
        acceptSeq("WITH", "APPEND");
        acceptSeq("NOT", "FOR", "REPLICATION");
        expect("AS");
        // The body runs to the end of input or a GO; there is no WHEN condition.
        return node(start, TCreateTriggerSqlNode.class, name, tp, clause, null, parseStatementList());
    }

    private static ETriggerDmlType dmlType(TSourceToken t) {
        switch (upper(t)) {
            case "INSERT":
                return ETriggerDmlType.tdtInsert;
            case "UPDATE":
                return ETriggerDmlType.tdtUpdate;
            case "DELETE":
                return ETriggerDmlType.tdtDelete;
            case "TRUNCATE":
                return ETriggerDmlType.tdtTruncate;
            default:
                return null;
        }
    }

    /**
     * timing events ON table [REFERENCING ...] [FOR EACH {ROW | STATEMENT}] [FOLLOWS ...] [WHEN (c)] body,
     * in the forms of Oracle, PostgreSQL, MySQL, DB2, Teradata and the others.
     */
    private TCreateTriggerSqlNode dmlTrigger(TSourceToken start, TObjectName name, boolean plsql) {
        acceptAny("ENABLED", "DISABLED");
        ETriggerTimingPoint tp = timing();
        // Informix triggers need no timing word here because timing comes with the action
        // sections; they default to after.
        if (tp == null && isVendor(dbvinformix)) tp = ETriggerTimingPoint.ttpAfter; // its timing comes with the actions
        if (tp == null) throw error("BEFORE, AFTER or INSTEAD OF expected");
        TSourceToken cs = cur();
        EnumSet<ETriggerDmlType> types = EnumSet.noneOf(ETriggerDmlType.class);
        TObjectNameList columns = null;
        do {
            TSourceToken e = expectName();
            // An event word unknown to dmlType, such as LOGON, is followed by skipping tokens to
            // the next OR, comma or ON.
            ETriggerDmlType t = dmlType(e);
            // UPDATE OF columns, with or without parentheses, gives the clause's column list.
            if (t != null) {
                types.add(t);
                if (t == ETriggerDmlType.tdtUpdate && accept("OF")) {
                    boolean paren = accept("(");
                    columns = nameList(EDbObjectType.column);
                    if (paren) expect(")");
                }
            } else {
                while (!isAny("OR", "ON", ",") && !atEnd()) next();
            }
        } while (accept("OR") || accept(","));
        expect("ON");
        // ON NESTED TABLE column OF table: the column name is consumed and not kept.
        if (acceptSeq("NESTED", "TABLE")) {
            expectName();
            expect("OF");
        }
        accept("PLUGGABLE");
        TObjectName table = null;
        // An Oracle system trigger on SCHEMA, s.SCHEMA or DATABASE has no table: tokens up to that
        // word are skipped and the clause's table stays null.
        if (plsql && (isAny("SCHEMA", "DATABASE") || is(1, ".") && is(2, "SCHEMA"))) { // a system trigger: ON [s.]SCHEMA | DATABASE
            while (!isAny("SCHEMA", "DATABASE")) next();
            next();
        } else {
            table = qualifiedName(EDbObjectType.table);
        }
        TTriggeringClause clause = node(cs, TTriggeringClause.class, types, columns, table);
        int fireMode = 0;
        TExpression when = null;
        TObjectNameList follows = null;
        // Clauses after the table may come in any order and repeat; the loop ends at the first
        // word none of them knows, which starts the body.
        while (true) {
            if (accept("FROM")) {
                qualifiedName(EDbObjectType.table);
            } else if (accept("REFERENCING")) {
                while (isAny("OLD", "NEW", "OLD_TABLE", "NEW_TABLE", "PARENT")) {
                    next();
                    acceptAny("ROW", "TABLE");
                    accept("AS");
                    expectName();
                }
            } else if (acceptSeq("FOR", "EACH")) {
                // fireMode is 1 for ROW and 2 for STATEMENT; expect throws when neither word
                // follows FOR EACH.
                fireMode = accept("ROW") ? 1 : expect("STATEMENT") != null ? 2 : 0;
            } else if (isSeq("FOR", "ROW") || isSeq("FOR", "STATEMENT")) {
                next();
                // FOR ROW and FOR STATEMENT without EACH give the same modes.
                fireMode = upper(next()).equals("ROW") ? 1 : 2;
            } else if (acceptAny("FOLLOWS", "PRECEDES") != null) {
                follows = nameList(EDbObjectType.trigger);
            } else if (accept("WHEN")) {
                when = g.expr.parseExpr();
            } else if (acceptSeq("MODE", "DB2SQL") || acceptAny("ENABLE", "DISABLE", "DEFERRABLE", "IMMEDIATE", "DEFERRED") != null
                    || acceptSeq("NOT", "DEFERRABLE") || acceptSeq("INITIALLY", "DEFERRED") || acceptSeq("INITIALLY", "IMMEDIATE")) {
                continue;
            } else if (isAny("FORWARD", "REVERSE") && is(1, "CROSSEDITION")) {
                g.pos += 2;
            } else if (accept("ORDER")) {
                // ORDER takes one following token, not recorded.
                next();
            } else {
                break;
            }
        }
        Object body;
        if (plsql) {
            body = stmtNode(oracleTriggerBody());
        } else if (pg() && accept("EXECUTE")) {
            acceptAny("FUNCTION", "PROCEDURE");
            body = g.expr.parseFunctionCall(qualifiedName(EDbObjectType.function));
        } else if (isVendor(dbvmysql)) {
            // A MySQL body is a block or one statement.
            body = blockAhead() ? blockNode(null) : stmtNode(oneStatement());
        } else if (isVendor(dbvinformix)) { // [BEFORE (actions)] [FOR EACH ROW (actions)] [AFTER (actions)], actions separated by ","
            List<TCustomSqlStatement> out = new ArrayList<>();
            do {
                // A section starts with BEFORE or AFTER, with FOR EACH ROW, or directly with '('.
                // In INSERT ON t FOR EACH ROW (INSERT ...) the clause loop already took FOR EACH
                // ROW, so the section starts at '('.
                if (acceptAny("BEFORE", "AFTER") == null && acceptSeq("FOR", "EACH")) expect("ROW");
                expect("(");
                // Actions inside a section are separated by commas, not semicolons.
                do bodyStatement(out); while (accept(","));
                expect(")");
            } while (isAny("(", "BEFORE", "AFTER", "FOR"));
            body = stmtList(out);
        } else if (isVendor(dbvdb2)) {
            TSourceToken a = cur();
            Object action = blockAhead() ? blockNode(null) : stmtNode(oneStatement());
            // DB2 wraps the action with the WHEN condition in a trigger action node; the condition
            // is also passed to the trigger node.
            body = node(a, TTriggerAction.class, when, action);
        } else if (accept("BEGIN")) {
            accept("ATOMIC");
            TStatementListSqlNode l;
            if (accept("(")) {
                l = statements(true, ")");
                expect(")");
            } else {
                l = parseStatementList("END");
            }
            expect("END");
            body = l;
        } else if (accept("(")) {
            body = statements(true, ")");
            expect(")");
        } else {
            body = single();
        }
        TCreateTriggerSqlNode n = node(start, TCreateTriggerSqlNode.class, name, tp, clause, when, body);
        n.setFireMode(fireMode);
        n.setFollowsTriggerList(follows);
        return n;
    }

    /** an Oracle trigger body: a block, CALL routine, or COMPOUND TRIGGER ... END */
    private TCustomSqlStatement oracleTriggerBody() {
        TSourceToken start = cur();
        // CALL is consumed before run, but start was taken first, so the call statement's span
        // still begins at CALL.
        if (accept("CALL")) {
            return run(start, custom(sstcall), this::callBody);
        }
        if (isSeq("COMPOUND", "TRIGGER")) {
            return run(start, new TCommonBlock(g.vendor), s -> {
                g.pos += 2;
                // Compound trigger declarations run up to the first timing section.
                TStatementListSqlNode decls = declarations("BEFORE", "AFTER", "INSTEAD");
                List<TCustomSqlStatement> sections = new ArrayList<>();
                while (isAny("BEFORE", "AFTER", "INSTEAD")) {
                    sections.add(run(cur(), new TCommonBlock(g.vendor), x -> {
                        // A section such as BEFORE STATEMENT IS BEGIN ... END BEFORE STATEMENT; is
                        // read by skipping to IS, reading the block, then skipping the repeated
                        // timing words up to ';'.
                        skipPast("IS");
                        x.rootNode = blockNode(null);
                        while (!is(";") && !atEnd()) next();
                    }));
                    expect(";");
                }
                expect("END");
                endLabel();
                // The compound trigger is a block whose statements are its timing sections.
                TBlockSqlNode b = node(start, TBlockSqlNode.class, stmtList(sections));
                b.setDeclareStmts(decls);
                s.rootNode = b;
            });
        }
        // Any other body must be a block.
        return run(start, new TCommonBlock(g.vendor), s -> s.rootNode = blockNode(null));
    }

    // ---------------------------------------------------------------- control flow

    /** IF c THEN ... {ELSIF | ELSEIF} c THEN ... [ELSE ...] END IF; T-SQL IF c statement [ELSE statement] */
    private void ifStmt(TIfStmt s) {
        TSourceToken start = expect("IF");
        TExpression cond = g.expr.parseExpr();
        if (mssql()) {
            // T-SQL IF takes one statement per branch; a ';' directly before ELSE is consumed, so
            // IF c PRINT 'a'; ELSE PRINT 'b' keeps its ELSE.
            TStatementListSqlNode then = single();
            if (is(";") && is(1, "ELSE")) next();
            s.init(cond, then, accept("ELSE") ? single() : null);
            return;
        }
        expect("THEN");
        // The THEN branch ends at any ELSIF spelling, ELSE or END.
        TStatementListSqlNode then = parseStatementList("ELSIF", "ELSEIF", "ELIF", "ELSE", "END");
        List<TCustomSqlStatement> elsifs = new ArrayList<>();
        List<TElseIfSqlNode> elseIfs = new ArrayList<>();
        while (isAny("ELSIF", "ELSEIF", "ELIF")) {
            TSourceToken es = next();
            TExpression c = g.expr.parseExpr();
            expect("THEN");
            TStatementListSqlNode l = parseStatementList("ELSIF", "ELSEIF", "ELIF", "ELSE", "END");
            // BigQuery branches become TElseIfSqlNode items; other vendors get TElsifStmt
            // statements.
            if (isVendor(dbvbigquery)) elseIfs.add(node(es, TElseIfSqlNode.class, c, l));
            else elsifs.add(run(es, new TElsifStmt(g.vendor), x -> x.init(c, l)));
        }
        TStatementListSqlNode elseStmts = accept("ELSE") ? parseStatementList("END") : null;
        expect("END");
        expect("IF");
        if (ifNodeVendor()) {
            // The branch object is BigQuery's node list, the ELSIF statement list, or null when
            // there are no branches.
            Object branches = !elseIfs.isEmpty() ? list(TElseIfSqlNodeList.class, elseIfs) : elsifs.isEmpty() ? null : stmtList(elsifs);
            s.rootNode = node(start, TIfSqlNode.class, cond, then, branches, elseStmts);
        } else {
            s.init(cond, then, elseStmts);
            if (!elsifs.isEmpty()) s.setElsifStmts(stmtList(elsifs));
        }
    }

    /** CASE [selector] WHEN v THEN statements ... [ELSE statements] END CASE [label] */
    private void caseStmt(TCaseStmt s) {
        TSourceToken start = expect("CASE");
        // A selector is read only when WHEN does not directly follow CASE, giving a simple CASE;
        // otherwise it is a searched CASE.
        TExpression input = is("WHEN") ? null : g.expr.parseExpr();
        List<TWhenClauseItem> items = new ArrayList<>();
        while (is("WHEN")) {
            TSourceToken w = next();
            TExpression v = g.expr.parseExpr();
            expect("THEN");
            items.add(node(w, TWhenClauseItem.class, v, parseStatementList("WHEN", "ELSE", "END")));
        }
        // At least one WHEN is required.
        if (items.isEmpty()) throw error("WHEN expected");
        TStatementListSqlNode elseStmts = accept("ELSE") ? parseStatementList("END") : null;
        expect("END");
        expect("CASE");
        TCaseExpression c = node(start, TCaseExpression.class, input, list(TWhenClauseItemList.class, items), elseStmts);
        // The label after END CASE is read and not kept.
        endLabel();
        // The case expression node serves both as init's argument and as the root node.
        s.init(c);
        s.rootNode = c;
    }

    /**
     * LOOP ... END LOOP; WHILE c LOOP ... END LOOP; FOR i IN [REVERSE] a..b | a TO b; FOR r IN cursor [(args)] |
     * (query) | query | EXECUTE e; FOR r AS [c CURSOR FOR] query DO ... END FOR; FOREACH x IN ARRAY e LOOP ...
     */
    private void loop(TLoopStmt s, TObjectName label) {
        TSourceToken start = cur();
        // The label comes from bodyStatement or is read here; parse passes null.
        if (label == null) label = parseLabel();
        TStatementListSqlNode stmts;
        if (accept("LOOP")) {
            stmts = loopBody("LOOP");
            s.init(stmts);
        } else if (accept("WHILE")) {
            TExpression cond = g.expr.parseExpr();
            // WHILE c DO ... END WHILE or WHILE c LOOP ... END LOOP; expectLoop returns LOOP so
            // the closing word matches.
            stmts = accept("DO") ? loopBody("WHILE") : loopBody(expectLoop());
            s.init(stmts, cond);
            s.setKind(TLoopStmt.while_loop);
        } else if (isVendor(dbvinformix) && accept("FOREACH")) { // [cursor [WITH HOLD] FOR] query statements END FOREACH
            if (!queryAhead(0)) {
                // The first init records the cursor name so getCursorName gives it back when init
                // runs again below.
                s.init(null, null, simpleName(EDbObjectType.cursor));
                acceptSeq("WITH", "HOLD");
                expect("FOR");
            }
            s.setSelectSqlNode(g.query.parseSelect());
            stmts = loopBody("FOREACH");
            s.init(stmts, null, s.getCursorName());
            s.setKind(TLoopStmt.cursor_for_loop);
        } else if (accept("FOREACH")) {
            TObjectName x = simpleName(EDbObjectType.variable);
            // SLICE n is consumed and not kept.
            if (accept("SLICE")) next();
            expectSeq("IN", "ARRAY");
            TExpression arr = g.expr.parseExpr();
            stmts = loopBody(expectLoop());
            s.init(stmts, x, arr, null);
            s.setKind(TLoopStmt.for_loop);
            // The type is changed after init to mark a PL/pgSQL FOREACH.
            s.sqlstatementtype = sstpostgresqlforeach;
        } else {
            expect("FOR");
            stmts = forLoop(s);
        }
        s.setLabelName(label);
        // The end label is read after the loop's closing words and copied to the node.
        s.setEndlabelName(endLabel());
        TLoopSqlNode n = node(start, TLoopSqlNode.class, stmts);
        n.setLabelName(label);
        n.setEndlabelName(s.getEndlabelName());
        s.rootNode = n;
    }

    private String expectLoop() {
        expect("LOOP");
        return "LOOP";
    }

    /** statements END {LOOP | WHILE | FOR} (after LOOP or DO) */
    private TStatementListSqlNode loopBody(String endWord) {
        TStatementListSqlNode l = parseStatementList("END");
        expect("END");
        expect(endWord);
        return l;
    }

    /** the rest of a FOR loop (after FOR); gives its body */
    private TStatementListSqlNode forLoop(TLoopStmt s) {
        List<TObjectName> targets = new ArrayList<>();
        do {
            targets.add(simpleName(EDbObjectType.variable));
        } while (accept(","));
        // One target stays a single name; several, as in FOR a, b IN ..., become a name list.
        Object header = targets.size() > 1 ? list(TObjectNameList.class, targets) : targets.get(0);
        TStatementListSqlNode body;
        if (accept("AS")) {
            TObjectName cursor = null;
            // FOR r AS c CURSOR FOR query: cursorAhead(1) checks the words after the cursor name,
            // and skipPast consumes through FOR.
            if (nameTok(0) && cursorAhead(1)) {
                cursor = simpleName(EDbObjectType.cursor);
                skipPast("FOR");
            }
            // Otherwise a name that does not start a query names a declared cursor; arguments in
            // parentheses are read and dropped.
            if (cursor == null && nameTok(0) && !queryAhead(0)) { // SQLScript FOR r AS c [(args)] DO: a declared cursor
                cursor = simpleName(EDbObjectType.cursor);
                if (accept("(")) {
                    if (!is(")")) g.expr.parseExprList();
                    expect(")");
                }
            }
            // The query is omitted only for a named cursor followed directly by DO.
            TSelectSqlNode q = cursor != null && is("DO") ? null : g.query.parseSelect();
            expect("DO");
            body = loopBody("FOR");
            s.init(body, header, cursor);
            s.setSelectSqlNode(q);
            s.setKind(TLoopStmt.cursor_for_loop);
            return body;
        }
        // Informix FOR i = a TO b uses '='; other vendors need IN.
        if (!(isVendor(dbvinformix) && accept("="))) expect("IN"); // Informix FOR i = a TO b [STEP n]
        boolean reverse = accept("REVERSE");
        // FOR r IN query loops over the query's rows.
        if (queryAhead(0)) {
            TSelectSqlNode q = g.query.parseSelect();
            body = forEnd();
            s.init(body, header);
            s.setSelectSqlNode(q);
            s.setKind(TLoopStmt.cursor_for_loop);
            return body;
        }
        // PL/pgSQL FOR r IN EXECUTE e [USING ...] keeps the dynamic expression and its bind
        // values.
        if (pg() && accept("EXECUTE")) {
            s.setExecuteExpr(g.expr.parseExpr());
            if (accept("USING")) s.setExecuteUsingVars(g.expr.parseExprList());
            body = forEnd();
            s.init(body, header);
            s.setKind(TLoopStmt.cursor_for_loop);
            return body;
        }
        TExpression lo = g.expr.parseExpr();
        // A range is lo .. hi or lo TO hi; a BY or STEP increment is read and not kept. REVERSE is
        // recorded only on this path.
        if (acceptAny("..", "TO") != null) {
            TExpression hi = g.expr.parseExpr();
            if (accept("BY") || accept("STEP")) g.expr.parseExpr();
            body = forEnd();
            s.init(body, header, lo, hi);
            s.setReverse(reverse);
            s.setKind(TLoopStmt.for_loop);
            return body;
        }
        body = forEnd();
        // Anything else is a cursor: c(1, 2) parses as a function call whose name and arguments
        // are kept, a bare c is a simple name, and other expressions throw.
        if (lo.getExpressionType() == EExpressionType.function_t) {
            s.init(body, header, lo.getFunctionCall().getFunctionName());
            s.setCursorParameterNames(lo.getFunctionCall().getArgs());
        } else if (lo.getExpressionType() == EExpressionType.simple_object_name_t) {
            s.init(body, header, lo.getObjectOperand());
        } else {
            throw error("cursor expected");
        }
        // The name came from an expression, so its object type is set to cursor afterwards.
        s.getCursorName().setDbObjectType(EDbObjectType.cursor);
        s.setKind(TLoopStmt.cursor_for_loop);
        return body;
    }

    /** {LOOP statements END LOOP | DO statements END FOR} */
    private TStatementListSqlNode forEnd() {
        // LOOP opens a body closed by END LOOP; otherwise DO, omitted by Informix, opens one
        // closed by END FOR or END LOOP.
        if (accept("LOOP")) return loopBody("LOOP");
        if (!isVendor(dbvinformix)) expect("DO");
        TStatementListSqlNode l = parseStatementList("END");
        expect("END");
        if (acceptAny("FOR", "LOOP") == null) throw error("FOR expected");
        return l;
    }

    /** WHILE c DO ... END WHILE [label]; T-SQL WHILE c statement */
    private void whileStmt(TWhileStmt s, TObjectName label) {
        TSourceToken start = cur();
        if (label == null) label = parseLabel();
        expect("WHILE");
        TExpression cond = g.expr.parseExpr();
        TStatementListSqlNode stmts;
        // T-SQL WHILE takes one statement; Informix omits DO and closes with END WHILE.
        if (mssql()) stmts = single();
        else if (accept("LOOP")) stmts = loopBody("LOOP");
        else {
            if (!isVendor(dbvinformix)) expect("DO");
            stmts = loopBody("WHILE");
        }
        TWhileSqlNode n = node(start, TWhileSqlNode.class, cond, stmts);
        n.setLabelName(label);
        n.setEndlabelName(endLabel());
        s.rootNode = n;
    }

    /** REPEAT statements UNTIL c END REPEAT [label] */
    private void repeat(TRepeatStmt s, TObjectName label) {
        TSourceToken start = cur();
        if (label == null) label = parseLabel();
        expect("REPEAT");
        // The body ends at UNTIL; the condition follows it, then END REPEAT.
        TStatementListSqlNode stmts = parseStatementList("UNTIL");
        expect("UNTIL");
        TExpression cond = g.expr.parseExpr();
        expectSeq("END", "REPEAT");
        TRepeatSqlNode n = node(start, TRepeatSqlNode.class, cond, stmts);
        n.setLabelName(label);
        n.setEndlabelName(endLabel());
        s.rootNode = n;
    }

    private TObjectName optionalLabel() {
        // A name is a label unless it is WHEN or, in T-SQL, a word the statement table recognises,
        // so a LEAVE followed by the next statement without ';' does not swallow it.
        return nameTok(0) && !is("WHEN") && !(mssql() && TStatementTable.lookup(g) != null) ? simpleName(EDbObjectType.label) : null;
    }

    private void leave(TLeaveStmt s) {
        TSourceToken start = expect("LEAVE");
        s.rootNode = node(start, TLeaveSqlNode.class, optionalLabel());
    }

    private void iterate(TIterateStmt s) {
        TSourceToken start = expect("ITERATE");
        s.rootNode = node(start, TIterateSqlNode.class, optionalLabel());
    }

    private void breakStmt(TBreakStmt s) {
        TSourceToken start = expect("BREAK");
        // T-SQL BREAK has no label; other vendors may name one.
        TObjectName l = mssql() ? null : optionalLabel();
        s.rootNode = node(start, TStubStmtSqlNode.class, sstbreak);
        if (l != null) s.setLabelName(l);
    }

    /** EXIT | CONTINUE [label] [WHEN c]: TDummy (label, condition) */
    private void exitStmt(TCustomSqlStatement s) {
        // next consumes EXIT or CONTINUE; T-SQL reads neither a label nor WHEN. EXIT outer WHEN n
        // > 10 keeps outer and the condition.
        TSourceToken start = next();
        TObjectName l = mssql() ? null : optionalLabel();
        TExpression when = !mssql() && accept("WHEN") ? g.expr.parseExpr() : null;
        s.rootNode = node(start, TDummy.class, l, when);
    }

    private boolean expressionAhead() {
        // No expression follows at a statement end, at a word that closes a branch or block, or in
        // T-SQL at a statement word not preceded by '('; RETURN then has no value.
        if (atEnd() || is(";") || isAny("END", "ELSE", "ELSIF", "ELSEIF", "WHEN", "EXCEPTION", "GO", "UNTIL")) return false;
        return !(mssql() && !is("(") && TStatementTable.lookup(g) != null);
    }

    /** RETURN [expr]; PL/pgSQL RETURN NEXT e | RETURN QUERY {query | EXECUTE e [USING ...]} */
    private void returnStmt(TReturnStmt s) {
        TSourceToken start = expect("RETURN");
        TExpression e = null;
        // RETURN NEXT may stand without an expression.
        if (pg() && accept("NEXT")) {
            if (expressionAhead()) e = g.expr.parseExpr();
        } else if (pg() && accept("QUERY")) {
            // RETURN QUERY EXECUTE e keeps e; its USING list is read and not kept.
            if (accept("EXECUTE")) {
                e = g.expr.parseExpr();
                if (accept("USING")) g.expr.parseExprList();
            } else {
                e = queryExpr(g.query.parseSelect());
            }
        } else if (queryAhead(0) && !is("(")) {
            e = queryExpr(g.query.parseSelect());
        } else if (expressionAhead()) {
            e = g.expr.parseExpr();
        }
        if (isVendor(dbvinformix) && is(",")) { // RETURN a, b [WITH RESUME]
            // Informix RETURN a, b gives one list expression of all the values.
            List<TExpression> l = new ArrayList<>(List.of(e));
            while (accept(",")) l.add(g.expr.parseExpr());
            e = node(start, TExpression.class, EExpressionType.list_t, list(TExpressionList.class, l));
        }
        if (isVendor(dbvinformix)) acceptSeq("WITH", "RESUME");
        s.init(e);
        s.rootNode = node(start, TReturnSqlNode.class, e);
    }

    /** Oracle RAISE [name]; PL/pgSQL RAISE [level] ['format' [, e ...] | name | SQLSTATE 's'] [USING o = e, ...]; BigQuery RAISE [USING ...] */
    private void raise(TRaiseStmt s) {
        expect("RAISE");
        if (isVendor(dbvinformix) && accept("EXCEPTION")) { // SPL RAISE EXCEPTION sqlcode [, isam [, text]]
            s.setExprList(g.expr.parseExprList());
            return;
        }
        // A PL/pgSQL level word is taken only when one of these follows RAISE.
        TSourceToken level = pg() && isAny("DEBUG", "LOG", "INFO", "NOTICE", "WARNING", "EXCEPTION") ? next() : null;
        TObjectName name = null;
        if (isString()) {
            s.setFormatString(g.expr.parseConstant());
            if (accept(",")) s.setExprList(g.expr.parseExprList());
        } else if (accept("SQLSTATE")) {
            s.setSqlState(g.expr.parseConstant());
        } else if (nameTok(0) && !is("USING") && !is(";")) {
            name = qualifiedName(EDbObjectType.variable);
        }
        TExpressionList options = accept("USING") ? g.expr.parseExprList() : null;
        // PL/pgSQL records the name as a condition name; other vendors pass it to init.
        if (name != null) {
            if (pg()) s.setConditionName(name);
            else s.init(name);
        }
        // With a level, init takes the level and options; otherwise only the options are set.
        if (level != null) s.init(level, options);
        else s.setOptions(options);
    }

    /** T-SQL RAISERROR (msg, severity, state [, args]) [WITH options] / THROW [n, msg, state] */
    private void raiserror(TCustomSqlStatement s) {
        // next consumes RAISERROR or THROW.
        TSourceToken start = next();
        TExpressionList args = null;
        if (accept("(")) {
            args = g.expr.parseExprList();
            expect(")");
        } else if (expressionAhead()) {
            args = g.expr.parseExprList();
            // Sybase RAISERROR n 'msg' [, args] has a second list with no comma before it,
            // appended to the first.
            if (isVendor(dbvsybase) && !is("WITH") && expressionAhead()) { // Sybase RAISERROR n message [, args]
                for (TExpression e : g.expr.parseExprList()) args.addExpression(e);
            }
        }
        if (accept("WITH")) {
            do {
                // WITH options are read as names and not kept.
                expectName();
            } while (accept(","));
        }
        // Without arguments, as in a bare THROW, the root is a stub of the statement type.
        s.rootNode = args != null ? args : node(start, TStubStmtSqlNode.class, s.sqlstatementtype);
    }

    /** SIGNAL | RESIGNAL [SQLSTATE [VALUE] 's' | name] [SET item = e, ...] / DB2 ('text') */
    private void signal(TSignalStmt s) {
        TSourceToken start = next();
        Object cond = null;
        // SQLSTATE [VALUE] takes an expression; otherwise a name that is not SET or ';' is the
        // condition.
        if (accept("SQLSTATE")) {
            accept("VALUE");
            cond = g.expr.parseExpr();
        } else if (nameTok(0) && !is("SET") && !is(";")) {
            cond = simpleName(EDbObjectType.condition_name);
        }
        TExpressionList info = null;
        // SET items and DB2's parenthesised text are both read as expression lists.
        if (accept("SET")) {
            info = g.expr.parseExprList();
        } else if (accept("(")) {
            info = g.expr.parseExprList();
            expect(")");
        }
        // Only MySQL, DB2 and Teradata keep condition and items in a signal node; other vendors
        // get a stub.
        if (isVendor(dbvmysql, dbvdb2, dbvteradata)) s.rootNode = node(start, TSignalSqlNode.class, cond, info);
        else s.rootNode = node(start, TStubStmtSqlNode.class, sstsignalstatement);
    }

    /** GET [CURRENT | STACKED] DIAGNOSTICS [EXCEPTION | CONDITION n] target {= | :=} item, ...: TDummy (targets, items) */
    private void getDiagnostics(TGetDiagStmt s) {
        TSourceToken start = expect("GET");
        acceptAny("CURRENT", "STACKED");
        expect("DIAGNOSTICS");
        // EXCEPTION n or CONDITION n is read and not kept.
        if (acceptAny("EXCEPTION", "CONDITION") != null) g.expr.parseExpr();
        List<TObjectName> targets = new ArrayList<>();
        List<TExpression> items = new ArrayList<>();
        // Each item is target = name or target := name, such as rc = ROW_COUNT; the right side is
        // read as a name, not as any expression.
        do {
            targets.add(simpleName(EDbObjectType.variable));
            if (acceptAny("=", ":=") == null) throw error("'=' expected");
            items.add(nameExpr(simpleName(EDbObjectType.unknown)));
        } while (accept(","));
        TDummy d = node(start, TDummy.class);
        d.objectNameList = list(TObjectNameList.class, targets);
        d.list1 = list(TExpressionList.class, items);
        s.rootNode = d;
    }

    // ---------------------------------------------------------------- assignments

    /** the position of := (PL/pgSQL also =) after an assignment target at the cursor, or -1 */
    private int assignOperator() {
        // Scans the target without moving the cursor: dotted parts and balanced () or [] groups.
        // For a.b(1) := 2, k goes from 1 to 3 past .b, then through (1) to 6, where ':=' gives
        // g.pos + 6. Reaching the end inside a group gives -1.
        if (!nameTok(0)) return -1;
        int k = 1;
        while (true) {
            if (is(k, ".") && nameTok(k + 1)) {
                k += 2;
            } else if (is(k, "(") || is(k, "[")) {
                String close = is(k, "(") ? ")" : "]";
                String open = la(k).astext;
                // Only the bracket kind that opened the group is counted, so in (a[1]) the inner
                // brackets count neither way.
                int depth = 0;
                do {
                    if (la(k).tokencode == 0) return -1;
                    if (is(k, open)) depth++;
                    else if (is(k, close)) depth--;
                    k++;
                } while (depth > 0);
            } else {
                break;
            }
        }
        // '=' counts only for PL/pgSQL relatives, HANA and Informix. The result is an absolute
        // token position, not an offset from the cursor.
        return is(k, ":=") || ((pg() || isVendor(dbvhana, dbvinformix)) && is(k, "=")) ? g.pos + k : -1;
    }

    /** target := value (PL/pgSQL also target = value) */
    private void assign(TAssignStmt s) {
        // The operator position is found again from the cursor, so the cursor must be at the
        // target as it was when the caller checked.
        int op = assignOperator();
        int end = g.end;
        TExpression left;
        // g.end is moved to the operator so the expression parser sees the end of input there and
        // cannot read ':=' or '=' as part of the target; the finally block restores it even when a
        // ParseError is thrown.
        g.end = op;
        try {
            left = g.expr.parseExpr();
            // The target must reach exactly to the operator; stopping earlier throws.
            if (!atEnd()) throw error("':=' expected");
        } finally {
            g.end = end;
        }
        // next consumes the operator.
        next();
        // A HANA table variable may be assigned a query: t = SELECT ... becomes a subquery
        // expression.
        s.init(left, isVendor(dbvhana) && isAny("SELECT", "WITH") // SQLScript table variable = query
                ? node(cur(), TExpression.class, EExpressionType.subquery_t, g.query.parseSelect()) : g.expr.parseExpr());
    }

    /** SET target = value is ahead (after SET) */
    private boolean setAssignAhead() {
        // The cursor is on SET, so positions start at 1; SET (a, b) = ... is accepted only for
        // DB2, BigQuery and Teradata.
        if (is(1, "(")) return isVendor(dbvdb2, dbvbigquery, dbvteradata);
        if (!nameTok(1)) return false;
        int k = 2;
        while (is(k, ".") && nameTok(k + 1)) k += 2;
        // Plain or dotted targets need '=' or ':=' right after them.
        if (is(k, "=") || is(k, ":=")) return true;
        // A T-SQL compound assignment such as SET @n += 1 arrives as two tokens: for @n, k is 2 at
        // '+' and '=' is at 3.
        return mssql() && la(1).astext.startsWith("@") && isAny2(k, "+", "-", "*", "/", "%", "&", "|", "^") && is(k + 1, "=");
    }

    private boolean isAny2(int k, String... ss) {
        for (String x : ss) if (is(k, x)) return true;
        return false;
    }

    /** target = value [, target = value] (after SET); each further pair is one more statement */
    private void setAssignments(TAssignStmt s, List<TCustomSqlStatement> extra) {
        TAssignStmt target = s;
        while (true) {
            TExpression left;
            // SET (a, b) = ... gives a list expression of the names.
            if (is("(")) {
                TSourceToken p = next();
                List<TExpression> es = new ArrayList<>();
                do {
                    es.add(nameExpr(qualifiedName(EDbObjectType.variable)));
                } while (accept(","));
                expect(")");
                left = node(p, TExpression.class, EExpressionType.list_t, list(TExpressionList.class, es));
            } else { // a trigger's NEW.c / OLD.c is a column of the trigger's table
                // NEW.c and OLD.c are typed as columns; other targets as variables.
                left = nameExpr(qualifiedName(isAny("NEW", "OLD") && is(1, ".") ? EDbObjectType.column : EDbObjectType.variable));
            }
            // For a compound assignment such as +=, the operator sign is skipped and then the '='
            // is consumed; only the left side and the value are stored.
            if (!is("=") && !is(":=")) next();
            next();
            target.init(left, g.expr.parseExpr());
            // SET a = 1, b = 2 gives s for a = 1 and an extra statement for b = 2.
            if (!accept(",")) return;
            target = new TAssignStmt(g.vendor);
            extra.add(target);
        }
    }

    // ---------------------------------------------------------------- cursors

    /** [GLOBAL] cursor name */
    private TObjectName cursorRef() {
        // T-SQL GLOBAL is taken as a keyword only when a name follows, so a cursor called GLOBAL
        // is still read as the name.
        if (mssql() && is("GLOBAL") && nameTok(1)) next();
        if (pg()) {
            // PL/pgSQL directions: NEXT, PRIOR, FIRST or LAST followed by ';' or INTO is the
            // cursor name itself, not a direction.
            if (isAny("NEXT", "PRIOR", "FIRST", "LAST") && !isAny1(";", "INTO")) {
                next();
            } else if (isAny("ABSOLUTE", "RELATIVE", "FORWARD", "BACKWARD") && !isAny1(";", "INTO")) {
                next();
                if (!accept("ALL") && !isAny("FROM", "IN")) g.expr.parseExpr();
            } else if ((cur().tokencode == 263 || is("ALL")) && isAny1("FROM", "IN")) {
                next();
            }
            acceptAny("FROM", "IN");
        }
        return qualifiedName(EDbObjectType.cursor);
    }

    /** OPEN c [(args)] [FOR query | FOR EXECUTE e | FOR e] [USING ...] */
    private void open(TOpenStmt s) {
        TSourceToken start = expect("OPEN");
        if (mssql()) accept("GLOBAL");
        TObjectName c = qualifiedName(EDbObjectType.cursor);
        TExpressionList args = null;
        if (accept("(")) {
            args = g.expr.parseExprList();
            expect(")");
        }
        // OPEN ... FOR a query, FOR EXECUTE e or FOR e, and a USING list, are read and not kept;
        // the root node holds only the cursor.
        if (accept("FOR")) {
            if (queryAhead(0)) g.query.parseSelect();
            else {
                accept("EXECUTE");
                g.expr.parseExpr();
            }
        }
        if (accept("USING")) g.expr.parseExprList();
        s.init(c, args);
        s.rootNode = node(start, TOpenSqlNode.class, c);
    }

    /** FETCH [direction] [FROM | IN] c [BULK COLLECT] INTO targets [LIMIT n] */
    private void fetch(TFetchStmt s) {
        TSourceToken start = expect("FETCH");
        if (!pg()) {
            // Outside PL/pgSQL, NEXT, PRIOR, FIRST or LAST is a direction when FROM or IN follows,
            // and in T-SQL always; ABSOLUTE and RELATIVE take a count.
            if (isAny("NEXT", "PRIOR", "FIRST", "LAST") && (isAny1("FROM", "IN") || mssql())) next();
            else if (isAny("ABSOLUTE", "RELATIVE")) {
                next();
                g.expr.parseExpr();
            }
            acceptAny("FROM", "IN");
            if (mssql() && is("GLOBAL") && nameTok(1)) next();
        }
        // PL/pgSQL reads direction and FROM or IN in cursorRef instead.
        TObjectName c = pg() ? cursorRef() : qualifiedName(EDbObjectType.cursor);
        TObjectNameList targets = null;
        // Without INTO the statement has no targets; BULK COLLECT must be followed by INTO.
        if (acceptSeq("BULK", "COLLECT")) expect("INTO");
        else if (!accept("INTO")) {
            s.init(c, null);
            s.rootNode = node(start, TFetchSqlNode.class, c);
            return;
        }
        targets = nameList(EDbObjectType.variable);
        // LIMIT n is read and not kept; the targets are kept both as expressions and as names.
        if (accept("LIMIT")) g.expr.parseExpr();
        s.init(c, exprList(targets));
        s.rootNode = node(start, TFetchSqlNode.class, c, targets);
    }

    /** CLOSE | DEALLOCATE [GLOBAL] c */
    private void close(TCustomSqlStatement s) {
        // next consumes CLOSE or DEALLOCATE; the caller chose the statement type.
        TSourceToken start = next();
        if (mssql() && is("GLOBAL") && nameTok(1)) next();
        s.rootNode = node(start, TCloseSqlNode.class, qualifiedName(EDbObjectType.cursor));
    }

    // ---------------------------------------------------------------- dynamic SQL and calls

    /** EXECUTE IMMEDIATE e [[BULK COLLECT] INTO ...] [USING [IN | OUT | IN OUT] a, ...] [RETURNING INTO ...] */
    private void execImmediate(TExecImmeStmt s) {
        TSourceToken start = next();
        // HANA EXEC 'sql' has no IMMEDIATE; every other form requires it.
        if (!(isVendor(dbvhana) && start.astext.equalsIgnoreCase("EXEC"))) expect("IMMEDIATE"); // SQLScript EXEC 'sql'
        TExpression e = g.expr.parseExpr();
        TExpressionList into = null;
        TBindArgumentList binds = null;
        TObjectNameList returning = null;
        // INTO, USING and RETURNING clauses may come in any order; a repeated clause replaces the
        // earlier one.
        while (true) {
            if (acceptSeq("BULK", "COLLECT") || is("INTO")) {
                expect("INTO");
                into = exprList(nameList(EDbObjectType.variable));
            } else if (accept("USING")) {
                List<TBindArgument> bs = new ArrayList<>();
                do {
                    TSourceToken b = cur();
                    EParameterMode m = mode();
                    TBindArgument a = node(b, TBindArgument.class, g.expr.parseExpr());
                    // A bind's mode is stored as the enum's ordinal, or 0 when no mode word was
                    // given.
                    a.setMode(m == null ? 0 : m.ordinal());
                    bs.add(a);
                } while (accept(","));
                binds = list(TBindArgumentList.class, bs);
            } else if (acceptAny("RETURNING", "RETURN") != null) {
                acceptSeq("BULK", "COLLECT");
                expect("INTO");
                returning = nameList(EDbObjectType.variable);
            } else {
                break;
            }
        }
        s.rootNode = node(start, TExecImmeNode.class, e, into, binds, returning);
    }

    /** EXECUTE [IMMEDIATE] e [INTO [STRICT] target, ...] [USING e [AS n], ...] (PL/pgSQL, Snowflake, BigQuery, MySQL EXECUTE s) */
    private void execute(TExecuteSqlStatement s) {
        TSourceToken start = next();
        accept("IMMEDIATE");
        // For MySQL the target is a prepared statement's name; other vendors take an expression
        // such as a string.
        boolean module = isVendor(dbvmysql);
        Object target = module ? qualifiedName(EDbObjectType.unknown) : g.expr.parseExpr();
        TObjectName into = null;
        TExpressionList using = null;
        while (true) {
            if (accept("INTO")) {
                accept("STRICT");
                // INTO [STRICT] keeps only the first target variable.
                into = nameList(EDbObjectType.variable).getObjectName(0);
            } else if (accept("USING")) {
                // Snowflake allows USING ( ... ); an AS name after a value is read and not kept.
                boolean paren = isVendor(dbvsnowflake) && accept("(");
                List<TExpression> es = new ArrayList<>();
                do {
                    es.add(g.expr.parseExpr());
                    if (accept("AS")) expectName();
                } while (accept(","));
                if (paren) expect(")");
                using = list(TExpressionList.class, es);
            } else {
                break;
            }
        }
        TExecuteSqlNode n = node(start, TExecuteSqlNode.class, module ? EExecType.module : EExecType.expr, target, using);
        n.setIntoVariable(into);
        s.rootNode = n;
    }

    /** name [(args)] [INTO :host] (after CALL; also an Oracle procedure call statement) */
    private void callBody(TCustomSqlStatement s) {
        TSourceToken start = cur();
        // For Oracle the scan looks, before the first ';', for a '/' standing alone on its line
        // (on a later line than the token before it, and the next token on a later line or none)
        // and moves g.end there so the expression parser stops before it rather than reading it as
        // division. For p(1) with / on the next line, end lands on the '/'.
        int end = g.end;
        for (int i = g.pos + 1; oracle() && i < g.end; i++) {
            if (g.toks[i].astext.equals("/") && g.toks[i].lineNo > g.toks[i - 1].lineNo
                    && (i + 1 == g.end || g.toks[i + 1].lineNo > g.toks[i].lineNo)) {
                g.end = i;
                break;
            }
            if (g.toks[i].astext.equals(";")) break;
        }
        TExpression e;
        try {
            // g.end is restored in finally, so the cut holds only while the call expression is
            // read.
            e = g.expr.parseExpr();
        } finally {
            g.end = end;
        }
        TObjectName host = accept("INTO") ? qualifiedName(EDbObjectType.variable) : null;
        // A bare name is kept as the name, a call with arguments stays a function call expression,
        // and anything else throws: p; and p(1); pass, a + b; does not.
        Object routine = e.getExpressionType() == EExpressionType.simple_object_name_t ? e.getObjectOperand() : e;
        if (!(routine instanceof TObjectName) && e.getExpressionType() != EExpressionType.function_t) throw error("procedure call expected");
        s.rootNode = host != null ? node(start, TCallSqlNode.class, routine, host) : node(start, TCallSqlNode.class, routine);
    }

    private void gotoStmt(TCustomSqlStatement s) {
        TSourceToken start = expect("GOTO");
        s.rootNode = node(start, TMssqlGotoSqlNode.class, simpleName(EDbObjectType.label));
    }

    /** PRINT expr [, expr ...] */
    private void print(TCustomSqlStatement s) {
        expect("PRINT");
        TExpressionList l = g.expr.parseExprList();
        // A single expression is stored directly; several are kept as the list.
        s.rootNode = l.size() == 1 ? l.getExpression(0) : l;
    }

    /** FORALL i IN {a..b | INDICES OF c | VALUES OF c} [SAVE EXCEPTIONS] statement: a FOR loop over the statement */
    private void forall(TLoopStmt s) {
        TSourceToken start = expect("FORALL");
        TObjectName index = simpleName(EDbObjectType.variable);
        expect("IN");
        TExpression lo, hi = null;
        // INDICES OF and VALUES OF give the collection as the lower bound and no upper bound; a
        // BETWEEN range after it is read and not kept.
        if (acceptSeq("INDICES", "OF") || acceptSeq("VALUES", "OF")) {
            lo = nameExpr(qualifiedName(EDbObjectType.variable));
            if (accept("BETWEEN")) g.expr.parseExpr();
        } else {
            lo = g.expr.parseExpr();
            expect("..");
            hi = g.expr.parseExpr();
        }
        // SAVE EXCEPTIONS is consumed and not recorded; the body is exactly one statement.
        acceptSeq("SAVE", "EXCEPTIONS");
        List<TCustomSqlStatement> body = new ArrayList<>();
        body.add(oneStatement());
        TStatementListSqlNode l = stmtList(body);
        s.init(l, index, lo, hi);
        s.setKind(TLoopStmt.for_loop);
        // The loop statement is retyped as FORALL after init.
        s.sqlstatementtype = sstplsql_forallstmt;
        s.rootNode = node(start, TLoopSqlNode.class, l);
    }

    /** PERFORM expressions [FROM tables] [WHERE c]: TDummy (where, tables) with the expressions as list1 */
    private void perform(TCustomSqlStatement s) {
        TSourceToken start = expect("PERFORM");
        // The expressions come first; FROM tables and WHERE are optional, and a missing FROM gives
        // null rather than an empty list.
        TExpressionList es = g.expr.parseExprList();
        List<TFromTable> from = new ArrayList<>();
        if (accept("FROM")) {
            do {
                from.add(g.query.parseFromTable());
            } while (accept(","));
        }
        TExpression where = accept("WHERE") ? g.expr.parseExpr() : null;
        TDummy d = node(start, TDummy.class, where, from.isEmpty() ? null : list(TPTNodeList.class, from));
        d.list1 = es;
        s.rootNode = d;
    }
}
