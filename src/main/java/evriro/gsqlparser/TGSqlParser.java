/*
 * Turns a SQL script string into parsed statements with resolved columns. parse() tokenizes
 * sqltext, adjusting the lexer's output for each vendor, and hands the token list to TSqlGrammar,
 * which returns the statements. Each error-free statement then runs doParseStatement under a frame
 * stack, and the resolver passes run over all of them together. One script stack carries the
 * frames of top-level declarations to later statements, and an Oracle package spec's frame is kept
 * by name so its body can see it. Each parse clears the error list, the statement list and any env
 * the parser made itself; checkSyntax and parseExpression reuse the tokenizer and grammar.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.compiler.TContext;
import evriro.gsqlparser.compiler.TFrame;
import evriro.gsqlparser.compiler.TScope;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.parser.TSqlGrammar;
import evriro.gsqlparser.resolver.TAttributeResolver;
import evriro.gsqlparser.resolver.TMetadataCollector;
import evriro.gsqlparser.resolver.TRelationResolver;
import evriro.gsqlparser.resolver.TStarColumnPushDownResolver;
import evriro.gsqlparser.resolver.TStarColumnSubQueryResolver;
import evriro.gsqlparser.sqlenv.TSQLEnv;
import evriro.gsqlparser.stmt.TVarDeclStmt;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * The parser driver: tokenizes sqltext, splits the script into statements by the vendor's
 * delimiters, makes the statement class that the leading keywords name, builds each statement's
 * tree with the grammar, runs doParseStatement and the column resolver, and keeps every syntax
 * error. parse() resets fully on each call.
 */
public class TGSqlParser {

    /** the vendor of the last parse, read by code that re-parses node text */
    public static EDbVendor currentDBVendor = EDbVendor.dbvoracle;

    /**
     * Set before parse(); a null value is parsed as empty text.
     */
    public String sqltext;
    /**
     * Each parse replaces this with a new list, so a list taken from an earlier call keeps its old
     * statements.
     */
    public TStatementList sqlstatements = new TStatementList();

    private final EDbVendor dbVendor;
    /**
     * Replaced by each parse and by parseExpression; tokens keep a reference to it as their
     * container.
     */
    private TSourceTokenList sourcetokenlist = new TSourceTokenList();
    /**
     * Cleared at the start of parse; getErrorCount is its size.
     */
    private final ArrayList<TSyntaxError> syntaxErrors = new ArrayList<>();
    /**
     * When non-null, parse makes no per-statement frame and does not hand statements the script
     * stack.
     */
    private Stack<TFrame> frameStack;
    private boolean singlePLBlock;
    private TSQLEnv sqlEnv;
    /**
     * True when getSqlEnv made the env itself; parse then drops it so the next use makes a fresh
     * empty one, while an env from setSqlEnv is kept across parses.
     */
    private boolean ownSqlEnv;

    public TGSqlParser(EDbVendor dbVendor) {
        this.dbVendor = dbVendor;
    }

    public EDbVendor getDbVendor() {
        return dbVendor;
    }

    public TStatementList getSqlstatements() {
        return sqlstatements;
    }

    public TSourceTokenList getSourcetokenlist() {
        return sourcetokenlist;
    }

    public int getErrorCount() {
        return syntaxErrors.size();
    }

    public ArrayList<TSyntaxError> getSyntaxErrors() {
        return syntaxErrors;
    }

    public void setFrameStack(Stack<TFrame> frameStack) {
        this.frameStack = frameStack;
    }

    public Stack<TFrame> getFrameStack() {
        return frameStack;
    }

    public void setSinglePLBlock(boolean singlePLBlock) {
        this.singlePLBlock = singlePLBlock;
    }

    public boolean isSinglePLBlock() {
        return singlePLBlock;
    }

    public void setSqlEnv(TSQLEnv sqlEnv) {
        this.sqlEnv = sqlEnv;
        // Clears ownership so that parse keeps this env instead of discarding it.
        ownSqlEnv = false;
    }

