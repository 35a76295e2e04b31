/*
 * Holds the name of a single column of a table in the exchange environment.
 */
package evriro.gsqlparser.dlineage.dataflow.sqlenv.model;

public class Column {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
