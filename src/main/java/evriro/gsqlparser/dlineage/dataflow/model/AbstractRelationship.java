package evriro.gsqlparser.dlineage.dataflow.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A lineage edge from one or more source elements to one target element. The id comes from the
 * thread's ModelBindingManager counter.
 */
public abstract class AbstractRelationship {
    protected final long id = ModelBindingManager.nextId();
    protected RelationElement<?> target;
    protected final List<RelationElement<?>> sources = new ArrayList<>();
    protected String effectType;
    protected String sql;
    protected String procedure;

    public abstract RelationshipType getRelationshipType();

    public long getId() {
        return id;
    }

    public RelationElement<?> getTarget() {
        return target;
    }

    public void setTarget(RelationElement<?> target) {
        this.target = target;
    }

    public List<RelationElement<?>> getSources() {
        return sources;
    }

    /** Adds the source unless the same element is already a source. */
    public void addSource(RelationElement<?> source) {
        for (RelationElement<?> s : sources) {
            if (s.getElement() == source.getElement()) return;
        }
        sources.add(source);
    }

    /** The kind of statement that made the edge: select, insert, update, merge, create_view ... */
    public String getEffectType() {
        return effectType;
    }

    public void setEffectType(String effectType) {
        this.effectType = effectType;
    }

    /** Text of the statement that made the edge. */
    public String getSql() {
        return sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    /** Name of the routine whose body made the edge, or null. */
    public String getProcedure() {
        return procedure;
    }

    public void setProcedure(String procedure) {
        this.procedure = procedure;
    }
}
