/*
 * Extends the export contract with table-list, whole-database and backup variants; AbstractDDLUtil
 * routes export to exportTablesByDbName and passes its third argument as the database type key.
 */
package evriro.gsqlparser.sqlenv.dbutil.strategy.ddl;

import evriro.gsqlparser.sqlenv.TSQLDataSource;
import evriro.gsqlparser.sqlenv.dbutil.DbUtilService;

import java.util.List;
import java.util.Map;

public interface DDLUtilService extends DbUtilService {
    /**
     * 表名数组导出
     * @param tableNameList 表名数组
     */
    void exportTablesByTableName(TSQLDataSource datasource, List<String> tableNameList);

    /**
     * 数据库名导出
     * @param dbName 数据库名
     */
    List<Map<String,String>> exportTablesByDbName(TSQLDataSource datasource, String dbName, String dbType);

    /**
     * 数据库备份和数据导出
     */
    void dbBackExportTableAndDataByDbName(TSQLDataSource datasource, String dbName, List<Map<String,String>> writer, boolean isJumpTableData);

}
