/*
 * Walks the parse tree and binds column references to attributes of the relations in scope.
 * resolve visits the children of each statement. Select, merge, delete and update pre-visits push
 * a statement scope and their post-visits pop it, so the top of scopeStack is always the innermost
 * such statement. Each object name judged a column has its search state reset and is resolved by
 * that scope. Pivot and merge-insert clauses restrict which attributes the scope may search and
 * block searching outer scopes, and undo this afterwards. Function arguments at keyword positions
 * are marked as not columns.
 */
package evriro.gsqlparser.resolver;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.EExpressionType;
import evriro.gsqlparser.EJoinType;
import evriro.gsqlparser.ELiteralType;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.ETableEffectType;
import evriro.gsqlparser.TAttributeNode;
import evriro.gsqlparser.TBaseType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.TStatementList;
import evriro.gsqlparser.compiler.TContext;
import evriro.gsqlparser.compiler.TDeleteStmtScope;
import evriro.gsqlparser.compiler.TScope;
import evriro.gsqlparser.compiler.TStmtScope;
import evriro.gsqlparser.compiler.TUpdateStmtScope;
import evriro.gsqlparser.nodes.TCTE;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TFunctionCall;
import evriro.gsqlparser.nodes.TJoinExpr;
import evriro.gsqlparser.nodes.TMergeInsertClause;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TPivotClause;
import evriro.gsqlparser.nodes.TPivotedTable;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.stmt.TCreateTableSqlStatement;
import evriro.gsqlparser.stmt.TDeleteSqlStatement;
import evriro.gsqlparser.stmt.TMergeSqlStatement;
import evriro.gsqlparser.stmt.TSelectSqlStatement;
import evriro.gsqlparser.stmt.TUpdateSqlStatement;
import evriro.gsqlparser.util.TBuiltFunctionUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.Stack;

// resolve attribute in actual table.
// output: set resolved for object name.
public class TAttributeResolver extends TParseTreeVisitor {
    /**
     * Bottom of scopeStack, pushed in the constructor. Matched pushes and pops therefore leave it
     * there, and peek never sees an empty stack.
     */
    private TContext globalScope;
    private TStatementList sqlStatements;
    private Stack<TScope> scopeStack = new Stack<TScope>();
    /**
     * Starts as Oracle and is replaced by the first statement's vendor. isColumn passes it to the
     * column-name validity check.
     */
    private EDbVendor dbVendor = EDbVendor.dbvoracle;

    public TAttributeResolver(TStatementList sqls, TContext scope) {
        globalScope = scope;
        sqlStatements = sqls;
        scopeStack.push(globalScope);
        if (sqlStatements.size() > 0) {
            dbVendor = sqlStatements.get(0).dbvendor;
        }
    }

    public void resolve() {
        for (int i = 0; i < sqlStatements.size(); i++) {
            sqlStatements.get(i).acceptChildren(this);
        }
    }

    public void preVisit(TSelectSqlStatement stmt) {
        // get the right parent scope for top-level select or sub query
        TScope parent = scopeStack.peek();
        // Walks outward from the top of the stack, past statement scopes that may not own this
        // query. It stops at the first valid one or at any scope that is not a statement scope.
        // For example, a query inside select S's CTE list skips S's scope and is parented to S's
        // enclosing scope.
        for (;;) {
            if (parent != null && parent instanceof TStmtScope) {
                if (isValidParentScopeForSubQuery(stmt, (TStmtScope) parent)) {
                    break;
                } else {
                    parent = parent.getEnclosingScope();
                }
            } else {
                break;
            }
        }

        if (stmt.isChildOfCombinedQuery()) {
            // A branch of a combined query is attached one level further out than the scope found,
            // when that scope has an enclosing scope.
            if (parent.getEnclosingScope() != null) {
                parent = parent.getEnclosingScope();
            }
            TBaseType.log(String.format("select in union, parent scope is set to: %s"
                    , parent.getName()), 4, stmt.getStartToken());
        }

        TStmtScope selectScope = new TStmtScope(parent, stmt);
        scopeStack.push(selectScope);
        attributeCount = 0;
    }

    /**
     * Any non-select statement scope is accepted. A select scope is refused while inside a pivoted
     * table, or when the subquery lies within that select's CTE list.
     */
    boolean isValidParentScopeForSubQuery(TSelectSqlStatement subquery, TStmtScope scope) {
        if (!(scope.getStmt() instanceof TSelectSqlStatement)) return true;

        if (insidePivotedTable) return false;

        TSelectSqlStatement select = (TSelectSqlStatement) scope.getStmt();
        if (queryInsideCTEOfSelect(subquery, select)) return false;

        return true;
    }