    /** the env the caller set, else an empty one of the parser's vendor, made anew by each parse */
    public TSQLEnv getSqlEnv() {
        if (sqlEnv == null) {
            // An anonymous subclass whose initSQLEnv does nothing, so the env starts with no
            // metadata loaded.
            sqlEnv = new TSQLEnv(dbVendor) {
                @Override
                public void initSQLEnv() {
                }
            };
            ownSqlEnv = true;
        }
        return sqlEnv;
    }

    /** tokenizes, splits, parses and resolves sqltext; 0 when there is no syntax error */
    public int parse() {
        // Set first so that code reading the static field during this parse sees this parser's
        // vendor; with parsers of several vendors, the last parse started wins.
        currentDBVendor = dbVendor;
        syntaxErrors.clear();
        if (ownSqlEnv) sqlEnv = null;
        sqlstatements = new TStatementList();
        sourcetokenlist = tokenize(sqltext == null ? "" : sqltext);
        sourcetokenlist.setGsqlparser(this);
        // The grammar splits the token list into statements and builds each statement's tree.
        TSqlGrammar grammar = new TSqlGrammar(this, dbVendor, sourcetokenlist);
        for (TCustomSqlStatement stmt : grammar.parseScript()) {
            sqlstatements.add(stmt);
        }
        Stack<TFrame> script = new Stack<TFrame>(); // what the script's top-level DECLAREs declare, seen by the later statements
        java.util.Map<String, TFrame> packages = new java.util.HashMap<>(); // an Oracle package's globals, seen by its body
        // Script order matters: a statement sees only the frames that earlier top-level
        // declarations left on the script stack, and a package body finds its spec only if the
        // spec came first.
        for (int i = 0; i < sqlstatements.size(); i++) {
            TCustomSqlStatement stmt = sqlstatements.getRawSql(i);
            // Statements with syntax errors are neither parsed here nor passed to resolve.
            if (stmt.getErrorCount() > 0) continue;
            stmt.isparsed = true;
            // A TVarDeclStmt gets no frame of its own. Every other statement gets a fresh frame
            // with an empty scope, pushed before its doParseStatement and popped after it.
            TFrame own = frameStack != null || stmt instanceof TVarDeclStmt ? null : new TFrame(new TScope());
            // With no caller stack, every statement shares the same script stack.
            if (frameStack == null) stmt.setFrameStack(script);
            // The package name is node1 of the TDummy root, upper-cased, so a spec named pkg_a and
            // a body named PKG_A both map to "PKG_A".
            String pkg = own != null && stmt.rootNode instanceof TDummy && (stmt.sqlstatementtype == ESqlStatementType.sstplsql_createpackage
                    || stmt.sqlstatementtype == ESqlStatementType.sstoraclecreatepackagebody) ? String.valueOf(((TDummy) stmt.rootNode).node1).toUpperCase() : null;
            // For a body, looks up the frame that an earlier spec of the same name stored; null
            // for a spec or for a body with no earlier spec.
            TFrame spec = pkg != null && stmt.sqlstatementtype == ESqlStatementType.sstoraclecreatepackagebody ? packages.get(pkg) : null;
            // Recorded so an overflow can cut the stack back to this size.
            int depth = script.size();
            // The spec frame goes below the body's own frame, so the body's declarations are
            // searched on top of the package globals.
            if (spec != null) spec.pushMeToStack(script);
            if (own != null) own.pushMeToStack(stmt.getFrameStack());
            try {
                stmt.doParseStatement(null);
                // Popped in the reverse order of the pushes.
                if (own != null) own.popMeFromStack(script);
                if (spec != null) spec.popMeFromStack(script);
                // Stored whenever no spec was found: for a spec, and also for a body seen without
                // one, so a later body of that name would get this body's frame.
                if (pkg != null && spec == null) packages.put(pkg, own);
            } catch (StackOverflowError e) {
                // The pops are skipped on overflow, so the stack is truncated to its size before
                // this statement's pushes and the next statement starts from the same frames.
                script.setSize(depth);
                // A fatal error at the statement's first token; it goes both into the parser's
                // list and to the statement's own handler.
                TSyntaxError err = new TSyntaxError(stmt.getStartToken(), "nested too deeply", EErrorType.spfatalerror, 10000, stmt);
                syntaxErrors.add(err);
                stmt.parseerrormessagehandle(err);
            }
        }
        // Runs even when some statements failed; only error-free ones take part.
        resolve();
        return getErrorCount();
    }

