package evriro.gsqlparser.nodes.oracle;

import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;

/**
 * Oracle CREATE [OR REPLACE] LIBRARY name IS | AS 'file' [AGENT 'dblink'].
 */
public class TOracleCreateLibrarySqlNode extends TParseTreeNode {

    private TObjectName libraryName, fileName, dbLink;

    /** name: TObjectName of the library; file: TObjectName of the file spec */
    @Override
    public void init(Object name, Object file) {
        libraryName = (TObjectName) name;
        fileName = (TObjectName) file;
    }

    /** name; file; dbLink: TObjectName of AGENT 'dblink' */
    @Override
    public void init(Object name, Object file, Object dbLink) {
        init(name, file);
        this.dbLink = (TObjectName) dbLink;
    }

    public TObjectName getLibraryName() {
        return libraryName;
    }

    public TObjectName getFileName() {
        return fileName;
    }

    public TObjectName getDbLink() {
        return dbLink;
    }
}
