package evriro.gsqlparser.compiler;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.ETableEffectType;
import evriro.gsqlparser.ETableSource;
import evriro.gsqlparser.TAttributeNode;
import evriro.gsqlparser.TBaseType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TJoinExpr;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TResultColumn;
import evriro.gsqlparser.nodes.TResultColumnList;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.sqlenv.ESQLDataObjectType;
import evriro.gsqlparser.sqlenv.TSQLEnv;
import evriro.gsqlparser.stmt.TSelectSqlStatement;
import evriro.gsqlparser.stmt.TStoredProcedureSqlStatement;

import java.util.ArrayList;

/**
 * The scope of one statement. For the resolver it ties column names to the relations of the
 * statement: resolve matches a name against the attribute nodes of the statement's relations
 * (or only against sourceAttributes when they are set), then against the enclosing statement
 * scopes, links the name to the table found and makes a name that matches nothing an orphan
 * column of the statement. For procedural statements it holds the declared variables.
 */
public class TStmtScope extends TScope {
    protected TCustomSqlStatement stmt;
    private boolean allowToSearchInUpLevel = true;
    private boolean validToDeclareVariable = false;
    private ArrayList<TAttributeNode> sourceAttributes = null;

    public TStmtScope(TCustomSqlStatement stmt) {
        this.stmt = stmt;
        this.ctx = stmt;
    }

    public TStmtScope(TScope enclosingScope, TCustomSqlStatement stmt) {
        this(stmt);
        this.enclosingScope = enclosingScope;
    }

    public TCustomSqlStatement getStmt() {
        return stmt;
    }

    /** the statement type, unless a name was set */
    @Override
    public String getName() {
        if (name == null && stmt != null && stmt.sqlstatementtype != null) return stmt.sqlstatementtype.toString();
        return name;
    }

    /** true for routines, blocks and triggers, and for scopes marked valid to declare variables */
    @Override
    public boolean isRoutine() {
        return validToDeclareVariable || stmt instanceof TStoredProcedureSqlStatement;
    }

    public boolean isValidToDeclareVariable() {
        return validToDeclareVariable;
    }

    public void setValidToDeclareVariable(boolean validToDeclareVariable) {
        this.validToDeclareVariable = validToDeclareVariable;
    }

    public boolean isAllowToSearchInUpLevel() {
        return allowToSearchInUpLevel;
    }

    /** false keeps the search in this scope: a name not found here becomes an orphan */
    public void setAllowToSearchInUpLevel(boolean allowToSearchInUpLevel) {
        this.allowToSearchInUpLevel = allowToSearchInUpLevel;
    }

    /** when not null, names of this scope are matched against these attributes only */
    public void setSourceAttributes(ArrayList<TAttributeNode> sourceAttributes) {
        this.sourceAttributes = sourceAttributes;
    }

    /**
     * Resolves a column name: links it to its source table and returns a symbol of the column
     * whose ctx is that table, or null when the name becomes an orphan column.
     */
    public TSymbol resolve(TObjectName column) {
        return doResolve(column);
    }

    /**
     * Searches this scope, then the enclosing statement scopes while up-level search is allowed.
     * In a scope, attributes that name the column beat a select-list alias of the same name, which
     * beats the wildcard attributes ("t.*") of relations whose columns are unknown. The first scope
     * with candidates decides; several candidate tables are resolved by
     * TBaseType.GUESS_COLUMN_STRATEGY (0 first, 1 last, 2 none: the name stays an orphan), except
     * for a USING column of a join, which goes to the first.
     */
    protected TSymbol doResolve(TObjectName column) {
        String col = column.getColumnNameOnly();
        if (col == null || col.isEmpty()) return null;
        String qualifier = qualifierOf(column, col);
        TStmtScope scope = this;
        int level = 0;
        while (scope != null) {
            Matches exact = new Matches(), star = new Matches();
            scope.collect(column, qualifier, col, exact, star);
            if (!exact.tables.isEmpty()) return link(column, exact, level, scope);
            if (scope == this && qualifier == null) {
                TResultColumn rc = selectListAlias(column, col);
                if (rc != null) {
                    TBaseType.log(String.format("Column <%s> is the select list alias <%s>", column.toString(), rc.toString()), 4, column);
                    return new TSymbol(col, this, rc);
                }
            }
            if (!star.tables.isEmpty()) return link(column, star, level, scope);
            if (!scope.allowToSearchInUpLevel) break;
            scope = scope.upLevelScope();
            level++;
        }
        addOrphan(column);
        return null;
    }

    /** the attribute nodes that match a name, with the table each of them stands for */
    private static class Matches {
        final ArrayList<TAttributeNode> nodes = new ArrayList<TAttributeNode>();
        final ArrayList<TTable> nodeTables = new ArrayList<TTable>();
        final ArrayList<TTable> tables = new ArrayList<TTable>();

