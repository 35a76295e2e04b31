package evriro.gsqlparser.dlineage.dataflow.model;

import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.dlineage.util.Pair3;
import evriro.gsqlparser.dlineage.util.SqlInfoHelper;
import evriro.gsqlparser.nodes.TParseTreeNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The lineage model of the current thread: the one id counter shared by every object, the
 * bindings from parse tree nodes to model objects, the tables by qualified name, the result sets
 * and the edges, and the input now being analyzed (for coordinates). Each thread has its own.
 */
public class ModelBindingManager {
    private static final ThreadLocal<ModelBindingManager> CURRENT = new ThreadLocal<>();

    /** The last id handed out; ids are pre-incremented. */
    public long TABLE_COLUMN_ID;
    private SqlInfoHelper globalSqlInfo;
    private String globalHash;
    private final Map<Object, ResultSet> bindings = new IdentityHashMap<>();
    private final Map<String, ResultSet> tables = new LinkedHashMap<>();
    private final List<ResultSet> resultSets = new ArrayList<>();
    private final List<AbstractRelationship> relationships = new ArrayList<>();

    public static ModelBindingManager get() {
        return CURRENT.get();
    }

    public static void set(ModelBindingManager manager) {
        CURRENT.set(manager);
    }

    public static void remove() {
        CURRENT.remove();
    }

    /** The next id of the thread's counter (a manager is made when the thread has none). */
    public static long nextId() {
        if (get() == null) set(new ModelBindingManager());
        return ++get().TABLE_COLUMN_ID;
    }

    /** The inputs of the running analysis, or null outside one. */
    public static SqlInfoHelper getGlobalSqlInfo() {
        return get() == null ? null : get().globalSqlInfo;
    }

    /** The hash of the input now being analyzed. */
    public static String getGlobalHash() {
        return get() == null ? null : get().globalHash;
    }

    public void setGlobalSqlInfo(SqlInfoHelper globalSqlInfo) {
        this.globalSqlInfo = globalSqlInfo;
    }

    public void setGlobalHash(String globalHash) {
        this.globalHash = globalHash;
    }

    public void bind(Object node, ResultSet model) {
        bindings.put(node, model);
    }

    public ResultSet getModel(Object node) {
        return bindings.get(node);
    }

    public ResultSet getTable(String qualifiedName) {
        return tables.get(normalize(qualifiedName));
    }

    public void putTable(String qualifiedName, ResultSet table) {
        tables.put(normalize(qualifiedName), table);
    }

    public Collection<ResultSet> getTables() {
        return tables.values();
    }

    public void addResultSet(ResultSet resultSet) {
        resultSets.add(resultSet);
    }

    public List<ResultSet> getResultSets() {
        return resultSets;
    }

    public void addRelationship(AbstractRelationship relationship) {
        relationships.add(relationship);
    }

    public List<AbstractRelationship> getRelationships() {
        return relationships;
    }

    /** Name compared without quotes or brackets and in lower case. */
    public static String normalize(String name) {
        return name == null ? "" : name.replaceAll("[\"`\\[\\]]", "").toLowerCase();
    }

    /** (line, column, input hash) of the node's first token; null without a token. */
    public static Pair3<Long, Long, String> startOf(TParseTreeNode node) {
        TSourceToken t = node == null ? null : node.getStartToken();
        return t == null ? null : new Pair3<>(t.lineNo, t.columnNo, getGlobalHash());
    }

    /** (line, column, input hash) just after the node's last token; null without a token. */
    public static Pair3<Long, Long, String> endOf(TParseTreeNode node) {
        TSourceToken t = node == null ? null : node.getEndToken();
        return t == null ? null : new Pair3<>(t.lineNo, t.columnNo + (t.astext == null ? 0 : t.astext.length()), getGlobalHash());
    }
}
