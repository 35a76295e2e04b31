/*
 * Resolves the function named by a drop-function statement from one of two root node shapes and
 * tags it as a function object. A placeholder node supplies the name in its first child. A
 * dedicated node supplies a name list, a single name or a list of function headers. functions and
 * functionName are set only in doParseStatement, and visitors see only this node.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDropFunctionSqlNode;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TFunctionHeader;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

import java.util.ArrayList;

public class TDropFunctionStmt extends TCustomSqlStatement {

    public TDropFunctionStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstdropfunction;
    }
	private TObjectName functionName = null;
	private ArrayList<TFunctionHeader> functions;



	public TObjectName getFunctionName() {
		return functionName;
	}

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null){
            return -1;
        }
        super.doParseStatement(psql);
        if ( rootNode instanceof TDummy){
            TDummy node = (TDummy)rootNode;
            functionName = (TObjectName) node.node1;
            if (functionName != null) functionName.setDbObjectType(EDbObjectType.function);
        }else if ( rootNode instanceof TDropFunctionSqlNode){
            TDropFunctionSqlNode sqlNode = (TDropFunctionSqlNode)rootNode;
            // The first entry of the name list takes precedence over the single name, and the
            // first function header, when present, overrides both. For example, with both a name
            // list and headers, functionName ends up as the first header's name.
            if ( sqlNode.getFunctionNameList() != null){
                functionName = sqlNode.getFunctionNameList().getObjectName(0);
            }else{
                functionName = sqlNode.getFunctionName();
            }

            functions = sqlNode.getFunctions();
            if (functions != null){
                functionName = functions.get(0).getFunctionName();
            }

            if (functionName != null) functionName.setDbObjectType(EDbObjectType.function);
        }



        return 0;
    }

	public ArrayList<TFunctionHeader> getFunctions() {
		return functions;
	}

	@Override
	public void accept(TParseTreeVisitor v) {
		v.preVisit(this);
		v.postVisit(this);
	}

	@Override
	public void acceptChildren(TParseTreeVisitor v) {
		v.preVisit(this);
		v.postVisit(this);
	}

}
