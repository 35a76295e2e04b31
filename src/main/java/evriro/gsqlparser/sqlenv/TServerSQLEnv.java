/*
 * Keeps one TSQLEnv per server key. Appending an environment for a key that is already present
 * replaces the entry with a merge of both environments. A null environment is ignored.
 */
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
     * An empty server name or DEFAULT_SERVER, in any letter case, is the DEFAULT_SERVER entry.
     * Other names are normalized per vendor first.
     */
    private static String key(String server, EDbVendor dbVendor) {
        if (SQLUtil.isEmpty(server) || server.equalsIgnoreCase("DEFAULT_SERVER")) {
            return "DEFAULT_SERVER";
        } else {
            return SQLUtil.getIdentifierNormalName(dbVendor,
                    server, ESQLDataObjectType.dotCatalog);
        }

    }

    public synchronized void appendSQLEnv(String server, TSQLEnv sqlEnv) {
        if (sqlEnv == null) return;
        // The vendor of the environment being appended decides how the server name is normalized.
        String key = key(server, sqlEnv.getDBVendor());
        TSQLEnv oldSQLEnv = sqlEnvMap.get(key);
        if (oldSQLEnv == null) {
            sqlEnvMap.put(key, sqlEnv);
        } else {//combin two
            // The stored environment goes first in the list and the new one second. The merge
            // result, not either input, becomes the entry.
            TSQLEnv newSQLEnv = SQLEnvParser.mergeSQLEnv(Arrays.asList(oldSQLEnv, sqlEnv));
            sqlEnvMap.put(key, newSQLEnv);
        }
    }
}