        void add(TAttributeNode node, TTable table) {
            if (nodes.contains(node)) return;
            nodes.add(node);
            nodeTables.add(table);
            if (!tables.contains(table)) tables.add(table);
        }
    }

    private EDbVendor vendor() {
        return stmt.dbvendor == null ? EDbVendor.dbvoracle : stmt.dbvendor;
    }

    /** "s.t" for s.t.c, null for an unqualified name */
    private static String qualifierOf(TObjectName column, String col) {
        String full = column.toString();
        if (full == null) return null;
        String q = null;
        if (full.length() > col.length() && full.endsWith(col)) {
            q = full.substring(0, full.length() - col.length()).trim();
            if (q.endsWith(".")) q = q.substring(0, q.length() - 1).trim();
        } else if (full.lastIndexOf('.') > 0) {
            q = full.substring(0, full.lastIndexOf('.'));
        }
        return (q == null || q.isEmpty()) ? null : q;
    }

    /**
     * The relations of the statement, or its tables when it lists no relations. A DELETE target
     * that names a table of the statement's FROM clause (DELETE a FROM a JOIN b) is that table.
     */
    private ArrayList<TTable> relations() {
        ArrayList<TTable> list = new ArrayList<TTable>();
        if (stmt.getRelations() != null) list.addAll(stmt.getRelations());
        if (list.isEmpty() && stmt.tables != null) {
            for (TTable t : stmt.tables) list.add(t);
        }
        TTable target = stmt.getTargetTable();
        if (stmt.sqlstatementtype == ESqlStatementType.sstdelete && target != null && target.getTableName() != null && list.size() > 1) {
            for (TTable t : stmt.tables) {
                if (t != target && t.getTableName() != null && t.getEffectType() == ETableEffectType.tetSelect
                        && TSQLEnv.compareIdentifier(vendor(), ESQLDataObjectType.dotTable, target.getTableName().toString(), t.getTableName().toString())) {
                    list.remove(target);
                    break;
                }
            }
        }
        return list;
    }

    private void collect(TObjectName column, String qualifier, String col, Matches exact, Matches star) {
        if (sourceAttributes != null) {
            for (TAttributeNode node : sourceAttributes) match(node, null, qualifier, col, exact, star);
            return;
        }
        for (TTable relation : relations()) {
            if (relation == null || relation.getAttributes() == null) continue;
            TParseTreeNode call = relation.getFuncCall();
            if (call != null && column.getStartToken() != null && call.getStartToken() != null && call.getEndToken() != null
                    && column.getStartToken().posinlist >= call.getStartToken().posinlist
                    && column.getStartToken().posinlist <= call.getEndToken().posinlist) continue; // an argument of the table's own function
            for (TAttributeNode node : relation.getAttributes()) match(node, relation, qualifier, col, exact, star);
        }
    }

    /**
     * An attribute is named prefix.column (prefix.* for a relation with unknown columns). Through a
     * join relation the attribute stands for the table it comes from, otherwise for the relation.
     */
    private void match(TAttributeNode node, TTable relation, String qualifier, String col, Matches exact, Matches star) {
        String an = node.getName();
        if (an == null) return;
        int p = an.lastIndexOf('.');
        String prefix = p < 0 ? "" : an.substring(0, p);
        String part = an.substring(p + 1);
        boolean viaJoin = relation == null || relation.getTableType() == ETableSource.join;
        TTable target = viaJoin ? node.getTable_ref() : relation;
        if (target == null) target = relation;
        if (target == null) return;
        if (qualifier != null) {
            boolean ok = TSQLEnv.matchSubObjectNameToWhole(vendor(), ESQLDataObjectType.dotTable, qualifier, prefix);
            if (!ok && !viaJoin && relation.getDisplayName() != null) {
                ok = TSQLEnv.matchSubObjectNameToWhole(vendor(), ESQLDataObjectType.dotTable, qualifier, relation.getDisplayName());
            }
            if (!ok) return;
        }
        if (part.equals("*")) {
            star.add(node, target);
        } else if (TSQLEnv.compareIdentifier(vendor(), ESQLDataObjectType.dotColumn, col, part)) {
            exact.add(node, target);
        }
    }

    /** the select-list column whose alias the name is, for a name outside the select list */
    private TResultColumn selectListAlias(TObjectName column, String col) {
        if (stmt.sqlstatementtype != ESqlStatementType.sstselect) return null;
        TResultColumnList list = stmt.getResultColumnList();
        if (list == null || column.getStartToken() == null) return null;
        if (list.getStartToken() != null && list.getEndToken() != null
                && column.getStartToken().posinlist >= list.getStartToken().posinlist
                && column.getStartToken().posinlist <= list.getEndToken().posinlist) {
            return null;
        }
        for (TResultColumn rc : list) {
            if (rc.getAliasClause() == null || rc.getAliasClause().getAliasName() == null) continue;
            if (TSQLEnv.compareIdentifier(vendor(), ESQLDataObjectType.dotColumn, col, rc.getAliasClause().getAliasName().toString())) {
                return rc;
            }
        }
        return null;
    }

