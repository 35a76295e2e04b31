/*
 * Turns a parsed trigger definition node into a statement object that exposes the trigger's name,
 * target table, timing, firing mode, triggering clause and body. doParseStatement copies these
 * values from the node, parses the triggering clause, and then collects the body statements in a
 * way that depends on the database vendor. For DB2 the body is one statement or a compound block,
 * and the block's declarations sit on the top statement's symbol table only while the block's
 * statements are parsed. The collected body statements are what acceptChildren hands to a visitor.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.ETriggerDmlType;
import evriro.gsqlparser.ETriggerTimingPoint;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.TSourceTokenList;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TCompoundSqlNode;
import evriro.gsqlparser.nodes.TCreateTriggerSqlNode;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TFunctionCall;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TSymbolTableItem;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.nodes.TTriggerAction;
import evriro.gsqlparser.nodes.TTriggeringClause;

import java.util.EnumSet;

public class TCreateTriggerStmt extends TStoredProcedureSqlStatement {

	public void setTriggeringClause(TTriggeringClause triggeringClause) {
		this.triggeringClause = triggeringClause;
	}

	public TCreateTriggerStmt(EDbVendor dbvendor) {
		super(dbvendor);
		sqlstatementtype = ESqlStatementType.sstcreatetrigger;
	}

	void buildsql() {
	}

	void clear() {
	}

	String getasprettytext() {
		return "";
	}

	void iterate(TVisitorAbs pvisitor) {
	}

	private TExpression whenCondition = null;

	public TExpression getWhenCondition() {
		return whenCondition;
	}

	private boolean alterTrigger = false;

	public void setAlterTrigger(boolean alterTrigger) {
		this.alterTrigger = alterTrigger;
	}

	public boolean isAlterTrigger() {
		return alterTrigger;
	}
	
	/**
	 * Code that asks a routine for its procedure name gets the trigger name here, so this getter
	 * and getTriggerName always return the same object.
	 */
	@Override
	public TObjectName getStoredProcedureName() {
		return triggerName;
	}

	private TTable onTable = null;

	public TTable getOnTable() {
		return onTable;
	}

	public TObjectName getTriggerName() {
		return triggerName;
	}

	private TObjectName triggerName = null;

	private TFunctionCall functionCall = null;

	private TTriggeringClause triggeringClause = null;

	public void setTimingPoint(ETriggerTimingPoint timingPoint) {
		this.timingPoint = timingPoint;
	}

	public void setDmlTypes(EnumSet<ETriggerDmlType> dmlTypes) {
		this.dmlTypes = dmlTypes;
	}

	public ETriggerTimingPoint getTimingPoint() {
		return timingPoint;
	}

	public EnumSet<ETriggerDmlType> getDmlTypes() {
		return dmlTypes;
	}

	public void setFunctionCall(TFunctionCall functionCall) {
		this.functionCall = functionCall;
	}

	public TFunctionCall getFunctionCall() {
		return functionCall;
	}

	/**
	 * Returns -1 without touching any field when there is no root node or the root is not a
	 * trigger node; otherwise returns 0. The base class parse runs before any field is read from
	 * the node.
	 */
	@Override
	public int doParseStatement(TCustomSqlStatement psql) {
		if (rootNode == null) {
			return -1;
		}

		if (!(rootNode instanceof TCreateTriggerSqlNode)) {
			return -1;
		}

		TCreateTriggerSqlNode createTriggerNode = (TCreateTriggerSqlNode) rootNode;
		super.doParseStatement(psql);

		triggerName = createTriggerNode.getTriggerName();
		// When the environment has a default catalog and the trigger name lacks a database part, a
		// token carrying that catalog is attached. With default catalog db, a bare name trg
		// becomes qualified by db, while a name already written with a database part is left
		// alone.
		if ((getSqlEnv().getDefaultCatalogName() != null)
				&& (triggerName.getDatabaseToken() == null)) {
			triggerName.setDatabaseToken(new TSourceToken(getSqlEnv()
					.getDefaultCatalogName()));
		}
		this.alterTrigger = createTriggerNode.isAlterTrigger();
		this.fireMode = createTriggerNode.getFireMode();
		this.timingPoint = createTriggerNode.getTimingPoint();
		this.triggeringClause = createTriggerNode.getTriggeringClause();
		// The clause is parsed with this statement as its context, and onTable is read from the
		// table list only after this step.
		triggeringClause.doParse(this, ESqlClause.unknown);
		
		this.functionCall = createTriggerNode.getFunctionCall();		
		this.onTable = tables.getTable(0);

		// whenCondition is filled only in the DB2 branch and stays null for other vendors.
		TTriggerAction triggerAction = null;
		switch (dbvendor) {
		case dbvdb2:
			triggerAction = createTriggerNode.getTriggerAction();
			whenCondition = triggerAction.getWhenExpr();

			// A single statement is taken in preference to a compound block, so only one of the
			// two is ever used.
			if (triggerAction.getStmtNode() != null) {
				triggerAction.getStmtNode().doParse(this, ESqlClause.unknown);
				getBodyStatements().add(triggerAction.getStmtNode().getStmt());
			} else if (triggerAction.getCompoundSqlNode() != null) {
				TCompoundSqlNode compoundSqlNode = triggerAction
						.getCompoundSqlNode();
				if (compoundSqlNode.getDeclareStmts() != null) {
					compoundSqlNode.getDeclareStmts().doParse(this,
							ESqlClause.unknown);
					for (int i = 0; i < compoundSqlNode.getDeclareStmts()
							.size(); i++) {
						// Each declaration is pushed onto the top statement's symbol table before
						// the block's statements are parsed, so names in the body can be resolved
						// against it. Each is also kept in the declare statement list.
						getTopStatement().getSymbolTable().push(
								new TSymbolTableItem(
										10, this,
										compoundSqlNode.getDeclareStmts()
												.getStatementSqlNode(i)
												.getStmt()));
						getDeclareStatements().add(
								compoundSqlNode.getDeclareStmts()
										.getStatementSqlNode(i).getStmt());
					}
				}
				if (compoundSqlNode.getStmts() != null) {
					compoundSqlNode.getStmts()
							.doParse(this, ESqlClause.unknown);
					for (int i = 0; i < compoundSqlNode.getStmts().size(); i++) {
						getBodyStatements().add(
								compoundSqlNode.getStmts()
										.getStatementSqlNode(i).getStmt());
					}
				}
				// Pops exactly as many entries as were pushed above, and only after the body is
				// parsed. Dropping this step would leave the block's declarations visible to later
				// statements.
				if (compoundSqlNode.getDeclareStmts() != null) {
					for (int i = 0; i < compoundSqlNode.getDeclareStmts()
							.size(); i++) {
						getTopStatement().getSymbolTable().pop();
					}
				}
			}
			break;
		case dbvmysql:
			// For MySQL a lone statement wins; otherwise the statements of a block are parsed and
			// added in order. A block without statements adds nothing.
			if (createTriggerNode.getStmt() != null) {
				createTriggerNode.getStmt().doParse(this, ESqlClause.unknown);
				getBodyStatements().add(createTriggerNode.getStmt().getStmt());
			} else if ((createTriggerNode.getBlcok() != null)
					&& (createTriggerNode.getBlcok().getStmts() != null)) {
				createTriggerNode.getBlcok().getStmts()
						.doParse(this, ESqlClause.unknown);
				for (int i = 0; i < createTriggerNode.getBlcok().getStmts()
						.size(); i++) {
					getBodyStatements().add(
							createTriggerNode.getBlcok().getStmts()
									.getStatementSqlNode(i).getStmt());
				}
			}
			break;		
		default:
			// Other vendors give a plain statement list, and a null list leaves the body empty.
			if (createTriggerNode.getStmts() != null) {
				createTriggerNode.getStmts()
						.doParse(this, ESqlClause.unknown);
				for (int i = 0; i < createTriggerNode.getStmts().size(); i++) {
					getBodyStatements().add(
							createTriggerNode.getStmts()
									.getStatementSqlNode(i).getStmt());
				}
			}
			break;
		}
		return 0;
	}

	public TTriggeringClause getTriggeringClause() {
		return triggeringClause;
	}

	/**
	 * These defaults hold until doParseStatement or a setter runs: fire mode 0, an after timing
	 * point, and an empty but non-null DML type set.
	 */
	private int fireMode = 0;
	private ETriggerTimingPoint timingPoint = ETriggerTimingPoint.ttpAfter;
	private EnumSet<ETriggerDmlType> dmlTypes = EnumSet
			.noneOf(ETriggerDmlType.class);

	/**
	 * Creates the token list on the first call, so this getter never returns null. This list is
	 * separate from the dmlTypes enum set.
	 */
	public TSourceTokenList getDmlTpyes() {
		if (dmlTpyes == null) {
			dmlTpyes = new TSourceTokenList();
		}
		return dmlTpyes;
	}

	private TSourceTokenList dmlTpyes = null;

	public int getFireMode() {
		return fireMode;
	}

	public void accept(TParseTreeVisitor v) {
		v.preVisit(this);
		v.postVisit(this);
	}

	/**
	 * Unlike accept, this visits the collected body statements between the pre-visit and
	 * post-visit of this node.
	 */
	public void acceptChildren(TParseTreeVisitor v) {
		v.preVisit(this);
		if (getBodyStatements().size() > 0) {
			getBodyStatements().acceptChildren(v);
		}
		v.postVisit(this);
	}

	public void setOnTable(TTable onTable) {
		this.onTable = onTable;
	}

	public void setTriggerName(TObjectName triggerName) {
		this.triggerName = triggerName;
	}

	public void setFireMode(int fireMode) {
		this.fireMode = fireMode;
	}
}
