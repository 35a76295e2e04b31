/*
 * Holds a package of the exchange environment: its name, its definition text and the procedures it
 * contains, in insertion order.
 */
package evriro.gsqlparser.dlineage.dataflow.sqlenv.model;

import java.util.ArrayList;
import java.util.List;

public class OraclePackage {
    private String name;
    private String definition;
    private List<Procedure> procedures = new ArrayList<Procedure>();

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

    public List<Procedure> getProcedures() {
        return procedures;
    }

    public void setProcedures(List<Procedure> procedures) {
        this.procedures = procedures;
    }

    /**
     * Appends to the current list. After setProcedures, that is the caller's list, which this call
     * then changes.
     */
    public void appendProcedure(Procedure procedure) {
        procedures.add(procedure);
    }
}
