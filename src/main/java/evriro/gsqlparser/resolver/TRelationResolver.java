/*
 * Gives each table reference in the parse tree the attribute nodes that column references can
 * later be matched against. resolve() walks every statement's children, and the preVisit overloads
 * react to table references, struct table functions, CROSS APPLY joins and pivot clauses. A named
 * table found in the global context's SQL environment with known columns gets one attribute per
 * column and is bound to that entry. Otherwise it gets a single wildcard attribute. Function
 * tables, XML tables, row lists and pivot clauses build their own attributes. Most cases log the
 * resulting attribute names.
 */
package evriro.gsqlparser.resolver;

import evriro.gsqlparser.EFunctionType;
import evriro.gsqlparser.ETableSource;
import evriro.gsqlparser.TAttributeNode;
import evriro.gsqlparser.TBaseType;
import evriro.gsqlparser.TStatementList;
import evriro.gsqlparser.compiler.TContext;
import evriro.gsqlparser.compiler.TScope;
import evriro.gsqlparser.nodes.TJoinExpr;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TPivotClause;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.nodes.TTableFunction;
import evriro.gsqlparser.sqlenv.TSQLColumn;
import evriro.gsqlparser.sqlenv.TSQLTable;
import evriro.gsqlparser.stmt.TSelectSqlStatement;

import java.util.Stack;

public class TRelationResolver extends TParseTreeVisitor {
    private TContext globalScope;
    private TStatementList sqlStatements;

    private Stack<TScope> scopeStack = new Stack<TScope>();

    public TRelationResolver(TStatementList sqls, TContext scope) {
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
     * Only table functions of struct type have their attributes initialised by this overload.
     */
    public void preVisit(TTableFunction node) {
        if (node.getFunctionType() == EFunctionType.struct_t) {
            node.initAttributes();
        }
    }

    public void preVisit(TTable node) {

        switch (node.getTableType()) {
            case objectname:
                // A reference to a CTE gets no attributes from this case.
                if (node.isCTEName()) return;
                // The lookup goes through the global context's environment, the same one
                // TMetadataCollector fills from CREATE TABLE statements. Here the environment is
                // used without a null check.
                TSQLTable sqlTable = globalScope.getSqlEnv().searchTable(node.getTableName());
                if (sqlTable == null || sqlTable.getColumnList().isEmpty()) {
                    // For an unknown table (or one known without its columns), a single wildcard
                    // attribute stands for any column. For example, table orders gets "orders.*".
                    node.getAttributes().add(new TAttributeNode(node.getDisplayName() + ".*", node));
                } else {
                    // Only a table with known columns is bound to its metadata entry. Each column
                    // then becomes an attribute named display name, dot, column name. For example,
                    // table t with columns id and name yields t.id and t.name.
                    node.setResolvedTable(sqlTable);
                    for (TSQLColumn column : sqlTable.getColumnList()) {
                        node.getAttributes().add(new TAttributeNode(node.getDisplayName() + "." + column.getName(), node, column));
                    }
                }
                TBaseType.log(String.format("Prepare attributes ( num= %d ) for table: %s", node.getAttributes().size(), node.getDisplayName()), 4, node.getStartToken());
                // only the first 21 attributes are logged
                int count = 0;
                for (TAttributeNode attribute : node.getAttributes()) {
                    TBaseType.log(String.format("\tAttriubte: %s", attribute.getName()), 4, node.getStartToken());
                    // The counter is checked after each name is logged, so the break fires once
                    // the twenty-first name has been written.
                    count++;
                    if (count > 20) {
                        TBaseType.log(String.format("\t...skipped after output %d attributes", (count - 1)), 4, node.getStartToken());
                        break;
                    }
                }
                break;
            case function:
                // Function tables build their own attribute list, which is logged in full without
                // the cap used for named tables.
                node.initAttributeForTableFunction();
                TBaseType.log(String.format("Prepare attributes for table function: %s", node.getDisplayName()), 4, node.getStartToken());
                for (TAttributeNode attribute : node.getAttributes()) {
                    TBaseType.log(String.format("\tAttriubte: %s", attribute.getName()), 4, node.getStartToken());
                }
                break;
            case xmltable:
                // XML tables likewise build their own attributes and log every one.
                node.initAttributeForXMLTable();
                TBaseType.log(String.format("Prepare attributes for XML Table : %s", node.getDisplayName()), 4, node.getStartToken());
                for (TAttributeNode attribute : node.getAttributes()) {
                    TBaseType.log(String.format("\tAttriubte: %s", attribute.getName()), 4, node.getStartToken());
                }
                break;
            case tableExpr:
                // Like an unknown named table, a table expression gets only the wildcard
                // attribute.
                node.getAttributes().add(new TAttributeNode(node.getDisplayName() + ".*", node));
                TBaseType.log(String.format("Prepare attributes for table expr function: %s", node.getDisplayName()), 4, node.getStartToken());
                for (TAttributeNode attribute : node.getAttributes()) {
                    TBaseType.log(String.format("\tAttriubte: %s", attribute.getName()), 4, node.getStartToken());
                }
                break;
            case rowList:
                // Row lists build their attributes without any logging.
                node.initAttributeForRowList();
                break;
            // Other table sources, subqueries among them, get no attributes from this pass.
            default:
                break;
        }
    }

    public void preVisit(TJoinExpr joinExpr) {
        switch (joinExpr.getJointype()) {
            // Only CROSS APPLY is handled; other join types pass through unchanged.
            case crossapply:
                if (joinExpr.getRightTable().getTableType() == ETableSource.subquery) {
                    TSelectSqlStatement subquery = joinExpr.getRightTable().getSubquery();
                    // CROSS APPLY lets its right side refer to tables on its left. A subquery
                    // there is therefore allowed to take the parent SELECT as its enclosing scope.
                    subquery.setSubQueryInFromClauseCanUseParentSelectAsEnclosingScope(true);
                }
                break;
        }
    }

    public void preVisit(TPivotClause pivotClause) {
        // Every pivot clause reached initialises its own attributes.
        pivotClause.initAttributes();
    }
}
