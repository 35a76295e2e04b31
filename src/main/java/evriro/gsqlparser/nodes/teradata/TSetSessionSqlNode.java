/*
 * Records the kind of a Teradata set-session statement and, for the database kind, the database
 * name. The two-argument init stores the name only when the kind is database and otherwise ignores
 * the second argument.
 */
package evriro.gsqlparser.nodes.teradata;

import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.stmt.teradata.TTeradataSetSession;

public class TSetSessionSqlNode extends TParseTreeNode {
    private TTeradataSetSession.ESetSessionType setSessionType;
    private TObjectName databaseName;

    public TTeradataSetSession.ESetSessionType getSetSessionType() {
        return setSessionType;
    }

    public TObjectName getDatabaseName() {
        return databaseName;
    }

    public void init(Object obj1) {
        setSessionType = (TTeradataSetSession.ESetSessionType) obj1;
    }

    public void init(Object obj1, Object obj2) {
        init(obj1);
        switch (setSessionType) {
            case database:
                databaseName = (TObjectName) obj2;
                break;
        }
    }
}
