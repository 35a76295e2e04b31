/*
 * Records an UNLOAD statement's parts: the query and the s3 target as raw tokens, plus an
 * authorization clause.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.TSourceToken;

public class TUnloadSqlNode extends TParseTreeNode {

	private TSourceToken selectStmt;

	private TSourceToken s3;

	private TAuthorizationClause authorizationClause;

	public TUnloadSqlNode() {
		super();
	}

	public TSourceToken getSelectStmt() {
		return selectStmt;
	}

	public TSourceToken getS3() {
		return s3;
	}

	public TAuthorizationClause getAuthorizationClause() {
		return authorizationClause;
	}

	/**
	 * Each argument is cast without checks; a null argument leaves the matching field null, and a
	 * wrong type throws ClassCastException.
	 */
	public void init(Object selectstmt, Object s3 , Object authorization) {
		selectStmt = (TSourceToken)selectstmt;
		this.s3 = (TSourceToken)s3;
		authorizationClause = (TAuthorizationClause)authorization;
	}


}
