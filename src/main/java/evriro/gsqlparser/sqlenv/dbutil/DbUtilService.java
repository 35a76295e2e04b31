/*
 * Common export contract handed out by the factories; DDL implementations fill a list with one
 * drop/create map per table.
 */
package evriro.gsqlparser.sqlenv.dbutil;

import evriro.gsqlparser.sqlenv.TSQLDataSource;

import java.util.List;
import java.util.Map;

public interface DbUtilService {

    /**
     * 数据库备份回调
     */
    List<Map<String,String>> export(TSQLDataSource datasource,String dbName,String operatorName);

}
