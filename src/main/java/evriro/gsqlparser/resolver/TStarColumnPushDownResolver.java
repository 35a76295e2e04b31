/*
 * Pushes references that an outer query makes through a star column (such as * or t.*) down to the
 * table the star expands from. References stored on a result column are first matched against the
 * attributes derived from the FROM clause. Those that fit no named column are linked to a wildcard
 * source, chosen by TBaseType.GUESS_COLUMN_STRATEGY, which may be a CTE, a plain table or a
 * subquery. Set operations copy these references by column position across their branches.
 * postVisit reruns the push-down on CTE bodies. A per-statement flag makes each statement push
 * down at most once.
 */
package evriro.gsqlparser.resolver;

import evriro.gsqlparser.TAttributeNode;
import evriro.gsqlparser.TBaseType;
import evriro.gsqlparser.TStatementList;
import evriro.gsqlparser.compiler.TContext;
import evriro.gsqlparser.compiler.TScope;
import evriro.gsqlparser.nodes.TCTE;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TResultColumn;
import evriro.gsqlparser.nodes.TResultColumnList;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.stmt.TSelectSqlStatement;

import java.util.ArrayList;
import java.util.Stack;

public class TStarColumnPushDownResolver extends TParseTreeVisitor {
    private TContext globalScope;
    private TStatementList sqlStatements;

    private Stack<TScope> scopeStack = new Stack<TScope>();

    public TStarColumnPushDownResolver(TStatementList sqls, TContext scope) {
        this.globalScope = scope;
        this.sqlStatements = sqls;

        scopeStack.push(this.globalScope);
    }

    public void resolve() {
        for (int i = 0; i < sqlStatements.size(); i++) {
            sqlStatements.get(i).acceptChildren(this);
        }
    }

    /**
     * Adds reference o to column k (1-based) of list, or to its first column when the list is
     * shorter and that column is a bare "*".
     */
    private static void pushToColumn(TResultColumnList list, int k, TObjectName o) {
        // Because k is 1-based, this tests k <= size. When the list is shorter and its first
        // column is not a bare "*", the reference is dropped.
        if ((k - 1) <= (list.size() - 1)) {
            list.getResultColumn(k - 1).getAttributesFromUpLevelReferenceToStarColumn().add(o);
        } else {
            if (list.getResultColumn(0).toString().equalsIgnoreCase("*")) {
                list.getResultColumn(0).getAttributesFromUpLevelReferenceToStarColumn().add(o);
            }
        }
    }

