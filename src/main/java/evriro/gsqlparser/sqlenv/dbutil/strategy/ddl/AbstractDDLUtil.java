/*
 * Template for DDL export: exportTablesByDbName opens a connection and two statements and hands
 * them to the subclass. The subclass lists the tables and calls dbBackExportTable once per table.
 * That method fetches a drop/create pair from the subclass, makes sure the create text has a
 * terminator, and appends the pair to the writer list under a lock.
 */
package evriro.gsqlparser.sqlenv.dbutil.strategy.ddl;

import evriro.gsqlparser.sqlenv.TSQLDataSource;
import evriro.gsqlparser.sqlenv.constant.DDLConstant;

import java.io.Closeable;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class AbstractDDLUtil implements DDLUtilService {
    /**
     * One lock per strategy instance; because the factory shares each instance, this lock
     * serialises writer appends across concurrent exports.
     */
    private Lock lock = new ReentrantLock();

    /**
     * Subclass contract: list the tables, call dbBackExportTable for each one with writer, and
     * return writer; rsInfo arrives as null.
     */
    protected abstract List<Map<String, String>> exportTablesByDbNameService(String dbType, Connection conn, String dbName, List<Map<String, String>> writer, Statement stmtInfo, Statement stmtData, ResultSet rsInfo)
            throws Exception;

    /**
     * Returns dropkey and createkey entries, or an empty map when no DDL is found.
     */
    protected abstract Map<String, String> dbBackExportTableService(Connection conn, String tableName, List<Map<String, String>> writer, String schemaName, Statement stmt, ResultSet rs)
            throws Exception;

    @Override
    public List<Map<String, String>> export(TSQLDataSource datasource, String dbName, String operatorName) {
        return exportTablesByDbName(datasource, dbName, operatorName);
    }

    @Override
    public void exportTablesByTableName(TSQLDataSource datasource, List<String> tableNameList) {

    }

    @Override
    public List<Map<String, String>> exportTablesByDbName(TSQLDataSource datasource, String dbName, String dbType) {
        Statement stmtInfo = null;
        Statement stmtData = null;
        // Stays null: arguments are passed by value, so a result set the subclass assigns to its
        // parameter never reaches this method.
        ResultSet rsInfo = null;
        Connection connection = null;
        try {
            List<Map<String, String>> writer = new ArrayList<>();
            connection = datasource.getConnection();
            stmtInfo = connection.createStatement();
            stmtData = connection.createStatement();
            return exportTablesByDbNameService(dbType, connection, dbName, writer, stmtInfo, stmtData, rsInfo);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(stmtInfo);
            close(stmtData);
        }
        return null;
    }

    @Override
    public void dbBackExportTableAndDataByDbName(TSQLDataSource datasource, String dbName, List<Map<String, String>> writer, boolean isJump) {
    }

    protected ResultSet dbBackExportTable(String dbType, Connection conn, String tableName, List<Map<String, String>> writer, String schemaName) {
        Statement stmt = null;
        ResultSet rs = null;

        try {
            stmt = conn.createStatement();
            Map<String, String> result = dbBackExportTableService(conn, tableName, writer, schemaName, stmt, rs);
            if (result.size() > 0) {
                try {
                    lock.lock();
                    Map<String, String> map = new HashMap<>();
                    map.put(DDLConstant.dropkey, result.get(DDLConstant.dropkey));
                    String create_ddl = result.get(DDLConstant.createkey);
                    // A semicolon is added only if none appears anywhere in the text, e.g. CREATE
                    // TABLE t (a int) gets one; a null create value throws here and the outer
                    // catch prints it.
                    create_ddl = create_ddl.contains(";") ? create_ddl : create_ddl + ";";
                    map.put(DDLConstant.createkey, create_ddl);
                    writer.add(map);
                } finally {
                    lock.unlock();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(stmt);
        }
        // Always null, because the service method assigns only its own copy of rs.
        return rs;
    }

    /**
     * The first whole-word occurrence of tableName in ddl, taken literally, replaced by
     * qualifiedName (also taken literally).
     */
    protected static String qualifyTableName(String ddl, String tableName, String qualifiedName) {
        return ddl.replaceFirst("(?<![\\w$])" + Pattern.quote(tableName) + "(?![\\w$])", Matcher.quoteReplacement(qualifiedName));
    }

    protected void close(Object colseable)  {
        try {
            // Statement and ResultSet are AutoCloseable but not Closeable, so they reach the later
            // branches; null and other types close nothing.
            if (colseable instanceof Closeable) {
                ((Closeable) colseable).close();
            }
            if (colseable instanceof Statement) {
                ((Statement) colseable).close();
            }
            if (colseable instanceof ResultSet) {
                ((ResultSet) colseable).close();
            }
        } catch (Exception e) {
            // Close errors are only printed, so cleanup in finally blocks never replaces a
            // method's result.
            e.printStackTrace();
        }
    }
}
