package evriro.gsqlparser.dlineage.dataflow.listener;

import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TGSqlParser;

import java.io.File;

/**
 * Hears the steps of a lineage run in the order they happen: startAnalyze, (startParseSQLEnv,
 * endParseSQLEnv), then per input startParse, endParse, startAnalyzeDataFlow, per statement
 * startAnalyzeStatment/endAnalyzeStatment, endAnalyzeDataFlow; then startOutputDataFlowXML,
 * endOutputDataFlowXML and endAnalyze. The analyzer polls isCanceled between the steps and stops
 * when it returns true.
 */
public interface DataFlowHandleListener {
    void startAnalyze(File inputPath, long fileCountOrSqlLength, boolean isDir);

    void startParse(File file, String sql);

    void startParseSQLEnv();

    void endParseSQLEnv();

    void endParse(boolean isSucceed);

    void startAnalyzeDataFlow(TGSqlParser parser);

    void startAnalyzeStatment(TCustomSqlStatement stmt);

    void endAnalyzeStatment(TCustomSqlStatement stmt);

    void endAnalyzeDataFlow(TGSqlParser parser);

    void startOutputDataFlowXML();

    void endOutputDataFlowXML(long fileLength);

    void endAnalyze();

    boolean isCanceled();
}
