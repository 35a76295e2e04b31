/*
 * Base for every catalog entry: it stores the environment, the name as written, a
 * vendor-normalized name and the object's type. Normalization and comparison go through static
 * overloads that narrow the environment to its vendor and end in TSQLEnv. Because of that, lookups
 * keyed by name stay consistent with the environment's rules.
 */
package evriro.gsqlparser.sqlenv;

import evriro.gsqlparser.EDbVendor;

public abstract class TSQLObject {
    /**
     * Normalized form used for map keys and comparisons; nameKeepCase holds the original spelling.
     */
    protected String name = null;
    protected String nameKeepCase = null;

    protected TSQLEnv sqlEnv;

    public TSQLEnv getSqlEnv() {
        return sqlEnv;
    }

    public TSQLObject(TSQLEnv sqlEnv, String objectName, ESQLDataObjectType dataObjectType) {
        this.sqlEnv = sqlEnv;
        this.nameKeepCase = objectName;
        this.name = normalizeIdentifier(objectName);
        this.dataObjectType = dataObjectType;
    }
    
    public String getNameKeepCase(){
        return this.nameKeepCase;
    }

    public String getName() {
        return name;
    }

    public void setDataObjectType(ESQLDataObjectType dataObjectType){
        this.dataObjectType = dataObjectType;
    }

    protected ESQLDataObjectType dataObjectType = ESQLDataObjectType.dotUnknown;

    public ESQLDataObjectType getDataObjectType() {
        return dataObjectType;
    }

    /**
     * Base objects have no qualified name and return an empty string; subclasses such as
     * TSQLSchema override this.
     */
    public String getQualifiedName() {
        return "";
    }

    public boolean isDelimitedIdentifier(String identifier) {
        return isDelimitedIdentifier(sqlEnv, identifier);
    }

    public String normalizeIdentifier(String identifier) {
        return normalizeIdentifier(sqlEnv, dataObjectType, identifier);
    }
    
    /**
     * Compares this object's normalized name with objectName, using the rules for this object's
     * type.
     */
    public int compareTo(String objectName) {
        return compareTo(this.sqlEnv, this.getDataObjectType(), this, objectName);
    }

    public static boolean isDelimitedIdentifier(TSQLEnv sqlEnv, String identifier) {
        return TSQLEnv.isDelimitedIdentifier(sqlEnv.getDBVendor(), identifier);
    }

    public static String normalizeIdentifier(TSQLEnv sqlEnv, ESQLDataObjectType sqlDataObjectType, String identifier) {
        return normalizeIdentifier(sqlEnv.getDBVendor(), sqlDataObjectType, identifier);
    }

    public static String normalizeIdentifier(EDbVendor dbVendor, ESQLDataObjectType sqlDataObjectType, String identifier) {
        return TSQLEnv.normalizeIdentifier(dbVendor, sqlDataObjectType, identifier);
    }

    public static int compareTo(TSQLEnv sqlEnv, ESQLDataObjectType sqlDataObjectType, TSQLObject targetDataObject, String objectName){
        return compareTo(sqlEnv.getDBVendor(), sqlDataObjectType, targetDataObject, objectName);
    }

    public static int compareTo(EDbVendor dbVendor, ESQLDataObjectType sqlDataObjectType, TSQLObject targetDataObject, String objectName) {
        return compareTo(dbVendor, sqlDataObjectType, targetDataObject.getName(), objectName);
    }

    /**
     * Not an ordering: it returns 0 when TSQLEnv says the identifiers are equal and -1 otherwise,
     * never a positive value, so callers should only test for 0.
     */
    public static int compareTo(EDbVendor dbVendor, ESQLDataObjectType sqlDataObjectType, String pTargetObjectName, String objectName) {
        if (TSQLEnv.compareIdentifier(dbVendor, sqlDataObjectType, pTargetObjectName, objectName)) {
            return 0;
        } else {
            return -1;
        }
    }
}
