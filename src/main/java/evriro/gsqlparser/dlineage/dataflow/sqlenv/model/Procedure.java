/*
 * Holds one routine of the exchange environment as three text fields: name, definition and type.
 */
package evriro.gsqlparser.dlineage.dataflow.sqlenv.model;

/**
 * A procedure, function or trigger; type is "procedure", "function" or "trigger".
 */
public class Procedure {
    private String name;
    /**
     * The definition keeps the routine's source text as one string; nothing here parses it.
     */
    private String definition;
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