    /** the column resolver passes, in the order their comments give */
    private void resolve() {
        // A separate list, so that appending variable subqueries below leaves sqlstatements
        // unchanged.
        TStatementList parsed = new TStatementList();
        for (int i = 0; i < sqlstatements.size(); i++) {
            if (sqlstatements.getRawSql(i).getErrorCount() == 0) parsed.add(sqlstatements.getRawSql(i));
        }
        // the query of a variable's value, which its statement's visit leaves out
        List<TCustomSqlStatement> multi = new ArrayList<>();
        TParseTreeVisitor finder = new TParseTreeVisitor() {
            @Override
            public void preVisit(TVarDeclStmt s) {
                // The default value is preferred when both it and the value are set.
                TExpression v = s.getDefaultValue() != null ? s.getDefaultValue() : s.getValue();
                if (v != null && v.getSubQuery() != null) multi.add(v.getSubQuery());
            }
        };
        for (int i = 0; i < parsed.size(); i++) parsed.get(i).acceptChildren(finder);
        // The collected subqueries are appended after the statements, so every resolver pass also
        // treats them as statements.
        multi.forEach(parsed::add);
        // One context is shared by all passes; getSqlEnv supplies an empty env of the parser's
        // vendor when none was set.
        TContext context = new TContext(getSqlEnv());
        // The five passes run in this fixed order, each over the same list and context.
        new TMetadataCollector(parsed, context).collect();
        new TRelationResolver(parsed, context).resolve();
        new TStarColumnSubQueryResolver(parsed, context).resolve();
        new TAttributeResolver(parsed, context).resolve();
        new TStarColumnPushDownResolver(parsed, context).resolve();
    }

    /**
     * Builds the tree of a statement from its own tokens (a statement the parse pass did not
     * make); 0 when there is no syntax error.
     */
    public int checkSyntax(TCustomSqlStatement stmt) {
        TSourceTokenList tokens = stmt.sourcetokenlist;
        // A statement with no tokens counts as error-free without building a grammar.
        if (tokens == null || tokens.size() == 0) return 0;
        // Parses with the statement's own vendor, not the parser's.
        return new TSqlGrammar(this, stmt.dbvendor, tokens).parseTokensOf(stmt);
    }

