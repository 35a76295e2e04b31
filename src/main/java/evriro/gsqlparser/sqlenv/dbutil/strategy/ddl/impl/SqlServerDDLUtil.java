/*
 * Builds SQL Server DDL by listing the user tables of one database and assembling a CREATE
 * statement for each from system catalog column data. Column rows come from the sql template,
 * which joins syscolumns with systypes, sysobjects and extended properties for a single user
 * table. The generated statement carries only column names, type names and NOT NULL. The database
 * name is passed where the other exporters pass a schema, so it becomes the first quoted part of
 * each generated table name.
 */
package evriro.gsqlparser.sqlenv.dbutil.strategy.ddl.impl;

import evriro.gsqlparser.sqlenv.dbutil.strategy.ddl.AbstractDDLUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SqlServerDDLUtil extends AbstractDDLUtil {

    /**
     * %s receives one table name inside a quoted IN list, so callers must double single quotes
     * first. The catalog views are unqualified, so they resolve in the connection's current
     * database.
     */
    public static final String sql = "SELECT  a.name FiledName , b.name [Type] , a.isnullable ," +
            "CONVERT(nvarchar(50),ISNULL(g.[value], ''))  AS FiledRemark FROM    syscolumns a LEFT JOIN systypes b ON a.xtype = b.xusertype " +
            "INNER JOIN sysobjects d ON a.id = d.id AND d.xtype = 'U' AND d.name IN ( '%s' ) " +
            "LEFT JOIN syscomments e ON a.cdefault = e.id LEFT JOIN sys.extended_properties g ON a.id = g.major_id " +
            "AND a.colid = g.minor_id;";

    @Override
    protected  List<Map<String, String>> exportTablesByDbNameService(String dbType,Connection conn, String dbName, List<Map<String, String>> writer, Statement stmtInfo, Statement stmtData, ResultSet rsInfo) throws Exception{
        // Brackets quote the database name for the three-part dbName..sysobjects reference, and
        // xtype 'U' keeps user tables only.
        ResultSet databases = stmtInfo.executeQuery(String.format("select name from %s..sysobjects  where xtype='U'",quoteIdentifier(dbName)));
        List<String> tableNames = new ArrayList<>();
        while (databases.next()){
            tableNames.add(databases.getString(1));
        }
        //build DDL info
        for (String it : tableNames) {
            try {
                dbBackExportTable(dbType,conn,it,writer, dbName);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return writer;
    }


    @Override
    protected Map<String,String> dbBackExportTableService(Connection conn, String tableName, List<Map<String, String>> writer, String schemaName, Statement stmt, ResultSet rs) throws Exception {
        rs = stmt.executeQuery(String.format(sql,tableName.replace("'", "''")));
        Map<String, String> resultDDL = new HashMap<>();
        StringBuffer resultsql = new StringBuffer();
        resultsql.append(String.format("create Table \"%s\".\"%s\" (",schemaName,tableName));
        while (rs.next()){
            resultsql.append(rs.getString("FiledName")+" ");
            resultsql.append(rs.getString("Type"));
            // isnullable is 1 for columns that allow NULL
            resultsql.append(Integer.parseInt(rs.getString("isnullable"))==0?" NOT NULL ,":" ,");

        }
        // Drops the final character, the comma after the last column, before closing the
        // parenthesis. Two columns, id int NOT NULL and a nullable name varchar, give (id int NOT
        // NULL ,name varchar ).
        resultsql.delete(resultsql.length()-1,resultsql.length());
        resultsql.append(")");
        resultDDL.put("drop",String.format("DROP TABLE IF EXISTS \"%s\".\"%s\";",schemaName,tableName));
        resultDDL.put("create",resultsql.toString());
        return resultDDL;
    }

    /**
     * Bracket-quotes a name and doubles any closing bracket, so a]b becomes [a]]b].
     */
    private static String quoteIdentifier(String name) {
        return "[" + name.replace("]", "]]") + "]";
    }
}
