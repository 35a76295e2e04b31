/*
 * Describes one problem found while analysing SQL: a type string such as one of the constants
 * below, a message, a start and end position, and the source file and original positions those map
 * to. Callers fill the fields through the setters and then call fillInfo, which asks SqlInfoHelper
 * to resolve the start and end positions into a file name, a file path and origin positions.
 * fillInfo therefore needs both positions set first; otherwise it changes nothing.
 */
package evriro.gsqlparser.dlineage.dataflow.model;

import evriro.gsqlparser.dlineage.DataFlowAnalyzer;
import evriro.gsqlparser.dlineage.dataflow.model.json.Coordinate;
import evriro.gsqlparser.dlineage.util.Pair;
import evriro.gsqlparser.dlineage.util.Pair3;
import evriro.gsqlparser.dlineage.util.SqlInfoHelper;

public class ErrorInfo {
    public static final String SYNTAX_ERROR = "SyntaxError";
    public static final String SYNTAX_HINT = "SyntaxHint";
    public static final String ANALYZE_ERROR = "AnalyzeError";
    public static final String LINK_ORPHAN_COLUMN = "LinkOrphanColumn";
    public static final String METADATA_ERROR = "MetadataError";
    private String errorMessage;
    private String errorType;
    /**
     * fillInfo passes the three parts of each Pair3, in the order first, second, third, into a
     * Coordinate; the fields are protected, so subclasses can set them directly.
     */
    protected Pair3<Long, Long, String> startPosition;
    protected Pair3<Long, Long, String> endPosition;
    private String fileName;
    private String filePath;
    /**
     * Null until fillInfo finds at least two looked-up positions or a setter stores a value.
     */
    private Pair<Long, Long> originStartPosition;
    private Pair<Long, Long> originEndPosition;

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public Pair3<Long, Long, String> getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(Pair3<Long, Long, String> startPosition) {
        this.startPosition = startPosition;
    }

    public Pair3<Long, Long, String> getEndPosition() {
        return endPosition;
    }

    public void setEndPosition(Pair3<Long, Long, String> endPosition) {
        this.endPosition = endPosition;
    }

    public String getErrorType() {
        return errorType;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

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

    public Pair<Long, Long> getOriginStartPosition() {
        return originStartPosition;
    }

    public void setOriginStartPosition(Pair<Long, Long> originStartPosition) {
        this.originStartPosition = originStartPosition;
    }

    public Pair<Long, Long> getOriginEndPosition() {
        return originEndPosition;
    }

    public void setOriginEndPosition(Pair<Long, Long> originEndPosition) {
        this.originEndPosition = originEndPosition;
    }

    public void fillInfo(DataFlowAnalyzer dataFlowAnalyzer) {
        // Both Coordinates need their position, so with either one missing the method returns
        // before building the helper.
        if (startPosition == null || endPosition == null)
            return;
        SqlInfoHelper sqlInfoHelper = new SqlInfoHelper(dataFlowAnalyzer);
        DbObjectPosition dbObjectPosition = sqlInfoHelper.getSelectedDbObjectInfo(
                new Coordinate(startPosition.first, startPosition.second, startPosition.third)
                , new Coordinate(endPosition.first, endPosition.second, endPosition.third));
        if (dbObjectPosition != null) {
            // At least two entries are required: entry 0 becomes the origin start and entry 1 the
            // origin end, so positions [(4,7),(4,19)] give originStartPosition (4,7) and
            // originEndPosition (4,19); with fewer entries the origin fields keep their earlier
            // values.
            if (dbObjectPosition.getPositions() != null && dbObjectPosition.getPositions().size() > 1) {
                originStartPosition = new Pair<>(Long.valueOf(dbObjectPosition.getPositions().get(0).first)
                        , Long.valueOf(dbObjectPosition.getPositions().get(0).second));
                originEndPosition = new Pair<>(Long.valueOf(dbObjectPosition.getPositions().get(1).first)
                        , Long.valueOf(dbObjectPosition.getPositions().get(1).second));
            }
            // A null file or path from the lookup leaves any value set through setFileName or
            // setFilePath in place.
            if (dbObjectPosition.getFile() != null)
                this.fileName = dbObjectPosition.getFile();
            if (dbObjectPosition.getFilePath() != null)
                this.filePath = dbObjectPosition.getFilePath();
        }
    }
}
