/*
 * Routes each parsed statement to a formatter picked by its statement family, and builds that
 * formatter and its processors the first time a session needs them. Sessions are stored in a
 * concurrent map keyed by sessionId. Every lookup also records the session in a thread-local,
 * which is how getOutputConfig finds it without being given an option. getOutputConfig returns
 * null until AllStmtsFormatter.beforeFormat has run for the session.
 */
package evriro.gsqlparser.pp.stmtformatter;

import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.pp.output.OutputConfig;
import evriro.gsqlparser.pp.para.GFmtOpt;
import evriro.gsqlparser.pp.processor.BlockProcessor;
import evriro.gsqlparser.pp.processor.CaseWhenProcessor;
import evriro.gsqlparser.pp.processor.ClauseProcessor;
import evriro.gsqlparser.pp.processor.FunctionParamProcessor;
import evriro.gsqlparser.pp.processor.KeywordCaseProcessor;
import evriro.gsqlparser.pp.processor.Layout;
import evriro.gsqlparser.pp.stmtformatter.type.AbstractStmtFormatter;
import evriro.gsqlparser.pp.stmtformatter.type.comm.CommonStmtFormatter;
import evriro.gsqlparser.pp.stmtformatter.type.comm.PlsqlIfStmtFormatter;
import evriro.gsqlparser.stmt.TBlockSqlStatement;
import evriro.gsqlparser.stmt.TIfStmt;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps, per format session (GFmtOpt.sessionId), the layout, the all-statements formatter and one
 * formatter per statement family, made on first use; clearAllObject releases them. The session a
 * thread used last is its current one.
 */
public class FormatterFactory {

    /**
     * One Layout is shared by the all-statements formatter and every processor made for the
     * session, so all their marks land in the same render.
     */
    private static final class Session {
        final Layout layout = new Layout();
        final AllStmtsFormatter all;
        final Map<String, AbstractStmtFormatter<?>> formatters = new HashMap<>();

        Session(GFmtOpt option) {
            all = new AllStmtsFormatter(option, layout);
        }
    }

    private static final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private static final ThreadLocal<Session> current = new ThreadLocal<>();

    private static Session session(GFmtOpt option) {
        // The option passed on the first call for a sessionId builds the session. Later calls with
        // the same id but a different option reuse that first session's formatters and processors.
        Session s = sessions.computeIfAbsent(option.sessionId, k -> new Session(option));
        // This runs on every lookup, so a thread's current session is always the last one it
        // touched.
        current.set(s);
        return s;
    }

    public static AllStmtsFormatter createAllStmtsFormatter(GFmtOpt option) {
        return session(option).all;
    }

    /**
     * Formats a statement with the formatter of its family: select, insert, update, delete,
     * merge, create table/view, IF, block; other statements and statements with syntax errors
     * only get their keywords' case.
     */
    @SuppressWarnings("unchecked")
    public static void processStatement(GFmtOpt option, TCustomSqlStatement stmt) {
        // Returns before any session lookup, so a skipped statement does not change the thread's
        // current session.
        if (stmt == null || stmt.getStartToken() == null) return;
        Session s = session(option);
        // Any syntax error forces the "other" family, so such a statement only gets keyword case.
        String family = stmt.getErrorCount() > 0 ? "other" : family(stmt);
        AbstractStmtFormatter<?> f = s.formatters.computeIfAbsent(family, k -> create(k, option, s.layout));
        // Only families that have a layout processor get their token range registered.
        if (!family.equals("other")) s.layout.addRange(stmt);
        ((AbstractStmtFormatter<TCustomSqlStatement>) f).format(stmt);
    }

    /** the output config of this thread's current session, once its beforeFormat has run; else null */
    public static OutputConfig getOutputConfig() {
        Session s = current.get();
        // Null when this thread never used a session or its current session was cleared.
        return s == null ? null : s.all.outputConfig;
    }

    public static void clearAllObject(String sessionId) {
        Session s = sessionId == null ? null : sessions.remove(sessionId);
        // Only this thread's reference is dropped. Other threads still point to the removed
        // session until they use another one.
        if (s != null && current.get() == s) current.remove();
    }

    /**
     * The instanceof checks come before the type switch, so an IF or block statement gets its
     * family whatever its sqlstatementtype is.
     */
    private static String family(TCustomSqlStatement stmt) {
        if (stmt instanceof TIfStmt) return "if";
        if (stmt instanceof TBlockSqlStatement) return "block";
        switch (stmt.sqlstatementtype) {
            case sstselect: return "select";
            case sstinsert: return "insert";
            case sstupdate: return "update";
            case sstdelete: return "delete";
            case sstmerge: return "merge";
            case sstcreatetable: case sstcreateview: case sstcreatematerializedview: return "create";
            default: return "other";
        }
    }

    /**
     * Worked example: "select" gets ClauseProcessor then KeywordCaseProcessor, plus
     * CaseWhenProcessor and FunctionParamProcessor on expressions. "block" gets BlockProcessor
     * then KeywordCaseProcessor, with no expression processors. "other" gets KeywordCaseProcessor
     * only.
     */
    private static AbstractStmtFormatter<?> create(String family, GFmtOpt option, Layout layout) {
        AbstractStmtFormatter<?> f = family.equals("if") ? new PlsqlIfStmtFormatter() : new CommonStmtFormatter();
        if (family.equals("if") || family.equals("block")) f.getSpecialProcessors().add(new BlockProcessor(option, layout));
        else if (!family.equals("other")) f.getSpecialProcessors().add(new ClauseProcessor(option, layout, family));
        // Added after the layout processor, so keyword case always runs last in the special chain.
        f.getSpecialProcessors().add(new KeywordCaseProcessor(option, layout));
        if (!family.equals("other") && !family.equals("block")) {
            f.getExpressionProcessors().add(new CaseWhenProcessor(option, layout));
            f.getExpressionProcessors().add(new FunctionParamProcessor(option, layout));
        }
        return f;
    }
}
