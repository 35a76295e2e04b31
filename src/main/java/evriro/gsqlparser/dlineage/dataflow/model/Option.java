/*
 * Holds the settings for a data-flow analysis run as plain mutable fields: the SQL vendor, a
 * listener, many boolean switches, default server, database and schema names, a starting id, a
 * parallel count and two filter sets. Every boolean field starts false except output, which starts
 * true. The setters store values as given, with no checks and no effect on other fields. The two
 * sets only grow: showResultSetTypes and filterRelationTypes add to them and nothing here removes
 * entries. clone copies fields shallowly, so a clone shares the listener and both sets with its
 * source.
 */
package evriro.gsqlparser.dlineage.dataflow.model;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.dlineage.dataflow.listener.DataFlowHandleListener;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class Option implements Cloneable {
    private EDbVendor vendor;
    private DataFlowHandleListener handleListener;
    private boolean simpleOutput;
    private boolean textFormat = false;
    private boolean showJoin = false;
    private boolean ignoreRecordSet = false;
    private boolean ignoreTemporaryTable = false;
    private boolean ignoreTopSelect = false;
    private boolean showCallRelation = false;
    private boolean simpleShowFunction = false;
    private boolean simpleShowUdfFunctionOnly = false;
    private boolean simpleShowCursor = false;
    private boolean simpleShowVariable = false;
    private boolean simpleShowTopSelectResultSet = false;
    private boolean linkOrphanColumnToFirstTable = false;
    private boolean ignoreCoordinate = false;
    private boolean transform = false;
    private boolean transformCoordinate = false;
    private boolean showImplicitSchema = false;
    private boolean showCountTableColumn = false;
    private boolean showConstantTable = false;
    private String filePathDatabase;
    private String filePathSchema;
    /**
     * Starts at zero; setStartId stores any long, negative values included.
     */
    private long startId = 0L;
    private boolean output = true;
    private boolean traceSQL = false;
    private boolean traceProcedure = false;
    /**
     * Computed once per instance as half the available processors with integer division, so 8
     * processors give 4, 3 give 1 and a single processor gives 0.
     */
    private int parallel = Runtime.getRuntime().availableProcessors() / 2;
    private String defaultServer;
    private String defaultDatabase;
    private String defaultSchema;
    private boolean showERDiagram = false;
    /**
     * Starts empty, so containsResultSetType reports false for every type until showResultSetTypes
     * adds some.
     */
    private Set<ResultSetType> targetResultSetTypes = new HashSet<>();
    /**
     * Holds the constant names produced by RelationshipType.name(), not the raw strings passed to
     * filterRelationTypes.
     */
    private Set<String> filterRelationTypes = new HashSet<>();
    private boolean sqlflowIgnoreFunction = false;

    public EDbVendor getVendor() {
        return vendor;
    }

    public void setVendor(EDbVendor vendor) {
        this.vendor = vendor;
    }

    public DataFlowHandleListener getHandleListener() {
        return handleListener;
    }

    public void setHandleListener(DataFlowHandleListener handleListener) {
        this.handleListener = handleListener;
    }

    public boolean isSimpleOutput() {
        return simpleOutput;
    }

    public void setSimpleOutput(boolean simpleOutput) {
        this.simpleOutput = simpleOutput;
    }

    public boolean isTextFormat() {
        return textFormat;
    }

    public void setTextFormat(boolean textFormat) {
        this.textFormat = textFormat;
    }

    public boolean isShowJoin() {
        return showJoin;
    }

    public void setShowJoin(boolean showJoin) {
        this.showJoin = showJoin;
    }

    public boolean isIgnoreRecordSet() {
        return ignoreRecordSet;
    }

    public void setIgnoreRecordSet(boolean ignoreRecordSet) {
        this.ignoreRecordSet = ignoreRecordSet;
    }

    public boolean isLinkOrphanColumnToFirstTable() {
        return linkOrphanColumnToFirstTable;
    }

    public void setLinkOrphanColumnToFirstTable(boolean linkOrphanColumnToFirstTable) {
        this.linkOrphanColumnToFirstTable = linkOrphanColumnToFirstTable;
    }

    public boolean isIgnoreCoordinate() {
        return ignoreCoordinate;
    }

    public void setIgnoreCoordinate(boolean ignoreCoordinate) {
        this.ignoreCoordinate = ignoreCoordinate;
    }

    public boolean isTransform() {
        return transform;
    }

    public void setTransform(boolean transform) {
        this.transform = transform;
    }

    public boolean isTransformCoordinate() {
        return transformCoordinate;
    }

    public void setTransformCoordinate(boolean transformCoordinate) {
        this.transformCoordinate = transformCoordinate;
    }

    public boolean isSimpleShowFunction() {
        return simpleShowFunction;
    }

    public void setSimpleShowFunction(boolean simpleShowFunction) {
        this.simpleShowFunction = simpleShowFunction;
    }

    public boolean isSimpleShowTopSelectResultSet() {
        return simpleShowTopSelectResultSet;
    }

    public void setSimpleShowTopSelectResultSet(boolean simpleShowTopSelectResultSet) {
        this.simpleShowTopSelectResultSet = simpleShowTopSelectResultSet;
    }

    public boolean isShowImplicitSchema() {
        return showImplicitSchema;
    }

    public void setShowImplicitSchema(boolean showImplicitSchema) {
        this.showImplicitSchema = showImplicitSchema;
    }

    public boolean isShowCountTableColumn() {
        return showCountTableColumn;
    }

    public void setShowCountTableColumn(boolean showCountTableColumn) {
        this.showCountTableColumn = showCountTableColumn;
    }

    public boolean isShowConstantTable() {
        return showConstantTable;
    }

    public void setShowConstantTable(boolean showConstantTable) {
        this.showConstantTable = showConstantTable;
    }

    public long getStartId() {
        return startId;
    }

    public void setStartId(long startId) {
        this.startId = startId;
    }

    public boolean isOutput() {
        return output;
    }

    public void setOutput(boolean output) {
        this.output = output;
    }

    public int getParallel() {
        return parallel;
    }

    /**
     * Stores the value as given; no lower or upper bound is enforced here, so zero or a negative
     * count is kept.
     */
    public void setParallel(int parallel) {
        this.parallel = parallel;
    }

    public boolean isTraceSQL() {
        return traceSQL;
    }

    public void setTraceSQL(boolean traceSQL) {
        this.traceSQL = traceSQL;
    }

    public boolean isIgnoreTopSelect() {
        return ignoreTopSelect;
    }

    public void setIgnoreTopSelect(boolean ignoreTopSelect) {
        this.ignoreTopSelect = ignoreTopSelect;
    }

    public void setShowCallRelation(boolean showCallRelation) {
        this.showCallRelation = showCallRelation;
    }

    public boolean isShowCallRelation() {
        return showCallRelation;
    }

    public String getFilePathDatabase() {
        return filePathDatabase;
    }

    public void setFilePathDatabase(String filePathDatabase) {
        this.filePathDatabase = filePathDatabase;
    }

    public String getFilePathSchema() {
        return filePathSchema;
    }

    public void setFilePathSchema(String filePathSchema) {
        this.filePathSchema = filePathSchema;
    }

    public String getDefaultServer() {
        return defaultServer;
    }

    public void setDefaultServer(String defaultServer) {
        this.defaultServer = defaultServer;
    }

    public String getDefaultDatabase() {
        return defaultDatabase;
    }

    public void setDefaultDatabase(String defaultDatabase) {
        this.defaultDatabase = defaultDatabase;
    }

    public String getDefaultSchema() {
        return defaultSchema;
    }

    public void setDefaultSchema(String defaultSchema) {
        this.defaultSchema = defaultSchema;
    }

    public boolean isShowERDiagram() {
        return showERDiagram;
    }

    public void setShowERDiagram(boolean showERDiagram) {
        this.showERDiagram = showERDiagram;
    }

    public boolean isIgnoreTemporaryTable() {
        return ignoreTemporaryTable;
    }

    public void setIgnoreTemporaryTable(boolean ignoreTemporaryTable) {
        this.ignoreTemporaryTable = ignoreTemporaryTable;
    }

    /**
     * Adds every given type to the target set; a null array is ignored, duplicates collapse
     * because the target is a HashSet, and repeated calls accumulate rather than replace.
     */
    public void showResultSetTypes(ResultSetType ...types) {
        if (types != null) {
            targetResultSetTypes.addAll(Arrays.asList(types));
        }
    }
    
    public void showResultSetTypes(String ...types) {
        if (types != null) {
            for (String type : types) {
                // Strings for which ResultSetType.of returns null are skipped without error, so an
                // unrecognised name leaves the set unchanged while the other names in the same
                // call are still added.
                ResultSetType resultSetType = ResultSetType.of(type);
                if (resultSetType != null) {
                    targetResultSetTypes.add(resultSetType);
                }
            }
        }
    }

    public boolean containsResultSetType(ResultSetType type) {
        return targetResultSetTypes.contains(type);
    }

    /**
     * Object.clone makes a field-by-field copy: primitives are independent afterwards, but
     * targetResultSetTypes, filterRelationTypes and handleListener refer to the same objects, so
     * adding types to a clone also changes its source.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Parses each string with RelationshipType.of and records the matching constant's name();
     * strings that parse to null are skipped and a null array does nothing.
     */
    public void filterRelationTypes(String ...types) {
        if (types != null) {
            for (String type : types) {
                RelationshipType relationshipType = RelationshipType.of(type);
                if (relationshipType != null) {
                    this.filterRelationTypes.add(relationshipType.name());
                }
            }
        }
    }

    /**
     * Returns the live set rather than a copy, so changes made through it affect this Option and
     * any clone sharing the set.
     */
    public Set<String> getFilterRelationTypes() {
        return filterRelationTypes;
    }

    /**
     * The cursor, variable and UDF-only switches below follow the same pattern as the other flags:
     * they start false and their setters touch only their own field.
     */
    public boolean isSimpleShowCursor() {
        return simpleShowCursor;
    }

    public void setSimpleShowCursor(boolean simpleShowCursor) {
        this.simpleShowCursor = simpleShowCursor;
    }

    public boolean isSimpleShowVariable() {
        return simpleShowVariable;
    }

    public void setSimpleShowVariable(boolean simpleShowVariable) {
        this.simpleShowVariable = simpleShowVariable;
    }

    public boolean isSimpleShowUdfFunctionOnly() {
        return simpleShowUdfFunctionOnly;
    }

    public void setSimpleShowUdfFunctionOnly(boolean simpleShowUdfFunctionOnly) {
        this.simpleShowUdfFunctionOnly = simpleShowUdfFunctionOnly;
    }

    public boolean isTraceProcedure() {
        return traceProcedure;
    }

    public void setTraceProcedure(boolean traceProcedure) {
        this.traceProcedure = traceProcedure;
    }

    public boolean isSqlflowIgnoreFunction() {
        return sqlflowIgnoreFunction;
    }

    public void setSqlflowIgnoreFunction(boolean sqlflowIgnoreFunction) {
        this.sqlflowIgnoreFunction = sqlflowIgnoreFunction;
    }
}
