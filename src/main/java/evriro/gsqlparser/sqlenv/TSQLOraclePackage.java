package evriro.gsqlparser.sqlenv;

import java.util.List;

/**
 * Members of the package are stored in the enclosing schema's object map, not in the package
 * itself.
 */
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

    protected TSQLSchemaObject createSchemaObject(String schemaObjectName, ESQLDataObjectType dataObjectType, int priority) {
        TSQLSchemaObject result = null;
        // The lookup searches the whole schema by name and type. A standalone routine with the
        // same name is therefore found and reused.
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
                // Types other than procedure, function and trigger give null.
                default:
                    break;
            }
        } else if (dataObjectType == schemaObject.getDataObjectType()) {
            result = schemaObject;
        }
        // Priority is only ever raised, never lowered.
        if (result != null && priority > result.getPriority()) {
            result.setPriority(priority);
        }

        // The owner is set even on a reused object. A standalone routine found above becomes a
        // member of this package and drops out of TSQLSchema.getSchemaObjectList.
        if (result instanceof TSQLProcedure){
            ((TSQLProcedure) result).setOraclePackage(this);
        }

        return result;
    }
    
    private TSQLSchemaObject findSchemaObject(ESQLDataObjectType dataObjectType, String schemaObjectName){
        return this.getSchema().findSchemaObject(dataObjectType, schemaObjectName);
    }

    /**
     * Members are matched by identity of their owning package.
     */
    public List<TSQLSchemaObject> getSchemaObjectList() {
        return getSchema().getPackageObjectList(this);
    }
}
