/*
 * Builds a macro definition statement from a TCreateMacroSqlNode. It records and tags the macro
 * name, declares the parameters, parses each body statement and an optional expression, and
 * collects the body statements in source order. Parameters are pushed onto the top statement's
 * symbol table before the body and expression are parsed and popped afterwards, so they are on the
 * table only during that parsing.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TCreateMacroSqlNode;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TStatementListSqlNode;
import evriro.gsqlparser.nodes.TSymbolTableItem;

public class TCreateMacro extends TStoredProcedureSqlStatement {

    public TExpression getExpr() {
        return expr;
    }

    private TExpression expr;
    private TObjectName macroName;

    public void setMacroName(TObjectName macroName)
    {
        this.macroName = macroName;
    }

    public TObjectName getMacroName()
    {
        return macroName;
    }


    public TCreateMacro(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstteradatacreatemacro;
    }

    /**
     * Returns -1 when there is no root node, otherwise 0, after the macro name from the node has
     * been tagged with the macro object type.
     */
    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) return -1;

        TCreateMacroSqlNode createMacroSqlNode = (TCreateMacroSqlNode) rootNode;
        super.doParseStatement(psql);

        macroName = createMacroSqlNode.getMacroName();
        macroName.setDbObjectType(EDbObjectType.macro);

        setParameterDeclarations(createMacroSqlNode.getParameters());

        // One item is pushed for each declared parameter, in declaration order, and the final loop
        // pops the same count so the table returns to its earlier depth.
        if (getParameterDeclarations() != null) {
            for (int i = 0; i < getParameterDeclarations().size(); i++) {
                // 9: procedure parameter symbol kind
                getTopStatement().getSymbolTable().push(new TSymbolTableItem(9, this, getParameterDeclarations().getParameterDeclarationItem(i)));
            }
        }

        TStatementListSqlNode stmts = createMacroSqlNode.getStmts();
        if (stmts != null) {
            stmts.doParse(this, ESqlClause.unknown);

            // Statements are appended to the body list only after the whole list has been parsed,
            // keeping source order.
            for (int i = 0; i < stmts.size(); i++) {
                getBodyStatements().add(stmts.getStatementSqlNode(i).getStmt());
            }
        }

        expr = createMacroSqlNode.getExpr();
        if (expr != null)
        {
            expr.doParse(this, ESqlClause.unknown);
        }

        // The pop count comes from the same declaration list used for the pushes, so the two
        // counts match.
        if (getParameterDeclarations() != null) {
            for (int i = 0; i < getParameterDeclarations().size(); i++) {
                getTopStatement().getSymbolTable().pop();
            }
        }

        return 0;
    }


    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * Unlike accept, this walks the body statements between preVisit and postVisit; the expression
     * is not visited.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        getBodyStatements().acceptChildren(v);
        v.postVisit(this);
    }

}
