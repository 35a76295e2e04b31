/*
 * Represents one lineage edge as an XML element. Scalar details are attributes, followed by one
 * target child element and any number of unwrapped source child elements. The attribute order
 * follows the property list, so id, type and effectType come first and the trace fields procedure
 * and sql come last. The NON_EMPTY rule drops unset attributes, and an edge with no sources writes
 * no source element.
 */
package evriro.gsqlparser.dlineage.dataflow.model.xml;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * One edge: the sources flow into (fdd), decide the rows of (fdr), join (join), call (call) or
 * reference (er) the target. effectType names the kind of statement that made it.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonPropertyOrder({"id", "type", "effectType", "joinType", "clause", "condition", "procedure", "sql", "target", "sources"})
public class relationship {
    @JacksonXmlProperty(isAttribute = true)
    private String id;
    @JacksonXmlProperty(isAttribute = true)
    private String type;
    @JacksonXmlProperty(isAttribute = true)
    private String effectType;
    @JacksonXmlProperty(isAttribute = true)
    private String joinType;
    @JacksonXmlProperty(isAttribute = true)
    private String clause;
    @JacksonXmlProperty(isAttribute = true)
    private String condition;
    @JacksonXmlProperty(isAttribute = true)
    private String procedure;
    @JacksonXmlProperty(isAttribute = true)
    private String sql;
    // Without a property annotation, the target is written as a child element named after the
    // field. A null target writes nothing.
    private targetColumn target;
    // Sources start as an empty list, and their insertion order is the order in which they are
    // written.
    @JacksonXmlElementWrapper(useWrapping = false)
    @JacksonXmlProperty(localName = "source")
    private List<sourceColumn> sources = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEffectType() {
        return effectType;
    }

    public void setEffectType(String effectType) {
        this.effectType = effectType;
    }

    public String getJoinType() {
        return joinType;
    }

    public void setJoinType(String joinType) {
        this.joinType = joinType;
    }

    public String getClause() {
        return clause;
    }

    public void setClause(String clause) {
        this.clause = clause;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    /** The procedure whose body made the edge (with traceProcedure). */
    public String getProcedure() {
        return procedure;
    }

    public void setProcedure(String procedure) {
        this.procedure = procedure;
    }

    /** The statement that made the edge (with traceSQL). */
    public String getSql() {
        return sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    public targetColumn getTarget() {
        return target;
    }

    public void setTarget(targetColumn target) {
        this.target = target;
    }

    // Returns the live list, so callers add sources to it directly rather than through the setter.
    public List<sourceColumn> getSources() {
        return sources;
    }

    public void setSources(List<sourceColumn> sources) {
        this.sources = sources;
    }
}
