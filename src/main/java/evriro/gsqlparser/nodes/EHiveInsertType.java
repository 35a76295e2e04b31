/*
 * Lists insert targets: overwriting a local directory, a directory or a table, inserting into a
 * table, or unknown.
 */
package evriro.gsqlparser.nodes;

public enum EHiveInsertType {
    overwriteLocalDirectory,overwriteDirectory,overwriteTable,intoTable, intoUnknown
}
