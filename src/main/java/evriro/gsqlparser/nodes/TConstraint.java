package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EKeyReferenceType;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ETableEffectType;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * A column or table constraint: [CONSTRAINT name] NOT NULL | NULL | UNIQUE [(cols)] |
 * PRIMARY KEY [(cols)] | [FOREIGN KEY (cols)] REFERENCES t [(cols)] | CHECK (cond) | DEFAULT expr.
 * The key columns belong to the statement's target table; the referenced table joins the
 * statement's tables.
 */
public class TConstraint extends TParseTreeNode {

    public enum EConstraintType {notNull, nullable, unique, primaryKey, foreignKey, check, defaultValue}

    private EConstraintType constraintType;
    private TObjectName constraintName;
    private TObjectNameList columnList;
    private TObjectName referencedObject;
    private TObjectNameList referencedColumnList;
    private TExpression checkCondition;
    private TExpression defaultExpression;
    private EKeyReferenceType deleteAction = EKeyReferenceType.unknown;
    private EKeyReferenceType updateAction = EKeyReferenceType.unknown;
    private TTable referencedTable;

    /** type: EConstraintType (NOT NULL, NULL, or a column-level UNIQUE / PRIMARY KEY) */
    @Override
    public void init(Object type) {
        constraintType = (EConstraintType) type;
    }

    /**
     * type: EConstraintType; arg: TExpression for check and defaultValue, TObjectName of the
     * referenced table for a column-level foreignKey, TObjectNameList of the key columns for
     * unique and primaryKey
     */
    @Override
    public void init(Object type, Object arg) {
        init(type);
        switch (constraintType) {
            case check: checkCondition = (TExpression) arg; break;
            case defaultValue: defaultExpression = (TExpression) arg; break;
            case foreignKey: setReferencedObject((TObjectName) arg); break;
            default: columnList = (TObjectNameList) arg; break;
        }
    }

    /**
     * foreignKey only: (type, TObjectNameList key columns, TObjectName referenced table) or
     * (type, TObjectName referenced table, TObjectNameList referenced columns)
     */
    @Override
    public void init(Object type, Object arg1, Object arg2) {
        init(type);
        if (arg1 instanceof TObjectNameList) {
            columnList = (TObjectNameList) arg1;
            setReferencedObject((TObjectName) arg2);
        } else {
            setReferencedObject((TObjectName) arg1);
            referencedColumnList = (TObjectNameList) arg2;
        }
    }

    /** foreignKey: type; columns: TObjectNameList; refTable: TObjectName; refColumns: TObjectNameList or null */
    @Override
    public void init(Object type, Object columns, Object refTable, Object refColumns) {
        init(type, columns, refTable);
        referencedColumnList = (TObjectNameList) refColumns;
    }

    private void setReferencedObject(TObjectName name) {
        referencedObject = name;
        if (name != null) name.setDbObjectType(EDbObjectType.table);
    }

    public EConstraintType getConstraintType() {
        return constraintType;
    }

    public TObjectName getConstraintName() {
        return constraintName;
    }

    /** CONSTRAINT name */
    public void setConstraintName(TObjectName constraintName) {
        this.constraintName = constraintName;
        if (constraintName != null) constraintName.setDbObjectType(EDbObjectType.constraint);
    }

    /** the key columns of a table constraint; null for a column constraint */
    public TObjectNameList getColumnList() {
        return columnList;
    }

    public TObjectName getReferencedObject() {
        return referencedObject;
    }

    public TObjectNameList getReferencedColumnList() {
        return referencedColumnList;
    }

    /** the statement's table made from the referenced table by doParse */
    public TTable getReferencedTable() {
        return referencedTable;
    }

    public TExpression getCheckCondition() {
        return checkCondition;
    }

    public TExpression getDefaultExpression() {
        return defaultExpression;
    }

    public EKeyReferenceType getDeleteAction() {
        return deleteAction;
    }

    /** ON DELETE action */
    public void setDeleteAction(EKeyReferenceType deleteAction) {
        this.deleteAction = deleteAction;
    }

    public EKeyReferenceType getUpdateAction() {
        return updateAction;
    }

    /** ON UPDATE action */
    public void setUpdateAction(EKeyReferenceType updateAction) {
        this.updateAction = updateAction;
    }

    /** DEFAULT values are kept, not linked: they name no columns */
    @Override
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        if (columnList != null && psql.getTargetTable() != null) {
            TColumnDefinition.linkToTable(columnList, psql.getTargetTable());
        }
        if (checkCondition != null) checkCondition.doParse(psql, plocation);
        if (referencedObject != null) {
            referencedTable = psql.analyzeTablename(referencedObject);
            if (referencedTable != null) {
                referencedTable.setEffectType(ETableEffectType.tetConstraintReference);
                if (referencedColumnList != null) TColumnDefinition.linkToTable(referencedColumnList, referencedTable);
            }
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
        if (constraintName != null) constraintName.acceptChildren(v);
        if (columnList != null) columnList.acceptChildren(v);
        if (referencedObject != null) referencedObject.acceptChildren(v);
        if (referencedColumnList != null) referencedColumnList.acceptChildren(v);
        if (checkCondition != null) checkCondition.acceptChildren(v);
        if (defaultExpression != null) defaultExpression.acceptChildren(v);
        v.postVisit(this);
    }
}
