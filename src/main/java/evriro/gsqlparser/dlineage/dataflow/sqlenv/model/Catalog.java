/*
 * Holds one catalog of the exchange environment: a name and its schemas, kept in insertion order.
 */
package evriro.gsqlparser.dlineage.dataflow.sqlenv.model;

import java.util.ArrayList;
import java.util.List;

public class Catalog {
    private String name;
    private List<Schema> schemas = new ArrayList<Schema>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Schema> getSchemas() {
        return schemas;
    }

    public void setSchemas(List<Schema> schemas) {
        this.schemas = schemas;
    }

    /**
     * Adds to the current list. After setSchemas, that is the list the caller passed in.
     */
    public void appendSchema(Schema schema) {
        schemas.add(schema);
    }
}
