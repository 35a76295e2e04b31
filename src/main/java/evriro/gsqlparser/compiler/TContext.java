package evriro.gsqlparser.compiler;

import evriro.gsqlparser.sqlenv.TSQLEnv;

/**
 * The global scope: the outermost scope of every statement, holding the SQL environment (the
 * metadata of the database) that the resolver passes read and fill.
 */
public class TContext extends TScope {
    private TSQLEnv sqlEnv;

    public TContext(TSQLEnv sqlEnv) {
        this.name = "global";
        this.sqlEnv = sqlEnv;
    }

    public TSQLEnv getSqlEnv() {
        return sqlEnv;
    }

    public void setSqlEnv(TSQLEnv sqlEnv) {
        this.sqlEnv = sqlEnv;
    }
}
