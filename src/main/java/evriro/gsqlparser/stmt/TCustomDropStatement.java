/*
 * Base for DROP statements that fixes the statement type to the generic drop type and holds a
 * restrict type.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.EKeyReferenceType;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;

public class TCustomDropStatement extends TCustomSqlStatement {

	public TCustomDropStatement(EDbVendor dbvendor) {
		super(dbvendor);
		this.sqlstatementtype = ESqlStatementType.sstDrop;
	}

	/**
	 * Defaults to no_action and is package-visible.
	 */
	EKeyReferenceType dropRestrictType = EKeyReferenceType.no_action;

	public EKeyReferenceType getDropRestrictType() {
		return dropRestrictType;
	}

}
