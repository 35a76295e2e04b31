/*
 * Relationship whose getRelationshipType always returns fdr and which can carry a join clause
 * type; that type stays null until setJoinClauseType is called.
 */
package evriro.gsqlparser.dlineage.dataflow.model;

public class ImpactRelationship extends AbstractRelationship {
    public ImpactRelationship() {
    }
    private JoinRelationship.JoinClauseType joinClauseType;

    @Override
    public RelationshipType getRelationshipType() {
        return RelationshipType.fdr;
    }

    public JoinRelationship.JoinClauseType getJoinClauseType() {
        return joinClauseType;
    }

    public void setJoinClauseType(JoinRelationship.JoinClauseType joinClauseType) {
        this.joinClauseType = joinClauseType;
    }
}
