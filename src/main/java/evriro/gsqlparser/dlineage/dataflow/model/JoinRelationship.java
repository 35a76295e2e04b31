package evriro.gsqlparser.dlineage.dataflow.model;

/**
 * A join edge between the columns a join condition compares; the clause says where the condition
 * stands and joinType is the join's kind (inner, left, ...).
 */
public class JoinRelationship extends AbstractRelationship {
    public enum JoinClauseType {
        on, using, where
    }

    private JoinClauseType joinClauseType;
    private String joinType;
    private String joinCondition;

    @Override
    public RelationshipType getRelationshipType() {
        return RelationshipType.join;
    }

    public JoinClauseType getJoinClauseType() {
        return joinClauseType;
    }

    public void setJoinClauseType(JoinClauseType joinClauseType) {
        this.joinClauseType = joinClauseType;
    }

    public String getJoinType() {
        return joinType;
    }

    public void setJoinType(String joinType) {
        this.joinType = joinType;
    }

    public String getJoinCondition() {
        return joinCondition;
    }

    public void setJoinCondition(String joinCondition) {
        this.joinCondition = joinCondition;
    }
}
