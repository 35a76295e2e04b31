/*
 * Parses SELECT queries and INSERT, UPDATE, DELETE, MERGE and UPSERT statements by recursive
 * descent. It reads tokens at the shared cursor of g, builds nodes with g.nf and leaves
 * expressions, names, data types and ORDER BY lists to g.expr. parse picks one entry method by
 * statement class. A query runs down parseSelect, parseSetOperation, parseIntersect,
 * parseQueryPrimary and parsePlainSelect, then parseQueryTail, and each FROM item goes through
 * parseFromTable and parseTablePrimary. The DML methods reuse CTEs, target tables, SET lists and
 * value rows, and end in parseDmlTail.
 */
package evriro.gsqlparser.parser;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.EExpressionType;
import evriro.gsqlparser.EJoinType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.*;
import evriro.gsqlparser.nodes.couchbase.TBinding;
import evriro.gsqlparser.nodes.couchbase.TKeyspaceRef;
import evriro.gsqlparser.nodes.couchbase.TUpdateFor;
import evriro.gsqlparser.nodes.couchbase.TUseKeyIndex;
import evriro.gsqlparser.nodes.mssql.TCustomForXMLItem;
import evriro.gsqlparser.nodes.mssql.TForXMLClause;
import evriro.gsqlparser.nodes.mssql.TForXMLElements;
import evriro.gsqlparser.nodes.mssql.TXMLCommonDirective;
import evriro.gsqlparser.nodes.mssql.TXMLDataSchema;
import evriro.gsqlparser.nodes.oracle.TErrorLoggingClause;
import evriro.gsqlparser.nodes.snowflake.TAtBeforeClause;
import evriro.gsqlparser.stmt.TDeleteSqlStatement;
import evriro.gsqlparser.stmt.TInsertSqlStatement;
import evriro.gsqlparser.stmt.TMergeSqlStatement;
import evriro.gsqlparser.stmt.TSelectSqlStatement;
import evriro.gsqlparser.stmt.TUpdateSqlStatement;
import evriro.gsqlparser.stmt.TUpsertStmt;
import evriro.gsqlparser.stmt.hive.THiveFromQuery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import static evriro.gsqlparser.EDbVendor.*;

/**
 * The grammar of queries (SELECT with all its clauses) and DML (INSERT, UPDATE, DELETE, MERGE, UPSERT).
 */
public class TQueryGrammar extends TParserBase {

    /** words that are never taken as an alias without AS, though not reserved */
    private static final Set<String> NOT_ALIAS = new HashSet<>(Arrays.asList("DEFAULT", "EXEC", "EXECUTE", "TABLE",
            "VALUE", "STRAIGHT_JOIN", "SAMPLE", "ELSE", "BULK", "VERSIONS", "WITHIN", "KEEP", "MATCH_RECOGNIZE",
            "SEMI", "ANTI", "EXCLUDE"));

    /**
     * Everything the methods read or build goes through g: the token list g.all, the cursor g.pos
     * (which several methods advance directly), the node factory g.nf, the expression parser
     * g.expr and g.vendor.
     */
    TQueryGrammar(TSqlGrammar g) {
        super(g);
    }

    /** builds the tree of stmt from the cursor when stmt is one of this part's statements */
    boolean parse(TCustomSqlStatement stmt) {
        // The first matching instanceof wins, so if one of these statement classes extends
        // another, the more specific test has to stay above it. Each branch stores the node the
        // entry method returns on stmt.rootNode.
        if (stmt instanceof THiveFromQuery) stmt.rootNode = parseHiveFromQuery();
        else if (stmt instanceof TSelectSqlStatement) stmt.rootNode = parseSelect();
        else if (stmt instanceof TInsertSqlStatement) stmt.rootNode = parseInsertNode();
        else if (stmt instanceof TUpdateSqlStatement) stmt.rootNode = parseUpdateNode();
        else if (stmt instanceof TDeleteSqlStatement) stmt.rootNode = parseDeleteNode();
        else if (stmt instanceof TMergeSqlStatement) stmt.rootNode = parseMergeNode();
        else if (stmt instanceof TUpsertStmt) stmt.rootNode = parseUpsertNode();
        else return false;
        // false leaves stmt.rootNode untouched, so the caller can tell the class matched none of
        // the tests above.
        return true;
    }

    // ---------------------------------------------------------------- helpers

    private <T extends TParseTreeNode> T fin(T n) {
        // prev() is the last token consumed, so fin must run right after a node's final token is
        // read. Called later, it would take in tokens of whatever was parsed in between.
        n.setEndToken(prev());
        return n;
    }

    private boolean isMssql() {
        return isVendor(dbvmssql, dbvazuresql, dbvsybase);
    }

    private boolean isPg() {
        return isVendor(dbvpostgresql, dbvgreenplum, dbvredshift, dbvgaussdb, dbvnetezza, dbvvertica);
    }

    private TObjectName nameOf(TSourceToken t, EDbObjectType type) {
        // A one-token name whose start and end are both t, as used for aliases, CTE names and
        // column names read with expectName.
        TObjectName n = g.nf.createObjectName(g.vendor, type, t);
        n.setStartToken(t);
        n.setEndToken(t);
        return n;
    }

    /** the source text strictly inside the tokens open and close */
    private String textBetween(TSourceToken open, TSourceToken close) {
        StringBuilder sb = new StringBuilder();
        // posinlist indexes g.all, so every token of g.all between the two is copied verbatim. For
        // OPTIONS ( a = 1 ) the result is the text between the parentheses, trimmed at both ends.
        for (int i = open.posinlist + 1; i < close.posinlist; i++) sb.append(g.all.get(i).astext);
        return sb.toString().trim();
    }

    private TExpression nameExpr(TObjectName n) {
        // The expression covers exactly the name's own tokens and has type simple_object_name_t.
        // This is how a cursor name, a star column or a TOP variable becomes an expression.
        return g.nf.createNode(n.getStartToken(), n.getEndToken(), TExpression.class, EExpressionType.simple_object_name_t, n);
    }

    /** skips a parenthesized group (hints, options) */
    void skipParens() {
        expect("(");
        // Nesting is counted from the opening '('. For (a (b) c) depth goes 1, 2, 1, 0 and the
        // loop stops right after the matching ')', which is thus consumed. Reaching the end first
        // raises an error.
        for (int depth = 1; depth > 0; ) {
            if (atEnd()) throw error("')' expected");
            TSourceToken t = next();
            if (t.astext.equals("(")) depth++;
            else if (t.astext.equals(")")) depth--;
        }
    }

    /** a query starts k tokens ahead: SELECT, WITH or VALUES, maybe inside parentheses */
    public boolean isQueryStart(int k) {
        while (is(k, "(")) k++;
        // Leading '(' are skipped first, so ((SELECT moves k from 0 to 2. Since && binds tighter
        // than ||, VALUES counts only when '(' follows it, and SEL only under dbvteradata.
        return is(k, "SELECT") || is(k, "WITH") || is(k, "VALUES") && is(k + 1, "(")
                || is(k, "SEL") && isVendor(dbvteradata);
    }

    public boolean isQueryStart() {
        return isQueryStart(0);
    }

    /** "(" column, ... ")"; withTypes: a data type may follow each name (column definitions of an alias) */
    private TObjectNameList parseNameList(boolean withTypes) {
        TSourceToken start = expect("(");
        TObjectNameList l = g.nf.createNode(start, start, TObjectNameList.class);
        do {
            l.addObjectName(g.expr.parseObjectName(EDbObjectType.column));
            // With withTypes, anything other than ',' or ')' after a name is read as a data type,
            // so (a INT, b) takes a type for a only. The type node is not stored in the list.
            if (withTypes && !is(",") && !is(")")) g.expr.parseDataType();
        } while (accept(","));
        expect(")");
        return fin(l);
    }

    /** a column name or a parenthesized list of them */
    private Object parseColumnOrList() {
        // The result is untyped: a TObjectNameList when '(' follows, otherwise a single
        // TObjectName. PIVOT and UNPIVOT nodes receive it as is.
        if (is("(")) return parseNameList(false);
        return g.expr.parseObjectName(EDbObjectType.column);
    }

    private TWhereClause parseWhere() {
        TSourceToken start = expect("WHERE");
        // WHERE CURRENT OF c names a cursor instead of holding a condition. Both keywords are
        // skipped, the cursor name becomes the clause's expression, and the clause is flagged with
        // setCurerntOf.
        if (isSeq("CURRENT", "OF")) {
            next();
            next();
            TWhereClause w = node(start, TWhereClause.class, nameExpr(g.expr.parseObjectName(EDbObjectType.cursor)));
            w.setCurerntOf(true);
            return w;
        }
        return node(start, TWhereClause.class, g.expr.parseExpr());
    }

    // ---------------------------------------------------------------- aliases

    /** whether the word at the cursor may be an alias written without AS */
    private boolean canBeAlias() {
        // Only identifiers qualify. The checks then run in order, and the first one that matches
        // decides.
        if (!isIdent()) return false;
        String w = cur().astext.toUpperCase(Locale.ENGLISH);
        // A token of type ttdqstring is accepted at once, before any of the keyword exclusions
        // below are consulted.
        if (cur().tokentype == evriro.gsqlparser.ETokenType.ttdqstring) return true;
        if (NOT_ALIAS.contains(w)) return false;
        // The rules below keep a word that starts a following clause from being swallowed as an
        // alias. Here USE, FORCE or IGNORE before INDEX or KEY is an index hint, so in FROM t USE
        // INDEX (i) the word USE stays for parseTableDecorations.
        if ((w.equals("USE") || w.equals("FORCE") || w.equals("IGNORE")) && isAny1("INDEX", "KEY")) return false;
        // AT( and BEFORE( start a time-travel clause and CHANGES( is excluded the same way, so
        // none of them ends up as a table alias.
        if ((w.equals("AT") || w.equals("BEFORE") || w.equals("CHANGES")) && is(1, "(")) return false;
        // LOG ERRORS, LOCK IN and REPLACE WHERE begin clauses that parseDmlTail, parseQueryTail
        // and parseInsertNode read later.
        if (w.equals("LOG") && is(1, "ERRORS") || w.equals("LOCK") && is(1, "IN") || w.equals("REPLACE") && is(1, "WHERE")) return false;
        if (w.equals("OPTIMIZE") && is(1, "FOR") || w.equals("LET") && isVendor(dbvcouchbase) && isName(1) && is(2, "=")
                || (w.equals("PRIMARY") || w.equals("UNIQUE")) && isAny1("INDEX", "PRIMARY")) return false; // Teradata join index
        // Under the isMssql vendors, a word for which TStatementTable.lookup(g) returns non-null
        // is not taken as an alias.
        return !(isMssql() && TStatementTable.lookup(g) != null);
    }

    private boolean isAny1(String... ss) {
        for (String s : ss) if (is(1, s)) return true;
        return false;
    }

    /**
     * [AS] alias [(column, ...)]: a table alias (with the column list) or a column alias (which may
     * be a string literal); null when none follows.
     */
    private TAliasClause parseAlias(boolean table) {
        // A table alias may carry a column list. The two-argument form forbids it, as
        // parseTargetTable does.
        return parseAlias(table, table);
    }

    /** columns: a column alias list may follow a table alias */
    private TAliasClause parseAlias(boolean table, boolean columns) {
        TSourceToken start = cur();
        TSourceToken as = null;
        // AS followed by OF is left alone because AS OF opens a flashback clause that
        // parseTableDecorations reads.
        if (is("AS") && !is(1, "OF")) as = next();
        TSourceToken t = cur();
        // A token with code 262 is what the literal flag tests. Such a token is kept as the alias
        // itself instead of being made into an object name.
        boolean literal = t.tokencode == 262;
        // After AS, any name or literal is accepted. Without AS, canBeAlias must agree, or the
        // token must have code 262 in a column alias under dbvmysql, dbvmssql, dbvazuresql,
        // dbvsybase, dbvhive or dbvsparksql. A table alias never takes that literal form without
        // AS.
        boolean ok = as != null ? isName(0) || literal
                : canBeAlias() || literal && !table && isVendor(dbvmysql, dbvmssql, dbvazuresql, dbvsybase, dbvhive, dbvsparksql);
        if (!ok) {
            // An AS with nothing usable after it is an error. A missing alias without AS returns
            // null having consumed nothing.
            if (as != null) throw error("alias expected");
            return null;
        }
        next();
        Object name = literal ? t : nameOf(t, EDbObjectType.alias);
        TObjectNameList cols = null;
        // The '(' must not begin a query, so an alias followed by a parenthesized subquery does
        // not swallow it as a column list.
        if (columns && is("(") && !isQueryStart()) cols = parseNameList(true);
        TAliasClause a = node(start, TAliasClause.class, name, cols);
        a.setAsToken(as);
        return a;
    }

    // ---------------------------------------------------------------- queries

    /** a whole query expression: [WITH] set operations of selects, then ORDER BY, LIMIT, FETCH, locking */
    public TSelectSqlNode parseSelect() {
        TSourceToken start = cur();
        TCTEList ctes = is("WITH") ? parseWith() : null;
        TSelectSqlNode n = parseSetOperation();
        // The trailing clauses land on the outermost node, so in a UNION b ORDER BY x the order
        // belongs to the whole set operation, not to b.
        parseQueryTail(n);
        // The CTE list is read before the body and attached afterwards. Resetting the start to the
        // first token keeps WITH inside the node's span.
        if (ctes != null) n.setCteList(ctes);
        n.setStartToken(start);
        return fin(n);
    }

