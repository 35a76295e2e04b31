package evriro.gsqlparser.dlineage.dataflow.model;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * One input of a lineage run: SQL text and/or the file it comes from. originLineStart is the
 * 0-based line in that file where the text starts (several inputs may come from one file);
 * originIndex orders the inputs of one file. The hash names the input inside coordinates.
 */
public class SqlInfo {
    private String fileName;
    private String filePath;
    private String sql;
    private int originIndex;
    private int originLineStart;
    private String hash;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getSql() {
        return sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
        this.hash = null;
    }

    public int getOriginIndex() {
        return originIndex;
    }

    public void setOriginIndex(int originIndex) {
        this.originIndex = originIndex;
    }

    public int getOriginLineStart() {
        return originLineStart;
    }

    public void setOriginLineStart(int originLineStart) {
        this.originLineStart = originLineStart;
    }

    /** MD5 (hex) of file path, file name, start line and text, computed on first use. */
    public String getHash() {
        if (hash == null) {
            try {
                byte[] d = MessageDigest.getInstance("MD5").digest((filePath + "|" + fileName + "|" + originLineStart
                        + "|" + originIndex + "|" + sql).getBytes(StandardCharsets.UTF_8));
                StringBuilder b = new StringBuilder();
                for (byte x : d) b.append(String.format("%02x", x));
                hash = b.toString();
            } catch (Exception e) {
                hash = Integer.toHexString(String.valueOf(sql).hashCode());
            }
        }
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }
}
