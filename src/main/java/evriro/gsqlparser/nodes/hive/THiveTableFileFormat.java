package evriro.gsqlparser.nodes.hive;

import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

/**
 * Hive STORED AS format (TEXTFILE, ORC, PARQUET ...), STORED AS INPUTFORMAT 'class' OUTPUTFORMAT
 * 'class', or STORED BY 'handler' [WITH SERDEPROPERTIES (...)].
 */
public class THiveTableFileFormat extends TParseTreeNode {

    private TSourceToken fileFormat;
    private TSourceToken inputFormat, outputFormat;
    private TSourceToken storageHandler;
    private TPTNodeList<THiveKeyValueProperty> serdeProperties;

    /** format: TSourceToken of STORED AS format */
    @Override
    public void init(Object format) {
        fileFormat = (TSourceToken) format;
    }

    /** input: TSourceToken of INPUTFORMAT 'class'; output: TSourceToken of OUTPUTFORMAT 'class' */
    @Override
    public void init(Object input, Object output) {
        inputFormat = (TSourceToken) input;
        outputFormat = (TSourceToken) output;
    }

    public TSourceToken getFileFormat() {
        return fileFormat;
    }

    public TSourceToken getInputFormat() {
        return inputFormat;
    }

    public TSourceToken getOutputFormat() {
        return outputFormat;
    }

    public TSourceToken getStorageHandler() {
        return storageHandler;
    }

    /** STORED BY 'handler' [WITH SERDEPROPERTIES (...)]: properties may be null */
    public void setStorageHandler(TSourceToken handler, TPTNodeList<THiveKeyValueProperty> properties) {
        storageHandler = handler;
        serdeProperties = properties;
    }

    public TPTNodeList<THiveKeyValueProperty> getSerdeProperties() {
        return serdeProperties;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (serdeProperties != null) serdeProperties.acceptChildren(v);
        v.postVisit(this);
    }
}
