/*
 * Holds one ALTER TABLE action, filled by the parser through the init overloads. Each overload
 * runs the shorter one first and then sorts its extra argument by runtime type into the matching
 * field. The option type decides whether a lone name is the new table name, a constraint name or a
 * column name. doParse ties the named columns to the statement's target table and parses any
 * column definitions and constraints, and acceptChildren walks the names and lists.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EAlterTableOptionType;
import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * One action of ALTER TABLE: ADD/MODIFY/CHANGE column definitions, DROP/RENAME/ALTER columns,
 * ADD/DROP/RENAME constraints, RENAME TO. The columns named belong to the altered table (the
 * statement's target table).
 */
public class TAlterTableOption extends TParseTreeNode {

    /**
     * Stays Unknown until init sets it; the name tests below read its lower-cased constant name.
     */
    private EAlterTableOptionType optionType = EAlterTableOptionType.Unknown;
    private TObjectName columnName;
    private TObjectNameList columnNameList;
    private TColumnDefinitionList columnDefinitionList;
    private TPTNodeList<TConstraint> constraintList;
    private TObjectName constraintName;
    private TObjectName newTableName;
    private TObjectName newColumnName;
    private TTypeName newDataType;
    private TExpression defaultExpr;

    /** type: EAlterTableOptionType, for actions with no operand */
    @Override
    public void init(Object type) {
        // The cast fails with ClassCastException for anything but an EAlterTableOptionType. Both
        // longer init overloads reach this line first through their chained calls.
        optionType = (EAlterTableOptionType) type;
    }

    /**
     * type: EAlterTableOptionType; operand: TColumnDefinition or TColumnDefinitionList (ADD/MODIFY
     * columns), TConstraint (ADD constraint), TObjectNameList (DROP columns), TObjectName (the
     * column; the constraint for DROP/RENAME constraint; the new name for RenameTable)
     */
    @Override
    public void init(Object type, Object operand) {
        init(type);
        // Each operand kind fills one field; a null operand, or one of any other type, leaves them
        // all null.
        if (operand instanceof TColumnDefinition) {
            columnDefinitionList = new TColumnDefinitionList();
            columnDefinitionList.addColumn((TColumnDefinition) operand);
        } else if (operand instanceof TColumnDefinitionList) {
            columnDefinitionList = (TColumnDefinitionList) operand;
        } else if (operand instanceof TConstraint) {
            constraintList = new TPTNodeList<TConstraint>();
            constraintList.addElement((TConstraint) operand);
        } else if (operand instanceof TObjectNameList) {
            columnNameList = (TObjectNameList) operand;
        } else if (operand instanceof TObjectName) {
            TObjectName name = (TObjectName) operand;
            if (optionType == EAlterTableOptionType.RenameTable) {
                newTableName = name;
                name.setDbObjectType(EDbObjectType.table);
            } else if (optionType.name().toLowerCase().contains("constraint")) {
                constraintName = name;
                name.setDbObjectType(EDbObjectType.constraint);
            } else {
                // Every remaining option type takes the lone name as a column name.
                columnName = name;
            }
        }
    }

    /**
     * type; operand as in init(type, operand); second: TObjectName new name (RenameColumn,
     * RenameConstraint, ChangeColumn), TTypeName new type, TExpression default value, or
     * TColumnDefinition (ChangeColumn old_name new_definition)
     */
    @Override
    public void init(Object type, Object operand, Object second) {
        // Runs first so that constraintName is already known when the second argument is read.
        init(type, operand);
        if (second instanceof TObjectName) {
            newColumnName = (TObjectName) second;
            // For a renamed constraint, the new name is stored in newColumnName but marked as a
            // constraint, not a column.
            if (constraintName != null) newColumnName.setDbObjectType(EDbObjectType.constraint);
        } else if (second instanceof TTypeName) {
            newDataType = (TTypeName) second;
        } else if (second instanceof TExpression) {
            defaultExpr = (TExpression) second;
        } else if (second instanceof TColumnDefinition) {
            // For CHANGE old_name definition, the operand has already set columnName, and this
            // definition replaces any list set before.
            columnDefinitionList = new TColumnDefinitionList();
            columnDefinitionList.addColumn((TColumnDefinition) second);
        }
    }

    public EAlterTableOptionType getOptionType() {
        return optionType;
    }

    public TObjectName getColumnName() {
        return columnName;
    }

    public TObjectNameList getColumnNameList() {
        return columnNameList;
    }

    public TColumnDefinitionList getColumnDefinitionList() {
        return columnDefinitionList;
    }

    public TPTNodeList<TConstraint> getConstraintList() {
        return constraintList;
    }

    public TObjectName getConstraintName() {
        return constraintName;
    }

    public TObjectName getNewTableName() {
        return newTableName;
    }

    /** the new name of a renamed column (or constraint) */
    public TObjectName getNewColumnName() {
        return newColumnName;
    }

    public TTypeName getNewDataType() {
        return newDataType;
    }

    public TExpression getDefaultExpr() {
        return defaultExpr;
    }

    @Override
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        // Without a target table nothing is linked, but column definitions and constraints are
        // still parsed.
        TTable table = psql.getTargetTable();
        if (table != null) {
            // Option types whose constant names contain "index" keep their name out of the table's
            // linked columns.
            if (columnName != null && !optionType.name().toLowerCase().contains("index")) TColumnDefinition.linkToTable(columnName, table);
            if (columnNameList != null) TColumnDefinition.linkToTable(columnNameList, table);
        }
        // Each definition links its own column to the target table in TColumnDefinition.doParse.
        if (columnDefinitionList != null) columnDefinitionList.doParse(psql, plocation);
        if (constraintList != null) constraintList.doParse(psql, plocation);
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        // constraintName, newColumnName, newDataType and defaultExpr are not walked, so visitors
        // see only the names and lists below.
        v.preVisit(this);
        if (columnName != null) columnName.acceptChildren(v);
        if (columnNameList != null) columnNameList.acceptChildren(v);
        if (columnDefinitionList != null) columnDefinitionList.acceptChildren(v);
        if (constraintList != null) constraintList.acceptChildren(v);
        if (newTableName != null) newTableName.acceptChildren(v);
        v.postVisit(this);
    }
}
