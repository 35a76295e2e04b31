package evriro.gsqlparser.sqlenv.parser.sqldep;

/**
 * Names the logger that the JSON metadata readers (SqlflowSQLEnv) report to.
 */
public final class MultipleSQLDepSQLEnv {
    private MultipleSQLDepSQLEnv() {
    }
}
