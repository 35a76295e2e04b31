/*
 * Models CREATE STREAM, copying the stream name, the source object name, the kind of object the
 * stream is on, and two integer flags from a TCreateStreamSqlNode. Until doParseStatement runs,
 * the object kind reads table, both names are null and both flags are 2.
 */
package evriro.gsqlparser.stmt.snowflake;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.snowflake.TCreateStreamSqlNode;

public class TCreateStreamStmt extends TCustomSqlStatement {

    /**
     * Kinds of source object a stream can be created on; getTableName holds the source name
     * whatever the kind.
     */
    public static enum ECreateOnObjectType {
        table, externalTable, view, stage
    }

    private ECreateOnObjectType createOnObjectType = ECreateOnObjectType.table;

    private TObjectName streamName;
    private TObjectName tableName;

    public ECreateOnObjectType getCreateOnObjectType() {
        return createOnObjectType;
    }

    public TObjectName getTableName() {
        return tableName;
    }

    public void setStreamName(TObjectName streamName) {
        this.streamName = streamName;
    }

    public TObjectName getStreamName() {
        return streamName;
    }

    public TCreateStreamStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstCreateStream;
    }

    /**
     * Both start at 2; doParseStatement overwrites them with the node's values, so a caller sees 2
     * only before parsing or when the node also reports 2.
     */
    private int insert_only = 2;
    private int append_only = 2;

    public int getInsert_only() {
        return insert_only;
    }

    public int getAppend_only() {
        return append_only;
    }

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) {
            return -1;
        }
        super.doParseStatement(psql);
        TCreateStreamSqlNode node = (TCreateStreamSqlNode) rootNode;
        // Every field is replaced here, including the enum and both flags, so no value from an
        // earlier call survives.
        createOnObjectType = node.getCreateOnObjectType();
        streamName = node.getStreamName();
        tableName = node.getTableName();

        append_only = node.getAppend_only();
        insert_only = node.getInsert_only();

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
