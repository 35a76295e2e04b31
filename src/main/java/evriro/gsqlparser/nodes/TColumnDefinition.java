package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * A column definition: name, data type, and the column's constraints (NOT NULL, DEFAULT, PRIMARY
 * KEY, REFERENCES, CHECK ...). doParse ties the column to the statement's target table.
 */
public class TColumnDefinition extends TParseTreeNode {

    private TObjectName columnName;
    private TTypeName datatype;
    private TPTNodeList<TConstraint> constraints;
    private TColumnAttributes columnAttributes;
    private TIdentityClause identityClause;

    /** name: TObjectName of the column */
    @Override
    public void init(Object name) {
        columnName = (TObjectName) name;
        columnName.setDbObjectType(EDbObjectType.column);
    }

    /** name: TObjectName; datatype: TTypeName, or null where the type may be left out */
    @Override
    public void init(Object name, Object datatype) {
        init(name);
        this.datatype = (TTypeName) datatype;
    }

    /** name: TObjectName; datatype: TTypeName or null; constraints: TPTNodeList of TConstraint, or null */
    @SuppressWarnings("unchecked")
    @Override
    public void init(Object name, Object datatype, Object constraints) {
        init(name, datatype);
        this.constraints = (TPTNodeList<TConstraint>) constraints;
    }

    public TObjectName getColumnName() {
        return columnName;
    }

    public TTypeName getDatatype() {
        return datatype;
    }

    public TPTNodeList<TConstraint> getConstraints() {
        return constraints;
    }

    public void setConstraints(TPTNodeList<TConstraint> constraints) {
        this.constraints = constraints;
    }

    public void addConstraint(TConstraint constraint) {
        if (constraints == null) constraints = new TPTNodeList<TConstraint>();
        constraints.addElement(constraint);
    }

    public TColumnAttributes getColumnAttributes() {
        return columnAttributes;
    }

    public void setColumnAttributes(TColumnAttributes columnAttributes) {
        this.columnAttributes = columnAttributes;
    }

    public TIdentityClause getIdentityClause() {
        return identityClause;
    }

    public void setIdentityClause(TIdentityClause identityClause) {
        this.identityClause = identityClause;
    }

    /** the first constraint of the given type, or null */
    public TConstraint getConstraint(TConstraint.EConstraintType type) {
        if (constraints == null) return null;
        for (TConstraint c : constraints) {
            if (c.getConstraintType() == type) return c;
        }
        return null;
    }

    /** the DEFAULT value, or null */
    public TExpression getDefaultExpression() {
        TConstraint c = getConstraint(TConstraint.EConstraintType.defaultValue);
        return c == null ? null : c.getDefaultExpression();
    }

    public boolean isNotNull() {
        return getConstraint(TConstraint.EConstraintType.notNull) != null
                || getConstraint(TConstraint.EConstraintType.primaryKey) != null;
    }

    public boolean isPrimaryKey() {
        return getConstraint(TConstraint.EConstraintType.primaryKey) != null;
    }

    /** the column is one of the table's columns: listed in its linked columns, with the table as source */
    public static void linkToTable(TObjectName column, TTable table) {
        table.getLinkedColumns().addObjectName(column);
        column.setSourceTable(table);
    }

    public static void linkToTable(TObjectNameList columns, TTable table) {
        for (TObjectName column : columns) linkToTable(column, table);
    }

    @Override
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        if (columnName != null && psql.getTargetTable() != null) {
            columnName.setLocation(plocation);
            linkToTable(columnName, psql.getTargetTable());
        }
        if (constraints != null) constraints.doParse(psql, plocation);
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (columnName != null) columnName.acceptChildren(v);
        if (datatype != null) datatype.acceptChildren(v);
        if (constraints != null) constraints.acceptChildren(v);
        if (identityClause != null) identityClause.acceptChildren(v);
        v.postVisit(this);
    }
}
