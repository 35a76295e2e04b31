/*
 * Holds one catalog's tables, synonyms, routines and packages in a single map and builds them on
 * request. Keys come from objectKey: the vendor-normalized name, a suffix for routine and package
 * types, and the package name in front for package members. createSchemaObject is the factory that
 * the create methods and TSQLOraclePackage rely on. It looks a key up, builds the object when the
 * key is absent and reuses the object when the type matches. addSchemaObject stores an entry and
 * also publishes it to the environment under its qualified name.
 */
package evriro.gsqlparser.sqlenv;

import evriro.gsqlparser.util.SQLUtil;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/*
 * SQL Schema corresponding
 * */
public class TSQLSchema extends TSQLObject{
    
    @Override
	public String getQualifiedName() {
		// Joins the normalized names, e.g. normalized names db1 and dbo give "db1.dbo".
		return this.catalog.name + "." + this.name;
	}

    private TSQLCatalog catalog;

    public TSQLCatalog getCatalog() {
        return catalog;
    }

    public TSQLSchema(TSQLCatalog sqlCatalog, String schemaName) {
        super(sqlCatalog.getSqlEnv(), schemaName, ESQLDataObjectType.dotSchema);
        this.catalog = sqlCatalog;
        // Registers with the catalog; if a schema with the same normalized name is already there,
        // the catalog keeps that one.
        this.catalog.addSchema(this);
    }
    
    public List<TSQLSchemaObject> getSchemaObjectList() {
        List<TSQLSchemaObject> schemaObjectList = new LinkedList<TSQLSchemaObject>();
        for(String schemaObjectKey : this.schemaObjectMap.keySet()){
            TSQLSchemaObject schemaObject = this.schemaObjectMap.get(schemaObjectKey);

            // Package members are skipped, while packages themselves, tables and standalone
            // routines are listed.
            if (schemaObject instanceof TSQLProcedure) {
                if (((TSQLProcedure) schemaObject).isOraclePackageProcedure()){
                    continue;
                }
            }

            schemaObjectList.add(schemaObject);
        }
        return schemaObjectList;
    }

    public List<TSQLSchemaObject> getPackageObjectList(TSQLOraclePackage oraclePackage){
        List<TSQLSchemaObject> schemaObjectList = new LinkedList<TSQLSchemaObject>();
        for (String schemaObjectKey : this.schemaObjectMap.keySet()){
            TSQLSchemaObject schemaObject = this.schemaObjectMap.get(schemaObjectKey);
            if (schemaObject instanceof TSQLProcedure){
                if (((TSQLProcedure) schemaObject).isOraclePackageProcedure()){
                    TSQLProcedure procedure = (TSQLProcedure) schemaObject;
                    // Identity comparison: a different package object with the same name does not
                    // match.
                    if (procedure.getOraclePackage() == oraclePackage){
                        schemaObjectList.add(schemaObject);
                    }
                }
            }
        }
        return schemaObjectList;
    }

    /**
     * Shared by every object type; insertion order sets the order of both list methods.
     */
    private Map<String, TSQLSchemaObject> schemaObjectMap = Collections.synchronizedMap(new LinkedHashMap<String, TSQLSchemaObject>());
	protected void addSchemaObject(TSQLSchemaObject schemaObject){
		String normalName = objectKey(schemaObject.getDataObjectType(), schemaObject.name, null);
		// A package member is keyed under its package too, once the package is set (see
		// TSQLProcedure.setOraclePackage), so it neither replaces nor is reused as a standalone
		// routine or another package's member of the same name.
		if (schemaObject instanceof TSQLProcedure && ((TSQLProcedure) schemaObject).isOraclePackageProcedure()){
			// The two-argument remove drops the plain-key entry only if it maps to this same
			// object, so a standalone routine of the same name stays.
			schemaObjectMap.remove(normalName, schemaObject);
			normalName = objectKey(schemaObject.getDataObjectType(), schemaObject.name, ((TSQLProcedure) schemaObject).getOraclePackage());
		}

		// The first object under a key wins. A later one is not stored here, yet putSchemaObject
		// below still publishes it to the environment.
		schemaObjectMap.putIfAbsent(normalName, schemaObject);
        this.catalog.getSqlEnv().putSchemaObject(schemaObject.getQualifiedName(), schemaObject);
	}

	/**
	 * The map key that addSchemaObject stores under and findSchemaObject looks up.
	 */
	private String objectKey(ESQLDataObjectType dataObjectType, String schemaObjectName, TSQLOraclePackage oraclePackage){
		String normalName = SQLUtil.getIdentifierNormalName(sqlEnv.getDBVendor(), schemaObjectName, dataObjectType);
		// Tables and synonyms get no suffix, so a table and a synonym whose normalized names are
		// equal share one key, while a table and a function do not. E.g. a function whose
		// normalized name is calc gives "calc$function", or "pkg.calc$function" inside a package
		// named pkg.
		if (dataObjectType == ESQLDataObjectType.dotFunction){
			normalName = normalName + "$function";
		}else if (dataObjectType == ESQLDataObjectType.dotProcedure){
			normalName = normalName + "$procedure";
		}else if (dataObjectType == ESQLDataObjectType.dotTrigger){
			normalName = normalName + "$trigger";
		}else if (dataObjectType == ESQLDataObjectType.dotOraclePackage){
            normalName = normalName + "$package";
        }
		return oraclePackage == null ? normalName : oraclePackage.getName() + "." + normalName;
	}