    private TSelectSqlNode.ESetOperatorType setOperator(boolean withIntersect) {
        // INTERSECT is matched only when withIntersect is set. That keeps it out of the outer loop
        // when parseIntersect handles it at a tighter level.
        if (is("UNION")) return TSelectSqlNode.ESetOperatorType.union;
        if (is("EXCEPT")) return TSelectSqlNode.ESetOperatorType.except;
        if (is("MINUS")) return TSelectSqlNode.ESetOperatorType.minus;
        if (withIntersect && is("INTERSECT")) return TSelectSqlNode.ESetOperatorType.intersect;
        return null;
    }

    /** UNION/EXCEPT/MINUS over INTERSECT terms (Oracle: one level, left to right) */
    private TSelectSqlNode parseSetOperation() {
        TSourceToken start = cur();
        // Under dbvoracle all four operators share one level and group from the left: a UNION b
        // INTERSECT c becomes (a UNION b) INTERSECT c. Elsewhere it becomes a UNION (b INTERSECT
        // c).
        boolean flat = isVendor(dbvoracle);
        TSelectSqlNode left = flat ? parseQueryPrimary() : parseIntersect();
        TSelectSqlNode.ESetOperatorType op;
        while ((op = setOperator(flat)) != null) {
            next();
            boolean all = accept("ALL");
            // DISTINCT is consumed but not recorded; only ALL sets the flag, so UNION and UNION
            // DISTINCT produce the same node.
            if (!all) accept("DISTINCT");
            TSelectSqlNode right = flat ? parseQueryPrimary() : parseIntersect();
            // Each operator wraps the tree built so far as its left side, giving a left-deep
            // chain: a UNION b EXCEPT c is (a UNION b) EXCEPT c. Every node starts at the first
            // query's first token.
            left = node(start, TSelectSqlNode.class, op, left, right, all);
        }
        return left;
    }

    private TSelectSqlNode parseIntersect() {
        TSourceToken start = cur();
        TSelectSqlNode left = parseQueryPrimary();
        while (is("INTERSECT")) {
            next();
            boolean all = accept("ALL");
            if (!all) accept("DISTINCT");
            left = node(start, TSelectSqlNode.class, TSelectSqlNode.ESetOperatorType.intersect, left, parseQueryPrimary(), all);
        }
        return left;
    }

    private TSelectSqlNode parseQueryPrimary() {
        if (is("(")) {
            TSourceToken start = next();
            TSelectSqlNode n = parseSelect();
            expect(")");
            // A parenthesized query is a full parseSelect, so it may carry its own WITH, ORDER BY
            // and LIMIT. The count of wrapping parentheses is raised and the span widened to
            // include '(' and ')'.
            n.incParenthesisCount();
            n.setStartToken(start);
            return fin(n);
        }
        if (is("VALUES")) {
            TSourceToken start = cur();
            TSelectSqlNode n = node(start, TSelectSqlNode.class, parseValuesRows());
            if (isVendor(dbvdb2) && is("INTO")) n.setIntoClause(parseInto()); // DB2 SQL PL: VALUES e INTO v
            return fin(n);
        }
        // SEL is a query start only under dbvteradata; any other token here is an error.
        if (is("SELECT") || is("SEL") && isVendor(dbvteradata)) return parsePlainSelect();
        throw error("SELECT expected");
    }

    /** VALUES row, ...: each row a list of values (a lone value is a one-column row) */
    private TValueClause parseValuesRows() {
        // next() consumes VALUES as the node's start. Rows are read with bare allowed, so VALUES
        // 1, (2, 3) yields a one-column row followed by a two-column row.
        TSourceToken start = next();
        TValueClause v = node(start, TValueClause.class);
        do v.append(parseValueRow(true)); while (accept(","));
        return fin(v);
    }

    /** ( value, ... ) or ROW( ... ); a lone value when bare is allowed */
    private TResultColumnList parseValueRow(boolean bare) {
        TSourceToken start = cur();
        // The bare case applies only when the cursor is neither at '(' nor at ROW( and bare is
        // true. With bare false, the expect below demands parentheses.
        if (!is("(") && !(is("ROW") && is(1, "(")) && bare) {
            TResultColumnList l = g.nf.createNode(start, start, TResultColumnList.class);
            TExpression e = g.expr.parseExpr();
            l.addResultColumn(node(start, TResultColumn.class, e));
            return fin(l);
        }
        accept("ROW");
        expect("(");
        TResultColumnList l = g.nf.createNode(start, start, TResultColumnList.class);
        // An empty pair () is accepted and leaves the row with no columns.
        if (!is(")")) {
            do {
                TSourceToken s = cur();
                l.addResultColumn(node(s, TResultColumn.class, g.expr.parseExpr()));
            } while (accept(","));
        }
        expect(")");
        return fin(l);
    }

    private TSelectSqlNode parsePlainSelect() {
        // next() consumes SELECT or SEL as the node's start. The loop eats select modifiers in any
        // mix and order, so SELECT DISTINCT TOP 5 and SELECT TOP 5 DISTINCT both parse, and a
        // later TOP replaces an earlier one.
        TSourceToken start = next();
        TTopClause top = null, skip = null;
        boolean distinct = false;
        TExpressionList distinctOn = null;
        while (true) {
            // TOP counts only when followed by a code-263 token, a '(' or a word starting with
            // '@'. A column named top in SELECT top FROM t is left for the select list.
            if (is("TOP") && (la(1).tokencode == 263 || is(1, "(") || la(1).astext.startsWith("@"))) {
                top = parseTop();
            } else if (isVendor(dbvinformix) && isAny("FIRST", "LIMIT", "SKIP") && la(1).tokencode == 263) {
                if (is("SKIP")) skip = parseTop();
                else top = parseTop();
            } else if (is("DISTINCT")) {
                next();
                distinct = true;
                // DISTINCT ON (a, b) keeps its expressions in distinctOn; a DISTINCT without ON
                // only sets the flag.
                if (isSeq("ON", "(")) {
                    next();
                    next();
                    distinctOn = g.expr.parseExprList();
                    expect(")");
                }
            } else if (is("UNIQUE") && isVendor(dbvoracle) || is("DISTINCTROW") && isVendor(dbvmysql)) {
                next();
                distinct = true;
            } else if (is("ALL")) {
                next();
            } else if (isVendor(dbvmysql) && isAny("HIGH_PRIORITY", "STRAIGHT_JOIN", "SQL_SMALL_RESULT", "SQL_BIG_RESULT",
                    "SQL_BUFFER_RESULT", "SQL_NO_CACHE", "SQL_CACHE", "SQL_CALC_FOUND_ROWS") || isVendor(dbvimpala) && is("STRAIGHT_JOIN")) {
                next();
            } else if (isVendor(dbvcouchbase) && isAny("RAW", "ELEMENT", "VALUE") && !isAny1(",", "FROM")) {
                next();
            } else if (isVendor(dbvteradata) && is("NORMALIZE") && !isAny1(",", "FROM")) { // NORMALIZE [ON MEETS OR OVERLAPS]
                next();
                // Either word order is taken: ON MEETS [OR OVERLAPS] or ON OVERLAPS [OR MEETS].
                if (acceptSeq("ON", "MEETS")) acceptSeq("OR", "OVERLAPS");
                else if (acceptSeq("ON", "OVERLAPS")) acceptSeq("OR", "MEETS");
            } else if (isVendor(dbvbigquery) && is("AS") && isAny1("STRUCT", "VALUE")) {
                // AS STRUCT and AS VALUE are skipped as two tokens and not recorded.
                next();
                next();
            } else {
                break;
            }
        }
        TIntoClause into = is("INTO") && isPg() ? parseInto() : null; // PL/pgSQL SELECT INTO v expr ...
        TResultColumnList cols = parseResultColumns();
        // Other vendors read INTO, or BULK COLLECT INTO, after the select list. When neither
        // position matched, one more try comes after CLUSTER/DISTRIBUTE/SORT BY, and
        // parseQueryTail takes a dbvmysql INTO after LIMIT.
        if (into == null) into = is("INTO") || isSeq("BULK", "COLLECT") ? parseInto() : null;
        TFromTableList from = null;
        if (accept("FROM")) from = parseFromList();
        TSelectSqlNode n = node(start, TSelectSqlNode.class, cols, from);
        n.setTopClause(top);
        // An Informix SKIP n is stored as a limit with no count and n as its offset. An OFFSET
        // without LIMIT gets the same shape in parseQueryTail.
        if (skip != null) n.setLimitClause(node(skip.getStartToken(), TLimitClause.class, null, skip.getExpr()));
        n.setDistinct(distinct);
        if (distinctOn != null) n.setDistinctOnList(distinctOn);
        // LET names are gathered upper-cased. Their values are parsed only to move the cursor, and
        // no node keeps them.
        Set<String> let = new HashSet<>();
        if (isVendor(dbvcouchbase) && accept("LET")) { // N1QL LET name = expr, ...
            do {
                let.add(expectName().astext.toUpperCase(Locale.ENGLISH));
                expect("=");
                g.expr.parseExpr();
            } while (accept(","));
        }
        if (is("WHERE")) n.setWhereCondition(parseWhere());
        // START WITH and CONNECT BY may come in either order. Each pass consumes one of them, and
        // a repeated clause overwrites the earlier condition.
        while (isSeq("START", "WITH") || isSeq("CONNECT", "BY")) {
            if (accept("START")) {
                next();
                n.setStartWithCondition(g.expr.parseExpr());
            } else {
                next();
                next();
                // NOCYCLE is looked for right after CONNECT BY, and its presence is stored as a
                // boolean.
                n.setNoCycle(accept("NOCYCLE"));
                n.setConnectByCondition(g.expr.parseExpr());
            }
        }
        // A HAVING with no GROUP BY still produces a TGroupBy, one with no items.
        if (isSeq("GROUP", "BY") || is("HAVING")) n.setGroupByClause(parseGroupBy());
        // A name whose first token matches a LET name case-insensitively is retyped as a variable.
        // LET total = ... SELECT total thus reads total as a variable instead of a column.
        TParseTreeVisitor letNames = new TParseTreeVisitor() { // the LET names are variables
            @Override
            public void preVisit(TObjectName o) {
                if (o.getStartToken() != null && let.contains(o.getStartToken().astext.toUpperCase(Locale.ENGLISH))) o.setDbObjectType(EDbObjectType.variable);
            }
        };
        // Only the select list, WHERE and GROUP BY/HAVING are visited, and only when LET declared
        // something; null parts are skipped.
        for (TParseTreeNode x : new TParseTreeNode[]{cols, n.getWhereCondition(), n.getGroupByClause()}) {
            if (!let.isEmpty() && x != null) x.acceptChildren(letNames);
        }
        if (is("QUALIFY")) n.setQualifyClause(parseQualify());
        if (is("WINDOW")) n.setWindowClause(parseWindowClause());
        // QUALIFY is looked for before and after WINDOW so both orders parse. A second QUALIFY
        // replaces the first.
        if (is("QUALIFY")) n.setQualifyClause(parseQualify());
        // CLUSTER, DISTRIBUTE and SORT BY can appear in any order, each stored in its own slot.
        // SORT BY keeps only the items of the list parseOrderBy returns.
        while (isAny("CLUSTER", "DISTRIBUTE", "SORT") && is(1, "BY")) {
            TSourceToken s = next();
            next();
            if (s.astext.equalsIgnoreCase("SORT")) {
                n.setSortBy(node(s, TSortBy.class, g.expr.parseOrderBy().getItems()));
            } else if (s.astext.equalsIgnoreCase("CLUSTER")) {
                n.setClusterBy(node(s, TClusterBy.class, g.expr.parseExprList()));
            } else {
                n.setDistributeBy(node(s, TDistributeBy.class, g.expr.parseExprList()));
            }
        }
        // A late INTO is read only when no earlier position set one, so an INTO clause is never
        // overwritten.
        if (into == null && is("INTO")) into = parseInto();
        n.setIntoClause(into);
        // The optional WITH REPLACEMENT and RANDOMIZED ALLOCATION words are skipped, and the
        // sample sizes are parsed but not kept.
        if (isVendor(dbvteradata) && is("SAMPLE")) {
            next();
            accept("WITH");
            accept("REPLACEMENT");
            acceptSeq("RANDOMIZED", "ALLOCATION");
            boolean when = is("WHEN"); // stratified: WHEN c THEN n [, n] ... [ELSE n [, n]] END
            // Without WHEN the loop runs once, reading one comma list and breaking. With WHEN each
            // pass consumes a WHEN, THEN or ELSE and reads the list after it, so SAMPLE WHEN a > 1
            // THEN 10, 20 ELSE 5 END passes three times and stops at END.
            while (accept("WHEN") || accept("THEN") || accept("ELSE") || !when) {
                do g.expr.parseExpr(); while (accept(","));
                if (!when) break;
            }
            if (when) expect("END");
        }
        return fin(n);
    }

