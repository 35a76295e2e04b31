/*
 * Collects the statements nested in an IF or block, drops any whose tokens lie outside the
 * anchor's container, and marks a two-space break before each one in the session's layout. It then
 * scans the other tokens of the node, skipping the nested statements' ranges and any CASE
 * expression, to break before block keywords and exception handlers. Only after these marks are in
 * place does each nested statement go through FormatterFactory with the same options.
 */
package evriro.gsqlparser.pp.processor;

import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.TStatementList;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.pp.para.GFmtOpt;
import evriro.gsqlparser.pp.stmtformatter.FormatterFactory;
import evriro.gsqlparser.stmt.TBlockSqlStatement;
import evriro.gsqlparser.stmt.TElsifStmt;
import evriro.gsqlparser.stmt.TIfStmt;
import evriro.gsqlparser.stmt.oracle.TPlsqlCreateTrigger;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out IF statements and blocks (blocks, routines, loops): DECLARE, BEGIN, EXCEPTION, ELSIF, ELSEIF, UNTIL,
 * ELSE and END start lines under the statement's first token, the inner statements and the
 * exception handlers start lines indented by two (a handler's statements by four), and each inner
 * statement is then formatted as a statement of its own.
 */
public class BlockProcessor extends AbstractProcessor {

    public BlockProcessor(GFmtOpt option, Layout layout) {
        super(option, layout);
    }

    @Override
    public void process(TParseTreeNode node) {
        if (!(node instanceof TCustomSqlStatement)) return;
        Span s = new Span(node);
        // With no tokens there is no anchor to measure indents against.
        if (s.size() == 0) return;
        TSourceToken anchor = s.get(0);
        List<TCustomSqlStatement> inner = new ArrayList<>();
        if (node instanceof TIfStmt) {
            TIfStmt stmt = (TIfStmt) node;
            add(inner, stmt.getThenStatements());
            TStatementList elsifs = stmt.getElseifStatements();
            for (int i = 0; i < elsifs.size(); i++) {
                // ELSIF branches give their THEN statements; any other non-null entry is kept
                // whole.
                if (elsifs.get(i) instanceof TElsifStmt) add(inner, ((TElsifStmt) elsifs.get(i)).getThenStatements());
                else if (elsifs.get(i) != null) inner.add(elsifs.get(i));
            }
            add(inner, stmt.getElseStatements());
        } else if (node instanceof TBlockSqlStatement) {
            TBlockSqlStatement b = (TBlockSqlStatement) node;
            // For a trigger, the declarations and body of its body block are used instead of the
            // trigger's own.
            if (node instanceof TPlsqlCreateTrigger && ((TPlsqlCreateTrigger) node).getTriggerBody() instanceof TBlockSqlStatement) {
                b = (TBlockSqlStatement) ((TPlsqlCreateTrigger) node).getTriggerBody(); // its DECLARE and BEGIN lie under the trigger
            }
            add(inner, b.getDeclareStatements());
            add(inner, b.getBodyStatements());
        }
        // inside compares posinlist, which only orders tokens of one container, so statements
        // without start or end tokens or from another container are dropped.
        inner.removeIf(c -> c.getStartToken() == null || c.getEndToken() == null || c.getStartToken().container != anchor.container);
        for (TCustomSqlStatement c : inner) layout.breakBefore(c.getStartToken(), anchor, 2);
        boolean handlers = false;
        int caseDepth = 0;
        // Starting at 1 keeps the anchor itself from getting a break.
        for (int i = 1; i < s.size(); i++) {
            TSourceToken t = s.get(i);
            // Tokens of nested statements are left to their own formatter.
            if (inside(inner, t)) continue;
            String w = s.word(i);
            // A CASE after END closes a CASE statement, so it is not counted. For CASE WHEN x THEN
            // 1 ELSE 2 END, CASE makes the depth 1, ELSE is skipped, and END brings it back to 0.
            if ("CASE".equals(w) && !"END".equals(s.word(i - 1))) {
                caseDepth++;
            } else if (caseDepth > 0) {
                if ("END".equals(w)) caseDepth--;
            } else if (w != null && List.of("DECLARE", "BEGIN", "EXCEPTION", "ELSIF", "ELSEIF", "ELSE", "UNTIL", "END").contains(w)) {
                layout.breakBefore(t, anchor, 0);
                // Once EXCEPTION is seen, the flag stays set for the rest of the node.
                handlers |= w.equals("EXCEPTION");
            } else if (handlers && "WHEN".equals(w)) {
                layout.breakBefore(t, anchor, 2);
            } else if (handlers && (s.is(i - 1, ";") || "THEN".equals(s.word(i - 1)))) {
                layout.breakBefore(t, anchor, 4);
            }
        }
        for (TCustomSqlStatement c : inner) FormatterFactory.processStatement(option, c);
    }

    private static void add(List<TCustomSqlStatement> inner, TStatementList list) {
        // A null list adds nothing, and null entries are skipped.
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.get(i) != null) inner.add(list.get(i));
        }
    }

    private static boolean inside(List<TCustomSqlStatement> inner, TSourceToken t) {
        for (TCustomSqlStatement c : inner) {
            // The range includes both the start and the end token.
            if (c.getStartToken().posinlist <= t.posinlist && t.posinlist <= c.getEndToken().posinlist) return true;
        }
        return false;
    }
}
