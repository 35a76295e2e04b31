/*
 * Holds an SQL Server CREATE EXTERNAL DATA SOURCE statement. doParseStatement takes the data
 * source name from the first child of the generic parse node and collects the tokens between its
 * two boundary tokens into optionList. getOptionNames and getOption then read option names and
 * values from that list through TBaseType. This parse does not call the base class parse.
 */
package evriro.gsqlparser.stmt.mssql;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TBaseType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

import java.util.List;

public class TCreateExternalDataSourceStmt extends TCustomSqlStatement {

    private TObjectName dataSourceName;

    public TCreateExternalDataSourceStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstmssqlcreateevexternalDataSource;
    }

    /**
     * Null until doParseStatement runs. The two option readers pass it to TBaseType unchanged.
     */
    private List<String> optionList = null;

    public List<String> getOptionNames() {
        return TBaseType.getOptionNames(optionList);
    }

    public String getOption(String optionName) {
        return TBaseType.getOption(optionList, optionName);
    }

    public TObjectName getDataSourceName() {
        return dataSourceName;
    }

    /**
     * Returns -1 when no parse node is attached, leaving the name and options unset. Otherwise it
     * returns 0.
     */
    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) {
            return -1;
        }

        TDummy dummy = (TDummy) rootNode;
        dataSourceName = (TObjectName) dummy.node1;
        // The tokens st1 and st2 of the parse node bound the span that becomes the option list.
        optionList = TBaseType.getArrayListBetweenTokens(dummy.st1, dummy.st2, false);

        return 0;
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
