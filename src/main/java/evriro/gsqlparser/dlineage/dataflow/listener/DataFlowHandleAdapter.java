/*
 * Listener implementation in which every callback has an empty body, so a subclass overrides only
 * the events it needs. isCanceled always returns false, so a caller that checks it never sees a
 * cancel request from this adapter alone.
 */
package evriro.gsqlparser.dlineage.dataflow.listener;

import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TGSqlParser;

import java.io.File;

public class DataFlowHandleAdapter implements DataFlowHandleListener {

    @Override
    public void startAnalyze(File inputPath, long fileCountOrSqlLength, boolean isDir) {

    }

    @Override
    public void startParse(File file, String sql) {

    }

    @Override
    public void startParseSQLEnv() {

    }

    @Override
    public void endParseSQLEnv() {

    }

    @Override
    public void endParse(boolean isSucceed) {

    }

    @Override
    public void startAnalyzeDataFlow(TGSqlParser parser) {

    }

    /**
     * The name keeps the listener's spelling, so an override must match it exactly.
     */
    @Override
    public void startAnalyzeStatment(TCustomSqlStatement stmt) {

    }

    @Override
    public void endAnalyzeStatment(TCustomSqlStatement stmt) {
    }

    @Override
    public void endAnalyzeDataFlow(TGSqlParser parser) {

    }

    @Override
    public void startOutputDataFlowXML() {

    }

    @Override
    public void endOutputDataFlowXML(long fileLength) {

    }

    @Override
    public void endAnalyze() {

    }

    /**
     * Returns false unless a subclass overrides it.
     */
    @Override
    public boolean isCanceled() {
        return false;
    }
}