    /**
     * Runs the lexer over text and gives the whole-script token list: each token with its text,
     * code, kind, line, column, offset, position and container, chained in list order; vendor
     * quoting that the lexer table cannot express is joined here.
     */
    TSourceTokenList tokenize(String text) {
        TSourceTokenList list = new TSourceTokenList();
        list.setGsqlparser(this);
        // The same lexer serves every vendor; vendor differences are handled by the corrections in
        // the loop below.
        TLexerOracle lexer = new TLexerOracle();
        lexer.setinput(text);
        // dqstrings is true for the backtick vendors, where a double-quoted token is turned into a
        // string.
        boolean oracle = dbVendor == EDbVendor.dbvoracle, dqstrings = backtickVendor();
        // Oracle: SQL*Plus commands are read at statement start, never inside a PL/SQL unit
        boolean stmtstart = true, inplsql = false, increate = false;
        String mysqlDelim = null; // a MySQL DELIMITER holding '$', which the lexer reads as part of a word
        String customDelim = null; // a MySQL DELIMITER of several characters
        boolean versioned = false;
        TSourceToken prev = null;
        // PostgreSQL family: psql meta-commands (\x at a line start) and COPY FROM stdin data up to \. are 273 tokens
        boolean pg = dbVendor == EDbVendor.dbvpostgresql || dbVendor == EDbVendor.dbvgreenplum || dbVendor == EDbVendor.dbvgaussdb
                || dbVendor == EDbVendor.dbvredshift, copyPending = false;
        // The offset where COPY FROM stdin data starts, or -1 when no data is pending.
        int copyData = -1;
        // The last solid token's text, used to spot FROM followed by stdin.
        String prevSolid = "";
        int code;
        while ((code = lexer.nexttoken()) != 0) {
            int start = lexer.tokenstart, end = lexer.tokenend;
            long line = lexer.tokenline, column = lexer.tokencolumn;
            // Once the lexer reaches the data, the data lines through the "\." line become one 273
            // token. For data "1<tab>2", a line break and "\.", the token runs from "1" through
            // "\.", without the following break.
            if (copyData >= 0 && start >= copyData) {
                int e = start;
                while (e < text.length()) {
                    int eol = lineEnd(text, e);
                    // The line is trimmed, so a "\." surrounded by blanks also ends the data; with
                    // no such line, the token runs to the end of the text.
                    boolean last = text.substring(e, eol).trim().equals("\\.");
                    e = eol;
                    if (last) break;
                    while (e < text.length() && (text.charAt(e) == '\r' || text.charAt(e) == '\n')) e++;
                }
                lexer.setpos(e);
                end = e;
                code = 273;
                copyData = -1;
            }
            int jend = code == 273 ? -1 : joinedEnd(text, start, end, code);
            // Joining applies only when joinedEnd gives an end different from the lexer's; the
            // lexer is moved there and the code recomputed.
            if (jend > start && jend != end) {
                lexer.setpos(jend);
                end = jend;
                char c = text.charAt(start);
                // A one-character token takes its character as code. '#' (outside the T-SQL family
                // and HANA) or '/' gives 258, a comment. '0' gives 263, a number. A quote, a
                // letter, or '$' not followed by a digit gives 262, a string. Anything else gives
                // 264: [my col] in T-SQL is an identifier that tokenType marks ttdqstring.
                code = end == start + 1 ? c : c == '#' && !mssql() && dbVendor != EDbVendor.dbvhana || c == '/' ? 258 : c == '0' ? 263
                        : c != '$' && "'\"".indexOf(c) >= 0 || Character.isLetter(c) || c == '$' && !Character.isDigit(text.charAt(start + 1)) ? 262 : 264;
            }
            if (code == 257 && (mssql() || pg) && text.startsWith("/*", start)) { // T-SQL and PostgreSQL block comments nest
                int depth = 0, i = start;
                while (i + 1 < text.length()) {
                    if (text.startsWith("/*", i)) depth++;
                    else if (!text.startsWith("*/", i)) i--;
                    else if (--depth == 0) break;
                    i += 2;
                }
                i = depth > 0 ? text.length() : i + 2;
                if (i != end) lexer.setpos(end = i);
            }
            // Only an operator token in the T-SQL family or MySQL is split, and only when an '@'
            // lies inside it.
            int at = code == 265 && (mssql() || dbVendor == EDbVendor.dbvmysql) ? text.indexOf('@', start + 1) : -1;
            if (at > 0 && at < end) { // a=@v: the operator, then the variable
                lexer.setpos(at);
                // In "=@v", '@' follows the first character, so the token becomes the single
                // character '='; the lexer restarts at '@', where joinedEnd joins "@v".
                code = at == start + 1 ? text.charAt(start) : code;
                end = at;
            }
            if (dbVendor == EDbVendor.dbvmysql && code == 257 && (text.startsWith("/*!", start) || text.startsWith("/*M!", start))) {
                // a versioned comment, which MySQL runs: its text is read as SQL up to its "*/"
                int p = text.indexOf('!', start) + 1;
                while (p < end && Character.isDigit(text.charAt(p))) p++;
                lexer.setpos(p);
                end = p;
                versioned = true;
            } else if (versioned && text.startsWith("*/", start)) {
                lexer.setpos(start + 2);
                end = start + 2;
                code = 257;
                versioned = false;
            }
            if (code == 264 && dqstrings && text.charAt(start) == '"') {
                code = 262;
            }
            String s = text.substring(start, end);
            if (mysqlDelim != null && Character.isLetter(s.charAt(0)) && s.length() > mysqlDelim.length() && s.endsWith(mysqlDelim)) {
                end -= mysqlDelim.length(); // END$$ under DELIMITER $$: the word, then the delimiter
                lexer.setpos(end);
                s = text.substring(start, end);
            }
            if (customDelim != null && (code < 257 || code == 265) && text.startsWith(customDelim, start) && end < start + customDelim.length()) {
                end = start + customDelim.length(); // "//" under DELIMITER //: one token, which no expression takes
                lexer.setpos(end);
                s = customDelim;
                code = 265;
            }
            // A DELIMITER line counts only when DELIMITER starts its line. "DELIMITER $$" sets
            // both delimiters to "$$", "DELIMITER //" sets only customDelim, and "DELIMITER ;"
            // clears both.
            if (dbVendor == EDbVendor.dbvmysql && s.equalsIgnoreCase("DELIMITER")) {
                int eol = end;
                while (eol < text.length() && text.charAt(eol) != '\n' && text.charAt(eol) != '\r') eol++;
                String d = text.substring(end, eol).trim();
                if (blankAround(text, start, eol)) {
                    mysqlDelim = d.indexOf('$') >= 0 ? d : null;
                    customDelim = d.length() > 1 ? d : null;
                }
            }
            // Codes 257 to 260 are comments, line breaks and whitespace (see tokenType); every
            // other code is solid.
            boolean solid = code < 257 || code > 260;
            // The insqlpluscmd flag is on while the rest of the line is read, and then the whole
            // line becomes one 273 token.
            if (oracle && solid && stmtstart && !inplsql && isSqlPlusCommand(text, start, end, s)) {
                int eol = start;
                while (eol < text.length() && text.charAt(eol) != '\n' && text.charAt(eol) != '\r') eol++;
                lexer.insqlpluscmd = true;
                while (lexer.tokenend < eol && lexer.nexttoken() != 0) {
                    // the rest of the line belongs to the command
                }
                lexer.insqlpluscmd = false;
                // Re-positions the lexer when its last token did not end exactly at the line end.
                if (lexer.tokenend != eol) lexer.setpos(eol);
                end = eol;
                code = 273;
                s = text.substring(start, end);
            } else if (pg && solid && code != 273 && s.startsWith("\\") && blankAround(text, start, lineEnd(text, start))) {
                end = lineEnd(text, start);
                lexer.setpos(end);
                code = 273;
                s = text.substring(start, end);
            } else if (pg && solid) {
                // After FROM stdin, the next ';' marks the data as starting on the following line;
                // with no line break after the ';', copyData stays -1 and no data token is made.
                if (s.equalsIgnoreCase("stdin") && prevSolid.equalsIgnoreCase("FROM")) copyPending = true;
                if (code == ';' && copyPending) {
                    int eol = text.indexOf('\n', end);
                    copyData = eol < 0 ? -1 : eol + 1;
                    copyPending = false;
                }
                prevSolid = s;
            } else if (oracle && solid) {
                String u = s.toUpperCase(java.util.Locale.ENGLISH);
                if (stmtstart) {
                    inplsql = u.equals("DECLARE") || u.equals("BEGIN");
                    increate = u.equals("CREATE");
                    stmtstart = false;
                } else if (increate && !" OR REPLACE EDITIONABLE NONEDITIONABLE EDITIONING AND COMPILE RESOLVE FORCE NOFORCE ".contains(" " + u + " ")) {
                    inplsql = " FUNCTION PROCEDURE PACKAGE TRIGGER TYPE LIBRARY JAVA ".contains(" " + u + " ");
                    increate = false;
                }
                if (code == ';' && !inplsql) stmtstart = true;
                if (code == '/' && blankAround(text, start, end)) {
                    stmtstart = true;
                    inplsql = false;
                }
            }
            TSourceToken t = new TSourceToken(s);
            t.tokencode = code;
            t.tokentype = tokenType(code, s);
            t.lineNo = line;
            t.columnNo = column;
            t.offset = start;
            // posinlist matches the index in list, and the chain links tokens in list order.
            t.posinlist = list.size();
            t.container = list;
            TSourceToken.concatInChain(prev, t);
            list.add(t);
            prev = t;
        }
        return list;
    }

