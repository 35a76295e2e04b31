package evriro.gsqlparser.pp.stmtformatter.type.comm;

import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.pp.stmtformatter.type.AbstractStmtFormatter;

/** A statement family's formatter: its special processors, then its expression processors, over the whole statement. */
public class CommonStmtFormatter extends AbstractStmtFormatter<TCustomSqlStatement> {

    @Override
    public void format(TCustomSqlStatement stmt) {
        runProcessor(getSpecialProcessors(), stmt);
        runProcessor(getExpressionProcessors(), stmt);
    }
}
