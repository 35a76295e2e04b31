/*
 * Collects a stream definition: the stream name, the name of the object it is created on, the kind
 * of that object, and the insert-only and append-only settings. The three-argument init tags the
 * stream name as a stream and tags the source name as a table, view or stage according to the
 * object kind, with external tables tagged as tables. The option setters copy a TDummy's int1 and
 * ignore a null dummy, so an option that is absent keeps its starting value.
 */
package evriro.gsqlparser.nodes.snowflake;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.stmt.snowflake.TCreateStreamStmt;

public class TCreateStreamSqlNode extends TParseTreeNode {
    private int insert_only = 2; // 1 true, 0 false, 2 --default none.
    private int append_only = 2; // 1 true, 0 false, 2 --default none.
    private TObjectName streamName;
    private TObjectName tableName;

    public void setInsert_only(TDummy dummy) {
        if (dummy == null) return;
        insert_only = dummy.int1;
    }

    public void setAppend_only(TDummy dummy) {
        if (dummy == null) return;
        append_only = dummy.int1;
    }

    public int getInsert_only() {
        return insert_only;
    }

    public int getAppend_only() {
        return append_only;
    }

    public TObjectName getTableName() {
        return tableName;
    }

    public TObjectName getStreamName() {
        return streamName;
    }

    public TCreateStreamStmt.ECreateOnObjectType getCreateOnObjectType() {
        return createOnObjectType;
    }

    private TCreateStreamStmt.ECreateOnObjectType createOnObjectType = TCreateStreamStmt.ECreateOnObjectType.table;

    @Override
    public void init(Object arg1, Object arg2, Object arg3) {
        createOnObjectType = (TCreateStreamStmt.ECreateOnObjectType) arg1;
        streamName = (TObjectName) arg2;
        // Both name arguments must be non-null, since each one has setDbObjectType called on it. A
        // null first argument makes the switch below throw NullPointerException.
        streamName.setDbObjectType(EDbObjectType.stream);
        tableName = (TObjectName) arg3;
        switch (createOnObjectType) {
            case table:
            case externalTable:
                tableName.setDbObjectType(EDbObjectType.table);
                break;
            case view:
                tableName.setDbObjectType(EDbObjectType.view);
                break;
            case stage:
                tableName.setDbObjectType(EDbObjectType.stage);
                break;
        }

    }
}
