/*
 * Describes a file format by its name, format kind and compression, with the kind and compression
 * read from keyword tokens.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EFileFormat;
import evriro.gsqlparser.TSourceToken;

public class TFileFormatSqlNode extends TParseTreeNode {
    private TObjectName fileFormatName;

    /**
     * Stays null until setFileFormatByToken sees a known keyword.
     */
    private EFileFormat fileFormat;
    private String dataCompression;

    public String getDataCompression() {
        return dataCompression;
    }

    /**
     * Stores the raw token text as written. A null token keeps the previous value.
     */
    public void setDataCompressionByToken(TSourceToken st) {
        if (st == null) return;

        this.dataCompression = st.toString();
    }

    public EFileFormat getFileFormat() {
        return fileFormat;
    }

    /**
     * Compares the token text with five keywords without regard to case, so ORC and orc both give
     * orc. Any other text, or a null token, leaves fileFormat unchanged.
     */
    public void setFileFormatByToken(TSourceToken st) {
        if (st == null) return;

        if (st.toString().equalsIgnoreCase("delimitedtext")) {
            this.fileFormat = EFileFormat.delimitedtext;
        } else if (st.toString().equalsIgnoreCase("rcfile")) {
            this.fileFormat = EFileFormat.rcfile;
        } else if (st.toString().equalsIgnoreCase("orc")) {
            this.fileFormat = EFileFormat.orc;
        } else if (st.toString().equalsIgnoreCase("parquet")) {
            this.fileFormat = EFileFormat.parquet;
        } else if (st.toString().equalsIgnoreCase("json")) {
            this.fileFormat = EFileFormat.json;
        }
    }

    public TObjectName getFileFormatName() {
        return fileFormatName;
    }

    public void init(Object value) {
        this.fileFormatName = (TObjectName) value;
    }
}
