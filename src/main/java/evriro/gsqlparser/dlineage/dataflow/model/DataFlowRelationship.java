package evriro.gsqlparser.dlineage.dataflow.model;

/** An edge of kind fdd (the default), call or er. */
public class DataFlowRelationship extends AbstractRelationship {
    private final RelationshipType type;

    public DataFlowRelationship(RelationshipType type) {
        this.type = type;
    }

    @Override
    public RelationshipType getRelationshipType() {
        return type;
    }
}
