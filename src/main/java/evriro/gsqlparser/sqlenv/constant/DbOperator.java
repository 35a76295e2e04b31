/*
 * Operation suffixes that match the endings of the DDL and JSON strategy keys.
 */
package evriro.gsqlparser.sqlenv.constant;

public class DbOperator {
    public static final String TODDL = "2DDL";
    public static final String TOJSON = "2JSON";
}
