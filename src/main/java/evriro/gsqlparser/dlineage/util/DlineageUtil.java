package evriro.gsqlparser.dlineage.util;

import evriro.gsqlparser.util.SQLUtil;

import java.util.List;

public class DlineageUtil {

    /**
     * The last part of a qualified table name, quotes kept: {@code db."my.schema"."T1"} gives
     * {@code "T1"}. Null gives null.
     */
    public static String getSimpleTableName(String tableName) {
        if (tableName == null) return null;
        List<String> parts = SQLUtil.parseNames(tableName);
        return parts.get(parts.size() - 1);
    }
}
