/*
 * Exports Oracle table DDL for every user listed in all_users and ignores dbName. The tables of
 * each owner come from all_tables, and dbms_metadata.get_ddl produces each create statement. The
 * drop/create pairs are appended to writer through the base class's dbBackExportTable.
 */
package evriro.gsqlparser.sqlenv.dbutil.strategy.ddl.impl;

import evriro.gsqlparser.sqlenv.constant.DDLConstant;
import evriro.gsqlparser.sqlenv.dbutil.strategy.ddl.AbstractDDLUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class OracleDDLUtil extends AbstractDDLUtil {
    @Override
    protected List<Map<String, String>> exportTablesByDbNameService(String dbType, Connection conn, String dbName, List<Map<String, String>> writer, Statement stmtInfo, Statement stmtData, ResultSet rsInfo)
            throws Exception {
        rsInfo = stmtInfo.executeQuery("select username from all_users");
        List<String> schemaNames = new ArrayList<>();
        while (rsInfo.next()) {
            schemaNames.add(rsInfo.getString(1));
        }

        close(rsInfo);
        Statement finalStmtInfo = stmtInfo;
        List<Map<String, String>> finalWriter = writer;
        // identity keys allow several tables per owner
        Map<String, String> execInfos = new IdentityHashMap<>();
        // Prepared once and re-bound for each owner; closed after the loop even if binding fails.
        PreparedStatement tablesStmt = conn.prepareStatement("select table_name from all_tables where owner = ?");
        try {
            for (String it : schemaNames) {
                try {
                    tablesStmt.setString(1, it);
                    ResultSet resultSet = tablesStmt.executeQuery();
                    while (resultSet.next()) {
                        // A fresh String per table keeps the identity keys separate, so owner HR
                        // with tables EMPLOYEES and JOBS yields two entries.
                        execInfos.put(new String(it), resultSet.getString(1));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } finally {
            close(tablesStmt);
        }
        // Identity-map iteration order is unspecified, so the writer order does not follow owner
        // order.
        for (Map.Entry<String, String> entry : execInfos.entrySet()) {
            try {
                dbBackExportTable(dbType, conn, entry.getValue(), writer, entry.getKey());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return finalWriter;
    }

    @Override
    protected Map<String, String> dbBackExportTableService(Connection conn, String tableName, List<Map<String, String>> writer, String schemaName, Statement stmt, ResultSet rs)
            throws Exception {
        PreparedStatement ddlStmt = conn.prepareStatement("select dbms_metadata.get_ddl( 'TABLE', ?, ? ) from dual");
        try {
            // get_ddl takes the object type, then the name, then the schema, so the table name is
            // bound first.
            ddlStmt.setString(1, tableName);
            ddlStmt.setString(2, schemaName);
            rs = ddlStmt.executeQuery();
            Map<String, String> resultDDL = new HashMap<>();
            if (!rs.next()) return resultDDL;
            resultDDL.put(DDLConstant.dropkey, String.format("DROP TABLE  \"%s\".\"%s\";", schemaName, tableName));
            // Returned as is; the base class appends a semicolon only if the text contains none.
            resultDDL.put(DDLConstant.createkey, rs.getString(1));
            close(rs);
            return resultDDL;
        } finally {
            // Under JDBC rules, closing the statement also closes its result set, which covers the
            // early return.
            close(ddlStmt);
        }
    }
}
