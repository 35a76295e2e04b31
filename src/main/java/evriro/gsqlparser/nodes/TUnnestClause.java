/*
 * Represents an UNNEST source that takes either an array expression or a list of column names,
 * optionally WITH OFFSET. doParse either resolves the expression or binds each column to the first
 * table in scope. When a SQL environment is present, it also looks up the column type. For a
 * struct, or an array of structs, it turns each struct field into a derived column whose parent
 * name is the unnested column.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDataType;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.sqlenv.TSQLColumn;
import evriro.gsqlparser.stmt.TSelectSqlStatement;

public class TUnnestClause extends TParseTreeNode {

	/**
	 * Created lazily in doParse and only ever appended to, so a repeated doParse adds the same
	 * attributes again.
	 */
	private TObjectNameList derivedColumnList = null;

	private TAliasClause withOffsetAlais;

	private TDummy withOffset;

	private TObjectNameList columns;

	private TExpression arrayExpr;

	public TAliasClause getWithOffsetAlais() {
		return withOffsetAlais;
	}

	public TDummy getWithOffset() {
		return withOffset;
	}

	public TObjectNameList getColumns() {
		return columns;
	}

	public TExpression getArrayExpr() {
		return arrayExpr;
	}

	/**
	 * Objects that are neither TExpression nor TObjectNameList are ignored, leaving both fields
	 * null.
	 */
	public void init(Object object) {
		if ( object instanceof TExpression) {
			arrayExpr = (TExpression) object;
		}else if ( object instanceof TObjectNameList) {
			columns = (TObjectNameList)object;
		}
	}


	public void init(Object object, Object offsetObj) {
		init(object);
		withOffset = (TDummy)offsetObj;
		// Only when the offset marker's int1 is 2 is node1 read as the offset alias; any other
		// marker leaves the alias null.
		if (withOffset != null &&  withOffset.int1 == 2){
			withOffsetAlais = (TAliasClause)withOffset.node1;
		}
	}

	public TObjectNameList getDerivedColumnList() {
		return derivedColumnList;
	}

	/**
	 * arrayExpr takes precedence; columns are processed only when no array expression was set.
	 */
	public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
		if (arrayExpr != null){
			arrayExpr.doParse(psql, plocation);
		}else if (columns != null){
			TTable lcFirstTable = null;
			for(TObjectName pColumn : columns){
				// Each column binds to the statement's first table; if the statement has no
				// tables, it falls back to the first table of a parent SELECT.
				if (psql.getTables().size() > 0){
					lcFirstTable = psql.getTables().getTable(0);
					lcFirstTable.getLinkedColumns().addObjectName(pColumn);
					pColumn.setSourceTable(lcFirstTable);
				}else if (psql.getParentStmt() != null && psql.getParentStmt().sqlstatementtype == ESqlStatementType.sstselect){
					TSelectSqlStatement selectSqlStatement = (TSelectSqlStatement)psql.getParentStmt();
					if (selectSqlStatement.getTables().size() > 0){
						lcFirstTable = selectSqlStatement.getTables().getTable(0);
						lcFirstTable.getLinkedColumns().addObjectName(pColumn);
						pColumn.setSourceTable(lcFirstTable);
					}
				}

				// Type lookup needs an environment, a resolved table and its full name; otherwise
				// no derived columns are produced.
				if (psql.getSqlEnv() != null
						&& lcFirstTable != null && lcFirstTable.getFullName() != null){
					TSQLColumn tsqlColumn = psql.getSqlEnv().getColumnInTable(lcFirstTable.getFullName(),pColumn.toString());
					if (tsqlColumn != null){
						TTypeName columnDataType = tsqlColumn.getColumnDataType();
						if (columnDataType != null){
							// Example: a column typed ARRAY of STRUCT with fields city and zip
							// adds city and zip to derivedColumnList, each with this column as
							// parent.
							if (columnDataType.getDataType() == EDataType.array_t) {
								TTypeName subDataType = columnDataType.getTypeOfList();
								if (subDataType.getDataType() == EDataType.struct_t){
									if (derivedColumnList == null){
										derivedColumnList = new TObjectNameList();
									}
									for (int i=0;i<subDataType.getColumnDefList().size();i++){
										TObjectName attributeName = subDataType.getColumnDefList().getColumn(i).getColumnName();
										attributeName.setParentObjectName(pColumn);
										derivedColumnList.addObjectName(attributeName);
									}
								}
							}else if (columnDataType.getDataType() == EDataType.struct_t){
								if (derivedColumnList == null){
									derivedColumnList = new TObjectNameList();
								}

								for (int i=0;i<columnDataType.getColumnDefList().size();i++){
									TObjectName attributeName = columnDataType.getColumnDefList().getColumn(i).getColumnName();
									attributeName.setParentObjectName(pColumn);
									derivedColumnList.addObjectName(attributeName);
								}
							}

						}
					}
				}


			}
		}
	}

	public void accept(TParseTreeVisitor v) {
		v.preVisit(this);

		v.postVisit(this);

	}

	/**
	 * Unlike accept, this descends into whichever of columns or arrayExpr is set.
	 */
	public void acceptChildren(TParseTreeVisitor v) {
		v.preVisit(this);

		if (getColumns() != null)getColumns().acceptChildren(v);
		if (getArrayExpr() != null)getArrayExpr().acceptChildren(v);

		v.postVisit(this);
	}
}
