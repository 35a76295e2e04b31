/*
 * Records how an aggregate's overflow is handled: whether overflow raises an error or truncates,
 * an optional truncation indicator expression, and whether a count is asked for with or without.
 * The overflow type stays ON_OVERFLOW_ERROR until it is set. Both count flags start false. The
 * TDummy overload sets at most one of them from its keyword text, while the boolean setters can
 * set either flag on its own.
 */
package evriro.gsqlparser.nodes.oracle;

import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TListaggOverflow extends TParseTreeNode {

    public static final int ON_OVERFLOW_ERROR = 1;
    public static final int ON_OVERFLOW_TRUNCATE = 2;

    /**
     * Reads dummy.st1 without regard to case: "with" sets withCount and "without" sets
     * withoutCount. Any other text, or a null dummy, changes nothing, and no flag that is already
     * set is cleared here.
     */
    public void setWithCount(TDummy dummy) {
        if (dummy == null) {
            return;
        }
        if (dummy.st1.toString().equalsIgnoreCase("with")) {
            withCount = true;
        } else if (dummy.st1.toString().equalsIgnoreCase("without")) {
            withoutCount = true;
        }
    }

    public void setTruncation_indicator(TExpression truncation_indicator) {
        this.truncation_indicator = truncation_indicator;
    }

    public TExpression getTruncation_indicator() {
        return truncation_indicator;
    }

    private TExpression truncation_indicator;
    private boolean withCount = false;
    private boolean withoutCount = false;

    public void setWithCount(boolean withCount) {
        this.withCount = withCount;
    }

    public void setWithoutCount(boolean withoutCount) {
        this.withoutCount = withoutCount;
    }


    public boolean isWithCount() {
        return withCount;
    }

    public boolean isWithoutCount() {
        return withoutCount;
    }

    public void setOn_overflow_type(int on_overflow_type) {
        this.on_overflow_type = on_overflow_type;
    }

    public int getOn_overflow_type() {
        return on_overflow_type;
    }

    private int on_overflow_type = ON_OVERFLOW_ERROR;

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
