/*
 * Holds an SQL Server CREATE EXTERNAL LANGUAGE statement and finds the language name by scanning
 * raw tokens rather than reading a parse node field. doParseStatement walks the token list from
 * the node's start token, waits for the keyword language, and turns the next solid token into an
 * object name. getLanguageName returns that name, or null when no such token follows.
 */
package evriro.gsqlparser.stmt.mssql;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.TSourceTokenList;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TNodeFactory;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TCreateExternalLanguage extends TCustomSqlStatement {

    private TObjectName languageName;

    public TCreateExternalLanguage(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstmssqlcreateevexternalLanguage;
    }

    public TObjectName getLanguageName() {
        return languageName;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) {
            return -1;
        }
        TDummy createNode = (TDummy) rootNode;
        TSourceToken startToken = createNode.getStartToken();
        // The scan runs over the token list that holds the start token, from the start token on.
        TSourceTokenList stList = startToken.container;
        TSourceToken st = null;
        boolean isReady = false;
        // Example: in CREATE EXTERNAL LANGUAGE Java, the scan passes CREATE and EXTERNAL, sets
        // isReady at LANGUAGE, and the next solid token, Java, becomes the name. Tokens flagged
        // non-solid are skipped at every step.
        for (int i = startToken.posinlist; i < stList.size(); i++) {
            st = stList.get(i);
            if (st.isnonsolidtoken()) {
                continue;
            }

            // The keyword match ignores case. Once isReady is set, the next solid token is taken
            // even if it is another keyword.
            if (st.toString().equalsIgnoreCase("language")) {
                isReady = true;
                continue;
            }

            // The scan stops at the first name found. If the list ends first, languageName stays
            // null and 0 is still returned.
            if (isReady) {
                languageName = new TNodeFactory().createObjectName(null, null, st);
                break;
            }
        }
        return 0;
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
