package evriro.gsqlparser.nodes.hive;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

/**
 * Hive EXPORT TABLE table [PARTITION (...)] TO 'path'.
 */
public class THiveExportSqlNode extends TParseTreeNode {

    private TFromTable fromTable;
    private TObjectName path;

    /** table: TFromTable exported; path: TObjectName of the target path */
    @Override
    public void init(Object table, Object path) {
        fromTable = (TFromTable) table;
        this.path = (TObjectName) path;
        this.path.setDbObjectType(EDbObjectType.directory_path);
    }

    public TFromTable getFromTable() {
        return fromTable;
    }

    public TObjectName getPath() {
        return path;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (fromTable != null) fromTable.acceptChildren(v);
        v.postVisit(this);
    }
}
