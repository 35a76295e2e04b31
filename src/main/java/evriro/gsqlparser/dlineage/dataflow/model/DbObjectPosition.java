package evriro.gsqlparser.dlineage.dataflow.model;

import evriro.gsqlparser.dlineage.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Where a selected range lies in its original file: positions[0] is the start and positions[1] the
 * end, each (line, column), 1-based as in the parsed text.
 */
public class DbObjectPosition {
    private String file;
    private String filePath;
    private String sql;
    private int index;
    private final List<Pair<Long, Long>> positions = new ArrayList<>();

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /** The text of the input the range lies in. */
    public String getSql() {
        return sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    /** Index of that input among the analyzer's inputs. */
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<Pair<Long, Long>> getPositions() {
        return positions;
    }
}