    private TTopClause parseTop() {
        TSourceToken start = next(); // TOP, or Informix FIRST, LIMIT, SKIP
        TExpression e;
        // A '(' is handed to parseExpr whole, so TOP (5) becomes a parenthesized expression.
        if (is("(")) {
            e = g.expr.parseExpr();
        } else if (cur().tokencode == 263 || cur().tokencode == 261) {
            TSourceToken s = cur();
            e = node(s, TExpression.class, EExpressionType.simple_constant_t, g.expr.parseConstant());
        } else {
            e = nameExpr(g.expr.parseObjectName(EDbObjectType.variable));
        }
        TSourceToken percent = acceptAny("PERCENT");
        TSourceToken ties = null;
        // WITH TIES is consumed as a pair, but only the TIES token is kept, next to any PERCENT
        // token.
        if (isSeq("WITH", "TIES")) {
            next();
            ties = next();
        }
        return node(start, TTopClause.class, e, percent, ties);
    }

    private TResultColumnList parseResultColumns() {
        TSourceToken start = cur();
        TResultColumnList l = g.nf.createNode(start, start, TResultColumnList.class);
        do l.addResultColumn(parseResultColumn()); while (accept(","));
        return fin(l);
    }

    /** * or t.* (null when the cursor is at neither) */
    private TExpression starExpr() {
        // Walks name '.' pairs ahead without consuming: for s.t.* k goes 0, 2, 4 and meets '*'.
        // Only then is the star name parsed; otherwise null tells parseResultColumn to read a
        // normal expression.
        int k = 0;
        while (isName(k) && is(k + 1, ".")) k += 2;
        return is(k, "*") ? nameExpr(g.expr.parseObjectName(EDbObjectType.column)) : null;
    }

    private TResultColumn parseResultColumn() {
        TSourceToken start = cur();
        TExpression e = starExpr();
        if (e == null) {
            e = g.expr.parseExpr();
        } else {
            TSourceToken s = cur();
            TObjectNameList cols = null;
            ArrayList<TReplaceExprAsIdentifier> items = null;
            if (isVendor(dbvsnowflake) && accept("ILIKE")) g.expr.parseConstant(); // * ILIKE 'pattern', * RENAME ...: no node holds them
            // The '(' after EXCEPT must not start a query, so SELECT * EXCEPT (SELECT ...) still
            // reads as a set operation. EXCLUDE takes either a parenthesized list or a single
            // column.
            if (isVendor(dbvbigquery, dbvsnowflake, dbvdatabricks, dbvsparksql)
                    && (is("EXCEPT") && is(1, "(") && !isQueryStart(1) || is("EXCLUDE"))) {
                next();
                if (is("(")) {
                    cols = parseNameList(false);
                } else {
                    cols = g.nf.createNode(cur(), cur(), TObjectNameList.class);
                    cols.addObjectName(g.expr.parseObjectName(EDbObjectType.column));
                }
            }
            if (isVendor(dbvbigquery, dbvsnowflake) && isSeq("REPLACE", "(")) {
                // Skips REPLACE and '(' directly through g.pos. Each item is expr AS name, for
                // example REPLACE (a + 1 AS a).
                g.pos += 2;
                items = new ArrayList<>();
                do {
                    TSourceToken rs = cur();
                    TExpression re = g.expr.parseExpr();
                    expect("AS");
                    items.add(node(rs, TReplaceExprAsIdentifier.class, re, nameOf(expectName(), EDbObjectType.column)));
                } while (accept(","));
                expect(")");
            }
            if (isVendor(dbvsnowflake) && accept("RENAME")) {
                // RENAME takes a parenthesized list, skipped whole, or a single old AS new pair;
                // neither is stored.
                if (is("(")) skipParens();
                else {
                    expectName();
                    expect("AS");
                    expectName();
                }
            }
            // The clause is attached only when EXCEPT/EXCLUDE or REPLACE produced something. The
            // star expression's end is then pushed past it so the span covers the modifiers.
            if (cols != null || items != null) {
                e.setExceptReplaceClause(items == null ? node(s, TExceptReplaceClause.class, cols)
                        : node(s, TExceptReplaceClause.class, cols, items));
                e.setEndToken(prev());
            }
        }
        // Column aliases never take a column list, since parseAlias(false) passes false for both
        // flags.
        TAliasClause alias = parseAlias(false);
        return node(start, TResultColumn.class, e, alias);
    }

    /** INTO targets of a select: variables, a new table, a file */
    private TIntoClause parseInto() {
        TSourceToken start = cur();
        // BULK COLLECT is optional; expect then requires INTO whether or not it was present.
        boolean bulk = acceptSeq("BULK", "COLLECT");
        expect("INTO");
        TIntoClause into;
        if (isAny("OUTFILE", "DUMPFILE")) {
            next();
            // OUTFILE and DUMPFILE need a code-262 token next, which is kept as the file. The
            // export options after it are consumed word by word and not stored.
            if (cur().tokencode != 262) throw error("file name expected");
            TSourceToken file = next();
            while (isAny("CHARACTER", "FIELDS", "COLUMNS", "LINES", "TERMINATED", "ENCLOSED", "OPTIONALLY",
                    "ESCAPED", "STARTING", "BY", "SET") || cur().tokencode == 262) next();
            into = node(start, TIntoClause.class, file);
        } else {
            if (isPg() || isVendor(dbvinformix)) {
                if (is("STRICT") && !isAny1(",", "FROM")) next(); // PL/pgSQL INTO STRICT target
                // A TEMPORARY, TEMP, UNLOGGED or SCRATCH word and an optional TABLE are skipped
                // for these vendors. Only under dbvinformix does such a word switch the target to
                // a new table.
                TSourceToken temp = acceptAny("TEMPORARY", "TEMP", "UNLOGGED", "SCRATCH");
                accept("TABLE");
                if (temp != null && isVendor(dbvinformix)) { // INTO TEMP t: a new table, not variables
                    into = node(start, TIntoClause.class, g.expr.parseObjectName(EDbObjectType.table));
                    acceptSeq("WITH", "NO", "LOG");
                    return into;
                }
            }
            // Everywhere else the targets are a comma list of expressions, so INTO a, b yields two
            // entries.
            into = node(start, TIntoClause.class, g.expr.parseExprList());
        }
        into.setBulkCollect(bulk);
        return into;
    }

    private TQualifyClause parseQualify() {
        TSourceToken start = expect("QUALIFY");
        return node(start, TQualifyClause.class, g.expr.parseExpr());
    }

    /** WINDOW name AS (spec), ... */
    private TPTNodeList<TWindowDef> parseWindowClause() {
        // Each entry is name AS (spec). The spec from parseWindowSpec gets the name, and its start
        // is moved back to the name token.
        TSourceToken start = expect("WINDOW");
        TPTNodeList<TWindowDef> l = g.nf.createNode(start, start, TPTNodeList.class);
        do {
            TSourceToken s = cur();
            TObjectName name = nameOf(expectName(), EDbObjectType.unknown);
            expect("AS");
            TWindowDef w = g.expr.parseWindowSpec();
            w.setName(name);
            w.setStartToken(s);
            l.addElement(fin(w));
        } while (accept(","));
        return fin(l);
    }

    // ---------------------------------------------------------------- GROUP BY

    private TGroupBy parseGroupBy() {
        TSourceToken start = cur();
        TSourceToken gt = null, bt = null;
        TGroupByItemList items = null;
        boolean rollup = false, cube = false;
        // The GROUP and BY tokens are kept on the node, and the items list starts at the current
        // token.
        if (isSeq("GROUP", "BY")) {
            gt = next();
            bt = next();
            items = g.nf.createNode(cur(), cur(), TGroupByItemList.class);
            // GROUP BY ALL followed by the end of the grouping part leaves the item list empty.
            // DISTINCT, or ALL followed by items, is consumed and the items are read normally, so
            // GROUP BY DISTINCT a, b keeps a and b.
            if (!accept("DISTINCT") && accept("ALL") && isGroupByEnd()) {
                items.setEndToken(prev());
            } else {
                do items.addGroupByItem(parseGroupByItem()); while (accept(","));
                if (isSeq("GROUPING", "SETS")) items.addGroupByItem(parseGroupByItem()); // Hive/Spark: GROUP BY a GROUPING SETS (...)
                fin(items);
            }
            // WITH ROLLUP or WITH CUBE sets exactly one of the two modifiers, chosen from the word
            // after WITH.
            if (isSeq("WITH", "ROLLUP") || isSeq("WITH", "CUBE")) {
                next();
                rollup = next().astext.equalsIgnoreCase("ROLLUP");
                cube = !rollup;
            }
        }
        TSourceToken ht = null;
        TExpression having = null;
        if (is("HAVING")) {
            ht = next();
            having = g.expr.parseExpr();
        }
        // The node starts at GROUP, or at HAVING when no GROUP BY came, in which case gt and bt
        // stay null.
        TGroupBy gb = node(start, TGroupBy.class, items, having);
        gb.setGROUP(gt);
        gb.setBY(bt);
        gb.setHAVING(ht);
        gb.setRollupModifier(rollup);
        gb.setCubeModifier(cube);
        return gb;
    }

    /** GROUP BY ALL (group by every plain select-list column) ends here */
    private boolean isGroupByEnd() {
        // atEnd or any listed token marks the end. Anything else after ALL is taken as the start
        // of the item list.
        return atEnd() || isAny(";", ")", "HAVING", "ORDER", "QUALIFY", "WINDOW", "LIMIT", "UNION", "EXCEPT", "INTERSECT", "MINUS");
    }

    private TGroupByItem parseGroupByItem() {
        TSourceToken start = cur();
        // ROLLUP and CUBE count only when '(' follows, so a column named rollup remains an
        // expression.
        if (isAny("ROLLUP", "CUBE") && is(1, "(")) {
            TGroupByItem.EGroupingType t = next().astext.equalsIgnoreCase("ROLLUP")
                    ? TGroupByItem.EGroupingType.rollup : TGroupByItem.EGroupingType.cube;
            return node(start, TGroupByItem.class, t, parseGroupingExprs());
        }
        if (isSeq("GROUPING", "SETS")) {
            next();
            next();
            expect("(");
            // Within GROUPING SETS each element is a ROLLUP/CUBE call or a grouping expression,
            // which may itself be a parenthesized list.
            TGroupingSetItemList sets = g.nf.createNode(cur(), cur(), TGroupingSetItemList.class);
            do {
                TSourceToken s = cur();
                if (isAny("ROLLUP", "CUBE") && is(1, "(")) {
                    TGroupByItem.EGroupingType t = next().astext.equalsIgnoreCase("ROLLUP")
                            ? TGroupByItem.EGroupingType.rollup : TGroupByItem.EGroupingType.cube;
                    sets.addGroupingSetItem(node(s, TGroupingSetItem.class, t, parseGroupingExprs()));
                } else {
                    sets.addGroupingSetItem(node(s, TGroupingSetItem.class, parseGroupingExpr()));
                }
            } while (accept(","));
            fin(sets);
            expect(")");
            return node(start, TGroupByItem.class, sets);
        }
        // () is the empty grouping set and becomes an item with a null expression.
        if (isSeq("(", ")")) {
            next();
            next();
            return node(start, TGroupByItem.class, (Object) null);
        }
        return node(start, TGroupByItem.class, g.expr.parseExpr());
    }

    /** ( item, ... ) of ROLLUP/CUBE */
    private TGroupingExpressionItemList parseGroupingExprs() {
        expect("(");
        TGroupingExpressionItemList l = g.nf.createNode(cur(), cur(), TGroupingExpressionItemList.class);
        do l.addGroupingExpressionItem(parseGroupingExpr()); while (accept(","));
        fin(l);
        expect(")");
        return l;
    }

    /** an expression, or a parenthesized list of them (an empty one too) */
    private TGroupingExpressionItem parseGroupingExpr() {
        TSourceToken start = cur();
        if (is("(")) {
            // A '(' may open either a list or an ordinary parenthesized expression. The list
            // reading stands only when ',' or ')' follows the closing parenthesis: ((a, b), c)
            // keeps it, while in (a + b) * 2 the '*' makes it fail and a null sends the item to
            // parseExpr.
            TExpressionList list = tryParse(() -> {
                next();
                TExpressionList l = is(")") ? g.nf.createNode(cur(), cur(), TExpressionList.class) : g.expr.parseExprList();
                expect(")");
                if (!is(",") && !is(")")) throw error("list expected");
                return l;
            });
            if (list != null) return node(start, TGroupingExpressionItem.class, list);
        }
        return node(start, TGroupingExpressionItem.class, g.expr.parseExpr());
    }

    // ---------------------------------------------------------------- after the query

