/*
 * Three constants naming the variants of a Redshift ALTER GROUP statement.
 */
package evriro.gsqlparser.stmt.redshift;

public enum EAlterGroup {
    eagAddUser, eagDropUser, eagRename
}
