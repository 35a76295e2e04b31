/*
 * Strategy keys for DDL export, one per database type; each value ends with the suffix held in
 * DbOperator.TODDL.
 */
package evriro.gsqlparser.sqlenv.constant;

public interface Db2DDLConstant {
    String MySQL = "mysql2DDL";
    String Oracle = "oracle2DDL";
    String DB2 = "db22DDL";
    String PostgreSQL = "postgres2DDL";
    String SQLServer = "mssql2DDL";
    String Snowflake = "snowflake2DDL";
    String Netezza = "netezza2DDL";
    String Greenplum = "greenplum2DDL";
    String Redshift = "redshift2DDL";
    String Teradata = "teradata2DDL";
}