    /**
     * The enclosing statement scope. A subquery in the FROM clause skips the select it belongs to
     * (it cannot see that select's other tables) unless it was allowed to use it, as on the right
     * of CROSS APPLY.
     */
    private TStmtScope upLevelScope() {
        TScope up = enclosingScope;
        if (up instanceof TStmtScope && stmt instanceof TSelectSqlStatement
                && !((TSelectSqlStatement) stmt).isSubQueryInFromClauseCanUseParentSelectAsEnclosingScope()
                && ((TStmtScope) up).isFromClauseSubquery(stmt)) {
            up = up.getEnclosingScope();
        }
        return up instanceof TStmtScope ? (TStmtScope) up : null;
    }

    private boolean isFromClauseSubquery(TCustomSqlStatement query) {
        ArrayList<TTable> list = relations();
        if (stmt.tables != null) {
            for (TTable t : stmt.tables) list.add(t);
        }
        for (TTable t : list) {
            if (t != null && t.getTableType() == ETableSource.subquery && t.getSubquery() == query) return true;
        }
        return false;
    }

    private TSymbol link(TObjectName column, Matches m, int level, TStmtScope where) {
        column.searchLevel = level;
        column.getCandidateTables().addAll(m.tables);
        column.getCandidateAttributeNodes().addAll(m.nodes);
        TTable table;
        if (m.tables.size() == 1 || isUsingColumn(column.getColumnNameOnly())) {
            table = m.tables.get(0);
        } else {
            switch (TBaseType.GUESS_COLUMN_STRATEGY) {
                case 0: table = m.tables.get(0); break;
                case 1: table = m.tables.get(m.tables.size() - 1); break;
                default: table = null;
            }
            TBaseType.log(String.format("Column <%s> matches %d tables, guess strategy: %s", column.toString(), m.tables.size(),
                    TBaseType.GUESS_COLUMN_STRATEGY_MSG[Math.min(Math.max(TBaseType.GUESS_COLUMN_STRATEGY, 0), 2)]), 2, column);
        }
        if (table == null) {
            if (column.getSourceTable() != null) {
                column.getSourceTable().getLinkedColumns().removeElement(column);
                column.setSourceTable(null);
            }
            addOrphan(column);
            return null;
        }
        // the attribute of a subquery or CTE records the reference (and hands it to a star column)
        for (int i = 0; i < m.nodes.size(); i++) {
            TAttributeNode node = m.nodes.get(i);
            if (m.nodeTables.get(i) == table && node.getSubLevelResultColumn() != null) node.addAttributeRefToThisNode(column);
        }
        if (table.isLinkTable() && table.getLinkTable() != null) table = table.getLinkTable();
        TTable old = column.getSourceTable();
        if (old != null && old != table) {
            old.getLinkedColumns().removeElement(column);
            old.getObjectNameReferences().removeElement(column);
        }
        column.setSourceTable(table);
        if (!contains(table.getLinkedColumns(), column)) table.getLinkedColumns().addObjectName(column);
        if (!contains(table.getObjectNameReferences(), column)) table.getObjectNameReferences().addObjectName(column);
        stmt.getOrphanColumns().removeElement(column);
        TBaseType.log(String.format("Column <%s> linked to table <%s>, search level %d", column.toString(), table.getDisplayName(), level), 4, column);
        return new TSymbol(column.toString(), where, table);
    }

    /** a column of a join's USING list: its tables share it, so it is not ambiguous */
    private boolean isUsingColumn(String col) {
        for (TTable r : relations()) {
            for (TJoinExpr j = r.getJoinExpr(); j != null; j = j.getLeftTable() == null ? null : j.getLeftTable().getJoinExpr()) {
                if (j.getUsingColumns() == null) continue;
                for (TObjectName u : j.getUsingColumns()) {
                    if (TSQLEnv.compareIdentifier(vendor(), ESQLDataObjectType.dotColumn, col, u.getColumnNameOnly())) return true;
                }
            }
        }
        return false;
    }

    /** a name that matches nothing here and was not linked while the statement was parsed */
    private void addOrphan(TObjectName column) {
        if (column.getSourceTable() != null) return;
        if (!contains(stmt.getOrphanColumns(), column)) stmt.getOrphanColumns().addObjectName(column);
        TBaseType.log(String.format("Column <%s> is an orphan column", column.toString()), 2, column);
    }

    private static boolean contains(TObjectNameList list, TObjectName name) {
        for (TObjectName n : list) {
            if (n == name) return true;
        }
        return false;
    }
}