    /** ORDER BY, LIMIT/OFFSET/FETCH, FOR UPDATE/locking, FOR XML/JSON, OPTION, a late INTO */
    private void parseQueryTail(TSelectSqlNode n) {
        // ORDER SIBLINGS BY goes through the same parseOrderBy call.
        if (isSeq("ORDER", "BY") || isSeq("ORDER", "SIBLINGS")) n.setOrderbyClause(g.expr.parseOrderBy());
        // The loop takes the remaining clauses in any order and stops at the first token none of
        // them claims.
        while (true) {
            TSourceToken s = cur();
            if (is("LIMIT")) {
                next();
                TExpression count = null, offset = null;
                // LIMIT ALL leaves count null. With a comma the first value is the offset: LIMIT
                // 5, 10 gives offset 5 and count 10.
                if (!accept("ALL")) count = g.expr.parseExpr();
                if (accept(",")) {
                    offset = count;
                    count = g.expr.parseExpr();
                } else if (accept("OFFSET")) {
                    offset = g.expr.parseExpr();
                }
                n.setLimitClause(node(s, TLimitClause.class, count, offset));
            } else if (is("OFFSET")) {
                next();
                TExpression offset = g.expr.parseExpr();
                acceptAny("ROWS", "ROW");
                // An OFFSET after LIMIT fills in the existing clause and extends its end. With no
                // LIMIT before it, a clause with a null count is created.
                if (n.getLimitClause() != null) {
                    n.getLimitClause().setOffset(offset);
                    fin(n.getLimitClause());
                } else {
                    n.setLimitClause(node(s, TLimitClause.class, null, offset));
                }
            } else if (is("FETCH") && isAny1("FIRST", "NEXT") && !is(2, "FROM")) {
                next();
                next();
                TExpression value = isAny("ROW", "ROWS") ? null : g.expr.parseExpr();
                accept("PERCENT");
                acceptAny("ROWS", "ROW");
                if (!accept("ONLY")) expectSeq("WITH", "TIES");
                n.setFetchFirstClause(node(s, TFetchFirstClause.class, value));
            } else if (is("FOR") && isAny1("UPDATE", "SHARE", "NO", "KEY") && isPg()) {
                // For isPg vendors several FOR UPDATE/SHARE clauses can follow one another. Each
                // is appended to one TLockingClauseList, created at the first.
                TLockingClauseList l = n.getLockingClauses() != null ? n.getLockingClauses()
                        : g.nf.createNode(s, s, TLockingClauseList.class);
                next();
                // strength marks the first lock word; all lock words in a row, such as NO KEY
                // UPDATE, are consumed.
                TSourceToken strength = cur();
                while (isAny("UPDATE", "SHARE", "NO", "KEY")) next();
                TObjectNameList of = null;
                if (accept("OF")) of = parseObjectNames(EDbObjectType.table);
                TSourceToken wait = acceptAny("NOWAIT", "SKIP");
                // SKIP must be followed by LOCKED; NOWAIT stands alone.
                if (wait != null && wait.astext.equalsIgnoreCase("SKIP")) expect("LOCKED");
                l.addLockingClause(node(s, TLockingClause.class, strength, of, wait));
                n.setLockingClauses(fin(l));
            } else if (is("FOR") && isAny1("UPDATE", "SHARE")) {
                next();
                next();
                TForUpdate f = node(s, TForUpdate.class);
                if (accept("OF")) {
                    f.init(parseObjectNames(EDbObjectType.column));
                    f.setForUpdateType(TForUpdate.EForUpdateType.forUpdateOf);
                }
                if (isAny("NOWAIT", "WAIT")) {
                    // The wait option goes into a TDummy: st1 holds NOWAIT or WAIT, and st2 the
                    // token after WAIT.
                    TDummy d = node(cur(), TDummy.class);
                    d.st1 = next();
                    if (d.st1.astext.equalsIgnoreCase("WAIT")) d.st2 = cur().tokencode == 263 ? next() : expect("integer");
                    f.setWaitNoWait(d);
                } else {
                    acceptSeq("SKIP", "LOCKED");
                }
                n.setForUpdateClause(fin(f));
            } else if (isSeq("FOR", "READ", "ONLY") || isSeq("FOR", "FETCH", "ONLY")) {
                next();
                next();
                next();
                TForUpdate f = node(s, TForUpdate.class);
                f.setForUpdateType(TForUpdate.EForUpdateType.forReadOnly);
                n.setForUpdateClause(f);
            } else if (isSeq("LOCK", "IN", "SHARE", "MODE")) {
                // expectSeq consumes the four tokens isSeq has just matched, and the clause gets a
                // plain TForUpdate.
                expectSeq("LOCK", "IN", "SHARE", "MODE");
                n.setForUpdateClause(node(s, TForUpdate.class));
            } else if (isSeq("FOR", "XML")) {
                n.setForXMLClause(parseForXml());
            } else if (isSeq("FOR", "JSON") || isSeq("FOR", "BROWSE")) {
                // FOR JSON or FOR BROWSE is consumed but not stored. After the optional mode, each
                // ',' drops the next token and any parenthesized argument after it.
                next();
                next();
                acceptAny("PATH", "AUTO");
                while (accept(",")) {
                    next();
                    if (is("(")) skipParens();
                }
            } else if (is("OPTION") && is(1, "(") && isMssql()) {
                next();
                skipParens();
            } else if (isVendor(dbvsybase) && isSeq("AT", "ISOLATION")) { // Sybase AT ISOLATION level
                // Skips AT ISOLATION. A two-word level is matched as a pair; otherwise the single
                // next token is taken as the level.
                g.pos += 2;
                if (!acceptSeq("READ", "UNCOMMITTED") && !acceptSeq("READ", "COMMITTED") && !acceptSeq("REPEATABLE", "READ")) next();
            } else if (isVendor(dbvhana) && isSeq("WITH", "HINT") && is(2, "(")) {
                next();
                next();
                skipParens();
            } else if (isVendor(dbvdb2) && isSeq("OPTIMIZE", "FOR")) {
                next();
                next();
                g.expr.parseExpr();
                // OPTIMIZE FOR n ROWS: the count is parsed but not kept, and ROW or ROWS is
                // required after it.
                if (acceptAny("ROWS", "ROW") == null) throw error("ROWS expected");
            } else if (isVendor(dbvdb2) && is("WITH") && isAny1("UR", "CS", "RS", "RR")) { // isolation clause
                next();
                next();
                // USE AND KEEP, then one more token for the lock kind, then LOCKS.
                if (acceptSeq("USE", "AND", "KEEP") && next() != null) expect("LOCKS");
            } else if (is("INTO") && n.getIntoClause() == null && !n.isCombinedQuery() && isVendor(dbvmysql)) {
                n.setIntoClause(parseInto());
            } else {
                break;
            }
        }
    }

    private TObjectNameList parseObjectNames(EDbObjectType type) {
        TObjectNameList l = g.nf.createNode(cur(), cur(), TObjectNameList.class);
        // A comma list of names of one type; the list's start is the first name's token.
        do l.addObjectName(g.expr.parseObjectName(type)); while (accept(","));
        return fin(l);
    }

    /** FOR XML mode [('element')] [, directive ...] */
    private TForXMLClause parseForXml() {
        // Consumes FOR and XML, then maps the upper-cased mode word onto EForXMLMode. A word
        // outside the enum raises a ParseError at that token.
        TSourceToken start = next();
        next();
        TSourceToken m = expectName();
        EForXMLMode mode;
        try {
            mode = EForXMLMode.valueOf(m.astext.toUpperCase(Locale.ENGLISH));
        } catch (IllegalArgumentException e) {
            throw new ParseError(m, "RAW, AUTO, EXPLICIT or PATH expected");
        }
        TConstant element = null;
        if (accept("(")) {
            element = g.expr.parseConstant();
            expect(")");
        }
        ArrayList<TCustomForXMLItem> items = new ArrayList<>();
        // Each directive follows a ','. An unknown word after a comma is an error, while the
        // absence of a comma ends the clause.
        while (accept(",")) {
            TSourceToken s = cur();
            if (accept("TYPE")) {
                items.add(node(s, TXMLCommonDirective.class, TXMLCommonDirective.EXMLCommonDirectiveType.TYPE));
            } else if (accept("ROOT")) {
                TConstant root = null;
                if (accept("(")) {
                    root = g.expr.parseConstant();
                    expect(")");
                }
                items.add(root == null ? node(s, TXMLCommonDirective.class, TXMLCommonDirective.EXMLCommonDirectiveType.ROOT)
                        : node(s, TXMLCommonDirective.class, TXMLCommonDirective.EXMLCommonDirectiveType.ROOT, root));
            } else if (acceptSeq("BINARY", "BASE64")) {
                items.add(node(s, TXMLCommonDirective.class, TXMLCommonDirective.EXMLCommonDirectiveType.BINARY_BASE64));
            } else if (accept("ELEMENTS")) {
                // XSINIL or ABSENT after ELEMENTS is consumed but not recorded in TForXMLElements.
                acceptAny("XSINIL", "ABSENT");
                items.add(node(s, TForXMLElements.class));
            } else if (acceptAny("XMLDATA", "XMLSCHEMA") != null) {
                if (is("(")) skipParens();
                items.add(node(s, TXMLDataSchema.class));
            } else {
                throw error("FOR XML directive expected");
            }
        }
        return element == null ? node(start, TForXMLClause.class, mode, items)
                : node(start, TForXMLClause.class, mode, items, element);
    }

    // ---------------------------------------------------------------- WITH

    /** WITH [RECURSIVE] name [(columns)] AS ( query or DML ), ... */
    public TCTEList parseWith() {
        TSourceToken start = expect("WITH");
        // RECURSIVE is read once and applied to every CTE of the list.
        boolean recursive = accept("RECURSIVE");
        TCTEList l = g.nf.createNode(start, start, TCTEList.class);
        if (isMssql() && isSeq("XMLNAMESPACES", "(")) { // WITH XMLNAMESPACES (...) [, cte ...]: the namespaces are left out
            next();
            skipParens();
            // When no ',' follows the namespaces, the list is returned with no CTEs in it.
            if (!accept(",")) return fin(l);
        }
        do {
            TSourceToken s = cur();
            TObjectName name = nameOf(expectName(), EDbObjectType.cte);
            TObjectNameList cols = is("(") ? parseNameList(false) : null;
            expect("AS");
            // NOT MATERIALIZED is tried first so its NOT is not left behind; either hint is
            // dropped.
            if (!acceptSeq("NOT", "MATERIALIZED")) accept("MATERIALIZED");
            expect("(");
            TParseTreeNode body;
            // A CTE body may be INSERT, UPDATE or DELETE as well as a query. Anything else goes to
            // parseSelect, which reports what it cannot read.
            if (is("INSERT")) body = parseInsertNode();
            else if (is("UPDATE")) body = parseUpdateNode();
            else if (is("DELETE")) body = parseDeleteNode();
            else body = parseSelect();
            expect(")");
            TCTE cte = node(s, TCTE.class, name, body);
            cte.setColumnList(cols);
            cte.setRecursive(recursive);
            l.addCTE(cte);
        } while (accept(","));
        return fin(l);
    }

    // ---------------------------------------------------------------- FROM

    private TFromTableList parseFromList() {
        TSourceToken start = cur();
        TFromTableList l = g.nf.createNode(start, start, TFromTableList.class);
        do l.addFromTable(parseFromTable()); while (accept(","));
        return fin(l);
    }

    /** the join keywords at the cursor, consumed; null when no join follows */
    private EJoinType parseJoinType() {
        // mark records the cursor so a NATURAL with no join keyword after it can be given back by
        // reset.
        int m = mark();
        boolean natural = accept("NATURAL");
        EJoinType t = null;
        // For JOIN and NATURAL JOIN the JOIN word is already consumed here, so the expect at the
        // end is bypassed below.
        if (accept("JOIN")) {
            t = natural ? EJoinType.natural : EJoinType.join;
        } else if (accept("INNER")) {
            t = natural ? EJoinType.natural_inner : EJoinType.inner;
        } else if (isAny("LEFT", "RIGHT", "FULL")) {
            // LEFT SEMI and LEFT ANTI map to their own types first. Otherwise the lower-cased word
            // builds the enum name: NATURAL LEFT OUTER JOIN gives natural_leftouter, FULL JOIN
            // gives full.
            String w = next().astext.toLowerCase(Locale.ENGLISH);
            if (w.equals("left") && acceptAny("SEMI") != null) t = EJoinType.leftsemi;
            else if (w.equals("left") && acceptAny("ANTI") != null) t = EJoinType.leftanti;
            else t = EJoinType.valueOf((natural ? "natural_" : "") + w + (accept("OUTER") ? "outer" : ""));
            // LEFT OUTER MANY TO ONE CASE JOIN returns at once because its JOIN was taken as part
            // of the sequence.
            if (t == EJoinType.leftouter && acceptSeq("MANY", "TO", "ONE", "CASE", "JOIN")) return EJoinType.caseJoin;
        } else if (!natural && isSeq("CROSS", "APPLY")) {
            next();
            next();
            return EJoinType.crossapply;
        } else if (!natural && isSeq("OUTER", "APPLY")) {
            next();
            next();
            return EJoinType.outerapply;
        } else if (!natural && accept("CROSS")) {
            t = EJoinType.cross;
        } else if (!natural && isAny("SEMI", "ANTI") && is(1, "JOIN")) {
            t = next().astext.equalsIgnoreCase("SEMI") ? EJoinType.semi : EJoinType.anti;
        } else if (!natural && accept("STRAIGHT_JOIN")) {
            return EJoinType.straight;
        }
        // null resets to the mark, undoing any NATURAL read, and join/natural return as they are
        // since JOIN was consumed. Every other type still needs its JOIN.
        if (t == null || t == EJoinType.join || t == EJoinType.natural) {
            if (t == null) reset(m);
            return t;
        }
        // A hint word directly before JOIN is consumed and not kept.
        if (isMssql() && isAny("HASH", "MERGE", "LOOP", "REMOTE") && is(1, "JOIN")) next(); // join hint
        expect("JOIN");
        return t;
    }

