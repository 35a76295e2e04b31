/*
 * Holds the parameter of an XML table construct, set by init, and resolves it during doParse when
 * one is present.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

public class TXmlTable extends TParseTreeNode {

    private TExpression rowexpr, docexpr;
    private TXmlTableParameter arg;

    public void init(Object parameter) {
        arg = (TXmlTableParameter) parameter;
    }

    public TXmlTableParameter getArg() {
        return arg;
    }

    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        if (arg != null) {
            arg.doParse(psql, plocation);
        }
    }

}
