/*
 * Holds the expression list of a VALUES LESS THAN (...) clause, set by init; the visitor methods
 * do not descend into the values.
 */
package evriro.gsqlparser.nodes;

/*
range_values_clause
	:	Values Less Than '(' value_list ')'
;
*
*/
public class TRangeValuesClause extends TParseTreeNode{
	private TExpressionList valueList;
	public TRangeValuesClause(){

	}

	public TExpressionList getValueList() {
		return valueList;
	}

	public void init(Object values){
		valueList = (TExpressionList)values;
	}

	public void accept(TParseTreeVisitor v) {
		v.preVisit(this);
		v.postVisit(this);
	}

	public void acceptChildren(TParseTreeVisitor v) {
		v.preVisit(this);
		v.postVisit(this);
	}

}
