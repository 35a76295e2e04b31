/*
 * Exports Db2 table DDL by listing every schema in syscat.schemata, then every table in each
 * schema, and running SYSPROC.DB2LK_GENERATE_DDL for each table. The procedure returns a token.
 * The statements it generated are read back from SYSTOOLS.DB2LOOK_INFO by that token and joined
 * into one create string. The dbName argument is not used.
 */
package evriro.gsqlparser.sqlenv.dbutil.strategy.ddl.impl;

import evriro.gsqlparser.sqlenv.constant.DDLConstant;
import evriro.gsqlparser.sqlenv.dbutil.strategy.ddl.AbstractDDLUtil;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class Db2DDLUtil extends AbstractDDLUtil {

    @Override
    protected List<Map<String, String>> exportTablesByDbNameService(String dbType, Connection conn, String dbName, List<Map<String, String>> writer, Statement stmtInfo, Statement stmtData, ResultSet rsInfo)
            throws Exception {

        rsInfo = stmtInfo.executeQuery("select schemaname from syscat.schemata");
        List<String> schemaNames = new ArrayList<>();
        while (rsInfo.next()) {
            // Trimmed so the value bound to tabschema and written into the db2look option string
            // carries no trailing blanks.
            schemaNames.add(rsInfo.getString(1).trim());
        }

        close(rsInfo);
        List<Map<String, String>> finalWriter = writer;
        Statement finalStmtInfo = stmtInfo;
        // identity keys allow several tables per schema
        Map<String, String> execInfos = new IdentityHashMap<>();
        PreparedStatement tablesStmt = conn.prepareStatement(
                " select  t.tabname  from syscat.tables t where tabschema = ?");
        try {
            for (String schemaName : schemaNames) {
                try {
                    tablesStmt.setString(1, schemaName);
                    ResultSet info = tablesStmt.executeQuery();
                    while (info.next()) {
                        // A fresh String per table gives a distinct identity key, so schema APP
                        // with tables A and B yields two entries instead of one.
                        execInfos.put(new String(schemaName), info.getString(1));
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        } finally {
            close(tablesStmt);
        }
        // IdentityHashMap iteration order is unspecified, so the writer order need not follow
        // schema or table order.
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
        Map<String, String> resultDDL = new HashMap<>();
        CallableStatement token = conn.prepareCall("{call SYSPROC.DB2LK_GENERATE_DDL(?,?)}");
        int tokenNumber;
        try {
            // For schema APP and table ORDERS, the option string is "-t APP.ORDERS -e".
            token.setString(1, String.format("-t %s.%s -e", schemaName, tableName));
            token.registerOutParameter(2, Types.INTEGER);

            token.execute();
            // The output parameter is the token that identifies this run's rows in DB2LOOK_INFO.
            tokenNumber = (int) token.getObject(2);
        } finally {
            close(token);
        }
        rs = stmt.executeQuery(String.format(
                "select SQL_STMT from SYSTOOLS.DB2LOOK_INFO where OP_TOKEN =  %s order by OP_SEQUENCE ASC", tokenNumber));
        // All rows, in OP_SEQUENCE order, are joined into the create statement.
        if (!rs.next()) return resultDDL;
        resultDDL.put(DDLConstant.dropkey, String.format("DROP TABLE IF EXISTS \"%s\".\"%s\";", schemaName, tableName));
        StringBuilder createDDL = new StringBuilder(rs.getString(1));
        while (rs.next()) {
            // Rows S1 and S2 give S1, a semicolon, a newline, then S2; any multi-row result
            // therefore contains a semicolon, so the base class adds no terminator.
            createDDL.append(";\n").append(rs.getString(1));
        }
        resultDDL.put(DDLConstant.createkey, createDDL.toString());
        close(rs);
        return resultDDL;
    }
}
