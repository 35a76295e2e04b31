package evriro.gsqlparser.parser;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.EErrorType;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.ETokenType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TGSqlParser;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.TSourceTokenList;
import evriro.gsqlparser.TSyntaxError;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TNodeFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The grammar of all vendors: holds the cursor over the script's solid tokens, splits the script
 * into statements (each made as the class that TStatementTable names for its leading keywords),
 * and dispatches each statement to the part of the grammar that builds its tree.
 */
public class TSqlGrammar extends TParserBase {

    final TGSqlParser parser;
    final EDbVendor vendor;
    final TNodeFactory nf;
    final TSourceTokenList all;
    TSourceToken[] toks;
    int pos, end;
    private TSourceToken eof;

    public final TExpressionGrammar expr;
    public final TQueryGrammar query;
    public final TDDLGrammar ddl;
    public final TProcedureGrammar proc;
    public final TVendorGrammar vend;

    /** the statement whose tree is being built */
    public TCustomSqlStatement stmt;

    public TSqlGrammar(TGSqlParser parser, EDbVendor vendor, TSourceTokenList all) {
        super(null);
        this.parser = parser;
        this.vendor = vendor;
        this.all = all;
        this.nf = new TNodeFactory(vendor, parser);
        List<TSourceToken> solid = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            if (!all.get(i).isnonsolidtoken()) solid.add(all.get(i));
        }
        toks = solid.toArray(new TSourceToken[0]);
        end = toks.length;
        expr = new TExpressionGrammar(this);
        query = new TQueryGrammar(this);
        ddl = new TDDLGrammar(this);
        proc = new TProcedureGrammar(this);
        vend = new TVendorGrammar(this);
    }

    public EDbVendor getVendor() {
        return vendor;
    }

    TSourceToken eofToken() {
        if (eof == null) {
            eof = new TSourceToken("");
            eof.tokencode = 0;
            eof.container = all;
            TSourceToken last = toks.length > 0 ? toks[toks.length - 1] : null;
            if (last != null) {
                eof.lineNo = last.lineNo;
                eof.columnNo = last.columnNo + last.astext.length();
                eof.posinlist = last.posinlist;
            } else {
                eof.lineNo = 1;
                eof.columnNo = 1;
            }
        }
        return eof;
    }

    /** the statement object for the leading keywords at the cursor, or null when none is known */
    TCustomSqlStatement newStatement() {
        TStatementTable.Entry e = TStatementTable.lookup(this);
        if (e == null) return null;
        TCustomSqlStatement s = e.create(vendor);
        s.setGsqlparser(parser);
        return s;
    }

    /** builds the tree of s from the cursor; s's part of the grammar sets rootNode or calls s.init */
    void parseStatementBody(TCustomSqlStatement s) {
        TCustomSqlStatement outer = stmt;
        stmt = s;
        try {
            if (!(query.parse(s) || ddl.parse(s) || proc.parse(s) || vend.parse(s))) {
                throw error("statement not supported: " + s.sqlstatementtype);
            }
        } finally {
            stmt = outer;
        }
    }

    /**
     * A whole statement at the cursor, as a statement inside a routine or block: made by the
     * table, its tree built, its start/end tokens set. Syntax errors propagate.
     */
    public TCustomSqlStatement parseNestedStatement() {
        TSourceToken start = cur();
        TCustomSqlStatement s = newStatement();
        if (s == null) throw error("statement expected");
        parseStatementBody(s);
        s.setStartToken(start);
        s.setEndToken(prev());
        fillTokens(s, start, prev());
        return s;
    }

    private void fillTokens(TCustomSqlStatement s, TSourceToken start, TSourceToken last) {
        s.sourcetokenlist = new TSourceTokenList();
        if (start == null || last == null || start.posinlist < 0) return;
        for (int i = start.posinlist; i <= last.posinlist && i < all.size(); i++) {
            s.sourcetokenlist.add(all.get(i));
            if (all.get(i).stmt == null) all.get(i).stmt = s;
        }
    }

    private boolean atLineStart(TSourceToken t) {
        if (t.posinlist <= 0) return true;
        for (int i = t.posinlist - 1; i >= 0; i--) {
            TSourceToken p = all.get(i);
            if (p.tokentype == ETokenType.ttreturn) return true;
            if (p.tokentype != ETokenType.ttwhitespace) return false;
        }
        return true;
    }

    private boolean restOfLineEmpty(TSourceToken t) {
        for (int i = t.posinlist + 1; i < all.size(); i++) {
            TSourceToken p = all.get(i);
            if (p.tokentype == ETokenType.ttreturn) return true;
            if (p.tokentype != ETokenType.ttwhitespace && p.tokentype != ETokenType.ttsimplecomment) return false;
        }
        return true;
    }

    /** a line holding only t: Oracle's "/" and SQL Server's GO */
    private boolean aloneOnLine(TSourceToken t) {
        return atLineStart(t) && restOfLineEmpty(t);
    }

    private boolean isBatchDelimiter() {
        TSourceToken t = cur();
        if (t.tokencode == 0) return false;
        if (t.astext.equals("/") && aloneOnLine(t)) return true;
        return isVendor(EDbVendor.dbvmssql, EDbVendor.dbvazuresql, EDbVendor.dbvsybase) && is("GO") && atLineStart(t);
    }

    private String delimiter = ";";

    /** the custom delimiter of a MySQL DELIMITER line is at the cursor: consume it */
    private boolean acceptDelimiter() {
        if (delimiter.equals(";")) return accept(";") || isVendor(EDbVendor.dbvdb2) && accept("@"); // DB2 CLP -td@
        StringBuilder sb = new StringBuilder();
        int m = mark();
        while (!atEnd() && sb.length() < delimiter.length()) sb.append(next().astext);
        if (sb.toString().equals(delimiter)) return true;
        reset(m);
        return accept(";");
    }

    /** after a statement: a delimiter, the end, or (at a line start) the next statement */
    private boolean atStatementEnd() {
        if (atEnd() || isBatchDelimiter() || cur().tokencode == 273) return true;
        if (isVendor(EDbVendor.dbvmssql, EDbVendor.dbvazuresql, EDbVendor.dbvsybase) || atLineStart(cur())) {
            return TStatementTable.lookup(this) != null;
        }
        return false;
    }

    /** skips to where the next statement can start after a syntax error */
    private void recover(TCustomSqlStatement s, int startPos) {
        boolean unit = s != null && TStatementTable.isRoutineUnit(s);
        int depth = 0, firstDelimiter = -1;
        if (pos == startPos) pos++;
        while (!atEnd()) {
            TSourceToken t = cur();
            if (isBatchDelimiter() || t.tokencode == 273 || isVendor(EDbVendor.dbvmysql) && is("DELIMITER") && atLineStart(t)) break;
            if (!unit && depth <= 0 && pos > startPos && atLineStart(t) && TStatementTable.lookup(this) != null) return; // the next statement
            if (!unit) {
                if (t.astext.equals("(")) depth++;
                else if (t.astext.equals(")")) depth--;
                else if (atDelimiter()) {
                    if (depth <= 0) {
                        acceptDelimiter();
                        return;
                    }
                    if (firstDelimiter < 0) firstDelimiter = pos;
                }
            }
            next();
        }
        if (depth > 0 && firstDelimiter >= 0) { // parentheses that never close: the statement ends at its first delimiter
            pos = firstDelimiter;
            acceptDelimiter();
        }
    }

    /** the delimiter (";", or the text of a MySQL DELIMITER line) is at the cursor */
    private boolean atDelimiter() {
        int m = mark();
        boolean d = acceptDelimiter() && (delimiter.equals(";") || !prev().astext.equals(";"));
        reset(m);
        return d;
    }

    private void addError(TSourceToken t, String msg, TCustomSqlStatement s) {
        TSyntaxError e = new TSyntaxError(t, msg, EErrorType.sperror, 10000, s);
        List<TSyntaxError> errs = parser.getSyntaxErrors();
        TSyntaxError last = errs.isEmpty() ? null : errs.get(errs.size() - 1);
        // a statement that ran off the end is parsed again from its first delimiter: report its error once
        if (last != null && last.lineNo == e.lineNo && last.columnNo == e.columnNo && msg.equals(last.hint)) e = last;
        else errs.add(e);
        if (s != null) s.parseerrormessagehandle(e);
    }

    /** splits and parses the whole script; each statement comes back with its tree */
    public List<TCustomSqlStatement> parseScript() {
        List<TCustomSqlStatement> out = new ArrayList<>();
        if (parser.isSinglePLBlock() || (end > 0 && toks[0].astext.equals("plpgsql_function_delimiter"))) {
            if (end > 0 && toks[0].astext.equals("plpgsql_function_delimiter")) pos = 1;
            TCustomSqlStatement s = new evriro.gsqlparser.stmt.TCommonBlock(vendor);
            s.setGsqlparser(parser);
            parseOne(s, out);
            return out;
        }
        while (!atEnd()) {
            TSourceToken start = cur();
            if (accept(";")) continue;
            if (isBatchDelimiter()) {
                if (next().astext.equalsIgnoreCase("GO") && cur().tokencode == 263 && cur().lineNo == start.lineNo) next(); // GO count
                continue;
            }
            if (isVendor(EDbVendor.dbvmysql) && is("DELIMITER") && atLineStart(start)) {
                next();
                StringBuilder sb = new StringBuilder();
                while (!atEnd() && cur().lineNo == start.lineNo) sb.append(next().astext);
                delimiter = sb.length() == 0 ? ";" : sb.toString();
                continue;
            }
            if (start.tokencode == 273 || (isVendor(EDbVendor.dbvteradata) && is(".") && atLineStart(start))) {
                out.add(lineCommand(start));
                continue;
            }
            TCustomSqlStatement s = newStatement();
            if (s == null) {
                int sp = pos;
                addError(start, "unknown statement", null);
                recover(null, sp);
                continue;
            }
            parseOne(s, out);
        }
        return out;
    }

    private void parseOne(TCustomSqlStatement s, List<TCustomSqlStatement> out) {
        TSourceToken start = cur();
        int sp = pos;
        proc.declared.clear();
        try {
            parseStatementBody(s);
            if (!atEnd() && !acceptDelimiter() && !atStatementEnd()) throw error("unexpected " + cur().astext);
        } catch (ParseError | StackOverflowError e) {
            ParseError pe = e instanceof ParseError ? (ParseError) e : error("nested too deeply");
            addError(pe.token, pe.getMessage(), s);
            s.rootNode = null;
            proc.declared.clear();
            if (pe.token.tokencode == 0) pos = sp; // ran off the end: the statement ends at its first delimiter
            recover(s, sp);
        }
        TSourceToken last = prev();
        s.setStartToken(start);
        s.setEndToken(last);
        fillTokens(s, start, last);
        out.add(s);
        for (TCustomSqlStatement x : proc.declared) {
            proc.finish(x, start);
            out.add(x);
        }
    }

    /** a SQL*Plus line or a Teradata dot command: one statement up to the end of its line */
    private TCustomSqlStatement lineCommand(TSourceToken start) {
        TCustomSqlStatement s = TStatementTable.lineCommand(this, start);
        s.setGsqlparser(parser);
        next();
        if (start.tokencode != 273) {
            while (!atEnd() && cur().lineNo == start.lineNo && !is(";")) next();
            accept(";");
        }
        s.setStartToken(start);
        s.setEndToken(prev());
        fillTokens(s, start, prev());
        return s;
    }

    /**
     * Builds the tree of a statement from its own token list (a statement made outside the
     * script pass); 0 when there is no syntax error.
     */
    public int parseTokensOf(TCustomSqlStatement s) {
        int before = parser.getErrorCount();
        try {
            parseStatementBody(s);
            acceptDelimiter();
            if (!atEnd()) throw error("unexpected " + cur().astext);
        } catch (ParseError | StackOverflowError e) {
            ParseError pe = e instanceof ParseError ? (ParseError) e : error("nested too deeply");
            addError(pe.token, pe.getMessage(), s);
            s.rootNode = null;
        }
        return parser.getErrorCount() - before;
    }

    /** the whole token list as one expression; null when it is not one */
    public TExpression parseStandaloneExpression() {
        try {
            TExpression e = expr.parseExpr();
            return atEnd() ? e : null;
        } catch (ParseError | StackOverflowError e) {
            return null;
        }
    }
}
