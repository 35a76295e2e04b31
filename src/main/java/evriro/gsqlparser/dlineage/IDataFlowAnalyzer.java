/*
 * Contract for a data-lineage analyzer. Most members are boolean getter and setter pairs for
 * output flags, plus setters for a handle listener, an SQL environment and an Option object. The
 * rest produce results: SQL info and data-flow strings, a map of SqlInfo lists keyed by string,
 * collected error messages, a dataflow model and the database object found within a coordinate
 * range. dispose is declared for releasing the analyzer.
 */
package evriro.gsqlparser.dlineage;

import evriro.gsqlparser.dlineage.dataflow.listener.DataFlowHandleListener;
import evriro.gsqlparser.dlineage.dataflow.model.DbObjectPosition;
import evriro.gsqlparser.dlineage.dataflow.model.ErrorInfo;
import evriro.gsqlparser.dlineage.dataflow.model.Option;
import evriro.gsqlparser.dlineage.dataflow.model.SqlInfo;
import evriro.gsqlparser.dlineage.dataflow.model.json.Coordinate;
import evriro.gsqlparser.dlineage.dataflow.model.xml.dataflow;
import evriro.gsqlparser.sqlenv.TSQLEnv;

import java.util.List;
import java.util.Map;

/**
 * Implementations expose the same flags through paired is and set methods, so each flag reads back
 * what was last set.
 */
public interface IDataFlowAnalyzer {

    boolean isIgnoreRecordSet();

    void setIgnoreRecordSet(boolean ignoreRecordSet);

    boolean isSimpleShowTopSelectResultSet();

    void setSimpleShowTopSelectResultSet(boolean simpleShowTopSelectResultSet);

    boolean isSimpleShowFunction();

    void setSimpleShowFunction(boolean simpleShowFunction);

    boolean isShowJoin();

    void setShowJoin(boolean showJoin);

    boolean isShowImplicitSchema();

    void setShowImplicitSchema(boolean showImplicitSchema);

    boolean isShowConstantTable();

    void setShowConstantTable(boolean showConstantTable);

    boolean isShowCountTableColumn();

    void setShowCountTableColumn(boolean showCountTableColumn);

    boolean isTransform();

    void setTransform(boolean transform);

    boolean isTransformCoordinate();

    void setTransformCoordinate(boolean transformCoordinate);

    boolean isLinkOrphanColumnToFirstTable();

    void setLinkOrphanColumnToFirstTable(boolean linkOrphanColumnToFirstTable);

    boolean isIgnoreCoordinate();

    void setIgnoreCoordinate(boolean ignoreCoordinate);

    void setHandleListener(DataFlowHandleListener handleListener);

    void setSqlEnv(TSQLEnv sqlEnv);

    void setOption(Option option);

    Option getOption();

    List<ErrorInfo> getErrorMessages();

    /**
     * Returns the SQL info as a String, alongside getSqlInfos, which returns it as a map of lists.
     */
    String generateSqlInfos();

    String generateDataFlow();

    Map<String, List<SqlInfo>> getSqlInfos();

    /**
     * Takes a start and an end coordinate and returns the position info of the database object
     * selected between them.
     */
    DbObjectPosition getSelectedDbObjectInfo(Coordinate selectStart, Coordinate selectEnd);

    /**
     * Overload of generateDataFlow that takes a flag on whether the file was parsed first.
     */
    String generateDataFlow(boolean isFileFirstParsed);

    void dispose();

    /**
     * Returns the result as a dataflow model object instead of the String form from
     * generateDataFlow.
     */
    dataflow getDataFlow();
}
