/*
 * Represents a RANGE_N call. init sets the type to range_n_t and stores the tested expression as
 * expr1 along with a list of range items. doParse and acceptChildren both handle expr1 first and
 * then each item in list order. A separate range-spec value is recorded from the integer code of a
 * dummy node.
 */
package evriro.gsqlparser.nodes.functions;

import evriro.gsqlparser.EFunctionType;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TFunctionCall;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.teradata.TRangeNFunctionItem;

import java.util.ArrayList;

public class TRangeNFunction extends TFunctionCall {

	public enum ERangeSpec {
		no_range,
		no_range_or_unknown,
		no_range_comma_unknown,
		unknown,
		not_specified
	}
	/**
	 * Stays not_specified until setRangeSpecByDummy receives a code it knows.
	 */
	private ERangeSpec rangeSpec = ERangeSpec.not_specified;

	public ERangeSpec getRangeSpec(){
		return rangeSpec;
	}

	/**
	 * Maps int1 as follows: 1 to no_range, 2 to no_range_or_unknown, 3 to no_range_comma_unknown
	 * and 4 to unknown. Any other value matches no case and keeps the current spec, so 0 on a
	 * fresh node leaves not_specified.
	 */
	public void setRangeSpecByDummy(TDummy node){
		switch (node.int1) {
			case 1:
				rangeSpec = ERangeSpec.no_range;
				break;
			case 2:
				rangeSpec = ERangeSpec.no_range_or_unknown;
				break;
			case 3:
				rangeSpec = ERangeSpec.no_range_comma_unknown;
				break;
			case 4:
				rangeSpec = ERangeSpec.unknown;
				break;
		}
	}

	private TExpression betweenExpr = null;
	private TExpression rangeSize = null;

	private ArrayList<TRangeNFunctionItem> rangeNFunctionItems;
	public ArrayList<TRangeNFunctionItem> getRangeNFunctionItems() {
		return rangeNFunctionItems;
	}

	@Override
	public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
		getExpr1().doParse(psql,plocation);
		// The enhanced for loop needs rangeNFunctionItems to be non-null. An empty list means only
		// expr1 is parsed.
		for(TRangeNFunctionItem rangeItem : rangeNFunctionItems){
			rangeItem.doParse(psql,plocation);
		}
	}

	@Override
	public void init(Object arg1, Object arg2) {
		setFunctionType(EFunctionType.range_n_t);
		setExpr1((TExpression)arg1);
		rangeNFunctionItems = (ArrayList<TRangeNFunctionItem>)arg2;
	}

	@Override
	public void accept(TParseTreeVisitor v) {
		v.preVisit(this);
		v.postVisit(this);
	}

	@Override
	public void acceptChildren(TParseTreeVisitor v ) {
		v.preVisit(this);
		getExpr1().acceptChildren(v);
		for(TRangeNFunctionItem item : rangeNFunctionItems){
			item.acceptChildren(v);
		}
		v.postVisit(this);
	}

}