    /**
     * Routes each outer reference held by this statement's star columns to the table that the star
     * expands from.
     */
    public void preVisit(TSelectSqlStatement stmt) {
        if (stmt.isStarColumnPushedDown()) return; // once it had be column-pushed, never again
        if (stmt.getResultColumnList() == null) return;
        // In a set operation, the references sit on the right branch. Each one is copied to the
        // column in the same position of the left branch, so that branch carries them too.
        if (stmt.isCombinedQuery()) {
            TResultColumnList rightList = stmt.getRightStmt().getResultColumnList();
            TResultColumnList leftList = stmt.getLeftStmt().getResultColumnList();
            int k = 0;
            for (TResultColumn r : rightList) {
                k++;
                if (r.getAttributesFromUpLevelReferenceToStarColumn().size() == 0) continue;
                for (TObjectName o : r.getAttributesFromUpLevelReferenceToStarColumn()) {
                    pushToColumn(leftList, k, o);
                }
            }
        }
        for (TResultColumn resultColumn : stmt.getResultColumnList()) {
            // Only columns whose text ends in "*" take part, such as * or t.*.
            if (!resultColumn.toString().endsWith("*")) continue;
            TObjectName starColumn = resultColumn.getExpr().getObjectOperand();
            for (TObjectName o : resultColumn.getAttributesFromUpLevelReferenceToStarColumn()) {
                boolean matchedWithRegularColumn = false;
                // The check is case-insensitive, on the last name part of the reference. If any
                // FROM-clause attribute ends with it, the reference already meets a real column
                // and is not pushed. For example, reference x.ID matches attribute t.id.
                for (TAttributeNode attributeNode : starColumn.getAttributeNodesDerivedFromFromClause()) {
                    if (attributeNode.getName().toUpperCase().endsWith(TBaseType.getLastPartOfQualifiedName(o.toString().toUpperCase()))) {
                        matchedWithRegularColumn = true;
                    }
                }
                if (matchedWithRegularColumn) {
                    continue;
                }

                TAttributeNode pickOne = null;
                int count = 0;
                // Attributes ending in "*" are candidate sources. Strategies 0 and 2 keep the
                // first candidate and 1 keeps the last. Any other value keeps none, which leads to
                // the log-and-skip below.
                for (TAttributeNode attributeNode : starColumn.getAttributeNodesDerivedFromFromClause()) {
                    if (attributeNode.getName().endsWith("*")) {
                        switch (TBaseType.GUESS_COLUMN_STRATEGY) {
                            case 0:
                            case 2:
                                if (pickOne == null) {
                                    pickOne = attributeNode;
                                }
                                break;
                            case 1:
                                pickOne = attributeNode;
                                break;
                            default:
                                break;
                        }
                        count++;
                    }
                }
                if (pickOne == null) {
                    TBaseType.log(String.format("Can't derive source columns from from clause for star column, source column is: %s", o.toString()), 1, o.getStartToken());
                    continue;
                }
                TTable sourceTableOfStarColumn = pickOne.getTable_ref();
                // count is at least 1 here, since a candidate was picked.
                if (count > 1) {
                    TBaseType.log(String.format("Star column link to %d candidates tables, guess strategy used to pickup table is: %s, current linked table is: %s, ", count
                            , TBaseType.GUESS_COLUMN_STRATEGY_MSG[TBaseType.GUESS_COLUMN_STRATEGY]
                            , TBaseType.GUESS_COLUMN_STRATEGY == 2 ? "None" : sourceTableOfStarColumn.toString()), 2, starColumn);
                }
                // with several candidate tables, only strategies 0 and 1 link the column
                if (count != 1 && TBaseType.GUESS_COLUMN_STRATEGY != 0 && TBaseType.GUESS_COLUMN_STRATEGY != 1) {
                    continue;
                }
                // The flag is set before linking, so later preVisit calls on this statement return
                // at once, including those made from postVisit. The rest of this call's loops
                // still run.
                stmt.setStarColumnPushedDown(true);
                switch (sourceTableOfStarColumn.getTableType()) {
                    // Through a CTE, o is added to every attribute of the CTE table. A plain table
                    // instead records o among its linked columns.
                    case objectname:
                        if (sourceTableOfStarColumn.isCTEName()) {
                            for (TAttributeNode node : sourceTableOfStarColumn.getAttributes()) {
                                node.addAttributeRefToThisNode(o);
                            }
                            TBaseType.log(String.format("Push down column %s through CTE %s", o.toString(), sourceTableOfStarColumn.toString()), 4, sourceTableOfStarColumn.getTableName());
                        } else {
                            sourceTableOfStarColumn.getLinkedColumns().addObjectName(o);
                            TBaseType.log(String.format("link column %s pushed down to normal table: %s", o.toString(), sourceTableOfStarColumn.toString()), 4, sourceTableOfStarColumn.getTableName());
                        }
                        break;
                    // A subquery source forwards o to each of its attributes. Other table types
                    // get no link, although the statement is already marked as pushed down.
                    case subquery:
                        for (TAttributeNode node : sourceTableOfStarColumn.getAttributes()) {
                            node.addAttributeRefToThisNode(o);
                        }
                        break;
                }
            }


        }
    }

    /**
     * Reruns the push-down on each CTE body once the statement has been walked. CTEs are taken
     * from last to first, so each CTE is handled before the ones defined ahead of it.
     */
    public void postVisit(TSelectSqlStatement stmt) {
        if (stmt.getCteList() == null) return;
        for (int i = stmt.getCteList().size() - 1; i >= 0; i--) {
            TCTE cte = stmt.getCteList().getCTE(i);
            if (cte.getSubquery() != null) {
                if (!cte.getSubquery().isCombinedQuery()) {
                    preVisit(cte.getSubquery());
                } else {
                    //handle combined query
                    ArrayList<TSelectSqlStatement> list = cte.getSubquery().getFlattenedSelects();
                    // The last flattened select holds the outer references. Each one is copied by
                    // position k to every earlier branch, and then every branch is processed from
                    // last to first.
                    TSelectSqlStatement last = list.get(list.size() - 1);
                    if (last.getResultColumnList() != null) {
                        int k = 0;
                        for (TResultColumn r : last.getResultColumnList()) {
                            k++;
                            if (r.getAttributesFromUpLevelReferenceToStarColumn().size() == 0) continue;
                            for (TObjectName o : r.getAttributesFromUpLevelReferenceToStarColumn()) {
                                for (int j = list.size() - 2; j >= 0; j--) {
                                    pushToColumn(list.get(j).getResultColumnList(), k, o);
                                }
                            }
                        }
                        for (int k1 = list.size() - 1; k1 >= 0; k1--) {
                            preVisit(list.get(k1));
                        }

                    }
                }
            }
        }
    }
}
