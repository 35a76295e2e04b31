/*
 * Supplies SQL Server query text and filtering rules to the JSON export flow in
 * AbstractJSONExport. Each SQL method loads a named script for the datasource's category through
 * SQLFileUtil, and the per-database scripts have their "%s" replaced with the database name.
 * acceptDatabase and acceptSchema narrow the export using the datasource's extracted and excluded
 * "database/schema" lists when it is a TMssqlSQLDataSource. For any other datasource they defer to
 * the parent rules.
 */
package evriro.gsqlparser.sqlenv.operation.strategy.json.impl;

import evriro.gsqlparser.sqlenv.TMssqlSQLDataSource;
import evriro.gsqlparser.sqlenv.TSQLDataSource;
import evriro.gsqlparser.sqlenv.operation.strategy.json.AbstractJSONExport;
import evriro.gsqlparser.sqlenv.util.SQLFileUtil;
import evriro.gsqlparser.util.CollectionUtil;
import evriro.gsqlparser.util.SQLUtil;

public class SqlServerJSOExport extends AbstractJSONExport{

    @Override
    protected String dbLinksSql(TSQLDataSource datasource, String database) {
        return String.format(SQLFileUtil.readSql(datasource.getDbCategory(), "dblinks"));
    }

    @Override
    protected String synonymsSql(TSQLDataSource datasource, String database) {
        // String.replace substitutes every "%s" in the script with the same database name, however
        // many occurrences there are.
        return SQLFileUtil.readSql(datasource.getDbCategory(), "synonyms").replace("%s", database);
    }

    @Override
    protected String databasesSql(TSQLDataSource datasource) {
        return String.format(SQLFileUtil.readSql(datasource.getDbCategory(), "databases"));
    }

    @Override
    protected String tablesSql(TSQLDataSource datasource, String database) {
        return SQLFileUtil.readSql(datasource.getDbCategory(), "tables").replace("%s", database);
    }

    @Override
    protected String queriesSql(TSQLDataSource datasource, String database) {
        return SQLFileUtil.readSql(datasource.getDbCategory(), "queries").replace("%s", database);
    }

    @Override
    protected String queriesPSql(TSQLDataSource datasource, String database){
        return null;
    }


    /**
     * The first extracted entry that matches decides the result. An entry containing "/" must
     * equal the whole "database/schema" name, while an entry without one need only equal the
     * database. Even after a match, the schema is rejected if any excluded entry equals the whole
     * "database/schema" name, and no match at all gives false. With only an excluded list, a pair
     * is kept unless an entry equals it, and with neither list everything is kept. Names are
     * compared case-insensitively after SQLUtil.getIdentifierNormalName for the vendor.
     */
    @Override
    protected boolean acceptSchema(TSQLDataSource datasource, String databaseName, String schemaName) {
        if(datasource instanceof  TMssqlSQLDataSource){
            // Built as for example "sales/dbo", so it can be compared with full entries in both
            // lists.
            String databaseSchemaName = databaseName + "/" + schemaName;
            TMssqlSQLDataSource mssql = (TMssqlSQLDataSource)datasource;
            if(!CollectionUtil.isEmpty(mssql.getExtractedDatabaseSchemas())){
                for(String databaseSchema : mssql.getExtractedDatabaseSchemas()){
                    if(databaseSchema.indexOf("/") != -1){

                        if(SQLUtil.getIdentifierNormalName(datasource.getVendor(), databaseSchema).equalsIgnoreCase(
                                SQLUtil.getIdentifierNormalName(datasource.getVendor(), databaseSchemaName))){
                            for(String databaseSchema1 : mssql.getExcludedDatabaseSchemas()){
                                if(SQLUtil.getIdentifierNormalName(datasource.getVendor(), databaseSchema1).equalsIgnoreCase(
                                        SQLUtil.getIdentifierNormalName(datasource.getVendor(), databaseSchemaName))){
                                    return false;
                                }
                            }
                            return true;
                        }

                    }else{
                        // databaseSchemaName always contains the "/" added above, so the split
                        // keeps the text before the first slash: "sales/dbo" gives "sales".
                        String database = databaseSchemaName;
                        if(database.indexOf("/") != -1){
                            database = database.split("/")[0];
                        }
                        if(SQLUtil.getIdentifierNormalName(datasource.getVendor(), databaseSchema).equalsIgnoreCase(
                                SQLUtil.getIdentifierNormalName(datasource.getVendor(), database))){
                            for(String databaseSchema1 : mssql.getExcludedDatabaseSchemas()){
                                if(SQLUtil.getIdentifierNormalName(datasource.getVendor(), databaseSchema1).equalsIgnoreCase(
                                        SQLUtil.getIdentifierNormalName(datasource.getVendor(), databaseSchemaName))){
                                    return false;
                                }
                            }
                            return true;
                        }
                    }


                }

                // Reached when no extracted entry matched. Example with extracted ["sales/dbo",
                // "hr"] and excluded ["hr/audit"]: sales/dbo returns true on the full match;
                // hr/audit matches "hr" but is excluded, giving false; sales/x matches neither
                // entry and ends here with false.
                return false;

            }else if(!CollectionUtil.isEmpty(mssql.getExcludedDatabaseSchemas())){
                for(String databaseSchema : mssql.getExcludedDatabaseSchemas()){
                    if(SQLUtil.getIdentifierNormalName(datasource.getVendor(), databaseSchema).equalsIgnoreCase(
                            SQLUtil.getIdentifierNormalName(datasource.getVendor(), databaseSchemaName))){
                        return false;
                    }
                }
                return true;
            }else{
                return true;
            }
        }else{
            return super.acceptSchema(datasource, databaseName, schemaName);
        }

    }

