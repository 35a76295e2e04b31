/*
 * Carries the identity of a named database object as seven XML attributes: id, server, database,
 * schema, name, type and coordinate text. It serves as the base for column, table and
 * oraclePackage. Each of these adds its own fields and restates the attribute order so that the
 * inherited attributes come first. Levels that are never set stay null and are dropped by the
 * NON_EMPTY rule.
 */
package evriro.gsqlparser.dlineage.dataflow.model.xml;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

/** A procedure, function, trigger or package; the name is qualified as the vendor's levels allow. */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonPropertyOrder({"id", "server", "database", "schema", "name", "type", "coordinate"})
public class procedure {
    @JacksonXmlProperty(isAttribute = true)
    private String id;
    @JacksonXmlProperty(isAttribute = true)
    private String server;
    @JacksonXmlProperty(isAttribute = true)
    private String database;
    @JacksonXmlProperty(isAttribute = true)
    private String schema;
    @JacksonXmlProperty(isAttribute = true)
    private String name;
    // The type is plain text. Subclasses give it their own meaning, such as table, view or a
    // result set kind.
    @JacksonXmlProperty(isAttribute = true)
    private String type;
    @JacksonXmlProperty(isAttribute = true)
    private String coordinate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getDatabase() {
        return database;
    }

    public void setDatabase(String database) {
        this.database = database;
    }

    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }
}
