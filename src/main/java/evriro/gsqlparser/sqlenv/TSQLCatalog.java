/*
 * Holds the schemas of one catalog, keyed by their vendor-normalized names in insertion order. The
 * constructor registers the catalog with its environment. getSchema looks a schema up and, when
 * asked, builds one, and the new TSQLSchema then adds itself back through addSchema.
 */
package evriro.gsqlparser.sqlenv;

import evriro.gsqlparser.util.SQLUtil;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/*
 * SQL Catalog corresponding
 * */
public class TSQLCatalog extends TSQLObject {

    public TSQLCatalog(TSQLEnv sqlEnv, String catalogName) {
        super(sqlEnv, catalogName, ESQLDataObjectType.dotCatalog);
        this.sqlEnv.doAddCatalog(this);
    }

    public List<TSQLSchema> getSchemaList() {
        List<TSQLSchema> schemaList = new LinkedList<TSQLSchema>();
        for(String schema : this.schemaMap.keySet()){
			schemaList.add(this.schemaMap.get(schema));
		}
        return schemaList;
    }
    
    /**
     * Synchronized and insertion-ordered; names that normalize to the same key share one entry.
     */
    private Map<String, TSQLSchema> schemaMap = Collections.synchronizedMap(new LinkedHashMap<String, TSQLSchema>());
	
	protected TSQLSchema searchSchema(String schemaName){
		String name = SQLUtil.getIdentifierNormalName(sqlEnv.getDBVendor(), schemaName, ESQLDataObjectType.dotSchema);
		return schemaMap.get(name);

	}
	protected void addSchema(TSQLSchema sqlSchema){
		// Keeps the first schema registered under a key; a later schema with an equal normalized
		// name is not stored.
		if (searchSchema(sqlSchema.name) == null){
			String name = SQLUtil.getIdentifierNormalName(sqlEnv.getDBVendor(), sqlSchema.name, ESQLDataObjectType.dotSchema);
			this.schemaMap.put(name, sqlSchema);
		}
	}

    public TSQLSchema getSchema(String schemaName, boolean createIfNotExist) {
		TSQLSchema result = searchSchema(schemaName);
        // Nothing is put into the map here, because the TSQLSchema constructor calls addSchema
        // itself.
        if ((result == null) && (createIfNotExist)){
			result = new TSQLSchema(this, schemaName);  
		} 
        return result;
    }

    public TSQLSchema createSchema(String schemaName){
		return getSchema(schemaName, true);  
    }   
}
