/*
 * Strategy keys for JSON export, one per database type; each value ends with the suffix held in
 * DbOperator.TOJSON.
 */
package evriro.gsqlparser.sqlenv.constant;

public interface Db2JSONConstant {
    String MySQL = "mysql2JSON";
    String Oracle = "oracle2JSON";
    String DB2 = "db22JSON";
    String PostgreSQL = "postgres2JSON";
    String SQLServer = "mssql2JSON";
    String Snowflake = "snowflake2JSON";
    String Netezza = "netezza2JSON";
    String Greenplum = "greenplum2JSON";
    String Redshift = "redshift2JSON";
    String Teradata = "teradata2JSON";
}
