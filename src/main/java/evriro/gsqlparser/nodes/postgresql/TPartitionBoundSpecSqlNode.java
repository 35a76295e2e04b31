/*
 * Describes a partition bound in one of four forms chosen by ESpecType: an IN list, a FROM/TO pair
 * of lists, a WITH modulus and remainder, or DEFAULT. Each init overload first stores the spec
 * type through the one-argument init and then assigns the remaining arguments to the fields of
 * that form, so the fields of the other forms stay null. The two-argument overload can fill only
 * the IN list, and the three-argument overload can fill only FROM/TO or modulus/remainder.
 * Visitors are told of this node alone, and its lists and constants are not walked.
 */
package evriro.gsqlparser.nodes.postgresql;

import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TPartitionBoundSpecSqlNode extends TParseTreeNode {

    /**
     * Set only by the two-argument init, and only when the type is typeIn.
     */
    private TExpressionList partition_bound_expr_list;
    private TExpressionList partition_bound_expr_list_from, partition_bound_expr_list_to;
    /**
     * Assigned by the three-argument init overload when specType is typeWith.
     */
    private TConstant modulus_numeric_literal;
    private TConstant remainder_numeric_literal;
    /**
     * The first argument of every init overload must be non-null. The two- and three-argument
     * overloads switch on this enum, and switching on a null enum throws NullPointerException.
     */
    private ESpecType specType;


    public enum ESpecType {
        typeIn,
        typeFromTo,
        typeWith,
        typeDefault
    }

    public TExpressionList getPartition_bound_expr_list() {
        return partition_bound_expr_list;
    }

    public TExpressionList getPartition_bound_expr_list_from() {
        return partition_bound_expr_list_from;
    }

    public TExpressionList getPartition_bound_expr_list_to() {
        return partition_bound_expr_list_to;
    }

    public TConstant getModulus_numeric_literal() {
        return modulus_numeric_literal;
    }

    public TConstant getRemainder_numeric_literal() {
        return remainder_numeric_literal;
    }

    public ESpecType getSpecType() {
        return specType;
    }

    @Override
    public void init(Object arg1) {
        specType = (ESpecType) arg1;
    }

    @Override
    public void init(Object arg1, Object arg2) {
        init(arg1);
        // For example, init(typeIn, list) stores list as the IN list, while init(typeFromTo, list)
        // stores nothing beyond the type.
        switch (specType) {
            case typeIn:
                partition_bound_expr_list = (TExpressionList) arg2;
                break;
            case typeFromTo:
                break;
            case typeWith:
                break;
            case typeDefault:
                break;
        }
    }

    @Override
    public void init(Object arg1, Object arg2, Object arg3) {
        init(arg1);
        // typeFromTo stores arg2 and arg3 as the FROM and TO lists, typeWith stores them as the
        // modulus and the remainder; every other type ignores them.
        switch (specType) {
            case typeIn:
                break;
            case typeFromTo:
                partition_bound_expr_list_from = (TExpressionList) arg2;
                partition_bound_expr_list_to = (TExpressionList) arg3;
                break;
            case typeWith:
                modulus_numeric_literal = (TConstant) arg2;
                remainder_numeric_literal = (TConstant) arg3;
                break;
            case typeDefault:
                break;
        }
    }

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
