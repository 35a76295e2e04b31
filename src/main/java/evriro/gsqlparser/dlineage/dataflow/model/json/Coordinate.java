package evriro.gsqlparser.dlineage.dataflow.model.json;

/**
 * A position in an analyzed input: line and column (1-based) and the input's hash (or its index
 * as text).
 */
public class Coordinate {
    private long x;
    private long y;
    private String hashCode;

    public Coordinate() {
    }

    public Coordinate(long x, long y, String hashCode) {
        this.x = x;
        this.y = y;
        this.hashCode = hashCode;
    }

    /** The line. */
    public long getX() {
        return x;
    }

    public void setX(long x) {
        this.x = x;
    }

    /** The column. */
    public long getY() {
        return y;
    }

    public void setY(long y) {
        this.y = y;
    }

    public String getHashCode() {
        return hashCode;
    }

    public void setHashCode(String hashCode) {
        this.hashCode = hashCode;
    }

    @Override
    public String toString() {
        return "[" + x + "," + y + "," + hashCode + "]";
    }
}
