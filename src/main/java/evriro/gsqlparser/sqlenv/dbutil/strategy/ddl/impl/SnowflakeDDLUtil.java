/*
 * Exports Snowflake table DDL by walking every visible database, then each schema inside it, then
 * each table, and asking the server's get_ddl function for each table's CREATE statement. The walk
 * packs schema and database into one "schema@database" key, which dbBackExportTableService splits
 * apart again. quoteIdentifier supplies the double-quoted names used in the queries sent to the
 * server. Each table yields a map with "drop" and "create" entries, both naming the table as
 * "database"."schema"."table".
 */
package evriro.gsqlparser.sqlenv.dbutil.strategy.ddl.impl;

import evriro.gsqlparser.sqlenv.dbutil.strategy.ddl.AbstractDDLUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class SnowflakeDDLUtil extends AbstractDDLUtil {
    @Override
    protected  List<Map<String, String>> exportTablesByDbNameService(String dbType,Connection conn, String dbName, List<Map<String, String>> writer, Statement stmtInfo, Statement stmtData, ResultSet rsInfo) throws Exception{
        ResultSet databases = stmtInfo.executeQuery("show databases");
        List<String> databasesNames = new ArrayList<>();
        while (databases.next()){
            databasesNames.add(databases.getString(2));
        }
        Statement finalStmtInfo = stmtInfo;
        Map<String, String> execInfos = new IdentityHashMap<>();
        for (String database : databasesNames) {
            try {
            // USE switches the session's current database before SHOW SCHEMAS, which lists the
            // schemas of that current database. A failure anywhere inside one database is printed,
            // and the loop moves on to the next database.
            finalStmtInfo.executeQuery(String.format("use database %s",quoteIdentifier(database)));
            ResultSet schemasSet = finalStmtInfo.executeQuery("show SCHEMAS");
            List<String> schemasNames = new ArrayList<>();
            while (schemasSet.next()){
                schemasNames.add(schemasSet.getString(2));
            }
                for (String schema : schemasNames) {
                    try{
                    ResultSet resultSet = finalStmtInfo.executeQuery(String.format("show tables in %s.%s", quoteIdentifier(database),quoteIdentifier(schema)));
                    while (resultSet.next()) {
                        // Each key is built by concatenation, so it is a distinct String object.
                        // The IdentityHashMap therefore keeps every table even when many share the
                        // same schema@database text. The second SHOW TABLES column is read as the
                        // table name.
                        execInfos.put(new String(schema) +"@"+ database, resultSet.getString(2));
                    }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        //build DDL info
        for (Map.Entry<String, String> entry : execInfos.entrySet()) {
            try {
                dbBackExportTable(dbType,conn,entry.getValue(),writer, entry.getKey());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return writer;
    }

    @Override
    protected Map<String,String> dbBackExportTableService(Connection conn,String tableName ,List<Map<String, String>> writer,String schemaName,Statement stmt, ResultSet rs) throws Exception {
        Map<String, String> resultDDL = new HashMap<>();
        //schemaName@database
        String[] sqls = schemaName.split("@");
        String database= sqls[1];
        schemaName=sqls[0];
        //build DDL
        rs = stmt.executeQuery(String.format("select get_ddl('table', '%s.%s.%s')", quoteIdentifier(database).replace("'", "''"),quoteIdentifier(schemaName).replace("'", "''"), quoteIdentifier(tableName).replace("'", "''")));
        if (!rs.next()) {
            return resultDDL;
        }
        resultDDL.put("drop",String.format("DROP TABLE IF EXISTS \"%s\".\"%s\".\"%s\";",database,schemaName, tableName));
        resultDDL.put("create",qualifyTableName(rs.getString(1), tableName, String.format("\"%s\".\"%s\".\"%s\"",database,schemaName, tableName)));
        close(rs);
        return resultDDL;
    }

    /**
     * Wraps a name in double quotes and doubles any embedded double quote, so my"db becomes
     * "my""db".
     */
    private static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }
}