    /** a FROM item: a table reference and the joins that follow it */
    public TFromTable parseFromTable() {
        TSourceToken start = cur();
        TFromTable left = parseTablePrimary();
        EJoinType jt;
        // Joins bind to the left: a JOIN b JOIN c builds (a JOIN b) JOIN c. Each step wraps the
        // previous tree in a new TFromTable that starts at a.
        while ((jt = n1qlUnnestJoin()) != null || (jt = parseJoinType()) != null) {
            if (isVendor(dbvimpala) && is("[") && is(2, "]")) g.pos += 3; // JOIN [SHUFFLE | BROADCAST]
            // CASE JOIN has no right table of its own; its tables are read inside parseCaseJoin.
            TFromTable right = jt == EJoinType.caseJoin ? null : isVendor(dbvcouchbase) && isAny("UNNEST", "NEST") ? n1qlUnnest() : parseTablePrimary();
            Object cond = null;
            if (jt == EJoinType.caseJoin) cond = parseCaseJoin();
            else if (accept("ON")) {
                // The non-short-circuit | makes both accepts run, so after PRIMARY the KEYS word
                // is still consumed. keys is true if either matched.
                boolean keys = isVendor(dbvcouchbase) && (accept("PRIMARY") | acceptAny("KEYS", "KEY") != null); // ON [PRIMARY] KEYS e [FOR alias]
                cond = g.expr.parseExpr();
                // FOR alias after ON KEYS is consumed and the alias token dropped.
                if (keys && accept("FOR")) next();
            }
            else if (accept("USING")) cond = parseNameList(false);
            // cond is a TExpression for ON, a TObjectNameList for USING, a TCaseJoinClause for
            // CASE JOIN, or null when neither ON nor USING follows, as with CROSS JOIN.
            TJoinExpr je = node(start, TJoinExpr.class, jt, left, right, cond);
            left = node(start, TFromTable.class, je);
        }
        return parseLateralViews(left);
    }

    /** Couchbase [INNER | LEFT [OUTER]] {UNNEST | NEST} ahead: its join type, consumed; else null */
    private EJoinType n1qlUnnestJoin() {
        if (!isVendor(dbvcouchbase)) return null;
        int m = mark();
        // No prefix means a plain UNNEST, recorded as cross. Any INNER or LEFT [OUTER] consumed is
        // given back by reset when no UNNEST or NEST follows.
        EJoinType t = accept("INNER") ? EJoinType.inner : accept("LEFT") ? EJoinType.left : EJoinType.cross;
        if (t == EJoinType.left && accept("OUTER")) t = EJoinType.leftouter;
        if (isAny("UNNEST", "NEST")) return t;
        reset(m);
        return null;
    }

    /** Couchbase {UNNEST | NEST} expr [AS] alias: the elements of an array as a table */
    private TFromTable n1qlUnnest() {
        TSourceToken s = next();
        TExpression e = g.expr.parseExpr();
        // The unnest clause spans from UNNEST to the end of the expression, and the alias is read
        // with the table rules.
        TUnnestClause u = g.nf.createNode(s, prev(), TUnnestClause.class, e);
        return fin(node(s, TFromTable.class, u, parseAlias(true)));
    }

    /** Couchbase USE [PRIMARY] KEYS expr | USE INDEX (index [USING GSI], ...) */
    private TUseKeyIndex parseUseKeys() {
        TSourceToken s = next();
        accept("PRIMARY");
        if (accept("INDEX")) {
            TSourceToken p = cur();
            skipParens();
            // USE INDEX (...) is skipped, and only a name list with no names, spanning the
            // parentheses, is kept.
            return node(s, TUseKeyIndex.class, g.nf.createNode(p, prev(), TObjectNameList.class));
        }
        if (acceptAny("KEYS", "KEY") == null) throw error("KEYS expected");
        return node(s, TUseKeyIndex.class, g.expr.parseExpr());
    }

    /** Couchbase (KEY k, VALUE v [, OPTIONS o]) of INSERT and UPSERT: read and left out */
    private boolean n1qlKeyValue() {
        // Only a '(' directly followed by KEY is taken; any other parenthesis is left for the
        // column list.
        if (!isVendor(dbvcouchbase) || !isSeq("(", "KEY")) return false;
        skipParens();
        return true;
    }

    /** SAP HANA ... LEFT OUTER MANY TO ONE CASE JOIN WHEN c THEN RETURN (cols) FROM t ON c ... [ELSE ...] END */
    private TCaseJoinClause parseCaseJoin() {
        TSourceToken start = cur();
        ArrayList<TCaseJoinItem> items = new ArrayList<>();
        TCaseJoinItem otherwise = null;
        // At most one ELSE is taken; a second ELSE ends the loop and then fails at expect END.
        while (is("WHEN") || is("ELSE") && otherwise == null) {
            TSourceToken s = cur();
            TExpression when = accept("WHEN") ? g.expr.parseExpr() : null;
            // For ELSE the keyword itself is consumed, while WHEN needs THEN after its condition.
            // Both forms then need RETURN (cols) FROM table ON cond.
            if (when == null) next();
            else expect("THEN");
            expect("RETURN");
            TObjectNameList cols = parseNameList(false);
            expect("FROM");
            TFromTable table = parseTablePrimary();
            expect("ON");
            TExpression on = g.expr.parseExpr();
            if (when != null) items.add(node(s, TCaseJoinItem.class, when, cols, table, on));
            else otherwise = node(s, TCaseJoinItem.class, cols, table, on);
        }
        // At least one WHEN is required, even when an ELSE was read.
        if (items.isEmpty()) throw error("WHEN expected");
        expect("END");
        return node(start, TCaseJoinClause.class, items, otherwise);
    }

    /** one table reference with its decorations and alias */
    private TFromTable parseTablePrimary() {
        TSourceToken start = cur();
        // LATERAL is consumed and not recorded on the node.
        accept("LATERAL");
        if (is("ONLY") && (isName(1) && !is(1, "AS") || is(1, "(")) && isVendor(dbvpostgresql, dbvgreenplum, dbvgaussdb, dbvredshift)) next(); // FROM ONLY t
        // A null from parseUnnest means the cursor was put back, and parsing goes on with the
        // remaining forms.
        TFromTable ft = isSeq("UNNEST", "(") ? parseUnnest(start) : null;
        if (ft != null) return ft;
        if (isVendor(dbvinformix) && is("OUTER")) { // Informix OUTER table | OUTER (tables)
            next();
            // OUTER followed by '(' wraps a whole FROM list; otherwise it wraps a single table
            // reference, read recursively.
            Object inner = is("(") ? null : parseTablePrimary();
            if (inner == null) {
                next();
                inner = parseFromList();
                expect(")");
            }
            return fin(node(start, TFromTable.class, node(start, TInformixOuterClause.class, inner)));
        }
        if (isSeq("{", "OJ")) { // ODBC outer join escape
            // { OJ a LEFT JOIN b ON c } is parsed as a full FROM item; the braces only widen its
            // span.
            g.pos += 2;
            ft = parseFromTable();
            expect("}");
            ft.setStartToken(start);
            return fin(ft);
        }
        if (is("(")) {
            // A '(' is tried first as a derived table, then as a parenthesized join. For ( VALUES
            // ... ) a bare row list is attempted before parseSelect, and a query failure is
            // remembered while the cursor is reset to the '('.
            int m = mark();
            ParseError queryError = null;
            if (isQueryStart()) {
                if (isQueryStart(1) && is(1, "VALUES")) {
                    ft = tryParse(() -> {
                        next();
                        TValueClause v = parseValuesRows();
                        expect(")");
                        return node(start, TFromTable.class, v);
                    });
                }
                if (ft == null) {
                    try {
                        ft = node(start, TFromTable.class, parseSelect());
                    } catch (ParseError e) {
                        queryError = e;
                        reset(m);
                    }
                }
            }
            if (ft == null) {
                try {
                    next();
                    ft = parseFromTable();
                    expect(")");
                } catch (ParseError e) {
                    // When both readings fail, the error that got further in the token list is
                    // thrown, with ties going to the query error.
                    throw queryError != null && queryError.token.posinlist >= e.token.posinlist ? queryError : e;
                }
                ft.setStartToken(start);
                fin(ft);
            }
        } else if (isSeq("TABLE", "(")) {
            next();
            next();
            TExpression e = g.expr.parseExpr();
            expect(")");
            // TABLE(f(x)) keeps the function call itself; any other expression inside TABLE() is
            // kept as an expression.
            ft = e.getExpressionType() == EExpressionType.function_t
                    ? node(start, TFromTable.class, e.getFunctionCall()) : node(start, TFromTable.class, e);
        } else if (isSeq("XMLTABLE", "(")) {
            ft = node(start, TFromTable.class, parseXmlTable());
        } else if (isVendor(dbvnetezza) && is("EXTERNAL") && la(1).tokencode == 262) { // EXTERNAL 'file' [(columns)] USING (options)
            next();
            ft = node(start, TFromTable.class, nameOf(next(), EDbObjectType.table));
            if (is("(")) skipParens();
            if (accept("USING")) skipParens();
        } else if (isSeq("VALUES", "(") && isVendor(dbvsnowflake, dbvsparksql, dbvdatabricks, dbvhive)) {
            ft = node(start, TFromTable.class, parseValuesRows());
        } else if (isVendor(dbvsnowflake) && cur().astext.startsWith("@")) {
            ft = node(start, TFromTable.class, parseStageName());
        } else {
            // A reserved word that is not an identifier, or a token that is neither a name nor
            // code 264, stops here with an error.
            if (isIdentStop() || !isName(0) && cur().tokencode != 264) throw error("table name expected");
            TObjectName name = g.expr.parseObjectName(EDbObjectType.table);
            // A name directly followed by '(' is a table function, unless oldTableHint matches. So
            // t (NOLOCK) under the isMssql vendors stays a table with a hint.
            if (is("(") && !oldTableHint()) {
                ft = node(start, TFromTable.class, g.expr.parseFunctionCall(name));
            } else {
                ft = node(start, TFromTable.class, name);
            }
        }
        // Decorations are read both before and after the alias, so t PARTITION (p) x and t x
        // PARTITION (p) both work.
        parseTableDecorations(ft);
        // Under dbvcouchbase a USE right after the table is not offered as an alias.
        TAliasClause alias = isVendor(dbvcouchbase) && is("USE") ? null : parseAlias(true);
        if (alias != null) ft.setAliasClause(alias);
        parseTableDecorations(ft);
        fin(ft);
        // A keyspace followed by USE KEYS or USE INDEX replaces the table item with a TKeyspaceRef
        // holding the name, the alias and the key clause.
        if (isVendor(dbvcouchbase) && is("USE") && ft.getTableObjectName() != null) {
            ft = fin(node(start, TKeyspaceRef.class, ft.getTableObjectName(), alias, parseUseKeys()));
        }
        while (isAny("PIVOT", "UNPIVOT") && is(1, "(") || is("UNPIVOT") && isAny1("INCLUDE", "EXCLUDE")
                || isSeq("PIVOT", "XML")) {
            TPivotClause p = parsePivot();
            // The first pivot wraps the table in a TPivotedTable. Later ones are appended to its
            // clause list, and the ends of both nodes are moved past the new clause.
            if (ft.getPivotedTable() != null) {
                ft.getPivotedTable().getPivotClauseList().addElement(p);
                fin(ft.getPivotedTable());
                fin(ft);
            } else {
                TPivotedTable pt = node(start, TPivotedTable.class, ft, p);
                ft = node(start, TFromTable.class, pt);
            }
        }
        return parseLateralViews(ft);
    }

    /** Hive LATERAL VIEWs after a table */
    private TFromTable parseLateralViews(TFromTable ft) {
        // Consecutive LATERAL VIEWs, however many, are gathered into one list on the table.
        if (isSeq("LATERAL", "VIEW")) {
            ArrayList<TLateralView> views = new ArrayList<>();
            while (isSeq("LATERAL", "VIEW")) views.add(parseLateralView());
            ft.setLateralViewList(views);
        }
        return ft;
    }

    /** a reserved word where a table must stand */
    private boolean isIdentStop() {
        // Only a token isIdent rejects is checked against RESERVED, upper-cased.
        return !isIdent() && RESERVED.contains(cur().astext.toUpperCase(Locale.ENGLISH));
    }

    /** Snowflake @stage[/path] as a name */
    private TObjectName parseStageName() {
        TSourceToken at = next(), first = cur();
        ArrayList<TSourceToken> parts = new ArrayList<>();
        boolean inPath = false;
        // Reads tokens while each directly follows the previous one in g.all and is not a
        // parenthesis, comma or ';'. From the first token containing '/' on, tokens are path and
        // are not kept in the name.
        while (!atEnd() && prev().posinlist + 1 == cur().posinlist && !isAny("(", ")", ",", ";")) {
            TSourceToken t = next();
            inPath |= t.astext.contains("/");
            if (!inPath && (t.tokencode == 264 || isWord(t))) parts.add(t);
        }
        // When tokens were read but none qualified as a name part, the first one is used as the
        // name; reading nothing at all is an error.
        if (parts.isEmpty() && prev() != at) parts.add(first);
        if (parts.isEmpty()) throw error("stage name expected");
        TObjectName n = TObjectName.createObjectName(g.vendor, EDbObjectType.stage, parts.toArray(new TSourceToken[0]));
        n.setGsqlparser(g.parser);
        // A parenthesized list of name => value options after the stage is skipped.
        if (is("(") && isName(1) && is(2, "=>")) skipParens();
        return n;
    }

