package evriro.gsqlparser.dlineage.util;

import evriro.gsqlparser.dlineage.DataFlowAnalyzer;
import evriro.gsqlparser.dlineage.dataflow.model.DbObjectPosition;
import evriro.gsqlparser.dlineage.dataflow.model.SqlInfo;
import evriro.gsqlparser.dlineage.dataflow.model.json.Coordinate;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps positions in the analyzer's inputs back to the files they come from. An input is named by
 * its hash or by its index (the index written in the output's coordinates).
 */
public class SqlInfoHelper {
    private final List<SqlInfo> sqlInfos = new ArrayList<>();

    public SqlInfoHelper(DataFlowAnalyzer analyzer) {
        for (List<SqlInfo> infos : analyzer.getSqlInfos().values()) {
            sqlInfos.addAll(infos);
        }
    }

    /** Index of the input with that hash, -1 when there is none. */
    public int getIndexOf(String hash) {
        for (int i = 0; i < sqlInfos.size(); i++) {
            if (sqlInfos.get(i).getHash().equals(hash)) return i;
        }
        return -1;
    }

    /** The input named by the hash or index text, or null. */
    public SqlInfo getSqlInfo(String hashOrIndex) {
        int i = getIndexOf(hashOrIndex);
        if (i < 0 && hashOrIndex != null && hashOrIndex.matches("\\d+")) i = Integer.parseInt(hashOrIndex);
        return i >= 0 && i < sqlInfos.size() ? sqlInfos.get(i) : null;
    }

    /**
     * The file, path and original start and end (line, column) of the range between the two
     * coordinates; null when the start names no input. Lines move by the input's start line in
     * its file; columns stay.
     */
    public DbObjectPosition getSelectedDbObjectInfo(Coordinate start, Coordinate end) {
        SqlInfo info = getSqlInfo(start.getHashCode());
        if (info == null) return null;
        DbObjectPosition position = new DbObjectPosition();
        position.setFile(info.getFileName());
        position.setFilePath(info.getFilePath());
        position.setSql(info.getSql());
        position.setIndex(sqlInfos.indexOf(info));
        position.getPositions().add(new Pair<>(start.getX() + info.getOriginLineStart(), start.getY()));
        position.getPositions().add(new Pair<>(end.getX() + info.getOriginLineStart(), end.getY()));
        return position;
    }
}
