/*
 * Exports Netezza table DDL across every database on the server and ignores dbName. It switches
 * into each database, lists its schemas and their tables, and records each table under a
 * schema@database key. Each table is then passed to get_ddl by its three-part name. The first bare
 * occurrence of the table name in the result is replaced by the fully quoted name.
 */
package evriro.gsqlparser.sqlenv.dbutil.strategy.ddl.impl;

import evriro.gsqlparser.sqlenv.constant.DDLConstant;
import evriro.gsqlparser.sqlenv.dbutil.strategy.ddl.AbstractDDLUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class NetezzaDDLUtil extends AbstractDDLUtil {

    @Override
    protected List<Map<String, String>> exportTablesByDbNameService(String dbType, Connection conn, String dbName, List<Map<String, String>> writer, Statement stmtInfo, Statement stmtData, ResultSet rsInfo)
            throws Exception {

        ResultSet databases = stmtInfo.executeQuery("show databases");
        List<String> databasesNames = new ArrayList<>();
        while (databases.next()) {
            // Column 2 of the show output holds the name; the show SCHEMAS and show tables results
            // are read the same way.
            databasesNames.add(databases.getString(2));
        }
        Statement finalStmtInfo = stmtInfo;
        // keys are "schema@database"; identity keys allow several tables per schema
        Map<String, String> execInfos = new IdentityHashMap<>();
        for (String database : databasesNames) {
            try {
                // Switches the connection's current database before listing its schemas; a failure
                // here skips the whole database.
                finalStmtInfo.execute(String.format("use database %s", quoteIdentifier(database)));
                ResultSet schemasSet = finalStmtInfo.executeQuery("show SCHEMAS");
                List<String> schemasNames = new ArrayList<>();
                while (schemasSet.next()) {
                    schemasNames.add(schemasSet.getString(2));
                }
                for (String schema : schemasNames) {
                    try {
                        ResultSet resultSet = finalStmtInfo.executeQuery(String.format(
                                "show tables in %s.%s", quoteIdentifier(database), quoteIdentifier(schema)));
                        while (resultSet.next()) {
                            // Key example: schema ADMIN in database SALES gives ADMIN@SALES; the
                            // concatenation builds a new key object for each table.
                            execInfos.put(new String(schema) + "@" + database, resultSet.getString(2));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Iteration order of the identity map is unspecified.
        for (Map.Entry<String, String> entry : execInfos.entrySet()) {
            try {
                dbBackExportTable(dbType, conn, entry.getValue(), writer, entry.getKey());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return writer;
    }


    @Override
    protected Map<String, String> dbBackExportTableService(Connection conn, String tableName, List<Map<String, String>> writer, String schemaName, Statement stmt, ResultSet rs)
            throws Exception {

        Map<String, String> resultDDL = new HashMap<>();
        // Relies on the key shape built during listing: part 0 is the schema and part 1 is the
        // database.
        String[] sqls = schemaName.split("@");
        String database = sqls[1];
        schemaName = sqls[0];
        String qualifiedName = String.format("%s.%s.%s", database, schemaName, tableName);
        rs = stmt.executeQuery(String.format(
                "select get_ddl('table', '%s')", qualifiedName.replace("'", "''")));
        if (!rs.next()) return resultDDL;
        resultDDL.put(DDLConstant.dropkey, String.format(
                "DROP TABLE  \"%s\".\"%s\".\"%s\";", database, schemaName, tableName));
        // Only the first whole-word match of tableName in the DDL is swapped for the fully quoted
        // name.
        resultDDL.put(DDLConstant.createkey, qualifyTableName(rs.getString(1), tableName,
                String.format("\"%s\".\"%s\".\"%s\"", database, schemaName, tableName)));
        close(rs);
        return resultDDL;
    }

    /**
     * Wraps the name in double quotes and doubles any embedded ones, e.g. my"db becomes "my""db".
     */
    private static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }
}
