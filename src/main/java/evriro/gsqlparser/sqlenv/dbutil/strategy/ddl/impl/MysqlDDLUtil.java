/*
 * Exports MySQL table DDL: lists the base tables of dbName with SHOW FULL TABLES, runs SHOW CREATE
 * TABLE for each one qualified by dbName, and appends the drop/create pairs through the base
 * class.
 */
package evriro.gsqlparser.sqlenv.dbutil.strategy.ddl.impl;

import evriro.gsqlparser.sqlenv.constant.DDLConstant;
import evriro.gsqlparser.sqlenv.dbutil.strategy.ddl.AbstractDDLUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MysqlDDLUtil extends AbstractDDLUtil {
    @Override
    protected List<Map<String, String>> exportTablesByDbNameService(String dbType, Connection conn, String dbName, List<Map<String, String>> writer, Statement stmtInfo, Statement stmtData, ResultSet rsInfo)
            throws Exception {

        // Backticks in dbName are doubled, e.g. my`db becomes `my``db`; the TABLE_TYPE condition
        // filters out views.
        rsInfo = stmtInfo.executeQuery(String.format("SHOW FULL TABLES FROM `%s` WHERE TABLE_TYPE = 'BASE TABLE'", dbName.replace("`", "``")));
        List<String> execInfos = new ArrayList<>();
        while (rsInfo.next()) {
            execInfos.add(rsInfo.getString(1));
        }
        close(rsInfo);
        for (String it : execInfos) {
            try {
                // dbName is passed as schemaName, and the DDL query qualifies the table with it,
                // so it does not depend on the connection's current database.
                dbBackExportTable(dbType, conn, it, writer, dbName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return writer;
    }

    @Override
    protected Map<String, String> dbBackExportTableService(Connection conn, String tableName, List<Map<String, String>> writer, String schemaName, Statement stmt, ResultSet rs)
            throws Exception {
        // A null or empty schema gives no prefix, so the table is resolved against the
        // connection's current database.
        String schemaPrefix = schemaName == null || schemaName.isEmpty() ? "" : String.format("`%s`.", schemaName.replace("`", "``"));
        rs = stmt.executeQuery(String.format("SHOW CREATE TABLE %s`%s`", schemaPrefix, tableName.replace("`", "``")));
        Map<String, String> resultDDL = new HashMap<>();
        if (!rs.next()) return resultDDL;
        // The drop statement names the table without its schema.
        resultDDL.put(DDLConstant.dropkey, String.format("DROP TABLE IF EXISTS `%s`;", tableName));
        // Column 2 of SHOW CREATE TABLE holds the create statement; column 1 is the table name.
        resultDDL.put(DDLConstant.createkey, rs.getString(2));
        close(rs);
        return resultDDL;
    }
}
