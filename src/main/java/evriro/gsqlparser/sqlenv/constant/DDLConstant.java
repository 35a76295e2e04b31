/*
 * Map keys under which each exported table's drop and create statements are stored.
 */
package evriro.gsqlparser.sqlenv.constant;

public interface DDLConstant {
	String dropkey = "drop";
	String createkey = "create";
}
