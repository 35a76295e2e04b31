/*
 * Holds a default server, database and schema together with a list of catalogs. Each catalog holds
 * schemas, and each schema holds tables, packages and procedures.
 */
package evriro.gsqlparser.dlineage.dataflow.sqlenv.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The exchange form of a TSQLEnv (SQLEnvExporter, SQLEnvImporter); a bean that Jackson reads and
 * writes as JSON.
 */
public class SQLEnv {
    /**
     * The three defaults are independent text values. Nothing here checks that they name a catalog
     * or schema in the list.
     */
    private String defaultServer;
    private String defaultDatabase;
    private String defaultSchema;
    private List<Catalog> catalogs = new ArrayList<Catalog>();

    public String getDefaultServer() {
        return defaultServer;
    }

    public void setDefaultServer(String defaultServer) {
        this.defaultServer = defaultServer;
    }

    public String getDefaultDatabase() {
        return defaultDatabase;
    }

    public void setDefaultDatabase(String defaultDatabase) {
        this.defaultDatabase = defaultDatabase;
    }

    public String getDefaultSchema() {
        return defaultSchema;
    }

    public void setDefaultSchema(String defaultSchema) {
        this.defaultSchema = defaultSchema;
    }

    public List<Catalog> getCatalogs() {
        return catalogs;
    }

    public void setCatalogs(List<Catalog> catalogs) {
        this.catalogs = catalogs;
    }

    /**
     * Appends in call order. The list starts empty, so a new environment needs no setCatalogs call
     * first.
     */
    public void appendCatalog(Catalog catalog) {
        catalogs.add(catalog);
    }
}
