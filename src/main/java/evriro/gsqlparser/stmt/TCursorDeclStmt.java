/*
 * Represents a cursor declaration whose kind may be set either through integer constants or
 * through the CursorKind enum. The init methods store whatever the grammar supplies: a ready
 * select statement, a raw select parse node, or a result set name. doParseStatement pushes each
 * cursor parameter onto the top statement's symbol table and parses the query. It then pops the
 * same number of entries, so the parameters are visible only while the query is parsed.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParameterDeclarationList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.nodes.TSymbolTableItem;
import evriro.gsqlparser.nodes.TTypeName;

public class TCursorDeclStmt extends TCustomSqlStatement {
	
    /**
     * resultsetName has no matching integer constant, so setKind can never select it; only the
     * two-argument init can.
     */
    public enum CursorKind {declaration, specification, body, typeDefinition, resultsetName};
    
    private CursorKind cursorKind = CursorKind.declaration;
    
    public CursorKind getCursorKind() {
        return cursorKind;
    }

    
	public static final int kind_cursor_declaration = 1;
	public static final int kind_cursor_specification = 2;
	public static final int kind_cursor_body = 3;
	public static final int kind_ref_cursor_type_definition = 4;
	
	private int kind = kind_cursor_declaration;
	
	/**
	 * Keeps kind and cursorKind in step. A value outside 1 to 4 updates kind but leaves cursorKind
	 * as it was.
	 */
	public void setKind(int kind) {
		this.kind = kind;
		
		switch (kind){
		case kind_cursor_declaration:
			cursorKind = CursorKind.declaration;
			break;
		case kind_cursor_specification:
			cursorKind = CursorKind.specification;
			break;	
		case kind_cursor_body:
			cursorKind = CursorKind.body;
			break;
		case kind_ref_cursor_type_definition:
			cursorKind = CursorKind.typeDefinition;
			break;	
		}
	}

	public int getKind() {
		return kind;
	}
	
	/**
	 * The no-argument constructor assumes the Oracle vendor.
	 */
	public TCursorDeclStmt(){
		this(EDbVendor.dbvoracle);
	}

	public TCursorDeclStmt(EDbVendor dbvendor) {
		super(dbvendor);
		sqlstatementtype = ESqlStatementType.sst_cursordecl;
	}

	void buildsql() {

	}

	void clear() {

	}

	public TSelectSqlStatement getSubquery() {
		return subquery;
	}

	String getasprettytext() {
		return "";
	}

	void iterate(TVisitorAbs pvisitor) {

	}

	@Override
	public int doParseStatement(TCustomSqlStatement psql) {

		super.doParseStatement(psql);

		if (this.getCursorParameterDeclarations() != null) {
			for (int i = 0; i < this.getCursorParameterDeclarations().size(); i++) {
				this.getTopStatement().getSymbolTable().push(
						new TSymbolTableItem(
								9,
								this,
								this.getCursorParameterDeclarations()
										.getParameterDeclarationItem(i)));
			}
		}
		
		// An already built subquery is reparsed in place and takes precedence over a stored parse
		// node. The node is turned into a new select statement only when no subquery exists.
		if (subquery != null) {
			subquery.parsestatement(this, false);
		} else if (selectSqlNode != null) {
			subquery = new TSelectSqlStatement(dbvendor);
			subquery.rootNode = selectSqlNode;
			subquery.doParseStatement(this);
		}
		

		// Pops one entry per parameter, matching the pushes above, so the symbol table is left as
		// it was found.
		if (this.getCursorParameterDeclarations() != null) {
			for (int i = 0; i < this.getCursorParameterDeclarations().size(); i++) {
				this.getTopStatement().getSymbolTable().pop();
			}
		}

		return 0;
	}

	private TSelectSqlStatement subquery = null;
	private TSelectSqlNode selectSqlNode = null;
	private TObjectName resultsetName = null;

	public TObjectName getResultsetName() {
		return resultsetName;
	}

	/**
	 * Sorts the argument by its runtime type. An object of any other type, or null, is ignored and
	 * nothing changes.
	 */
	public void init(Object first) {

		if (first instanceof TSelectSqlStatement) {
			subquery = (TSelectSqlStatement) first;
		} else if (first instanceof TSelectSqlNode) {
			selectSqlNode = (TSelectSqlNode) first;
		} else if (first instanceof TObjectName) {
			resultsetName = (TObjectName) first;
		}
	}

	/**
	 * The first argument must be a CursorKind, since it is cast directly. The int kind is not
	 * updated here, so getKind and getCursorKind can disagree after this call. For resultsetName
	 * the second argument is cast to TObjectName, and every other kind stores a query as the
	 * one-argument form does.
	 */
	public void init(Object first, Object second) {

		cursorKind = (CursorKind) first;

		switch (cursorKind) {
		case declaration:
			if (second instanceof TSelectSqlStatement) {
				subquery = (TSelectSqlStatement) second;
			} else if (second instanceof TSelectSqlNode) {
				selectSqlNode = (TSelectSqlNode) second;
			}

			break;
		case resultsetName:
			resultsetName = (TObjectName) second;
			break;
		default:
			if (second instanceof TSelectSqlStatement) {
				subquery = (TSelectSqlStatement) second;
			} else if (second instanceof TSelectSqlNode) {
				selectSqlNode = (TSelectSqlNode) second;
			}
			break;

		}

	}

	public void setCursorName(TObjectName cursorName) {
		this.cursorName = cursorName;
	}

	public TObjectName getCursorName() {
		return cursorName;
	}

	private TObjectName cursorName;

	private TParameterDeclarationList cursorParameterDeclarations = null;
	public TParameterDeclarationList getCursorParameterDeclarations() {
		return cursorParameterDeclarations;
	}

	public void setCursorParameterDeclarations(
			TParameterDeclarationList cursorParameterDeclarations) {
		this.cursorParameterDeclarations = cursorParameterDeclarations;
	}

	public void setRowtype(TTypeName rowtype) {
		this.rowtype = rowtype;
	}

	public TTypeName getRowtype() {
		return rowtype;
	}

	private TTypeName rowtype = null;

	public void setCursorTypeName(TObjectName cursorTypeName) {
		this.cursorTypeName = cursorTypeName;
	}

	public TObjectName getCursorTypeName() {
		return cursorTypeName;
	}

	private TObjectName cursorTypeName = null;

	public void accept(TParseTreeVisitor v) {
		v.preVisit(this);
		v.postVisit(this);
	}

	public void acceptChildren(TParseTreeVisitor v) {
		v.preVisit(this);

		// Visits the parameters before the query; the cursor name, row type and result set name
		// are not visited.
		if (this.getCursorParameterDeclarations() != null) {
			this.getCursorParameterDeclarations().acceptChildren(v);
		}

		if (subquery != null) {
			subquery.acceptChildren(v);
		}

		v.postVisit(this);
	}

	public void setSubquery(TSelectSqlStatement subquery) {
		this.subquery = subquery;
	}

}
