package evriro.gsqlparser.dlineage.dataflow.model;

/**
 * Kinds of lineage edge: fdd (a value flows into the target), fdr (a value decides which rows
 * flow), join (columns compared in a join), call (a routine calls another), er (columns that a
 * join ties together, as an entity-relation link).
 */
public enum RelationshipType {
    fdd, fdr, join, call, er;

    /** The constant with that name, case ignored; null when there is none. */
    public static RelationshipType of(String name) {
        for (RelationshipType t : values()) {
            if (t.name().equalsIgnoreCase(name)) return t;
        }
        return null;
    }
}
