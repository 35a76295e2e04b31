package evriro.gsqlparser.sqlenv;

/*
* SQL Procedure corresponding
* */

public class TSQLProcedure extends TSQLRoutine {

    public TSQLProcedure(TSQLSchema sqlSchema, String procedureName, ESQLDataObjectType dataObjectType) {
        super(sqlSchema, procedureName, dataObjectType);
    }

    public TSQLProcedure(TSQLSchema sqlSchema, String procedureName) {
        this(sqlSchema, procedureName, ESQLDataObjectType.dotProcedure);
    }

    public TSQLProcedure(TSQLOraclePackage oraclePackage, String procedureName, ESQLDataObjectType dataObjectType) {
        // This constructor does not set oraclePackage. Only the two-argument package constructor
        // and setOraclePackage do. Functions built through it stay untagged until
        // createSchemaObject sets the owner.
        this(oraclePackage.getSchema(), procedureName, dataObjectType);
    }

    public TSQLProcedure(TSQLOraclePackage oraclePackage, String procedureName) {
        this(oraclePackage, procedureName, ESQLDataObjectType.dotProcedure);
        this.oraclePackage = oraclePackage;
    }

    private TSQLOraclePackage oraclePackage;

    public TSQLOraclePackage getOraclePackage() {
        return oraclePackage;
    }

    /**
     * Decides whether schema listings treat this as a package member or a standalone routine.
     */
    public boolean isOraclePackageProcedure(){
        return oraclePackage != null;
    }

    /**
     * Also keys the routine under its package in the schema, so it stays apart from routines of
     * the same name outside this package.
     */
    public void setOraclePackage(TSQLOraclePackage oraclePackage) {
        this.oraclePackage = oraclePackage;
        getSchema().addSchemaObject(this);
    }
}