    /** partition, flashback, time travel, sample and hint clauses after a table reference */
    private void parseTableDecorations(TFromTable ft) {
        while (true) {
            TSourceToken s = cur();
            // PARTITION or SUBPARTITION counts only before '(' or FOR. Under dbvoracle, PARTITION
            // (p) names a partition; FOR (...) and every other vendor read an expression list.
            if (isAny("PARTITION", "SUBPARTITION") && (is(1, "(") || is(1, "FOR"))) {
                next();
                boolean isFor = accept("FOR");
                expect("(");
                TPartitionExtensionClause p;
                if (isVendor(dbvoracle) && !isFor) {
                    p = node(s, TPartitionExtensionClause.class, g.expr.parseObjectName(EDbObjectType.partition));
                } else {
                    p = node(s, TPartitionExtensionClause.class, g.expr.parseExprList());
                }
                expect(")");
                ft.setPartitionExtensionClause(fin(p));
            } else if (isSeq("AS", "OF") || is("FOR") && isAny1("SYSTEM_TIME", "VERSION", "TIMESTAMP") && is(2, "AS")
                    || isAny("VERSION", "TIMESTAMP") && is(1, "AS") && is(2, "OF") && !isVendor(dbvoracle)) {
                // Three forms reach here: AS OF, FOR x AS OF, and VERSION or TIMESTAMP AS OF. For
                // FOR SYSTEM_TIME AS OF t, accept takes FOR and this next() takes SYSTEM_TIME, the
                // next() below takes AS, then OF is expected. For plain AS OF this line consumes
                // nothing.
                if (accept("FOR") || isAny("VERSION", "TIMESTAMP")) next();
                next();
                expect("OF");
                acceptAny("TIMESTAMP", "SCN");
                ft.setFlashback(node(s, TFlashback.class, g.expr.parseExpr()));
            } else if (isSeq("VERSIONS", "BETWEEN")) {
                next();
                next();
                acceptAny("TIMESTAMP", "SCN");
                g.expr.parseExpr();
            } else if (isAny("AT", "BEFORE") && is(1, "(") && isVendor(dbvsnowflake)) {
                TAtBeforeClause.ClauseType ct = next().astext.equalsIgnoreCase("AT")
                        ? TAtBeforeClause.ClauseType.AT : TAtBeforeClause.ClauseType.BEFORE;
                expect("(");
                TSourceToken kind = expectName();
                expect("=>");
                TAtBeforeClause.TimeTravelType tt;
                try {
                    // The word before => is matched case-insensitively against TimeTravelType.
                    // STATEMENT takes a constant; the other kinds take an expression.
                    tt = TAtBeforeClause.TimeTravelType.valueOf(kind.astext.toUpperCase(Locale.ENGLISH));
                } catch (IllegalArgumentException e) {
                    throw new ParseError(kind, "TIMESTAMP, OFFSET or STATEMENT expected");
                }
                Object value = tt == TAtBeforeClause.TimeTravelType.STATEMENT ? g.expr.parseConstant() : g.expr.parseExpr();
                expect(")");
                ft.setAtBeforeClause(node(s, TAtBeforeClause.class, ct, tt, value));
            } else if (is("TABLESAMPLE") || is("SAMPLE") && (is(1, "(") || is(1, "BLOCK") || la(1).tokencode == 263)) {
                next();
                // Here the sample sizes are a bare comma list, parsed and dropped, and the loop
                // continues with further decorations.
                if (isVendor(dbvteradata) && !is("(")) {
                    do g.expr.parseExpr(); while (accept(","));
                    continue;
                }
                // A method word such as BERNOULLI before the parentheses is skipped. The
                // parentheses and a REPEATABLE or SEED argument are skipped whole.
                if (!is("(")) next();
                skipParens();
                if (isAny("REPEATABLE", "SEED")) {
                    next();
                    skipParens();
                }
            } else if (isVendor(dbvsybase) && isAny("HOLDLOCK", "NOHOLDLOCK", "SHARED", "READPAST")) {
                next();
            } else if (isSeq("WITH", "(") && isMssql() || oldTableHint()) {
                accept("WITH");
                skipParens();
            } else if (isAny("USE", "FORCE", "IGNORE") && isAny1("INDEX", "KEY") && isVendor(dbvmysql)) {
                next();
                next();
                // Covers FOR JOIN, or FOR ORDER BY and FOR GROUP BY, where the word before BY is
                // skipped without a check.
                if (accept("FOR")) {
                    if (!accept("JOIN")) {
                        next();
                        expect("BY");
                    }
                }
                skipParens();
            } else if (isSeq("WITH", "ORDINALITY")) {
                next();
                next();
            } else {
                return;
            }
        }
    }

    /** a SQL Server table hint without WITH: t (NOLOCK) */
    private boolean oldTableHint() {
        // Looks one token ahead, inside the parenthesis, for a plain word listed in OLD_HINTS.
        return isMssql() && is("(") && isWord(la(1)) && OLD_HINTS.contains(la(1).astext.toUpperCase(Locale.ENGLISH));
    }

    private static final Set<String> OLD_HINTS = new HashSet<>(Arrays.asList("NOLOCK", "READUNCOMMITTED", "UPDLOCK",
            "HOLDLOCK", "ROWLOCK", "PAGLOCK", "TABLOCK", "TABLOCKX", "XLOCK", "NOWAIT", "READPAST", "INDEX"));

    /** XMLTABLE([XMLNAMESPACES(...),] xquery [PASSING expr [AS name], ...] [COLUMNS name type [PATH p] [DEFAULT e], ...]) */
    private TXmlTable parseXmlTable() {
        // next() consumes XMLTABLE, and the '(' starts the parameter node. An XMLNAMESPACES(...)
        // prefix is skipped whole and must be followed by ','.
        TSourceToken start = next();
        TSourceToken ps = expect("(");
        if (is("XMLNAMESPACES")) {
            next();
            skipParens();
            expect(",");
        }
        TExpression xquery = g.expr.parseExpr();
        TExpressionList passing = null;
        if (accept("PASSING")) {
            acceptSeq("BY", "VALUE");
            passing = g.nf.createNode(cur(), cur(), TExpressionList.class);
            do {
                passing.addExpression(g.expr.parseExpr());
                // An AS name after a PASSING value is consumed and not kept.
                if (accept("AS")) expectName();
            } while (accept(","));
            fin(passing);
        }
        if (acceptSeq("RETURNING", "SEQUENCE")) expectSeq("BY", "REF");
        TColumnDefinitionList cols = null;
        if (accept("COLUMNS")) {
            cols = g.nf.createNode(cur(), cur(), TColumnDefinitionList.class);
            do {
                TSourceToken s = cur();
                TObjectName name = nameOf(expectName(), EDbObjectType.column);
                TTypeName type = null;
                // FOR ORDINALITY columns have no type, so their definition carries a null type.
                // PATH and DEFAULT are parsed and not stored.
                if (!acceptSeq("FOR", "ORDINALITY")) {
                    type = g.expr.parseDataType();
                    if (accept("PATH")) g.expr.parseExpr();
                    if (accept("DEFAULT")) g.expr.parseExpr();
                }
                cols.addColumn(node(s, TColumnDefinition.class, name, type));
            } while (accept(","));
            fin(cols);
        }
        expect(")");
        return node(start, TXmlTable.class, node(ps, TXmlTableParameter.class, xquery, passing, cols));
    }

    /** UNNEST(expr) [WITH ORDINALITY] [alias] [WITH OFFSET [AS alias]]; null (nothing taken) for UNNEST of several arrays */
    private TFromTable parseUnnest(TSourceToken start) {
        int m = mark();
        next();
        expect("(");
        TExpression e = g.expr.parseExpr();
        // Anything other than ')' after the first expression means several arrays. reset gives
        // back UNNEST and the tokens after it so the caller can read the call another way.
        if (!is(")")) {
            reset(m);
            return null;
        }
        next();
        // The unnest clause ends at ')', before any alias or WITH OFFSET.
        TSourceToken close = prev();
        acceptSeq("WITH", "ORDINALITY");
        TAliasClause alias = parseAlias(true);
        TDummy offset = null;
        if (isSeq("WITH", "OFFSET")) {
            TSourceToken w = next();
            next();
            TAliasClause oa = parseAlias(true);
            offset = node(w, TDummy.class, oa);
            // int1 is 2 when WITH OFFSET has an alias and 1 when it has none.
            offset.int1 = oa != null ? 2 : 1;
        }
        TUnnestClause u = g.nf.createNode(start, close, TUnnestClause.class, e, offset);
        return parseLateralViews(node(start, TFromTable.class, u, alias));
    }

    /** LATERAL VIEW [OUTER] udtf(args) alias [AS column, ...] */
    private TLateralView parseLateralView() {
        TSourceToken start = cur();
        expectSeq("LATERAL", "VIEW");
        boolean outer = accept("OUTER");
        TFunctionCall f = g.expr.parseFunctionCall(g.expr.parseObjectName(EDbObjectType.function));
        TAliasClause alias = null;
        // The table alias is a bare identifier and AS starts the column names, so LATERAL VIEW
        // explode(m) t AS k, v gives alias t and columns k and v.
        if (isIdent() && !is("AS")) {
            TSourceToken t = next();
            alias = node(t, TAliasClause.class, nameOf(t, EDbObjectType.alias));
        }
        TObjectNameList cols = null;
        if (accept("AS")) {
            cols = g.nf.createNode(cur(), cur(), TObjectNameList.class);
            do cols.addObjectName(nameOf(expectName(), EDbObjectType.column)); while (accept(","));
            fin(cols);
        }
        TLateralView lv = node(start, TLateralView.class, f, alias, cols);
        lv.setOuter(outer);
        return lv;
    }

    /** PIVOT (aggregates FOR columns IN (...)) [alias] or UNPIVOT [INCLUDE|EXCLUDE NULLS] (...) [alias] */
    private TPivotClause parsePivot() {
        TSourceToken start = cur();
        if (accept("PIVOT")) {
            accept("XML");
            expect("(");
            TResultColumnList aggs = g.nf.createNode(cur(), cur(), TResultColumnList.class);
            boolean aliased = false;
            do {
                TSourceToken s = cur();
                TExpression e = g.expr.parseExpr();
                TAliasClause a = parseAlias(false);
                aliased |= a != null;
                aggs.addResultColumn(node(s, TResultColumn.class, e, a));
            } while (accept(","));
            fin(aggs);
            TExpression first = aggs.getResultColumn(0).getExpr();
            // A single unaliased aggregate is stored as its function call: PIVOT (SUM(x) FOR ...)
            // keeps SUM(x). SUM(x) AS s, or two aggregates, keep the whole list.
            Object agg = aggs.size() == 1 && !aliased && first.getFunctionCall() != null ? first.getFunctionCall() : aggs;
            expect("FOR");
            Object forCols = parseColumnOrList();
            expect("IN");
            TSourceToken in = expect("(");
            TPivotInClause inClause;
            // The IN list is a subquery, ANY [ORDER BY ...] kept as an empty list, or a list of
            // values with optional aliases.
            if (isQueryStart()) {
                TSelectSqlNode q = parseSelect();
                inClause = node(in, TPivotInClause.class, q);
            } else if (is("ANY")) {
                next();
                if (isSeq("ORDER", "BY")) g.expr.parseOrderBy();
                inClause = node(in, TPivotInClause.class, g.nf.createNode(in, in, TResultColumnList.class));
            } else {
                inClause = node(in, TPivotInClause.class, parseResultColumns());
            }
            expect(")");
            fin(inClause);
            expect(")");
            return node(start, TPivotClause.class, agg, forCols, inClause, parseAlias(true));
        }
        expect("UNPIVOT");
        // INCLUDE or EXCLUDE must be followed by NULLS; the choice is not stored.
        if (acceptAny("INCLUDE", "EXCLUDE") != null) expect("NULLS");
        expect("(");
        Object values = parseColumnOrList();
        expect("FOR");
        Object forCols = parseColumnOrList();
        expect("IN");
        TSourceToken in = expect("(");
        TPTNodeList<TUnpivotInClauseItem> items = g.nf.createNode(cur(), cur(), TPTNodeList.class);
        do {
            TSourceToken s = cur();
            Object cols = parseColumnOrList();
            TDummy as = null;
            // AS after an IN item gives either a parenthesized list of constants or a single
            // expression, both wrapped in a TDummy.
            if (accept("AS")) {
                TSourceToken a = cur();
                if (is("(")) {
                    next();
                    TPTNodeList<TConstant> consts = g.nf.createNode(cur(), cur(), TPTNodeList.class);
                    do consts.addElement(g.expr.parseConstant()); while (accept(","));
                    fin(consts);
                    expect(")");
                    as = node(a, TDummy.class, consts);
                } else {
                    as = node(a, TDummy.class, g.expr.parseExpr());
                }
            }
            items.addElement(node(s, TUnpivotInClauseItem.class, cols, as));
        } while (accept(","));
        fin(items);
        expect(")");
        TUnpivotInClause inClause = node(in, TUnpivotInClause.class, items);
        expect(")");
        return node(start, TPivotClause.class, values, forCols, inClause, parseAlias(true));
    }

    // ---------------------------------------------------------------- Hive FROM ... INSERT/SELECT

    private TSelectSqlNode parseHiveFromQuery() {
        TSourceToken start = cur();
        TCTEList ctes = is("WITH") ? parseWith() : null;
        // FROM comes before the body: FROM t INSERT ... SELECT ... gives a node with no select
        // list whose bodies share the FROM list. At least one INSERT or SELECT is required.
        expect("FROM");
        TFromTableList from = parseFromList();
        TSelectSqlNode n = node(start, TSelectSqlNode.class, null, from);
        ArrayList<TParseTreeNode> body = new ArrayList<>();
        do {
            if (is("INSERT")) body.add(parseInsertNode());
            else if (is("SELECT")) body.add(parseSelect());
            else throw error("INSERT or SELECT expected");
        } while (isAny("INSERT", "SELECT"));
        n.setHiveBodyList(body);
        n.setCteList(ctes);
        return fin(n);
    }

