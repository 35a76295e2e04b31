/*
 * Builds TSQLEnv metadata from a batch of SqlInfo inputs in parallel and merges the results per
 * server. Each input runs as one pool task: it reads SQL text (falling back to the named file),
 * tries the JSON metadata parser first, and if that yields null parses the text as DDL through
 * parseSQLEnv(vendor, String). Inputs the JSON parser accepts are recorded in metadataInfos. After
 * all tasks finish, the envs are grouped by default server name. Each group is folded into its
 * first env by mergeSQLEnv through mergeCatalog, mergeSchema and mergeSchemaObject. The
 * constructor values supply the defaults and the base env handed to every parser.
 */
package evriro.gsqlparser.dlineage.dataflow.sqlenv;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.dlineage.dataflow.model.SqlInfo;
import evriro.gsqlparser.sqlenv.TDDLSQLEnv;
import evriro.gsqlparser.sqlenv.TSQLCatalog;
import evriro.gsqlparser.sqlenv.TSQLColumn;
import evriro.gsqlparser.sqlenv.TSQLEnv;
import evriro.gsqlparser.sqlenv.TSQLRoutine;
import evriro.gsqlparser.sqlenv.TSQLSchema;
import evriro.gsqlparser.sqlenv.TSQLSchemaObject;
import evriro.gsqlparser.sqlenv.TSQLTable;
import evriro.gsqlparser.sqlenv.parser.TJSONSQLEnvParser;
import evriro.gsqlparser.sqlenv.parser.TSQLEnvParser;
import evriro.gsqlparser.util.SQLUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class SQLEnvParser implements TSQLEnvParser {
    /**
     * The base env passed to each TDDLSQLEnv; it is null when the three-argument constructor is
     * used.
     */
    private TSQLEnv metadataSQLEnv;
    private String defaultServer;
    private String defaultDatabase;
    private String defaultSchema;
    /**
     * A CopyOnWriteArrayList because worker threads append to it concurrently.
     */
    private List<SqlInfo> metadataInfos = new CopyOnWriteArrayList<>();

    public SQLEnvParser(TSQLEnv metadataSQLEnv, String defaultServer, String defaultDatabase, String defaultSchema) {
        this.metadataSQLEnv = metadataSQLEnv;
        this.defaultServer = defaultServer;
        this.defaultDatabase = defaultDatabase;
        this.defaultSchema = defaultSchema;
    }

    public SQLEnvParser(String defaultServer, String defaultDatabase, String defaultSchema) {
        this.metadataSQLEnv = null;
        this.defaultServer = defaultServer;
        this.defaultDatabase = defaultDatabase;
        this.defaultSchema = defaultSchema;
    }

    /**
     * Returns null for null or empty input or when interrupted while waiting. Otherwise it returns
     * one merged env per distinct server key.
     */
    public TSQLEnv[] parseSQLEnv(EDbVendor vendor, SqlInfo[] sqlInfos) {
        if (sqlInfos == null || sqlInfos.length == 0){
            return null;
        }
        // Counts one per input; each task counts down in finally, so the wait ends even when a
        // task throws.
        CountDownLatch latch = new CountDownLatch(sqlInfos.length);
        List<TSQLEnv> sqlenvs = new ArrayList<>();
        // Pool size is min(cores/8 + 1, inputs) with integer division. For example, 16 cores and 5
        // inputs give 16/8+1 = 3 threads; with 2 inputs only 2 threads are used; 4 cores always
        // give 1 thread.
        ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newFixedThreadPool( Runtime.getRuntime().availableProcessors()/8 + 1 < sqlInfos.length ? Runtime.getRuntime().availableProcessors()/8 + 1 : sqlInfos.length );
        for (int i = 0; i < sqlInfos.length; i++) {
            SqlInfo sqlInfo = sqlInfos[i];
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    try {
                        String sql = sqlInfo.getSql();
                        // When no SQL text is given, the file is read only if it exists. Otherwise
                        // the empty or null text is passed on to the parsers unchanged.
                        if (SQLUtil.isEmpty(sql)){
                            if (sqlInfo.getFileName() != null && new File(sqlInfo.getFileName()).exists()){
                                sql = SQLUtil.getFileContent(sqlInfo.getFileName());
                            }
                        }
                        TJSONSQLEnvParser jsonSQLEnvParser = new TJSONSQLEnvParser(defaultServer,defaultDatabase,defaultSchema);
                        // A null result means the text was not accepted as JSON metadata. It then
                        // falls back to DDL parsing via this outer instance's string overload.
                        TSQLEnv[] sqlenv = jsonSQLEnvParser.parseSQLEnv(vendor,sql);
                        if (sqlenv == null){
                            sqlenv = parseSQLEnv(vendor,sql);
                        }else {
                            metadataInfos.add(sqlInfo);
                        }
                        // sqlenvs is a plain ArrayList, so additions from the worker threads are
                        // serialized on it.
                        synchronized (sqlenvs){
                            if (sqlenv != null){
                                sqlenvs.addAll(Arrays.asList(sqlenv));
                            }
                        }
                    } finally {
                        latch.countDown();
                    }
                }
            };
            executor.submit(task);
        }

        try {
            latch.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag, cancels outstanding tasks and discards any results
            // gathered so far.
            Thread.currentThread().interrupt();
            executor.shutdownNow();
            return null;
        }
        // Every task has counted down by this point, so shutdown only releases the pool threads.
        executor.shutdown();

        // server list
        Map<String, List<TSQLEnv>> sqlenvMap = new HashMap<>();
        for (TSQLEnv sqlenv : sqlenvs){
            String serverName = sqlenv.getDefaultServerName();
            // Envs without a server name are grouped under "DEFAULT_SERVER", which mergeSQLEnv
            // treats the same as an empty name.
            if ( serverName == null) serverName = "DEFAULT_SERVER";
            if (!sqlenvMap.containsKey(serverName)){
                sqlenvMap.put(serverName,new ArrayList<>());
            }
            sqlenvMap.get(serverName).add(sqlenv);
        }

        List<TSQLEnv> mergeSQLEnvs = new ArrayList<>();
        // HashMap iteration order is unspecified, so the order of the returned array is too.
        for (String key : sqlenvMap.keySet()){
            List<TSQLEnv> sqlenvItem = sqlenvMap.get(key);
            mergeSQLEnvs.add(mergeSQLEnv(sqlenvItem));
        }
        return mergeSQLEnvs.toArray(new TSQLEnv[0]);
    }

    /**
     * The first env of the list is the merge target and is modified in place; later envs only
     * contribute content. The server name is adopted from the first later env that has a real one.
     * For example, ["", "srv1", "srv2"] ends with "srv1". An empty list returns null.
     */
    public static TSQLEnv mergeSQLEnv(List<TSQLEnv> sqlenvs) {
        if (sqlenvs.size() == 0){
            return null;
        }
        TSQLEnv sqlenv = sqlenvs.get(0);
        for (int i = 1; i < sqlenvs.size(); i++) {
            TSQLEnv temp = sqlenvs.get(i);
            if (SQLUtil.isEmpty(sqlenv.getDefaultServerName()) || sqlenv.getDefaultServerName().equals("DEFAULT_SERVER")){
                if (!SQLUtil.isEmpty(temp.getDefaultServerName()) && !temp.getDefaultServerName().equals("DEFAULT_SERVER")){
                    sqlenv.setDefaultServerName(temp.getDefaultServerName());
                }
            }
            if (temp.getCatalogList() != null){
                for (int j = 0; j < temp.getCatalogList().size(); j++) {
                    mergeCatalog(sqlenv, ((TSQLCatalog)temp.getCatalogList().get(j)));
                }
            }
        }

        return sqlenv;
    }

    private static void mergeCatalog(TSQLEnv sqlenv, TSQLCatalog catalog) {

        // The catalog is looked up by name in the target env, and this schema's contents are
        // merged into whatever that lookup returns.
        TSQLCatalog mergeCatalog = sqlenv.getSQLCatalog(catalog.getName(),true);
        List<TSQLSchema> schemaList = catalog.getSchemaList();
        if (schemaList != null){
            for (int i = 0; i < schemaList.size(); i++) {
                mergeSchema(mergeCatalog,schemaList.get(i));
            }
        }
    }

    private static void mergeSchema(TSQLCatalog catalog, TSQLSchema schema) {
        TSQLSchema mergeSchema = catalog.getSchema(schema.getName(),true);
        List<TSQLSchemaObject> schemaObjectList = schema.getSchemaObjectList();
        if (schemaObjectList != null){
            for (int i = 0; i < schemaObjectList.size(); i++) {
                mergeSchemaObject(mergeSchema,schemaObjectList.get(i));
            }
        }
    }

    private static void mergeSchemaObject(TSQLSchema schema, TSQLSchemaObject schemaObject) {
        if (schemaObject instanceof TSQLTable) {
            TSQLTable sqlTable = (TSQLTable) schemaObject;
            // Tables are matched by qualified name across the whole target env. A new table takes
            // the source priority and view flag. An existing table keeps the higher priority:
            // existing 1 with incoming 3 becomes 3, while incoming 0 leaves 1. Its view flag is
            // never changed.
            TSQLTable mergeTable = schema.getSqlEnv().searchTable(schemaObject.getQualifiedName());
            if (mergeTable == null) {
                mergeTable = schema.createTable(schemaObject.getName(), schemaObject.getPriority());
                mergeTable.setView(sqlTable.isView());
            }else {
                if (schemaObject.getPriority() > mergeTable.getPriority()){
                    mergeTable.setPriority(schemaObject.getPriority());
                }
            }
            // Columns of every source table with this qualified name are added to the single
            // merged table.
            List<TSQLColumn> columnList = sqlTable.getColumnList();
            if (columnList != null){
                for (int i = 0; i < columnList.size(); i++) {
                    mergeTable.addColumn(columnList.get(i).getName());
                }
            }
        }else if (schemaObject instanceof TSQLRoutine){
            TSQLRoutine sqlRoutine = (TSQLRoutine) schemaObject;
            // Routines match on both qualified name and object type. A non-null incoming
            // definition overwrites the stored one, so the last non-null definition in list order
            // wins.
            TSQLSchemaObject mergeRoutine = schema.getSqlEnv().searchSchemaObject(schemaObject.getQualifiedName(),sqlRoutine.getDataObjectType());
            if ( mergeRoutine == null){
                mergeRoutine = schema.createSchemaObject(schemaObject.getName(),schemaObject.getDataObjectType());
            }
            if (sqlRoutine.getDefinition() != null){
                ((TSQLRoutine)mergeRoutine).setDefinition(sqlRoutine.getDefinition());
            }
        }
    }

    /**
     * Filled during parseSQLEnv(vendor, SqlInfo[]) with the inputs the JSON parser accepted.
     */
    public List<SqlInfo> getMetadataInfos() {
        return metadataInfos;
    }

    public void setMetadataInfos(List<SqlInfo> metadataInfos) {
        this.metadataInfos = metadataInfos;
    }

    @Override
    public TSQLEnv[] parseSQLEnv(EDbVendor vendor, String sql) {
        TDDLSQLEnv ddlSQLEnv = new TDDLSQLEnv(defaultServer,defaultDatabase, defaultSchema, metadataSQLEnv, vendor, sql);
        ddlSQLEnv.initSQLEnv();
        if (ddlSQLEnv.isInit()){
            return new TSQLEnv[]{ddlSQLEnv};
        }
        return null;
    }
}