    // if subquery is inside select's cte list
    boolean queryInsideCTEOfSelect(TSelectSqlStatement subquery, TSelectSqlStatement whole) {
        if (whole.getCteList() == null) return false;
        if (whole.getCteList().getStartToken() == null) return false;
        TSourceToken cteStartToken = whole.getCteList().getStartToken();
        if (whole.getCteList().getEndToken() == null) return false;
        TSourceToken cteEndToken = whole.getCteList().getEndToken();

        TSourceToken startToken = subquery.getStartToken();
        if (startToken == null) return false;
        if (startToken.lineNo < cteStartToken.lineNo) return false;
        if (startToken.lineNo == cteStartToken.lineNo && startToken.columnNo < cteStartToken.columnNo) {
            return false;
        }

        TSourceToken endToken = subquery.getEndToken();
        if (endToken.lineNo > cteEndToken.lineNo) return false;
        if (endToken.lineNo == cteEndToken.lineNo && endToken.columnNo > cteEndToken.columnNo) {
            return false;
        }

        return true;
    }

    public void postVisit(TSelectSqlStatement stmt) {
        scopeStack.pop();
    }

    public void preVisit(TMergeSqlStatement stmt) {
        // Unlike select, merge, delete and update scopes take the top of the stack as parent
        // directly, without searching outward.
        TStmtScope mergeScope = new TStmtScope(scopeStack.peek(), stmt);
        scopeStack.push(mergeScope);
        attributeCount = 0;
    }

    public void postVisit(TMergeSqlStatement stmt) {
        scopeStack.pop();
    }

    public void preVisit(TDeleteSqlStatement stmt) {
        TStmtScope deleteScope = new TStmtScope(scopeStack.peek(), stmt);
        scopeStack.push(deleteScope);
        attributeCount = 0;
    }

    public void postVisit(TDeleteSqlStatement stmt) {
        scopeStack.pop();
    }

    public void preVisit(TUpdateSqlStatement stmt) {
        TStmtScope updateScope = new TStmtScope(scopeStack.peek(), stmt);
        scopeStack.push(updateScope);
        attributeCount = 0;
    }

    public void postVisit(TUpdateSqlStatement stat) {
        scopeStack.pop();
    }

    /**
     * No scope is pushed for CREATE TABLE, so names inside it are resolved against whatever scope
     * is on top.
     */
    public void preVisit(TCreateTableSqlStatement stat) {
        attributeCount = 0;
    }

    public void postVisit(TCreateTableSqlStatement stat) {

    }

    int attributeCount = 0;

    boolean supportedStmtScope(TScope scope) {
        return (scope instanceof TStmtScope
                || scope instanceof TDeleteStmtScope
                || scope instanceof TUpdateStmtScope
        );
    }

    boolean supportedStmt(TCustomSqlStatement stmt) {
        return stmt.sqlstatementtype == ESqlStatementType.sstselect
                || stmt.sqlstatementtype == ESqlStatementType.sstdelete
                || stmt.sqlstatementtype == ESqlStatementType.sstupdate
                ;
    }

    /**
     * True between the pre- and post-visit of a pivoted table. While it is set,
     * isValidParentScopeForSubQuery skips select scopes when choosing a parent.
     */
    private boolean insidePivotedTable = false;

    public void preVisit(TPivotedTable node) {
        insidePivotedTable = true;
    }

    public void postVisit(TPivotedTable node) {
        insidePivotedTable = false;
    }

    private boolean insideCrossApplyJoinExpr = false;

    public void preVisit(TJoinExpr node) {
        insideCrossApplyJoinExpr = (node.getJointype() == EJoinType.crossapply);
    }

    public void postVisit(TJoinExpr node) {
        insideCrossApplyJoinExpr = false;
    }

    /**
     * Holds the scope's up-level search flag from a pivot or merge-insert pre-visit, so the
     * matching postVisit can put it back.
     */
    boolean savedAllowToSearchInUpLevel;