    /**
     * With an extracted list, only the database part of each entry (the text before the first "/")
     * is compared with databaseName. The first match returns true unless an excluded entry,
     * compared whole, equals databaseName, and no match returns false. An excluded "sales/dbo"
     * therefore never rejects database "sales" here; only an excluded entry "sales" does. With
     * only an excluded list the same whole-entry comparison applies, and with neither list every
     * database is accepted.
     */
    @Override
    protected boolean acceptDatabase(TSQLDataSource datasource, String databaseName){
        if(datasource instanceof  TMssqlSQLDataSource){
            TMssqlSQLDataSource mssql = (TMssqlSQLDataSource)datasource;
            if(!CollectionUtil.isEmpty(mssql.getExtractedDatabaseSchemas())){
                for(String databaseSchema : mssql.getExtractedDatabaseSchemas()){
                    String database = databaseSchema;
                    if(database.indexOf("/") != -1){
                        database = database.split("/")[0];
                    }
                    if(SQLUtil.getIdentifierNormalName(datasource.getVendor(), database).equalsIgnoreCase(
                            SQLUtil.getIdentifierNormalName(datasource.getVendor(), databaseName))){
                        if(!CollectionUtil.isEmpty(mssql.getExcludedDatabaseSchemas())){
                            for(String databaseSchema1 : mssql.getExcludedDatabaseSchemas()){
                                String database1 = databaseSchema1;
                                if(SQLUtil.getIdentifierNormalName(datasource.getVendor(), database1).equalsIgnoreCase(
                                        SQLUtil.getIdentifierNormalName(datasource.getVendor(), databaseName))){
                                    return false;
                                }
                            }
                        }
                        return true;


                    }

                }

                return false;

            }else if(!CollectionUtil.isEmpty(mssql.getExcludedDatabaseSchemas())){
                for(String databaseSchema : mssql.getExcludedDatabaseSchemas()){
                    String database = databaseSchema;

                    if(SQLUtil.getIdentifierNormalName(datasource.getVendor(), database).equalsIgnoreCase(
                            SQLUtil.getIdentifierNormalName(datasource.getVendor(), databaseName))){
                        return false;
                    }

                }
                return true;

            }else{
                return true;
            }
        }else{
            return super.acceptDatabase(datasource, databaseName);
        }

    }
}
