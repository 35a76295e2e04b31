/*
 * Records the name of the trigger a statement acts on and whether the statement is a disable or an
 * enable.
 */
package evriro.gsqlparser.nodes.mssql;

import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;

public class TDisableEnableTriggerSqlNode extends TParseTreeNode {
    /**
     * Starts as disable; only setSqlStatementTypeByToken changes it, and only ever to enable.
     */
    private ESqlStatementType sqlStatementType = ESqlStatementType.sstmssqldisabletrigger;
    private TObjectName triggerName;

    public TDisableEnableTriggerSqlNode() {
    }

    public ESqlStatementType getSqlStatementType(){
        return sqlStatementType;
    }

    public TObjectName getTriggerName(){
        return triggerName;
    }

    public void init(Object nameNode)
    {
        triggerName = (TObjectName)nameNode;
    }

    public void setSqlStatementTypeByToken(TSourceToken token){
        // The comparison ignores case, so "ENABLE" also matches. Any other text leaves the type as
        // it is, so a later "disable" token does not undo an earlier enable.
        if (token.astext.equalsIgnoreCase("enable")){
            sqlStatementType = ESqlStatementType.sstmssqlenabletrigger;
        }
    }


}