    public void preVisit(TPivotClause node) {
        // Assumes the top of the stack is a statement scope, since the cast fails otherwise.
        TStmtScope current = (TStmtScope) scopeStack.peek();
        savedAllowToSearchInUpLevel = current.isAllowToSearchInUpLevel();
        // search attributes in the first relation only.
        TTable table = null;
        // For a select, the first table is used. For an update, the first relation with the select
        // effect type is used, and the labelled break leaves the switch at once. Any other
        // statement type leaves table null, so only attributes already in the list are searched.
        findTable:
        switch (current.getStmt().sqlstatementtype) {
            case sstselect:
                TSelectSqlStatement selectSqlStatement =
                        (TSelectSqlStatement) current.getStmt();
                table = selectSqlStatement.getTables().getTable(0);
                break;
            case sstupdate:
                TUpdateSqlStatement updateSqlStatement =
                        (TUpdateSqlStatement) current.getStmt();
                for (TTable t : updateSqlStatement.getRelations()) {
                    if (t.getEffectType() == ETableEffectType.tetSelect) {
                        table = t;
                        break findTable;
                    }
                }
        }

        if (table != null) {
            onlySearchThoseAttributes.addAll(table.getAttributes());
            TBaseType.log(String.format("Pivot clause search attributes derived from table: %s"
                    , table.getDisplayName()), 4, node.getStartToken());
        }
        for (TAttributeNode attributeNode : onlySearchThoseAttributes) {
            TBaseType.log(String.format("\tAttributes: %s", attributeNode.getName()), 4);
        }
        // The scope now searches only these attributes and no outer scopes until postVisit clears
        // the list and restores the saved flag.
        current.setSourceAttributes(onlySearchThoseAttributes);
        current.setAllowToSearchInUpLevel(false);
    }

    public void postVisit(TPivotClause node) {
        onlySearchThoseAttributes.clear();
        TStmtScope current = (TStmtScope) scopeStack.peek();
        current.setSourceAttributes(null);
        current.setAllowToSearchInUpLevel(savedAllowToSearchInUpLevel);
    }

    public void preVisit(TMergeInsertClause node) {
        TStmtScope current = (TStmtScope) scopeStack.peek();
        savedAllowToSearchInUpLevel = current.isAllowToSearchInUpLevel();

        {
            TMergeSqlStatement mergeSqlStatement =
                    (TMergeSqlStatement) current.getStmt();
            // The using table supplies the only attributes visible inside the insert clause. The
            // list is cleared first so that nothing from an earlier clause stays behind.
            TTable table = mergeSqlStatement.getUsingTable();

            onlySearchThoseAttributes.clear();
            onlySearchThoseAttributes.addAll(table.getAttributes());
            TBaseType.log(String.format("MergeInsert clause search attributes derived from using table: %s"
                    , table.getDisplayName()), 4, node.getStartToken());
            for (TAttributeNode attributeNode : onlySearchThoseAttributes) {
                TBaseType.log(String.format("\tAttributes: %s", attributeNode.getName()), 4);
            }
        }
        current.setSourceAttributes(onlySearchThoseAttributes);
        current.setAllowToSearchInUpLevel(false);
    }

    public void postVisit(TMergeInsertClause node) {
        onlySearchThoseAttributes.clear();
        TStmtScope current = (TStmtScope) scopeStack.peek();
        current.setSourceAttributes(null);
        current.setAllowToSearchInUpLevel(savedAllowToSearchInUpLevel);
    }


    public void preVisit(TObjectName attribute) {
        // The checks run in a fixed order. Names resolved by the old algorithm (status 5) are
        // skipped. Names marked not a column (status 3) are dropped from the statement's orphan
        // columns. Only then are real columns resolved.
        if (isValidatedInOldAlgorithm(attribute)) return;

        if (isMarkedAsNotAColumn(attribute)) {
            if (this.scopeStack.peek() instanceof TStmtScope) {
                TStmtScope current = (TStmtScope) this.scopeStack.peek();
                TCustomSqlStatement stmt = current.getStmt();

                if (stmt.getOrphanColumns().removeElement(attribute)) {
                    TBaseType.log(String.format("Remove fake column <%s> find in old algorithm"
                    , attribute.toString()), 2, attribute);
                }
            }
            return;
        }

        if (isColumn(attribute)) {
            if (!(this.scopeStack.peek() instanceof TStmtScope)) return;

            TStmtScope current = (TStmtScope) this.scopeStack.peek();


            // Resets the search level and empties both candidate lists, so resolve starts from
            // level 0 instead of adding to earlier results.
            attribute.searchLevel = 0;
            attribute.getCandidateTables().clear();
            attribute.getCandidateAttributeNodes().clear();
            current.resolve(attribute);
        }
    }

    public void resolveInThoseRelations(TObjectName attribute,
                                        ArrayList<TTable> relations) {

    }

    private ArrayList<TAttributeNode> onlySearchThoseAttributes = new ArrayList<TAttributeNode>();

    public void postVisit(TCTE cte) {
    }

