/*
 * Records the character-set name and the case-sensitivity option of a character data type; the
 * option starts as CASESPECIFIC_UNKNOWN and only setCaseSpecific changes it.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.TSourceToken;

public class TCharacterDatatypeProperty extends TParseTreeNode{

	public static final int CASESPECIFIC_UNKNOWN = 1;
	public static final int CASESPECIFIC = 2;
	public static final int NOT_CASESPECIFIC = 3;

	private String characterSetName;
	private int caseSpecific = CASESPECIFIC_UNKNOWN;

	public String getCharacterSetName() {
		return characterSetName;
	}

	public int getCaseSpecific() {
		return caseSpecific;
	}

	public void init(Object characterSet){
		characterSetName = ((TSourceToken)characterSet).toString();
	}

	/**
	 * Reads only the first token of the fragment: NOT gives NOT_CASESPECIFIC and CASESPECIFIC
	 * gives CASESPECIFIC, ignoring case. Any other token, or a null fragment, keeps the current
	 * value.
	 */
	public void setCaseSpecific(TDummy caseSpecific){
		if (caseSpecific == null) return;
		TSourceToken caseSpecificToken = caseSpecific.getStartToken();
		if (caseSpecificToken.toString().equalsIgnoreCase("NOT")){
			this.caseSpecific = NOT_CASESPECIFIC;
		}else if (caseSpecificToken.toString().equalsIgnoreCase("CASESPECIFIC")){
			this.caseSpecific = CASESPECIFIC;
		}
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
