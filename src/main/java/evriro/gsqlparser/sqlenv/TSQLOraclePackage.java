/*
 * Models a package as a routine that builds its own procedures, functions and triggers. Members
 * live in the owning schema's map under keys prefixed with the package name. createSchemaObject
 * therefore looks them up through findSchemaObject with this package and then marks each result as
 * a package member. getSchemaObjectList reads them back by owner.
 */
package evriro.gsqlparser.sqlenv;

import java.util.List;

public class TSQLOraclePackage extends TSQLRoutine {

    public TSQLOraclePackage(TSQLSchema sqlSchema, String packageName) {
        super(sqlSchema, packageName, ESQLDataObjectType.dotOraclePackage);
    }

    public TSQLProcedure createProcedure(String procedureName) {
        return (TSQLProcedure) createSchemaObject(procedureName, ESQLDataObjectType.dotProcedure);
    }

    public TSQLFunction createFunction(String functionName) {
        return (TSQLFunction) createSchemaObject(functionName, ESQLDataObjectType.dotFunction);
    }

    public TSQLTrigger createTrigger(String triggerName) {
        return (TSQLTrigger) createSchemaObject(triggerName, ESQLDataObjectType.dotTrigger);
    }

    protected TSQLSchemaObject createSchemaObject(String schemaObjectName, ESQLDataObjectType dataObjectType) {
        return createSchemaObject(schemaObjectName, dataObjectType, 0);
    }

    /**
     * Reuses an existing member only when its type matches. A type mismatch, or a type outside the
     * three cases, returns null without the conflict message that TSQLSchema prints.
     */
    protected TSQLSchemaObject createSchemaObject(String schemaObjectName, ESQLDataObjectType dataObjectType, int priority) {
        TSQLSchemaObject result = null;
        // The lookup searches this package's members by name and type, so a standalone routine or
        // another package's member with the same name is not reused.
        TSQLSchemaObject schemaObject = this.findSchemaObject(dataObjectType, schemaObjectName);
        if (schemaObject == null) {
            switch (dataObjectType) {
                case dotProcedure:
                    result = new TSQLProcedure(this, schemaObjectName);
                    break;
                case dotFunction:
                    result = new TSQLFunction(this, schemaObjectName);
                    break;
                case dotTrigger:
                    result = new TSQLTrigger(this, schemaObjectName);
                    break;
                default:
                    break;
            }
        } else if (dataObjectType == schemaObject.getDataObjectType()) {
            result = schemaObject;
        }
        // Priority only rises: a member at 2 stays at 2 when asked for 1, and moves to 3 when
        // asked for 3.
        if (result != null && priority > result.getPriority()) {
            result.setPriority(priority);
        }

        // Setting the owner keys a new member under this package (see TSQLSchema.addSchemaObject).
        if (result instanceof TSQLProcedure){
            ((TSQLProcedure) result).setOraclePackage(this);
        }

        return result;
    }
    
    private TSQLSchemaObject findSchemaObject(ESQLDataObjectType dataObjectType, String schemaObjectName){
        return this.getSchema().findSchemaObject(dataObjectType, schemaObjectName, this);
    }

    public List<TSQLSchemaObject> getSchemaObjectList() {
        // Returns the members whose owner is this exact package object, compared by identity.
        return getSchema().getPackageObjectList(this);
    }
}