    /**
     * Vendors with backtick identifiers, backslash string escapes, and double-quoted strings.
     */
    private boolean backtickVendor() {
        switch (dbVendor) {
            case dbvmysql: case dbvhive: case dbvsparksql: case dbvdatabricks: case dbvbigquery: case dbvcouchbase: case dbvimpala:
                return true;
            default:
                return false;
        }
    }

    private boolean mssql() {
        return dbVendor == EDbVendor.dbvmssql || dbVendor == EDbVendor.dbvsybase || dbVendor == EDbVendor.dbvazuresql;
    }

    /**
     * End of the one token that vendor quoting makes from the token at start (a [bracket id],
     * `back tick id`, $tag$ body $tag$, Snowflake $1, @var, @@var, #temp, :bind, MySQL # comment, 0x hex number,
     * or a string with backslash escapes), or -1.
     */
    private int joinedEnd(String text, int start, int end, int code) {
        EDbVendor v = dbVendor;
        boolean mssql = mssql();
        char c = text.charAt(start);
        if (v == EDbVendor.dbvsnowflake && text.startsWith("/*", start)) { // a path such as file:///d/*.csv or @stage/d/*.csv
            int w = start;
            while (w > 0 && !Character.isWhitespace(text.charAt(w - 1))) w--;
            if (text.startsWith("@", w) || text.regionMatches(true, w, "file:", 0, 5)) return start + 1;
        }
        if (v == EDbVendor.dbvsnowflake && text.startsWith("//", start) && (start == 0 || text.charAt(start - 1) != ':')) { // a // comment
            int i = start;
            while (i < text.length() && text.charAt(i) != '\n' && text.charAt(i) != '\r') i++;
            return i;
        }
        // For a '#' comment the scan runs to the line end. For hex, the lexer's "0" must be
        // followed by x or X and a hex digit; "0x1F" gives end start+4.
        if (c == '#' && (v == EDbVendor.dbvmysql || v == EDbVendor.dbvbigquery) || c == '0' && end == start + 1 && (mssql || v == EDbVendor.dbvmysql)
                && end + 1 < text.length() && (text.charAt(end) | 32) == 'x' && Character.digit(text.charAt(end + 1), 16) >= 0) {
            int i = c == '#' ? end : end + 1;
            while (i < text.length() && (c == '#' ? text.charAt(i) != '\n' && text.charAt(i) != '\r' : Character.digit(text.charAt(i), 16) >= 0)) i++;
            return i;
        }
        // An unclosed triple-quoted string runs to the end of the text.
        if (v == EDbVendor.dbvbigquery && (text.startsWith("'''", start) || text.startsWith("\"\"\"", start))) { // '''...''' """..."""
            int close = text.indexOf(text.substring(start, start + 3), start + 3);
            return close < 0 ? text.length() : close + 3;
        }
        // Returns the end of the first '-', so "a--b" is no comment and the lexer goes on from the
        // second '-'.
        if (v == EDbVendor.dbvmysql && text.startsWith("--", start) && start + 2 < text.length() && text.charAt(start + 2) > ' ') {
            return start + 1; // -- starts a comment only before a blank or a control character
        }
        if (v == EDbVendor.dbvbigquery && end < text.length() && (text.charAt(end) == '"' || text.charAt(end) == '\'')
                && text.substring(start, end).matches("(?i)[rb]|rb|br")) { // r"..." b'...' rb"""...""": prefix and string
            // Three equal quote characters open a triple-quoted body; otherwise the single-quote
            // scan below runs, skipping the character after each backslash, and gives -1 when
            // unclosed.
            String q3 = text.substring(end, Math.min(end + 3, text.length()));
            if (q3.chars().allMatch(ch -> ch == text.charAt(end)) && q3.length() == 3) {
                int close = text.indexOf(q3, end + 3);
                return close < 0 ? text.length() : close + 3;
            }
            for (int i = end + 1; i < text.length(); i++) {
                if (text.charAt(i) == '\\') i++;
                else if (text.charAt(i) == text.charAt(end)) return i + 1;
            }
            return -1;
        }
        int q = code == 262 || code == 274 || c == '"' && backtickVendor() ? text.indexOf(c == '"' ? '"' : '\'', start) : -1;
        // Keeps q only for a quote at the token start or right after one letter prefix; otherwise
        // q is -1.
        if (q > start && !(q == start + 1 && Character.isLetter(c))) q = -1; // N'...', E'...'
        // Backslash escapes hold for the backtick vendors and Snowflake, and for an E'...' prefix
        // outside the T-SQL family and Oracle.
        boolean escapes = backtickVendor() || v == EDbVendor.dbvsnowflake || (c | 32) == 'e' && q == start + 1 && !mssql && v != EDbVendor.dbvoracle;
        if (q >= 0 && q < end && escapes) { // backslash escapes: MySQL family, Snowflake, PostgreSQL E'...'
            char quote = text.charAt(q);
            // A backslash skips the next character and a doubled quote continues the string:
            // 'a''b' and 'it\'s' are each one token. Returns the offset past the closing quote, or
            // -1 when unclosed.
            for (int i = q + 1; i < text.length(); i++) {
                if (text.charAt(i) == '\\') i++;
                else if (text.charAt(i) == quote && (++i >= text.length() || text.charAt(i) != quote)) return i;
            }
            return -1;
        }
        // A doubled closing character stays inside, so [a]]b] is one identifier; unclosed gives
        // -1.
        if ((c == '[' && mssql) || (c == '`' && backtickVendor())) {
            char close = c == '[' ? ']' : '`';
            for (int i = start + 1; i < text.length(); i++) {
                if (text.charAt(i) != close) continue;
                if (i + 1 < text.length() && text.charAt(i + 1) == close) i++;
                else return i + 1;
            }
            return -1;
        }
        // The lexer's ".$" is cut to ".", so "$1" starts the next token.
        if (c == '.' && end == start + 2 && text.charAt(start + 1) == '$' && v == EDbVendor.dbvsnowflake) return start + 1; // t.$1
        if (c == '$') {
            switch (v) {
                case dbvpostgresql: case dbvredshift: case dbvgreenplum: case dbvgaussdb: case dbvvertica: case dbvsnowflake: case dbvdatabricks:
                    break;
                default:
                    return -1;
            }
            int i = start + 1;
            while (i < text.length() && (Character.isLetterOrDigit(text.charAt(i)) || text.charAt(i) == '_')) i++;
            // Snowflake "$1": '$' and its digits are one token.
            if (v == EDbVendor.dbvsnowflake && i > start + 1 && Character.isDigit(text.charAt(start + 1))) return i; // $1 stage column
            // A tag whose first character after '$' is a digit, or with no closing '$', is no
            // quote: $1$ gives -1, while $fn$ and $$ are tags.
            if (i >= text.length() || text.charAt(i) != '$' || (i > start + 1 && Character.isDigit(text.charAt(start + 1)))) return -1;
            String tag = text.substring(start, i + 1);
            int close = text.indexOf(tag, i + 1);
            // The body runs to the matching tag, so "$fn$ select 1 $fn$" is one token; unclosed
            // runs to the end.
            return close < 0 ? text.length() : close + tag.length();
        }
        // A lone ':' is a bind prefix only at text start or after a character that cannot end a
        // word, name or quoted token: ":x" after a blank qualifies, "a:x" does not.
        boolean bind = c == ':' && end == start + 1
                && (start == 0 || !(Character.isLetterOrDigit(text.charAt(start - 1)) || "_$#)]\"`".indexOf(text.charAt(start - 1)) >= 0));
        boolean subst = c == '&' && v == EDbVendor.dbvoracle; // SQL*Plus &name, &&name, ending at an optional "."
        if (!bind && !subst && !(c == '@' && (mssql || v == EDbVendor.dbvmysql)) && !(c == '#' && (mssql || v == EDbVendor.dbvhana))) return -1; // #temp tables
        int i = start + 1;
        while (!bind && i < text.length() && text.charAt(i) == c) i++;
        int w = i;
        while (w < text.length() && (Character.isLetterOrDigit(text.charAt(w)) || "_$#".indexOf(text.charAt(w)) >= 0)) w++;
        // A substitution takes one trailing ".", so "&tab.col" joins "&tab.".
        if (subst && w > i && w < text.length() && text.charAt(w) == '.') w++;
        // -1 when no name characters follow the prefix, as for a lone "@".
        return w > i ? w : -1;
    }

