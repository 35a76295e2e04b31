/*
 * Captures the procedure being dropped from one of two root node shapes. The first is a TDummy
 * carrying node1 and an object name list. The second is a TDropProcedureSqlNode that also supplies
 * function headers and parameter declarations. doParseStatement resolves one procedureName through
 * successive overrides and tags it as a procedure each time, while the full list, headers and
 * parameters stay reachable through their fields. Visitors are not led into any child node.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDropProcedureSqlNode;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TFunctionHeader;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParameterDeclarationList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

import java.util.ArrayList;

public class TDropProcedureStmt extends TCustomSqlStatement {

    private ArrayList<TFunctionHeader> procedures;

    public ArrayList<TFunctionHeader> getProcedures() {
        return procedures;
    }

    public TDropProcedureStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstdropprocedure;
    }


    private TObjectName procedureName = null;
    private TObjectNameList procedureNameList = null;
    private TParameterDeclarationList parameterDeclarations;


    public TObjectName getProcedureName() {
        return procedureName;
    }


    /**
     * Returns -1 without a root node. A root of any other type leaves all fields unset but still
     * returns 0.
     */
    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) return -1;
        super.doParseStatement(psql);
        if (rootNode instanceof TDummy) {
            TDummy node = (TDummy) rootNode;
            procedureName = (TObjectName) node.node1;
            if (procedureName != null) {
                procedureName.setDbObjectType(EDbObjectType.procedure);
            }

            procedureNameList = node.objectNameList;
        } else if (rootNode instanceof TDropProcedureSqlNode) {
            TDropProcedureSqlNode sqlNode = (TDropProcedureSqlNode) rootNode;
            procedureName = sqlNode.getProcedureName();
            if (procedureName != null) {
                procedureName.setDbObjectType(EDbObjectType.procedure);
            }
            procedureNameList = sqlNode.getProcedureNameList();

            procedures = sqlNode.getProcedures();
            if (procedures != null) {
                // Function headers override the plain name: the first header's function name
                // becomes procedureName and is tagged again as a procedure.
                procedureName = procedures.get(0).getFunctionName();
                procedureName.setDbObjectType(EDbObjectType.procedure);
            }

            parameterDeclarations = sqlNode.getParameterDeclarations();

        }

        // Checked last for both node shapes, so the first listed name wins over node1 and headers
        // alike. For example, the list (p1, p2) makes procedureName p1.
        if (procedureNameList != null) {
            procedureName = procedureNameList.getObjectName(0);
            procedureName.setDbObjectType(EDbObjectType.procedure);
        }

        return 0;
    }

    public TParameterDeclarationList getParameterDeclarations() {
        return parameterDeclarations;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }


}
