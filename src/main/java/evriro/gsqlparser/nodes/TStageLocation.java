/*
 * Describes where a stage location points: a location type, a stage or table name, an optional
 * namespace, an external location and a path. The init overloads chain from three arguments down
 * to one. The type is set first, then the stage name is tagged as a stage object. The namespace is
 * stored and tagged as a schema only for internal table and internal named locations. The
 * remaining fields are filled only through setters. Visitors see this node alone.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDbObjectType;

public class TStageLocation extends TParseTreeNode {

    public enum EStageLocationType {
        internalUser,internalTable,internalNamed,external,location,unknown
    }

    /**
     * Stays unknown until init supplies a type.
     */
    private EStageLocationType stageLocationType = EStageLocationType.unknown;


    public EStageLocationType getStageLocationType() {
        return stageLocationType;
    }

    private boolean isStage = true; // if false,then is "table"

    private TObjectName nameSpace;
    private TObjectName stageName; // database/schema.stage or database/schema/table
    private TObjectName tableName;
    private TObjectName externalLocation;

    private TPathSqlNode path;

    public void setStage(boolean stage) {
        isStage = stage;
    }

    public boolean isStage() {
        return isStage;
    }

    public void setExternalLocation(TObjectName externalLocation) {
        this.externalLocation = externalLocation;
    }

    public TObjectName getExternalLocation() {
        return externalLocation;
    }

    public void init( Object type,Object stage,Object space )
    {
        this.init(type,stage);
        // For other location types the space argument is ignored, and nameSpace keeps any earlier
        // value.
        switch (stageLocationType)
        {
            case internalTable:
            case internalNamed:
                    nameSpace = (TObjectName) space;
                    nameSpace.setDbObjectType(EDbObjectType.schema);
            default:break;
        }
    }
    public void init( Object type,Object stage )
    {
        this.init(type);
        // stage must be a non-null TObjectName, because its object type is set straight away.
        stageName = (TObjectName) stage;
        stageName.setDbObjectType(EDbObjectType.stage);
    }

    public void init( Object type )
    {
        stageLocationType = (EStageLocationType) type;
    }

    public void setNameSpace(TObjectName nameSpace) {
        this.nameSpace = nameSpace;
    }

    public void setStageName(TObjectName stageName) {
        this.stageName = stageName;
    }

    public void setTableName(TObjectName tableName) {
        this.tableName = tableName;
    }

    public void setPath(TPathSqlNode path) {
        this.path = path;
    }

    public TObjectName getNameSpace() {
        return nameSpace;
    }

    public TObjectName getStageName() {
        return stageName;
    }

    public TObjectName getTableName() {
        return tableName;
    }

    public TPathSqlNode getPath() {
        return path;
    }

    public void accept(TParseTreeVisitor v)
    {
        v.preVisit( this );
        v.postVisit( this );
    }

    public void acceptChildren(TParseTreeVisitor v)
    {
        v.preVisit( this );
        v.postVisit( this );
    }
}