    /** an Oracle SQL*Plus command word (or @) first on its line */
    private static boolean isSqlPlusCommand(String text, int start, int end, String s) {
        String u = s.toUpperCase(java.util.Locale.ENGLISH);
        // The word must be first on its line, with only blanks before it or at the text start.
        int b = start - 1;
        while (b >= 0 && (text.charAt(b) == ' ' || text.charAt(b) == '\t')) b--;
        if (b >= 0 && text.charAt(b) != '\n' && text.charAt(b) != '\r') return false;
        if (u.equals("@")) return true;
        if (!(" ACC ACCEPT APPEND ARCHIVE ATTRIBUTE BREAK BTITLE CHANGE CLEAR COL COLUMN COMPUTE CONN CONNECT COPY DEF DEFINE"
                + " DEL DESC DESCRIBE DISC DISCONNECT EDIT EXEC EXECUTE EXIT GET HELP HOST INPUT LIST PASSWORD PAUSE PRINT PRO"
                + " PROMPT QUIT RECOVER REM REMARK REPFOOTER REPHEADER RUN SAVE SET SHO SHOW SHUTDOWN SPO SPOOL START STARTUP"
                + " STORE TIMING TTITLE UNDEF UNDEFINE VAR VARIABLE WHENEVER XQUERY ").contains(" " + u + " ")) return false;
        int i = end;
        while (i < text.length() && (text.charAt(i) == ' ' || text.charAt(i) == '\t')) i++;
        // A following "(", ",", ".", "=" or ":" means the word is used as a name, not as a
        // command.
        if (i < text.length() && "(,.=:".indexOf(text.charAt(i)) >= 0) return false;
        int w = i;
        while (w < text.length() && Character.isLetter(text.charAt(w))) w++;
        String next = text.substring(i, w).toUpperCase(java.util.Locale.ENGLISH);
        // SET TRANSACTION, SET ROLE and SET CONSTRAINT... are SQL statements, not SQL*Plus.
        return !(u.equals("SET") && (next.equals("TRANSACTION") || next.equals("ROLE") || next.startsWith("CONSTRAINT")));
    }

