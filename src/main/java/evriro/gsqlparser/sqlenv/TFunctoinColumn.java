package evriro.gsqlparser.sqlenv;

/**
 * A column of the table that a table-valued function returns.
 */
public class TFunctoinColumn extends TSQLObject {
    private final TSQLFunction sqlFunction;

    public TFunctoinColumn(TSQLFunction sqlFunction, String columnName) {
        super(sqlFunction.getSqlEnv(), columnName, ESQLDataObjectType.dotColumn);
        this.sqlFunction = sqlFunction;
    }

    public TSQLFunction getSqlFunction() {
        return sqlFunction;
    }
}
