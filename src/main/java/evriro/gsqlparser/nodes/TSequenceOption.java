package evriro.gsqlparser.nodes;

/**
 * One option of CREATE/ALTER SEQUENCE or of an identity column: START WITH n, INCREMENT BY n,
 * [NO]MINVALUE, [NO]MAXVALUE, [NO]CYCLE, [NO]CACHE, [NO]ORDER, RESTART, OWNED BY column.
 */
public class TSequenceOption extends TParseTreeNode {

    public enum ESequenceOptionType {
        start, increment, minValue, noMinValue, maxValue, noMaxValue, cycle, noCycle,
        cache, noCache, order, noOrder, restart, ownedBy
    }

    private ESequenceOptionType optionType;
    private TExpression optionValue;
    private TObjectName ownedBy;

    /** type: ESequenceOptionType of an option without a value */
    @Override
    public void init(Object type) {
        optionType = (ESequenceOptionType) type;
    }

    /** type: ESequenceOptionType; value: TExpression of the number, or TObjectName of OWNED BY */
    @Override
    public void init(Object type, Object value) {
        init(type);
        if (value instanceof TObjectName) {
            ownedBy = (TObjectName) value;
        } else {
            optionValue = (TExpression) value;
        }
    }

    public ESequenceOptionType getOptionType() {
        return optionType;
    }

    public TExpression getOptionValue() {
        return optionValue;
    }

    public TObjectName getOwnedBy() {
        return ownedBy;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (optionValue != null) optionValue.acceptChildren(v);
        if (ownedBy != null) ownedBy.acceptChildren(v);
        v.postVisit(this);
    }
}
