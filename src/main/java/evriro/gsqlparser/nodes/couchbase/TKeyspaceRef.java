package evriro.gsqlparser.nodes.couchbase;

import evriro.gsqlparser.nodes.TFromTable;

/**
 * Couchbase keyspace in FROM (or after INFER, CREATE INDEX ... ON): [namespace:]keyspace [AS alias]
 * [USE KEYS ... | USE INDEX ...]. A FROM item of kind objectname, so the statement makes a table of
 * it.
 */
public class TKeyspaceRef extends TFromTable {
    private TUseKeyIndex useKeyIndex;

    /** arg1: the keyspace (TObjectName); arg2: the alias (TAliasClause or null); arg3: USE KEYS / USE INDEX (TUseKeyIndex or null) */
    public void init(Object arg1, Object arg2, Object arg3) {
        init(arg1, arg2);
        useKeyIndex = (TUseKeyIndex) arg3;
    }

    public TUseKeyIndex getUseKeyIndex() {
        return useKeyIndex;
    }
}
