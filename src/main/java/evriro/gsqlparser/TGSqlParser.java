package evriro.gsqlparser;

import evriro.gsqlparser.compiler.TContext;
import evriro.gsqlparser.compiler.TFrame;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.parser.TSqlGrammar;
import evriro.gsqlparser.resolver.TAttributeResolver;
import evriro.gsqlparser.resolver.TMetadataCollector;
import evriro.gsqlparser.resolver.TRelationResolver;
import evriro.gsqlparser.resolver.TStarColumnPushDownResolver;
import evriro.gsqlparser.resolver.TStarColumnSubQueryResolver;
import evriro.gsqlparser.sqlenv.TSQLEnv;

import java.util.ArrayList;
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

    public String sqltext;
    public TStatementList sqlstatements = new TStatementList();

    private final EDbVendor dbVendor;
    private TSourceTokenList sourcetokenlist = new TSourceTokenList();
    private final ArrayList<TSyntaxError> syntaxErrors = new ArrayList<>();
    private Stack<TFrame> frameStack;
    private boolean singlePLBlock;
    private TSQLEnv sqlEnv;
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
        ownSqlEnv = false;
    }

    /** the env the caller set, else an empty one of the parser's vendor, made anew by each parse */
    public TSQLEnv getSqlEnv() {
        if (sqlEnv == null) {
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
        currentDBVendor = dbVendor;
        syntaxErrors.clear();
        if (ownSqlEnv) sqlEnv = null;
        sqlstatements = new TStatementList();
        sourcetokenlist = tokenize(sqltext == null ? "" : sqltext);
        sourcetokenlist.setGsqlparser(this);
        TSqlGrammar grammar = new TSqlGrammar(this, dbVendor, sourcetokenlist);
        for (TCustomSqlStatement stmt : grammar.parseScript()) {
            sqlstatements.add(stmt);
        }
        for (int i = 0; i < sqlstatements.size(); i++) {
            TCustomSqlStatement stmt = sqlstatements.getRawSql(i);
            if (stmt.getErrorCount() > 0) continue;
            stmt.isparsed = true;
            stmt.doParseStatement(null);
        }
        resolve();
        return getErrorCount();
    }

    /** the column resolver passes, in the order their comments give */
    private void resolve() {
        TContext context = new TContext(getSqlEnv());
        new TMetadataCollector(sqlstatements, context).collect();
        new TRelationResolver(sqlstatements, context).resolve();
        new TStarColumnSubQueryResolver(sqlstatements, context).resolve();
        new TAttributeResolver(sqlstatements, context).resolve();
        new TStarColumnPushDownResolver(sqlstatements, context).resolve();
    }

    /**
     * Builds the tree of a statement from its own tokens (a statement the parse pass did not
     * make); 0 when there is no syntax error.
     */
    public int checkSyntax(TCustomSqlStatement stmt) {
        TSourceTokenList tokens = stmt.sourcetokenlist;
        if (tokens == null || tokens.size() == 0) return 0;
        return new TSqlGrammar(this, stmt.dbvendor, tokens).parseTokensOf(stmt);
    }

    /**
     * Runs the lexer over text and gives the whole-script token list: each token with its text,
     * code, kind, line, column, offset, position and container, chained in list order; vendor
     * quoting that the lexer table cannot express is joined here.
     */
    TSourceTokenList tokenize(String text) {
        // LEXER-HELPER: fills this method
        return new TSourceTokenList();
    }

    /** parses text as one expression of the vendor; null when it is not one */
    public static TExpression parseExpression(EDbVendor vendor, String text) {
        TGSqlParser parser = new TGSqlParser(vendor);
        parser.sqltext = text;
        TSourceTokenList tokens = parser.tokenize(text);
        parser.sourcetokenlist = tokens;
        return new TSqlGrammar(parser, vendor, tokens).parseStandaloneExpression();
    }
}
