/*
 * Analyzes a Teradata CREATE PROCEDURE statement: it records the procedure name and parameters,
 * makes the parameters visible in the top statement's symbol table while the body is parsed,
 * copies each parsed body statement into the body statement list, then removes the parameters
 * again.
 */
package evriro.gsqlparser.stmt.teradata;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TCreateProcedureSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TSymbolTableItem;
import evriro.gsqlparser.stmt.TStoredProcedureSqlStatement;

public class TTeradataCreateProcedure extends TStoredProcedureSqlStatement {


    public TTeradataCreateProcedure(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstteradatacreateprocedure;
    }

    public TObjectName getProcedureName() {
        return procedureName;
    }

    private TObjectName procedureName = null;

    public int doParseStatement(TCustomSqlStatement psql) {

        if (rootNode == null) return -1;
        // A root of any other node type also returns -1, before the base parse runs.
        if (!(rootNode instanceof TCreateProcedureSqlNode)) return -1;

        TCreateProcedureSqlNode createProcedureNode = (TCreateProcedureSqlNode) rootNode;
        super.doParseStatement(psql);

        procedureName = createProcedureNode.getProcedureName();

        setParameterDeclarations(createProcedureNode.getParameters());//参数中定义的参数

        // Each parameter is pushed before the body is parsed, so the body statements are parsed
        // while the parameters are on the symbol table.
        if (getParameterDeclarations() != null) {
            for (int i = 0; i < getParameterDeclarations().size(); i++) {
                getTopStatement().getSymbolTable().push(new TSymbolTableItem(9, this, getParameterDeclarations().getParameterDeclarationItem(i)));
            }
        }

        if (createProcedureNode.getStmts() != null) {
            createProcedureNode.getStmts().doParse(this, ESqlClause.unknown);
        }

        // Runs after the body parse above, collecting the statement object from each statement
        // node in order.
        if (createProcedureNode.getStmts() != null) {
            for (int i = 0; i < createProcedureNode.getStmts().size(); i++) {
                getBodyStatements().add(createProcedureNode.getStmts().getStatementSqlNode(i).getStmt());
            }
        }



        // Pops one entry per parameter, matching the pushes above, so the top statement's symbol
        // table is left as it was before this call.
        if (getParameterDeclarations() != null) {
            for (int i = 0; i < getParameterDeclarations().size(); i++) {
                getTopStatement().getSymbolTable().pop();
            }
        }
        return 0;
    }

    public void setProcedureName(TObjectName procedureName) {
        this.procedureName = procedureName;
    }
}
