/*
 * Holds one schema of the exchange environment: its name and three separate lists for tables,
 * packages and procedures. Each list starts empty and is filled through its append method.
 */
package evriro.gsqlparser.dlineage.dataflow.sqlenv.model;

import java.util.ArrayList;
import java.util.List;

public class Schema {
    private String name;
    private List<Table> tables = new ArrayList<Table>();
    private List<OraclePackage> oraclePackages = new ArrayList<OraclePackage>();
    /**
     * Procedures listed here are separate from those held by each package in oraclePackages.
     * Nothing links or merges the two.
     */
    private List<Procedure> procedures = new ArrayList<Procedure>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Table> getTables() {
        return tables;
    }

    public void setTables(List<Table> tables) {
        this.tables = tables;
    }

    /**
     * Each append method adds to the current list, keeping insertion order and allowing
     * duplicates.
     */
    public void appendTable(Table table) {
        tables.add(table);
    }

    public List<OraclePackage> getOraclePackages() {
        return oraclePackages;
    }

    public void setOraclePackages(List<OraclePackage> oraclePackages) {
        this.oraclePackages = oraclePackages;
    }

    public void appendOraclePackage(OraclePackage oraclePackage) {
        oraclePackages.add(oraclePackage);
    }

    public List<Procedure> getProcedures() {
        return procedures;
    }

    public void setProcedures(List<Procedure> procedures) {
        this.procedures = procedures;
    }

    public void appendProcedure(Procedure procedure) {
        procedures.add(procedure);
    }
}