	TSQLSchemaObject findSchemaObject(ESQLDataObjectType dataObjectType, String schemaObjectName){
		// Finds only standalone entries, because package members sit under prefixed keys.
		return findSchemaObject(dataObjectType, schemaObjectName, null);
	}

	TSQLSchemaObject findSchemaObject(ESQLDataObjectType dataObjectType, String schemaObjectName, TSQLOraclePackage oraclePackage){
		return schemaObjectMap.get(objectKey(dataObjectType, schemaObjectName, oraclePackage));
	}

    public TSQLOraclePackage createOraclePackage(String oraclePackageName) {
        return (TSQLOraclePackage) createSchemaObject(oraclePackageName, ESQLDataObjectType.dotOraclePackage);
    }

	public TSQLProcedure createProcedure(String procedureName) {
        return (TSQLProcedure) createSchemaObject(procedureName, ESQLDataObjectType.dotProcedure);
    }
	
	public TSQLProcedure createProcedure(String procedureName, ESQLDataObjectType type) {
        // type must be dotProcedure or dotFunction (TSQLFunction extends TSQLProcedure); a type
        // that builds another class makes the cast throw ClassCastException.
        return (TSQLProcedure) createSchemaObject(procedureName, type);
    }

    public TSQLFunction createFunction(String functionName) {
        return (TSQLFunction) createSchemaObject(functionName, ESQLDataObjectType.dotFunction);
    }
	
	public TSQLTrigger createTrigger(String triggerName) {
        return (TSQLTrigger) createSchemaObject(triggerName, ESQLDataObjectType.dotTrigger);
    }

    public TSQLSynonyms createSynonyms(String synonymsName) {
        return (TSQLSynonyms) createSchemaObject(synonymsName, ESQLDataObjectType.dotSynonyms);
    }

    public TSQLTable createTable(String tableName) {
        return (TSQLTable) createSchemaObject(tableName, ESQLDataObjectType.dotTable);
    }

    public TSQLTable createTable(String tableName, int priority) {
        return (TSQLTable) createSchemaObject(tableName, ESQLDataObjectType.dotTable, priority);
    }

    public boolean containsTable(String tableName) {
        // Uses the plain normalized name, which is the key objectKey gives tables.
        return this.schemaObjectMap.containsKey(SQLUtil.getIdentifierNormalName(this.sqlEnv.getDBVendor(), tableName, ESQLDataObjectType.dotTable));
    }

    public TSQLTable findTable(String tableName) {
        // If a synonym holds that key, the cast throws ClassCastException.
        return (TSQLTable) this.schemaObjectMap.get(SQLUtil.getIdentifierNormalName(this.sqlEnv.getDBVendor(), tableName, ESQLDataObjectType.dotTable));
    }
	
	public TSQLSchemaObject createSchemaObject(String schemaObjectName, ESQLDataObjectType dataObjectType) {
		return createSchemaObject(schemaObjectName, dataObjectType, 0);
	}

	protected TSQLSchemaObject createSchemaObject(String schemaObjectName, ESQLDataObjectType dataObjectType, int priority) {
		TSQLSchemaObject result = null;
		// Always searches the standalone key; package members are created through
		// TSQLOraclePackage instead.
		TSQLSchemaObject schemaObject = this.findSchemaObject(dataObjectType, schemaObjectName);
		if (schemaObject == null){
			switch (dataObjectType) {
				case dotTable:
					result = new TSQLTable(this, schemaObjectName);
					break;
                case dotOraclePackage:
                    result = new TSQLOraclePackage(this, schemaObjectName);
                    break;
				case dotProcedure:
					result = new TSQLProcedure(this, schemaObjectName);
					break;
				case dotFunction:
					result = new TSQLFunction(this, schemaObjectName);
					break;
				case dotTrigger:
					result = new TSQLTrigger(this, schemaObjectName);
					break;
				case dotSynonyms:
					result = new TSQLSynonyms(this, schemaObjectName);
					break;
                // Other types, such as columns, yield null.
                default:
                    break;
			}
		} 
		else if (dataObjectType == schemaObject.getDataObjectType())
		{
			result = schemaObject;
		}
		else {
			// A name already taken by another type is printed to standard output and null is
			// returned, e.g. for a synonym whose key equals an existing table's.
			System.out.println("object name conflict:" + this.getQualifiedName() + "." + schemaObjectName + ",type:" + dataObjectType + " VS " + schemaObject.getQualifiedName() + ", type:" + schemaObject.getDataObjectType());
		}
		// Priority only rises: createTable("t", 2) on a table at 0 sets it to 2, and a later
		// createTable("t", 1) leaves it at 2.
		if (result != null && priority > result.getPriority()){
			result.setPriority(priority);
		}
		return result;
	}
}
