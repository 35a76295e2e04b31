package evriro.gsqlparser.pp.processor;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.ETokenType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TAliasClause;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.pp.para.GFmtOpt;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Locale;
import java.util.Set;

/**
 * Sets the case of the keywords (caseKeywords). A keyword that the tree holds as a name (a column
 * called owner, say) or that is part of a qualified name keeps its case.
 */
public class KeywordCaseProcessor extends AbstractProcessor {

    public KeywordCaseProcessor(GFmtOpt option, Layout layout) {
        super(option, layout);
    }

    @Override
    public void process(TParseTreeNode node) {
        Span s = new Span(node);
        Set<TSourceToken> names = Collections.newSetFromMap(new IdentityHashMap<>());
        boolean[] extra = {false}; // walking the parts that the statement's visit leaves out: names, but not functions
        TParseTreeVisitor collector = new TParseTreeVisitor() {
            @Override
            public void preVisit(TObjectName name) {
                TSourceToken a = name.getStartToken(), b = name.getEndToken();
                if (a == null || b == null || a.container == null || extra[0] && name.getDbObjectType() == EDbObjectType.function) return;
                for (int i = a.posinlist; i <= b.posinlist; i++) names.add(a.container.get(i));
            }

            @Override
            public void preVisit(TAliasClause alias) {
                if (alias.getAliasName() != null) preVisit(alias.getAliasName());
                for (int i = 0; alias.getColumns() != null && i < alias.getColumns().size(); i++) {
                    preVisit(alias.getColumns().getObjectName(i));
                }
            }

            @Override
            public void preVisit(TTable table) { // its alias is not among its children
                if (table.getAliasClause() != null) preVisit(table.getAliasClause());
            }
        };
        // a statement with syntax errors has no complete tree to walk
        if (!(node instanceof TCustomSqlStatement) || ((TCustomSqlStatement) node).getErrorCount() == 0) {
            node.acceptChildren(collector);
            extra[0] = true;
            // the tree of a statement whose visit leaves parts out (CREATE INDEX ... WHERE, EXPLAIN)
            if (node instanceof TCustomSqlStatement && ((TCustomSqlStatement) node).rootNode != null) ((TCustomSqlStatement) node).rootNode.acceptChildren(collector);
        }
        for (int i = 0; i < s.size(); i++) {
            TSourceToken t = s.get(i);
            if (t.tokentype != ETokenType.ttkeyword || names.contains(t) || s.is(i - 1, ".") || s.is(i + 1, ".")) continue;
            String text = t.getTextBackup() != null ? t.getTextBackup() : t.astext;
            switch (option.caseKeywords) {
                case CoUppercase:
                    text = text.toUpperCase(Locale.ROOT);
                    break;
                case CoLowercase:
                    text = text.toLowerCase(Locale.ROOT);
                    break;
                case CoInitCap:
                    text = text.isEmpty() ? text : text.substring(0, 1).toUpperCase(Locale.ROOT) + text.substring(1).toLowerCase(Locale.ROOT);
                    break;
                default:
                    break;
            }
            t.setTextWithBackup(text);
        }
    }
}