    // ---------------------------------------------------------------- DML clauses

    /** the target of INSERT/MERGE/UPSERT: a name (or a subquery) with decorations and alias */
    private TFromTable parseTargetTable() {
        TSourceToken start = cur();
        TFromTable ft;
        // A '(' that starts a query makes the target a subquery; otherwise it is a table name,
        // never a join.
        if (is("(") && isQueryStart()) {
            ft = node(start, TFromTable.class, parseSelect());
        } else {
            ft = node(start, TFromTable.class, g.expr.parseObjectName(EDbObjectType.table));
        }
        parseTableDecorations(ft);
        // Column lists are not taken after the alias, so in INSERT INTO t x (a, b) the parentheses
        // remain for the statement's own column list.
        TAliasClause alias = parseAlias(true, false);
        if (alias != null) ft.setAliasClause(alias);
        parseTableDecorations(ft);
        return fin(ft);
    }

    /** col = value, ... of SET lists */
    private TResultColumnList parseSetList() {
        TSourceToken start = cur();
        TResultColumnList l = g.nf.createNode(start, start, TResultColumnList.class);
        do {
            TSourceToken s = cur();
            // For the isMssql vendors a compound form such as a += 1 is tried first. When it does
            // not match, the term is parsed as a normal expression.
            TExpression e = isMssql() ? parseCompoundAssignment() : null;
            if (e == null) e = g.expr.parseExpr();
            // Each term needs both operands, as a = 1 has. A function call is accepted without
            // them, and anything else fails with '=' expected.
            if ((e.getLeftOperand() == null || e.getRightOperand() == null) && e.getExpressionType() != EExpressionType.function_t) {
                throw error("'=' expected");
            }
            TResultColumn rc = node(s, TResultColumn.class, e);
            if (isVendor(dbvcouchbase) && is("FOR")) rc.setUpdateFor(parseUpdateFor());
            l.addResultColumn(fin(rc));
        } while (accept(","));
        return fin(l);
    }

    /** Couchbase FOR var {IN | WITHIN} path [, ...] [WHEN condition] END after a SET term */
    @SuppressWarnings("unchecked")
    private TUpdateFor parseUpdateFor() {
        TSourceToken s = expect("FOR");
        TPTNodeList<TBinding> bindings = g.nf.createNode(cur(), cur(), TPTNodeList.class);
        do {
            TSourceToken b = cur();
            TObjectName v = nameOf(expectName(), EDbObjectType.variable);
            TSourceToken w = acceptAny("IN", "WITHIN");
            if (w == null) throw error("IN expected");
            bindings.addElement(node(b, TBinding.class, v, g.expr.parseExpr(), w.astext.equalsIgnoreCase("WITHIN") ? w : null));
        } while (accept(","));
        TExpression when = accept("WHEN") ? g.expr.parseExpr() : null;
        expect("END");
        return node(s, TUpdateFor.class, fin(bindings), when);
    }

    /** SQL Server's col += value (-=, *=, /=, %=, &=, |=, ^=) at the cursor; null when none is there */
    private TExpression parseCompoundAssignment() {
        int m = mark();
        TSourceToken s = cur();
        // Returns before anything is consumed when the cursor is not at a name. After a name
        // without a compound operator, the cursor goes back to the mark.
        if (!isName(0)) return null;
        TExpression col = nameExpr(g.expr.parseObjectName(EDbObjectType.column));
        TSourceToken op = cur();
        // The operator may come as two tokens, + then =, or as one token +=. The cursor moves past
        // two or one accordingly, and op keeps the first of them.
        boolean two = isAny("+", "-", "*", "/", "%", "&", "|", "^") && is(1, "=");
        if (!two && !isAny("+=", "-=", "*=", "/=", "%=", "&=", "|=", "^=")) {
            reset(m);
            return null;
        }
        g.pos += two ? 2 : 1;
        return node(s, TExpression.class, EExpressionType.arithmetic_compound_operator_t, op, col, g.expr.parseExpr());
    }

    private TMultiTargetList parseValueRows() {
        TSourceToken start = cur();
        TMultiTargetList l = g.nf.createNode(start, start, TMultiTargetList.class);
        do {
            TSourceToken s = cur();
            // bare is false, so every row must be (...) or ROW(...).
            l.addMultiTarget(node(s, TMultiTarget.class, parseValueRow(false)));
        } while ((!isVendor(dbvinformix) || is(1, "(")) && accept(",")); // an Informix trigger's next action follows a ","
        return fin(l);
    }

    private TOutputClause parseOutput() {
        TSourceToken start = expect("OUTPUT");
        TResultColumnList items = parseResultColumns();
        // OUTPUT without INTO keeps only the output columns; with INTO, a table and an optional
        // column list follow.
        if (!accept("INTO")) return node(start, TOutputClause.class, items);
        TObjectName into = g.expr.parseObjectName(EDbObjectType.table);
        TObjectNameList cols = is("(") ? parseNameList(false) : null;
        return node(start, TOutputClause.class, items, into, cols);
    }

    private boolean isReturning() {
        // RETURN counts as RETURNING only under dbvoracle.
        return is("RETURNING") || is("RETURN") && isVendor(dbvoracle);
    }

    private TReturningClause parseReturning() {
        TSourceToken start = next();
        TResultColumnList cols = parseResultColumns();
        TExpressionList into = null;
        // BULK COLLECT must be followed by INTO. With neither form, the clause keeps only its
        // columns.
        if (acceptSeq("BULK", "COLLECT")) expect("INTO");
        else if (!accept("INTO")) return node(start, TReturningClause.class, cols);
        if (isPg() && is("STRICT") && isName(1)) next(); // INTO STRICT target
        into = g.expr.parseExprList();
        return node(start, TReturningClause.class, cols, into);
    }

    /** LOG ERRORS [INTO table] [(tag)] [REJECT LIMIT n|UNLIMITED] */
    private TErrorLoggingClause parseErrorLogging() {
        TSourceToken start = next();
        next();
        TObjectName into = accept("INTO") ? g.expr.parseObjectName(EDbObjectType.table) : null;
        TExpression tag = null;
        // The tag is read as one expression starting at '('.
        if (is("(")) tag = g.expr.parseExpr();
        TSourceToken limit = null;
        // REJECT LIMIT takes a code-263 token or the word UNLIMITED.
        if (acceptSeq("REJECT", "LIMIT")) limit = cur().tokencode == 263 ? next() : expect("UNLIMITED");
        return node(start, TErrorLoggingClause.class, into, tag, limit);
    }

    /** the clauses that may close a DML statement */
    private void parseDmlTail(TDmlSqlNode n) {
        while (true) {
            // WHERE, ORDER BY, LIMIT and RETURNING are each taken at most once, in any order,
            // while LOG ERRORS and OPTION may repeat. The loop returns at the first token no
            // branch claims.
            if (is("WHERE") && n.getWhereCondition() == null) n.setWhereCondition(parseWhere());
            else if (isSeq("ORDER", "BY") && n.getOrderByClause() == null) n.setOrderByClause(g.expr.parseOrderBy());
            else if (is("LIMIT") && n.getLimitClause() == null) {
                TSourceToken s = next();
                n.setLimitClause(node(s, TLimitClause.class, g.expr.parseExpr()));
            } else if (isReturning() && n.getReturningClause() == null) n.setReturningClause(parseReturning());
            else if (isSeq("LOG", "ERRORS")) n.setErrorLoggingClause(parseErrorLogging());
            else if (is("OPTION") && is(1, "(") && isMssql()) {
                next();
                skipParens();
            } else return;
        }
    }

    // ---------------------------------------------------------------- INSERT

    /** [WITH ...] INSERT|REPLACE ... */
    public TInsertSqlNode parseInsertNode() {
        TSourceToken start = cur();
        TCTEList ctes = is("WITH") ? parseWith() : null;
        TSourceToken insertToken = cur();
        if (!accept("INSERT") && !accept("REPLACE") && !(isVendor(dbvteradata) && accept("INS"))) throw error("INSERT expected");
        // INSERT ALL or FIRST followed by INTO or WHEN, or INSERT WHEN, is a multi-table insert
        // read by its own method.
        if (isAny("ALL", "FIRST") && isAny1("INTO", "WHEN") || is("WHEN")) return parseMultiInsert(start, ctes, insertToken);
        TTopClause top = is("TOP") ? parseTop() : null;
        TSourceToken priority = acceptAny("LOW_PRIORITY", "DELAYED", "HIGH_PRIORITY");
        TSourceToken ignore = acceptAny("IGNORE");
        EHiveInsertType hiveType = EHiveInsertType.intoUnknown;
        TObjectName directory = null;
        String fileFormat = null, fileOptions = null;
        TFromTable target = null;
        if (accept("OVERWRITE")) {
            // After OVERWRITE [LOCAL] DIRECTORY, a code-262 token is the path and USING names the
            // format. The OPTIONS text is kept raw via textBetween.
            if (isSeq("LOCAL", "DIRECTORY") || is("DIRECTORY")) {
                hiveType = accept("LOCAL") ? EHiveInsertType.overwriteLocalDirectory : EHiveInsertType.overwriteDirectory;
                next();
                if (cur().tokencode == 262) directory = nameOf(next(), EDbObjectType.directory_path);
                if (accept("USING")) fileFormat = expectName().astext;
                if (is("OPTIONS")) {
                    next();
                    TSourceToken open = cur();
                    skipParens();
                    fileOptions = textBetween(open, prev());
                }
                // Other storage options are skipped up to a query, FROM or ';', with parenthesized
                // groups skipped whole.
                while (!atEnd() && !isQueryStart() && !isAny("FROM", ";")) {
                    if (is("(")) skipParens();
                    else next();
                }
            } else {
                if (!accept("TABLE")) accept("INTO"); // Snowflake: INSERT OVERWRITE INTO t
                hiveType = EHiveInsertType.overwriteTable;
            }
        } else if (accept("INTO")) {
            // INTO TABLE, and any INTO under dbvhive or dbvsparksql, is recorded as intoTable;
            // otherwise the type stays intoUnknown.
            if (accept("TABLE") || isVendor(dbvhive, dbvsparksql)) hiveType = EHiveInsertType.intoTable;
        }
        // A target table is read only when neither a directory path nor a file format was given.
        if (directory == null && fileFormat == null) target = parseTargetTable();
        TObjectNameList cols = null;
        // IF NOT EXISTS is consumed and not stored.
        if (isSeq("IF", "NOT", "EXISTS")) expectSeq("IF", "NOT", "EXISTS");
        // The column list must not begin a query, and a dbvcouchbase (KEY ..., VALUE ...) pair is
        // skipped by n1qlKeyValue instead.
        if (is("(") && !isQueryStart() && !n1qlKeyValue()) cols = parseNameList(false);
        if (isSeq("REPLACE", "WHERE") && isVendor(dbvdatabricks)) { // the rows replaced; no node holds them
            next();
            next();
            g.expr.parseExpr();
        }
        TInsertSqlNode n = node(start, TInsertSqlNode.class, target, cols);
        n.cteList = ctes;
        n.setInsertToken(insertToken);
        n.setTopClause(top);
        n.setPriority_delayed(priority);
        n.setIgnore(ignore);
        n.setHiveInsertType(hiveType);
        n.setDirectoryName(directory);
        n.setFileFormat(fileFormat);
        n.setFileOptions(fileOptions);
        if (is("OUTPUT")) n.setOutputClause(parseOutput());
        if (is("OVERRIDING") && isAny1("SYSTEM", "USER")) g.pos += 3; // PostgreSQL OVERRIDING {SYSTEM|USER} VALUE
        // VALUES or VALUE followed by '(' or ROW is a row list. VALUES () gives no rows, and only
        // the value type is set.
        if (isAny("VALUES", "VALUE") && (is(1, "(") || is(1, "ROW"))) {
            next();
            if (isSeq("(", ")")) {
                next();
                next();
                n.setValueType(6);
            } else {
                n.setSource(parseValueRows());
            }
        } else if (is("VALUES")) {
            // VALUES followed by anything else takes a single variable name as the source.
            next();
            n.setSource(g.expr.parseObjectName(EDbObjectType.variable));
        } else if (isSeq("DEFAULT", "VALUES")) {
            next();
            next();
            // DEFAULT VALUES leaves the source null.
            n.setSource(null);
        } else if (is("SET") && target != null) {
            next();
            n.setSource(parseSetList());
        } else if (isAny("EXEC", "EXECUTE") && isMssql()) {
            // INSERT ... EXEC under the isMssql vendors parses the nested statement through g and
            // keeps its root node as the source.
            TCustomSqlStatement exec = g.parseNestedStatement();
            n.setSource(exec.rootNode);
        } else if (is("TABLE") && target != null) {
            next();
            // INSERT INTO t TABLE s takes the source table by name.
            n.setSourceValueTable(g.expr.parseObjectName(EDbObjectType.table));
        } else if (isQueryStart()) {
            n.setSource(parseSelect());
        } else {
            throw error("VALUES or a query expected");
        }
        if (isVendor(dbvmysql) && accept("AS")) { // MySQL 8 row alias: VALUES (...) AS new [(a, b)]; no node holds it
            expectName();
            if (is("(")) parseNameList(false);
        }
        if (isSeq("ON", "DUPLICATE")) {
            // ON DUPLICATE KEY UPDATE needs all four words, and its SET list goes into
            // onDuplicateKeyUpdate.
            expectSeq("ON", "DUPLICATE", "KEY", "UPDATE");
            n.setOnDuplicateKeyUpdate(parseSetList());
        } else if (isSeq("ON", "CONFLICT")) {
            next();
            next();
            // ON CONFLICT's target columns, constraint name and WHERE are read but not kept. DO
            // UPDATE SET shares onDuplicateKeyUpdate, and DO NOTHING leaves it unset.
            if (is("(")) skipParens();
            else if (acceptSeq("ON", "CONSTRAINT")) expectName();
            if (is("WHERE")) parseWhere();
            expect("DO");
            if (!accept("NOTHING")) {
                expectSeq("UPDATE", "SET");
                n.setOnDuplicateKeyUpdate(parseSetList());
                if (is("WHERE")) parseWhere();
            }
        }
        parseDmlTail(n);
        return fin(n);
    }

