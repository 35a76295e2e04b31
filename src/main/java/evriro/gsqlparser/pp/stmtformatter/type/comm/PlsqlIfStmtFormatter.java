/*
 * Formats an IF statement by running the special processors on the statement, then the expression
 * processors on its condition.
 */
package evriro.gsqlparser.pp.stmtformatter.type.comm;

import evriro.gsqlparser.pp.stmtformatter.type.AbstractStmtFormatter;
import evriro.gsqlparser.stmt.TIfStmt;

public class PlsqlIfStmtFormatter extends AbstractStmtFormatter<TIfStmt> {

    @Override
    public void format(TIfStmt stmt) {
        runProcessor(getSpecialProcessors(), stmt);
        runProcessor(getExpressionProcessors(), stmt.getCondition());
    }
}