    public void postVisit(TTable node) {
        // Tables already resolved are skipped. Every table type of the rest goes to the default
        // branch.
        if (node.isResolved()) return;

        switch (node.getTableType()) {
            // report a table alias that is the WHERE keyword
            default:
                if ((node.getAliasClause() != null) &&
                        (node.getAliasClause().getAliasName() != null) &&
                        (node.getAliasClause().getAliasName().getStartToken().tokencode == 317)
                        ) {
                    System.out.println("Where can't be used as table alias");
                }
                break;
        }
    }

    @Override
    public void preVisit(TFunctionCall functionCall) {

        // Positions from TBuiltFunctionUtil are 1-based. A null set means the function has no
        // keyword arguments.
        if (functionCall.getArgs() == null) return;
        Set<Integer> argPos =
                TBuiltFunctionUtil.argumentsIncludeKeyword(functionCall.dbvendor, functionCall.getFunctionName().toString());
        if (argPos == null) return;

        Iterator posIterator = argPos.iterator();

        while (posIterator.hasNext()) {
            int p = (Integer) posIterator.next();
            // A position is used only when that many arguments exist. For example, position 2 with
            // 3 arguments marks getExpression(1), and position 4 with 3 arguments is ignored.
            if ((functionCall.getArgs().size() >= p)) {
                markObjectInExprNotAValidColumn(functionCall.getArgs().getExpression(p - 1));
            }
        }
    }

    void markObjectInExprNotAValidColumn(TExpression expr) {
        // Only a plain object-name expression is changed. Its name gets status 3 and the
        // expression becomes a constant built from the name's start token, so preVisit of that
        // name takes the not-a-column branch. Other expression kinds are left alone.
        if (expr.getExpressionType() == EExpressionType.simple_object_name_t) {
            TObjectName objectName = expr.getObjectOperand();
            objectName.setValidate_column_status(3);
            // turn the expression into a constant
            expr.setExpressionType(EExpressionType.simple_constant_t);
            expr.setConstantOperand(new TConstant(ELiteralType.unknownType, objectName.getStartToken()));
            TBaseType.log(String.format("Mark object <%s> as not a column", objectName.toString()), 4, objectName);
        }
    }

    // validateColumnStatus:
    //  3: This attribute is not a column, it's from special built-in function and keyword.
    //  5: This attribute is resolved by old column resolving algorithm

    boolean isValidatedInOldAlgorithm(TObjectName objectName) {
        return (objectName.getValidate_column_status() == 5);
    }

    boolean isMarkedAsNotAColumn(TObjectName objectName) {
        return (objectName.getValidate_column_status() == 3);
    }

    /**
     * True only when the object type is none of the listed kinds, the name is valid for dbVendor,
     * and the text does not end with "*". For example, t.* is never a column. Names already typed
     * as attribute are also excluded.
     */
    boolean isColumn(TObjectName objectName) {

        if (
                objectName.getDbObjectType() != EDbObjectType.table
                        && objectName.getDbObjectType() != EDbObjectType.alias
                        && objectName.getDbObjectType() != EDbObjectType.attribute
                        && objectName.getDbObjectType() != EDbObjectType.column_alias
                        && objectName.getDbObjectType() != EDbObjectType.constraint
                        && objectName.getDbObjectType() != EDbObjectType.cte
                        && objectName.getDbObjectType() != EDbObjectType.cursor
                        && objectName.getDbObjectType() != EDbObjectType.database
                        && objectName.getDbObjectType() != EDbObjectType.function
                        && objectName.getDbObjectType() != EDbObjectType.index
                        && objectName.getDbObjectType() != EDbObjectType.label
                        && objectName.getDbObjectType() != EDbObjectType.library
                        && objectName.getDbObjectType() != EDbObjectType.materializedView
                        && objectName.getDbObjectType() != EDbObjectType.method
                        && objectName.getDbObjectType() != EDbObjectType.parameter
                        && objectName.getDbObjectType() != EDbObjectType.plsql_package
                        && objectName.getDbObjectType() != EDbObjectType.property
                        && objectName.getDbObjectType() != EDbObjectType.procedure
                        && objectName.getDbObjectType() != EDbObjectType.table_alias
                        && objectName.getDbObjectType() != EDbObjectType.transaction
                        && objectName.getDbObjectType() != EDbObjectType.trigger
                        && objectName.getDbObjectType() != EDbObjectType.sequence
                        && objectName.getDbObjectType() != EDbObjectType.user_defined_type
                        && objectName.getDbObjectType() != EDbObjectType.variable
                        && objectName.getDbObjectType() != EDbObjectType.view
                        && objectName.isValidColumnName(dbVendor)
                        && !objectName.toString().endsWith("*")
                ) {
            return true;
        } else {
            return false;
        }
    }

}