    /** the offset of the line break (or the end) at or after i */
    private static int lineEnd(String text, int i) {
        while (i < text.length() && text.charAt(i) != '\n' && text.charAt(i) != '\r') i++;
        return i;
    }

    /** only blanks between the line start and start, and between end and the line end */
    private static boolean blankAround(String text, int start, int end) {
        int i = start - 1, j = end;
        while (i >= 0 && (text.charAt(i) == ' ' || text.charAt(i) == '\t')) i--;
        while (j < text.length() && (text.charAt(j) == ' ' || text.charAt(j) == '\t')) j++;
        // Reaching the text start or text end counts as a line boundary.
        return (i < 0 || text.charAt(i) == '\n' || text.charAt(i) == '\r')
                && (j >= text.length() || text.charAt(j) == '\n' || text.charAt(j) == '\r');
    }

    private static ETokenType tokenType(int code, String s) {
        switch (code) {
            case 257: return ETokenType.ttbracketedcomment;
            case 258: return ETokenType.ttsimplecomment;
            case 259: return ETokenType.ttreturn;
            case 260: return ETokenType.ttwhitespace;
            case 261: case 263: return ETokenType.ttnumber;
            case 262: return s.startsWith("\"") ? ETokenType.ttdqstring : ETokenType.ttsqstring;
            // Identifiers that begin with a double quote, a bracket or a backtick are reported as
            // ttdqstring.
            case 264: case 289: return "\"[`".indexOf(s.charAt(0)) >= 0 ? ETokenType.ttdqstring : ETokenType.ttidentifier;
            case 265: case 266: case 267: case 283: return ETokenType.ttoperator;
            case 273: return ETokenType.ttsqlpluscmd;
            case 274: return ETokenType.tterror;
            // Other codes below 256 are single characters, and codes from 287 up are keywords.
            default: return code < 256 ? ETokenType.ttsinglechar : code >= 287 ? ETokenType.ttkeyword : ETokenType.ttunknown;
        }
    }

    /** parses text as one expression of the vendor; null when it is not one */
    public static TExpression parseExpression(EDbVendor vendor, String text) {
        // A fresh parser for each call, so no state is shared with other parses; currentDBVendor
        // is left unchanged.
        TGSqlParser parser = new TGSqlParser(vendor);
        parser.sqltext = text;
        TSourceTokenList tokens = parser.tokenize(text);
        parser.sourcetokenlist = tokens;
        return new TSqlGrammar(parser, vendor, tokens).parseStandaloneExpression();
    }
}
