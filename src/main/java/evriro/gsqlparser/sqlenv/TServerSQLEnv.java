package evriro.gsqlparser.sqlenv;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.dlineage.dataflow.sqlenv.SQLEnvParser;
import evriro.gsqlparser.util.SQLUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class TServerSQLEnv {
    private Map<String, TSQLEnv> sqlEnvMap = new HashMap<String, TSQLEnv>();

    /**
     * An empty server name or DEFAULT_SERVER, in any letter case, reads the DEFAULT_SERVER entry.
     * Other names are normalized per vendor first.
     */
    private synchronized TSQLEnv getSQLEnv(String server, EDbVendor dbVendor) {
        if (SQLUtil.isEmpty(server) || server.equalsIgnoreCase("DEFAULT_SERVER")) {
            return sqlEnvMap.get("DEFAULT_SERVER");
        } else {
            return sqlEnvMap.get(SQLUtil.getIdentifierNormalName(dbVendor,
                    server, ESQLDataObjectType.dotCatalog));
        }

    }

    public synchronized void appendSQLEnv(String server, TSQLEnv sqlEnv) {
        if (sqlEnv == null) return;
        TSQLEnv oldSQLEnv = getSQLEnv(server, sqlEnv.getDBVendor());
        String key = (SQLUtil.isEmpty(server) || server.equalsIgnoreCase("DEFAULT_SERVER")) ? "DEFAULT_SERVER"
                : SQLUtil.getIdentifierNormalName(sqlEnv.getDBVendor(), server, ESQLDataObjectType.dotCatalog);
        if (oldSQLEnv == null) {
            sqlEnvMap.put(key, sqlEnv);
        } else {//combin two
            // A second environment for a known server is merged with the existing one rather than
            // replacing it.
            TSQLEnv newSQLEnv = SQLEnvParser.mergeSQLEnv(Arrays.asList(oldSQLEnv, sqlEnv));
            sqlEnvMap.put(key, newSQLEnv);
        }
    }
}
