package evriro.gsqlparser.sqlenv.util;

import evriro.gsqlparser.util.SQLUtil;

import java.io.InputStream;

/**
 * The SQL that the JSON exports run, shipped as resources
 * /evriro/gsqlparser/sqlenv/sql/&lt;dbType&gt;/&lt;name&gt;.sql (dbType: mysql, postgres, mssql, ...).
 */
public class SQLFileUtil {

    /** The text of that SQL file, trimmed; an unknown file is an IllegalArgumentException. */
    public static String readSql(String dbType, String name) {
        InputStream in = SQLFileUtil.class.getResourceAsStream("/evriro/gsqlparser/sqlenv/sql/" + dbType + "/" + name + ".sql");
        if (in == null) {
            throw new IllegalArgumentException("No SQL file '" + name + "' for database type '" + dbType + "'");
        }
        return SQLUtil.getInputStreamContent(in, false).trim();
    }
}
