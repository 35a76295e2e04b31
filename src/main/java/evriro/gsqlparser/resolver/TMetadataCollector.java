/*
 * Registers the tables and functions defined by CREATE TABLE and CREATE FUNCTION statements in the
 * SQL environment of the global context. collect() walks every statement's children, and the
 * preVisit overloads act on the matching nodes it reaches. For a table, the registered entry gets
 * its columns either from explicit column definitions or from the result columns of an AS SELECT
 * query. For a function, it gets the return type and its parameters by position. When the context
 * has no environment, nothing is registered.
 */
package evriro.gsqlparser.resolver;

import evriro.gsqlparser.TStatementList;
import evriro.gsqlparser.compiler.TContext;
import evriro.gsqlparser.compiler.TScope;
import evriro.gsqlparser.nodes.TColumnDefinition;
import evriro.gsqlparser.nodes.TParameterDeclaration;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TResultColumn;
import evriro.gsqlparser.nodes.TResultColumnList;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.sqlenv.TSQLEnv;
import evriro.gsqlparser.sqlenv.TSQLFunction;
import evriro.gsqlparser.sqlenv.TSQLTable;
import evriro.gsqlparser.stmt.TCreateFunctionStmt;
import evriro.gsqlparser.stmt.TCreateTableSqlStatement;
import evriro.gsqlparser.stmt.TSelectSqlStatement;

import java.util.Stack;

public class TMetadataCollector extends TParseTreeVisitor {
    private TContext globalScope;
    private TStatementList sqlStatements;

    private Stack<TScope> scopeStack = new Stack<TScope>();

    public TMetadataCollector(TStatementList sqls, TContext scope) {
        this.globalScope = scope;
        this.sqlStatements = sqls;

        scopeStack.push(this.globalScope);
    }

    /**
     * Statements are walked in list order, so the preVisit overloads below run on each matching
     * node met inside them.
     */
    public void collect() {
        for (int i = 0; i < sqlStatements.size(); i++) {
            sqlStatements.get(i).acceptChildren(this);
        }
    }


    public void preVisit(TCreateTableSqlStatement stmt) {
        TSQLTable sqlTable = null;
        TTable createTable = stmt.getTargetTable();

        // Without an SQL environment there is nowhere to register the table, so the statement is
        // skipped.
        if (globalScope.getSqlEnv() == null) {
            return;
        }

        if (stmt.getTargetTable() != null) {
            sqlTable = globalScope.getSqlEnv().addTable(createTable.getFullName(), true);
        }

        // A null from addTable leaves this statement unregistered, and its table node is not
        // touched.
        if (sqlTable == null) {
            return;
        }
        // Links the parse-tree table to the registered entry, and gives its name the same
        // environment.
        createTable.setResolvedTable(sqlTable);
        createTable.getTableName().setSqlEnv(globalScope.getSqlEnv());

        // Explicit column definitions take precedence, each with its declared data type. Columns
        // come from the AS SELECT query only when there are no definitions.
        if (stmt.getColumnList().size() != 0) {
            for (TColumnDefinition cd : stmt.getColumnList()) {
                sqlTable.addColumn(cd.getColumnName().toString(), cd.getDatatype());
            }
        } else if (stmt.getSubQuery() != null) {
            TSelectSqlStatement viewQuery = stmt.getSubQuery();
            if (viewQuery.isCombinedQuery()) {
                viewQuery = viewQuery.getRightStmt();
            }
            TResultColumnList resultColumnList = stmt.getSubQuery().getResultColumnList();
            if (resultColumnList != null) {
                for (TResultColumn resultColumn : resultColumnList) {
                    // Only the name of each result column is recorded, so these columns carry no
                    // data type.
                    sqlTable.addColumn(TSQLEnv.getObjectName(resultColumn.getDisplayName()));
                }
            }
        }

    }

    public void preVisit(TCreateFunctionStmt stmt) {
        if (globalScope.getSqlEnv() == null) {
            return;
        }

        TSQLFunction sqlFunction = globalScope.getSqlEnv().addFunction(stmt.getFunctionName().toString(), true);

        if (sqlFunction == null) {
            return;
        }
        sqlFunction.setReturnType(stmt.getReturnDataType());
        // The function stays registered, with its return type, even when it declares no parameter list.
        if (stmt.getParameterDeclarations() == null) {
            return;
        }
        // index is the 0-based position in the declaration. It advances for named and unnamed
        // parameters alike, so positions stay aligned with the call signature.
        int index = 0;
        for (TParameterDeclaration parameterDeclaration : stmt.getParameterDeclarations()) {
            if (parameterDeclaration.getParameterName() != null){
                sqlFunction.addParameter(index ,parameterDeclaration.getDataType(),parameterDeclaration.getParameterName().toString());
            } else {
                // An unnamed parameter is registered by position and data type only.
                sqlFunction.addParameter(index ,parameterDeclaration.getDataType());
            }
            index++;
        }


    }
}
