/*
 * Collects the parts of a schema-creation parse node: schema and owner names, an optional nested
 * statement list, a source database and schema, and a source kind. The parser fills it through the
 * init overloads and the TDummy-based setters, and callers read the results through the getters.
 * The three-argument init relies on the two-argument one to set schemaMode before it decides
 * whether the owner argument is kept.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.stmt.TCreateSchemaSqlStatement;

public class TCreateSchemaSqlNode extends TParseTreeNode {
    private TObjectName sourceDatabase;
    private TObjectName sourceSchema;
    private TCreateSchemaSqlStatement.EFromSource fromSource;

    public TObjectName getSourceDatabase() {
        return sourceDatabase;
    }

    public TObjectName getSourceSchema() {
        return sourceSchema;
    }

    /**
     * A null dummy changes nothing. node2 replaces the source schema only when present, so an
     * earlier sourceSchema survives a dummy without one.
     */
    public void setDatabasebyDummy(TDummy dummy) {
        if (dummy == null) return;
        sourceDatabase = (TObjectName) dummy.node1;
        if (dummy.node2 != null)
            sourceSchema = (TObjectName) dummy.node2;
    }

    /**
     * Codes 1 to 6 map to an EFromSource value. Any other code leaves fromSource unchanged, which
     * is null if it was never set; for example, int1 = 7 keeps the previous value.
     */
    public void setFromSourceByDummy(TDummy dummy) {
        switch (dummy.int1) {
            case 1:
                fromSource = TCreateSchemaSqlStatement.EFromSource.dataCatalog;
                break;
            case 2:
                fromSource = TCreateSchemaSqlStatement.EFromSource.hiveMetestore;
                break;
            case 3:
                fromSource = TCreateSchemaSqlStatement.EFromSource.postgres;
                break;
            case 4:
                fromSource = TCreateSchemaSqlStatement.EFromSource.mysql;
                break;
            case 5:
                fromSource = TCreateSchemaSqlStatement.EFromSource.kinesis;
                break;
            case 6:
                fromSource = TCreateSchemaSqlStatement.EFromSource.redshift;
                break;
            default:
                break;
        }
    }

    public TCreateSchemaSqlStatement.EFromSource getFromSource() {
        return this.fromSource;
    }

    public enum ESchemaMode {nameOnly, nameWithAuthor, authorOnly, externalSchema}

    /**
     * Stays nameOnly unless a two- or three-argument init supplies another mode.
     */
    private ESchemaMode schemaMode = ESchemaMode.nameOnly;
    /**
     * Only the externalSchema mode of init sets this, and nothing clears it.
     */
    private boolean externalSchema;

    public boolean isExternalSchema() {
        return externalSchema;
    }

    private TObjectName schemaName = null;
    private TObjectName ownerName;
    private TStatementListSqlNode statementListSqlNode;

    public TStatementListSqlNode getStatementListSqlNode() {
        return statementListSqlNode;
    }

    /**
     * Both fields are overwritten, so a dummy whose node2 is null clears any owner set earlier.
     */
    public void setSchemaNameClause(TDummy dummy) {

        schemaName = (TObjectName) dummy.node1;
        ownerName = (TObjectName) dummy.node2;

    }

    public TObjectName getOwnerName() {
        return ownerName;
    }

    @Override
    public void init(Object statementList) {
        statementListSqlNode = (TStatementListSqlNode) statementList;
    }


    /**
     * mode must be an ESchemaMode. name becomes schemaName in every mode except authorOnly, where
     * it becomes the owner.
     */
    @Override
    public void init(Object mode, Object name) {
        schemaMode = (ESchemaMode) mode;

        switch (schemaMode) {
            case nameOnly:
            case nameWithAuthor:
                schemaName = (TObjectName) name;
                break;
            case authorOnly:
                ownerName = (TObjectName) name;
                break;
            case externalSchema:
                schemaName = (TObjectName) name;
                this.externalSchema = true;
                break;
            default:
                break;
        }
    }

    /**
     * The owner argument is used only in nameWithAuthor mode. For example, (authorOnly, x, y)
     * makes x the owner and drops y.
     */
    @Override
    public void init(Object mode, Object name, Object owner) {
        init(mode, name);

        switch (schemaMode) {
            case nameWithAuthor:
                ownerName = (TObjectName) owner;
                break;
            default:
                break;
        }
    }

    public TObjectName getSchemaName() {
        return schemaName;
    }

}
