package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDbObjectType;

/**
 * Teradata CREATE | REPLACE MACRO name [(parameters)] AS ( statements ), or a macro whose body is
 * one expression.
 */
public class TCreateMacroSqlNode extends TParseTreeNode {
    private TObjectName macroName;
    private TParameterDeclarationList parameters;
    private TStatementListSqlNode stmts;
    private TExpression expr;

    /** arg1: macro name (TObjectName); arg2: parameters (TParameterDeclarationList or null); arg3: body, a TStatementListSqlNode or a TExpression */
    public void init(Object arg1, Object arg2, Object arg3) {
        macroName = (TObjectName) arg1;
        macroName.setDbObjectType(EDbObjectType.macro);
        parameters = (TParameterDeclarationList) arg2;
        if (arg3 instanceof TExpression) expr = (TExpression) arg3;
        else stmts = (TStatementListSqlNode) arg3;
    }

    public TObjectName getMacroName() {
        return macroName;
    }

    public TParameterDeclarationList getParameters() {
        return parameters;
    }

    public TStatementListSqlNode getStmts() {
        return stmts;
    }

    public TExpression getExpr() {
        return expr;
    }
}