    /** Oracle INSERT ALL|FIRST INTO ... / WHEN ... THEN INTO ... [ELSE INTO ...] query */
    private TInsertSqlNode parseMultiInsert(TSourceToken start, TCTEList ctes, TSourceToken insertToken) {
        // FIRST is tried before ALL, so exactly one flag is set, or neither for INSERT WHEN.
        boolean first = accept("FIRST");
        boolean all = !first && accept("ALL");
        TInsertSqlNode n = node(start, TInsertSqlNode.class);
        n.cteList = ctes;
        n.setInsertToken(insertToken);
        n.setInsertAll(all);
        n.setInsertFirst(first);
        // An unconditional form has INTO right away. Otherwise WHEN ... THEN INTO ... blocks
        // follow, and then an optional ELSE INTO.
        if (is("INTO")) {
            n.setInsertIntoValues(parseIntoValues());
        } else {
            TPTNodeList<TInsertCondition> conds = g.nf.createNode(cur(), cur(), TPTNodeList.class);
            while (is("WHEN")) {
                TSourceToken s = next();
                TExpression c = g.expr.parseExpr();
                expect("THEN");
                conds.addElement(node(s, TInsertCondition.class, c, parseIntoValues()));
            }
            n.setInsertConditions(fin(conds));
            if (accept("ELSE")) n.setElseIntoValues(parseIntoValues());
        }
        // The source query always follows the INTO clauses, and every target draws from it.
        n.setSubQueryNode(parseSelect());
        return fin(n);
    }

    private TPTNodeList<TInsertIntoValue> parseIntoValues() {
        TPTNodeList<TInsertIntoValue> l = g.nf.createNode(cur(), cur(), TPTNodeList.class);
        while (is("INTO")) {
            TSourceToken s = next();
            TFromTable t = parseTargetTable();
            // Because parseTargetTable takes no column list, a '(' here is the INTO target's
            // columns. VALUES rows are optional.
            TObjectNameList cols = is("(") ? parseNameList(false) : null;
            TMultiTargetList values = null;
            if (accept("VALUES")) values = parseValueRows();
            l.addElement(node(s, TInsertIntoValue.class, t, cols, values));
        }
        if (l.size() == 0) throw error("INTO expected");
        return fin(l);
    }

    // ---------------------------------------------------------------- UPDATE

    /** [WITH ...] UPDATE ... */
    public TUpdateSqlNode parseUpdateNode() {
        TSourceToken start = cur();
        TCTEList ctes = is("WITH") ? parseWith() : null;
        // UPD is accepted for UPDATE only under dbvteradata.
        TSourceToken updateToken = isVendor(dbvteradata) && is("UPD") ? next() : expect("UPDATE");
        TTopClause top = is("TOP") ? parseTop() : null;
        acceptAny("LOW_PRIORITY");
        acceptAny("IGNORE");
        accept("ONLY");
        // The target goes through parseFromTable, so it may be a join such as UPDATE a JOIN b ON c
        // SET ...
        TFromTable target = parseFromTable();
        TFromTableList sources = null;
        // Sources listed before SET, after ',' or FROM, start the list. A FROM after SET appends
        // to the same list, creating it if none came before.
        if (is(",") || is("FROM")) {
            sources = g.nf.createNode(cur(), cur(), TFromTableList.class);
            if (accept(",")) {
                do sources.addFromTable(parseFromTable()); while (accept(","));
            } else {
                next();
                do sources.addFromTable(parseFromTable()); while (accept(","));
            }
            fin(sources);
        }
        expect("SET");
        TResultColumnList set = parseSetList();
        TUpdateSqlNode n = node(start, TUpdateSqlNode.class, target, set);
        // A dbvcouchbase keyspace target hands its USE KEYS clause to the update node.
        if (target instanceof TKeyspaceRef) n.setUseKeyIndex(((TKeyspaceRef) target).getUseKeyIndex());
        if (isVendor(dbvcouchbase) && accept("UNSET")) n.setUnSetTerms(parseResultColumns());
        n.cteList = ctes;
        n.setUpdateToken(updateToken);
        n.setTopClause(top);
        if (is("OUTPUT")) n.setOutputClause(parseOutput());
        if (accept("FROM")) {
            if (sources == null) sources = g.nf.createNode(cur(), cur(), TFromTableList.class);
            do sources.addFromTable(parseFromTable()); while (accept(","));
            fin(sources);
        }
        n.setSourceTableList(sources);
        parseDmlTail(n);
        // UPDATE ... ELSE INSERT ...: the insert is parsed as a nested insert node on this one.
        if (isSeq("ELSE", "INSERT") && isVendor(dbvteradata)) {
            next();
            n.setInsertSqlNode(parseInsertNode());
        }
        return fin(n);
    }

    // ---------------------------------------------------------------- DELETE

    /** [WITH ...] DELETE ... */
    public TDeleteSqlNode parseDeleteNode() {
        TSourceToken start = cur();
        TCTEList ctes = is("WITH") ? parseWith() : null;
        TSourceToken deleteToken = isVendor(dbvteradata) && is("DEL") ? next() : expect("DELETE");
        TTopClause top = is("TOP") ? parseTop() : null;
        while (isAny("LOW_PRIORITY", "QUICK", "IGNORE") && isVendor(dbvmysql)) next();
        // Whether FROM was written is kept; the target itself is a single table reference, not a
        // join.
        boolean fromKeyword = accept("FROM");
        TFromTable target = parseTablePrimary();
        TFromTableList refs = null;
        // Extra tables after ',' form the reference list, as in DELETE t1, t2 FROM ...
        if (is(",")) {
            refs = g.nf.createNode(cur(), cur(), TFromTableList.class);
            while (accept(",")) refs.addFromTable(parseTablePrimary());
            fin(refs);
        }
        // ALL is accepted here and again after the source list under dbvteradata, and it is not
        // stored.
        if (isVendor(dbvteradata)) accept("ALL");
        TDeleteSqlNode n = node(start, TDeleteSqlNode.class, target);
        if (target instanceof TKeyspaceRef) n.setUseKeyIndex(((TKeyspaceRef) target).getUseKeyIndex());
        n.cteList = ctes;
        n.setDeleteToken(deleteToken);
        n.setFromKeyword(fromKeyword);
        n.setTopClause(top);
        n.setReferenceTableList(refs);
        if (is("OUTPUT")) n.setOutputClause(parseOutput());
        // A second FROM or a USING introduces the source tables, which are read with joins.
        if (isAny("FROM", "USING")) {
            next();
            TFromTableList sources = g.nf.createNode(cur(), cur(), TFromTableList.class);
            do sources.addFromTable(parseFromTable()); while (accept(","));
            n.setSourceTableList(fin(sources));
        }
        if (isVendor(dbvteradata)) accept("ALL");
        parseDmlTail(n);
        return fin(n);
    }

    // ---------------------------------------------------------------- MERGE

    /** [WITH ...] MERGE [INTO] target USING source ON condition WHEN ... */
    public TMergeSqlNode parseMergeNode() {
        TSourceToken start = cur();
        TCTEList ctes = is("WITH") ? parseWith() : null;
        expect("MERGE");
        TTopClause top = is("TOP") ? parseTop() : null;
        // INTO is optional, and the target may take an alias but no column list.
        accept("INTO");
        TFromTable target = parseTargetTable();
        expect("USING");
        TFromTable using = parseFromTable();
        expect("ON");
        // Under dbvcouchbase, KEYS or KEY after ON is consumed before the condition.
        if (isVendor(dbvcouchbase)) acceptAny("KEYS", "KEY");
        TExpression cond = g.expr.parseExpr();
        TPTNodeList<TMergeWhenClause> whens = g.nf.createNode(cur(), cur(), TPTNodeList.class);
        while (is("WHEN")) whens.addElement(parseMergeWhen());
        // At least one WHEN clause is required.
        if (whens.size() == 0) throw error("WHEN expected");
        // ELSE IGNORE under dbvdb2 is consumed and not stored.
        if (isVendor(dbvdb2)) acceptSeq("ELSE", "IGNORE");
        fin(whens);
        TMergeSqlNode n = node(start, TMergeSqlNode.class, target, using, cond, whens);
        n.cteList = ctes;
        n.setTopClause(top);
        if (is("OUTPUT")) n.setOutputClause(parseOutput());
        parseDmlTail(n);
        return fin(n);
    }

    private TMergeWhenClause parseMergeWhen() {
        TSourceToken start = expect("WHEN");
        TMergeWhenClause.EMatchType mt = TMergeWhenClause.EMatchType.matched;
        if (accept("NOT")) {
            expect("MATCHED");
            mt = TMergeWhenClause.EMatchType.notMatched;
            if (accept("BY")) {
                // BY SOURCE gives notMatchedBySource; any other word after BY gives
                // notMatchedByTarget.
                mt = expectName().astext.equalsIgnoreCase("SOURCE") ? TMergeWhenClause.EMatchType.notMatchedBySource
                        : TMergeWhenClause.EMatchType.notMatchedByTarget;
            }
        } else {
            expect("MATCHED");
        }
        TExpression cond = accept("AND") ? g.expr.parseExpr() : null;
        expect("THEN");
        TSourceToken s = cur();
        TMergeActionClause action;
        if (accept("UPDATE")) {
            expect("SET");
            // UPDATE SET * leaves the set list null. An optional WHERE, then an optional DELETE
            // WHERE condition, follow.
            TResultColumnList set = accept("*") ? null : parseSetList(); // Delta UPDATE SET *
            TExpression where = accept("WHERE") ? g.expr.parseExpr() : null;
            TExpression deleteWhere = null;
            if (isSeq("DELETE", "WHERE")) {
                next();
                next();
                deleteWhere = g.expr.parseExpr();
            }
            action = node(s, TMergeUpdateClause.class, set, where, deleteWhere);
        } else if (accept("DELETE")) {
            action = node(s, TMergeDeleteClause.class, accept("WHERE") ? g.expr.parseExpr() : null);
        } else if (accept("INSERT")) {
            TObjectNameList cols = is("(") ? parseNameList(false) : null;
            TResultColumnList values = null;
            // DEFAULT VALUES, ROW and * all leave values null.
            if (acceptSeq("DEFAULT", "VALUES") || accept("ROW") || accept("*")) {
                values = null;
            } else if (isVendor(dbvcouchbase) && !is("VALUES")) { // INSERT value
                values = g.nf.createNode(cur(), cur(), TResultColumnList.class);
                values.addResultColumn(node(cur(), TResultColumn.class, g.expr.parseExpr()));
                fin(values);
            } else {
                expect("VALUES");
                // Otherwise VALUES and one parenthesized row are required.
                values = parseValueRow(false);
            }
            TExpression where = accept("WHERE") ? g.expr.parseExpr() : null;
            action = node(s, TMergeInsertClause.class, cols, values, where);
        } else {
            // The only remaining action is DO NOTHING; anything else fails here.
            expectSeq("DO", "NOTHING");
            action = node(s, TMergeDoNothingClause.class, (Object) null);
        }
        return node(start, TMergeWhenClause.class, mt, cond, action);
    }

    // ---------------------------------------------------------------- UPSERT

    private TUpsertSqlNode parseUpsertNode() {
        TSourceToken start = is("REPLACE") ? next() : expect("UPSERT"); // HANA REPLACE = UPSERT
        accept("INTO");
        TUpsertSqlNode n = node(start, TUpsertSqlNode.class, parseTargetTable());
        // The column list holds plain names, one token each.
        if (is("(") && !isQueryStart() && !n1qlKeyValue()) {
            TObjectNameList cols = g.nf.createNode(cur(), cur(), TObjectNameList.class);
            next();
            do cols.addObjectName(nameOf(expectName(), EDbObjectType.column)); while (accept(","));
            expect(")");
            n.setColumnList(fin(cols));
        }
        // Without VALUES the source must be a query, parsed by parseSelect.
        if (accept("VALUES")) n.setValues(parseValueRows());
        else n.setSubQueryNode(parseSelect());
        if (is("WHERE")) n.setWhereClause(parseWhere());
        else if (acceptSeq("WITH", "PRIMARY")) expect("KEY");
        if (isReturning()) n.setReturningClause(parseReturning());
        return fin(n);
    }
}
