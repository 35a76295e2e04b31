package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDataType;
import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EExpressionType;
import evriro.gsqlparser.ETableEffectType;
import evriro.gsqlparser.ETableSource;
import evriro.gsqlparser.IRelation;
import evriro.gsqlparser.TAttributeNode;
import evriro.gsqlparser.TBaseType;
import evriro.gsqlparser.resolver.TResolverHelpUtils;
import evriro.gsqlparser.sqlenv.TSQLColumn;
import evriro.gsqlparser.sqlenv.TSQLEnv;
import evriro.gsqlparser.sqlenv.TSQLTable;
import evriro.gsqlparser.stmt.TSelectSqlStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * A table reference of a statement, made by the statement from a FROM item (or a target name):
 * a named table, a subquery, a join, a table function, a lateral view, a VALUES row list, a table
 * expression, an XML table, a pivoted table or an UNNEST. It collects the columns linked to it and
 * the attributes (columns) it exposes to column resolution.
 */
public class TTable extends TNodeWithAliasClause implements IRelation {

    protected ArrayList<TAttributeNode> relationAttributes = new ArrayList<TAttributeNode>();

    private TObjectName tableName;
    private ETableSource tableType = ETableSource.unknown;
    private ETableEffectType effectType = ETableEffectType.tetUnknown;
    private final TObjectNameList linkedColumns = new TObjectNameList();
    private final TObjectNameList objectNameReferences = new TObjectNameList();
    private TSelectSqlStatement subquery;
    private TJoinExpr joinExpr;
    private TFunctionCall funcCall;
    private TLateralView lateralView;
    private TValueClause valueClause;
    private TExpression tableExpr;
    private TXmlTable xmlTable;
    private TPivotedTable pivotedTable;
    private TUnnestClause unnestClause;
    private TFromTable fromTable;
    private TTable linkTable;
    private boolean cteName = false;
    private TCTE cte;
    private TResultColumnList columnListInTempTable;
    private TSQLTable resolvedTable;

    public TTable() {
    }

    public TTable(TObjectName tableName) {
        setTableName(tableName);
        tableType = ETableSource.objectname;
    }

    /** a named table of the given effect, spanning the name's tokens */
    public void setPropertyFromObjectName(TObjectName name, ETableEffectType effect) {
        setTableName(name);
        tableType = ETableSource.objectname;
        effectType = effect;
        if (name != null) {
            setStartToken(name.getStartToken());
            setEndToken(name.getEndToken());
            setGsqlparser(name.getGsqlparser());
            if (dbvendor == null) dbvendor = name.dbvendor;
        }
    }

    public TObjectName getTableName() {
        return tableName;
    }

    /** the name of a named table; a name of no kind yet becomes a table name */
    public void setTableName(TObjectName tableName) {
        this.tableName = tableName;
        if (tableName != null && (tableName.getDbObjectType() == EDbObjectType.unknown
                || tableName.getDbObjectType() == EDbObjectType.column)) {
            tableName.setDbObjectType(EDbObjectType.table);
        }
    }

    public ETableSource getTableType() {
        return tableType;
    }

    public void setTableType(ETableSource tableType) {
        this.tableType = tableType;
    }

    public ETableEffectType getEffectType() {
        return effectType;
    }

    public void setEffectType(ETableEffectType effectType) {
        this.effectType = effectType;
    }

    /** the columns linked to this table */
    public TObjectNameList getLinkedColumns() {
        return linkedColumns;
    }

    /** the column references that name this table */
    public TObjectNameList getObjectNameReferences() {
        return objectNameReferences;
    }

    /** the alias text, "" when there is none */
    public String getAliasName() {
        return getAliasClause() == null ? "" : getAliasClause().toString();
    }

    /** the table name as written (qualified), null for a table without a name */
    public String getFullName() {
        return getTableName() == null ? null : getTableName().toString();
    }

    /** the alias, else the name as written, else the function name, else the kind of table */
    public String getName() {
        String alias = getAliasName();
        if (alias != null && alias.length() > 0) return alias;
        if (getTableName() != null && getTableName().toString() != null) return getTableName().toString();
        if (funcCall != null && funcCall.getFunctionName() != null) return funcCall.getFunctionName().toString();
        return tableType.name();
    }

    public String getDisplayName() {
        return getName();
    }

    @Override
    public String getRelationName() {
        return getDisplayName();
    }

    /**
     * The attributes; those of a join-typed table are made anew from its join on each call, those
     * of a lateral view are its column aliases.
     */
    @Override
    public ArrayList<TAttributeNode> getAttributes() {
        if (tableType == ETableSource.join && joinExpr != null) initAttributesForJoin();
        if (tableType == ETableSource.lateralView && relationAttributes.isEmpty() && lateralView != null
                && lateralView.getColumnAliasList() != null) addNamed(namesOf(lateralView.getColumnAliasList()));
        return relationAttributes;
    }

    /** a named table that is not a CTE reference */
    public boolean isBaseTable() {
        return tableType == ETableSource.objectname && !cteName;
    }

    public TSelectSqlStatement getSubquery() {
        return subquery;
    }

    public void setSubquery(TSelectSqlStatement subquery) {
        this.subquery = subquery;
    }

    public TJoinExpr getJoinExpr() {
        return joinExpr;
    }

    public void setJoinExpr(TJoinExpr joinExpr) {
        this.joinExpr = joinExpr;
    }

    public TFunctionCall getFuncCall() {
        return funcCall;
    }

    public void setFuncCall(TFunctionCall funcCall) {
        this.funcCall = funcCall;
    }

    public TLateralView getLateralView() {
        return lateralView;
    }

    public void setLateralView(TLateralView lateralView) {
        this.lateralView = lateralView;
    }

    public TValueClause getValueClause() {
        return valueClause;
    }

    public void setValueClause(TValueClause valueClause) {
        this.valueClause = valueClause;
    }

    public TExpression getTableExpr() {
        return tableExpr;
    }

    public void setTableExpr(TExpression tableExpr) {
        this.tableExpr = tableExpr;
    }

    public TXmlTable getXmlTable() {
        return xmlTable;
    }

    public void setXmlTable(TXmlTable xmlTable) {
        this.xmlTable = xmlTable;
    }

    public TPivotedTable getPivotedTable() {
        return pivotedTable;
    }

    public void setPivotedTable(TPivotedTable pivotedTable) {
        this.pivotedTable = pivotedTable;
    }

    public TUnnestClause getUnnestClause() {
        return unnestClause;
    }

    public void setUnnestClause(TUnnestClause unnestClause) {
        this.unnestClause = unnestClause;
    }

    /** the FROM item the table was made from (its flashback, partition and time travel parts) */
    public TFromTable getFromTable() {
        return fromTable;
    }

    public void setFromTable(TFromTable fromTable) {
        this.fromTable = fromTable;
    }

    public boolean isLinkTable() {
        return linkTable != null;
    }

    /** the table that this one stands for (an alias named as the target of UPDATE/DELETE) */
    public TTable getLinkTable() {
        return linkTable;
    }

    public void setLinkTable(TTable linkTable) {
        this.linkTable = linkTable;
    }

    public boolean isCTEName() {
        return cteName;
    }

    public void setCTEName(boolean cteName) {
        this.cteName = cteName;
    }

    public TCTE getCTE() {
        return cte;
    }

    public void setCTE(TCTE cte) {
        this.cte = cte;
    }

    /** the select list that fills a temporary table made by SELECT INTO */
    public TResultColumnList getColumnListInTempTable() {
        return columnListInTempTable;
    }

    public void setColumnListInTempTable(TResultColumnList columnListInTempTable) {
        this.columnListInTempTable = columnListInTempTable;
    }

    public TSQLTable getResolvedTable() {
        return resolvedTable;
    }

    public void setResolvedTable(TSQLTable resolvedTable) {
        this.resolvedTable = resolvedTable;
    }

    /** the catalog table was found for this table */
    public boolean isResolved() {
        return resolvedTable != null;
    }

    private String prefix() {
        return getDisplayName() + ".";
    }

    /** the column aliases of the table alias, t(a, b); null when none */
    private List<String> aliasColumnNames() {
        if (getAliasClause() == null || getAliasClause().getColumns() == null) return null;
        return namesOf(getAliasClause().getColumns());
    }

    private static List<String> namesOf(TObjectNameList list) {
        if (list == null) return null;
        List<String> names = new ArrayList<String>();
        for (TObjectName n : list) names.add(n.toString());
        return names;
    }

    private void addNamed(List<String> names) {
        for (String n : names) relationAttributes.add(new TAttributeNode(prefix() + n, this));
    }

    private static boolean isStarColumn(TResultColumn rc) {
        return rc.getExpr() != null && rc.getExpr().getExpressionType() == EExpressionType.simple_object_name_t
                && rc.getExpr().getObjectOperand() != null && rc.getExpr().getObjectOperand().toString().endsWith("*");
    }

    /**
     * The attributes of a subquery: one per select-list column, named prefix + column name; a star
     * column gives the attributes that the subquery's FROM clause derived for it. The branches of a
     * combined query after the first add their columns, by position and under the first branch's
     * names, as accompanied nodes.
     */
    public void initAttributesFromSubquery(TSelectSqlStatement subquery, String prefix) {
        relationAttributes.clear();
        if (subquery == null) return;
        List<String> first = null;
        for (TSelectSqlStatement branch : subquery.getFlattenedSelects()) {
            ArrayList<TAttributeNode> nodes = new ArrayList<TAttributeNode>();
            List<String> names = new ArrayList<String>();
            expand(branch.getResultColumnList(), prefix, nodes, names);
            if (first == null) first = names;
            for (int i = 0; i < nodes.size() && i < first.size(); i++) {
                TAttributeNode n = nodes.get(i);
                if (!java.util.Objects.equals(names.get(i), first.get(i))) { // a column may have no name: T-SQL f(x) = y
                    n = new TAttributeNode(prefix + first.get(i), this, n.getSubLevelResultColumn());
                    n.setSqlColumn(nodes.get(i).getSqlColumn());
                }
                addOrAccompany(relationAttributes, n);
            }
        }
    }

    /**
     * Adds one attribute per result column (named prefix + the column name at the same position in
     * columnList when given, else the column's display name). An attribute whose name is already in
     * attributes joins the existing one as an accompanied node.
     */
    public void addNewAttributeFromSubQuery(TResultColumnList resultColumnList, ArrayList<TAttributeNode> attributes,
                                            String prefix, TObjectNameList columnList) {
        List<String> names = namesOf(columnList);
        ArrayList<TAttributeNode> nodes = new ArrayList<TAttributeNode>();
        if (names == null) {
            expand(resultColumnList, prefix, nodes, new ArrayList<String>());
        } else if (resultColumnList != null) {
            for (int i = 0; i < resultColumnList.size(); i++) {
                String name = i < names.size() ? names.get(i) : resultColumnList.getResultColumn(i).getDisplayName();
                nodes.add(new TAttributeNode(prefix + name, this, resultColumnList.getResultColumn(i)));
            }
        }
        for (TAttributeNode n : nodes) addOrAccompany(attributes, n);
    }

    /** one attribute per result column, a star column expanded to what its FROM clause derived */
    private void expand(TResultColumnList list, String prefix, List<TAttributeNode> nodes, List<String> names) {
        if (list == null) return;
        for (TResultColumn rc : list) {
            ArrayList<TAttributeNode> derived = isStarColumn(rc)
                    ? rc.getExpr().getObjectOperand().getAttributeNodesDerivedFromFromClause() : null;
            if (derived == null || derived.isEmpty()) {
                String name = derived == null ? rc.getDisplayName() : "*";
                names.add(name);
                nodes.add(new TAttributeNode(prefix + name, this, rc));
            }
            for (int k = 0; derived != null && k < derived.size(); k++) {
                TAttributeNode n = new TAttributeNode(prefix + derived.get(k).getLastPartOfName(), this, rc);
                n.setSqlColumn(derived.get(k).getSqlColumn());
                names.add(derived.get(k).getLastPartOfName());
                nodes.add(n);
            }
        }
    }

    private static void addOrAccompany(ArrayList<TAttributeNode> attributes, TAttributeNode node) {
        for (TAttributeNode a : attributes) {
            if (a.getName().equalsIgnoreCase(node.getName())) {
                a.getAccompaniedAttributeNodes().add(node);
                return;
            }
        }
        attributes.add(node);
    }

    /** the attributes of a reference to a CTE: the CTE's attributes under this table's name */
    public void initAttributesFromCTE(TCTE cte) {
        relationAttributes.clear();
        if (cte == null) return;
        for (TAttributeNode a : cte.getAttributes()) {
            TAttributeNode n = new TAttributeNode(prefix() + a.getLastPartOfName(), this, a.getSubLevelResultColumn());
            n.setSqlColumn(a.getSqlColumn());
            n.getAccompaniedAttributeNodes().addAll(a.getAccompaniedAttributeNodes());
            relationAttributes.add(n);
        }
    }

    /** the attributes of a join: those of its left and right tables */
    public void initAttributesForJoin() {
        relationAttributes.clear();
        if (joinExpr == null) return;
        joinExpr.initAttributes();
        relationAttributes.addAll(joinExpr.getAttributes());
    }

    /** the attributes of a pivoted table: those of its last pivot clause */
    public void initAttributesForPivotTable() {
        relationAttributes.clear();
        if (pivotedTable == null || pivotedTable.getPivotClauseList() == null) return;
        TPivotClause last = null;
        for (TPivotClause c : pivotedTable.getPivotClauseList()) last = c;
        if (last == null) return;
        last.initAttributes();
        relationAttributes.addAll(last.getAttributes());
    }

    /**
     * The attributes of UNNEST: the alias's column list; else the fields of the struct that the
     * unnested column (per the catalog) or the select list's struct function holds; else the
     * derived columns or the named columns; else one value attribute named by the alias. WITH
     * OFFSET adds its alias.
     */
    public void initAttributesForUnnest(TSQLEnv sqlEnv, TSelectSqlStatement select) {
        relationAttributes.clear();
        if (unnestClause == null) return;
        List<String> names = aliasColumnNames();
        if (names == null) names = structFields(sqlEnv, select);
        if (names == null && unnestClause.getDerivedColumnList() != null) names = namesOf(unnestClause.getDerivedColumnList());
        if (names == null && unnestClause.getColumns() != null) {
            names = new ArrayList<String>();
            for (TObjectName c : unnestClause.getColumns()) names.add(c.getColumnNameOnly());
        }
        if (names != null) {
            addNamed(names);
        } else {
            relationAttributes.add(new TAttributeNode(getAliasClause() != null ? prefix() + getAliasName() : prefix() + "*", this));
        }
        if (unnestClause.getWithOffsetAlais() != null) {
            relationAttributes.add(new TAttributeNode(prefix() + unnestClause.getWithOffsetAlais().toString(), this));
        }
    }

    private List<String> structFields(TSQLEnv sqlEnv, TSelectSqlStatement select) {
        TExpression e = unnestClause.getArrayExpr();
        if (sqlEnv == null || e == null) return null;
        if (e.getExpressionType() == EExpressionType.simple_object_name_t && e.getObjectOperand() != null) {
            TObjectName c = e.getObjectOperand();
            if (select != null && select.getResultColumnList() != null) {
                for (TResultColumn rc : select.getResultColumnList()) {
                    if (rc.getAliasClause() != null && rc.getColumnAlias().equalsIgnoreCase(c.getColumnNameOnly())) {
                        ArrayList<String> fields = TResolverHelpUtils.searchTypedStruct(sqlEnv, rc);
                        if (fields != null) return fields;
                    }
                }
            }
            TTable source = c.getSourceTable();
            if (source != null && source.getFullName() != null) {
                TSQLColumn col = sqlEnv.getColumnInTable(source.getFullName(), c.getColumnNameOnly());
                if (col != null && col.getColumnDataType() != null) {
                    TTypeName t = col.getColumnDataType();
                    if (t.getDataType() == EDataType.array_t && t.getTypeOfList() != null) t = t.getTypeOfList();
                    if (t.getDataType() == EDataType.struct_t && t.getColumnDefList() != null) {
                        List<String> names = new ArrayList<String>();
                        for (int i = 0; i < t.getColumnDefList().size(); i++) {
                            names.add(t.getColumnDefList().getColumn(i).getColumnName().toString());
                        }
                        return names;
                    }
                }
            }
        }
        return null;
    }

    /** the attributes of a table function: its struct fields or column definitions, else t.* */
    public void initAttributeForTableFunction() {
        relationAttributes.clear();
        List<String> names = aliasColumnNames();
        if (names != null) {
            addNamed(names);
            return;
        }
        if (funcCall instanceof TJsonTable && ((TJsonTable) funcCall).getColumnDefinitions() != null) {
            for (TColumnDefinition cd : ((TJsonTable) funcCall).getColumnDefinitions()) {
                relationAttributes.add(new TAttributeNode(prefix() + cd.getColumnName().toString(), this, cd, null));
            }
        } else if (funcCall instanceof TTableFunction) {
            TTableFunction tf = (TTableFunction) funcCall;
            if (tf.getAttributes().isEmpty()) tf.initAttributes();
            for (TAttributeNode a : tf.getAttributes()) {
                relationAttributes.add(new TAttributeNode(prefix() + a.getName(), this, a.getColumnDefinition(), a.getSubLevelResultColumn()));
            }
        }
        if (relationAttributes.isEmpty()) relationAttributes.add(new TAttributeNode(prefix() + "*", this));
    }

    /** the attributes of XMLTABLE: its COLUMNS, else the alias's columns, else t.* */
    public void initAttributeForXMLTable() {
        relationAttributes.clear();
        List<String> names = aliasColumnNames();
        if (names == null && xmlTable != null && xmlTable.getArg() != null && xmlTable.getArg().getColumns() != null) {
            names = new ArrayList<String>();
            for (TColumnDefinition cd : xmlTable.getArg().getColumns()) names.add(cd.getColumnName().toString());
        }
        if (names != null) addNamed(names);
        else relationAttributes.add(new TAttributeNode(prefix() + "*", this));
    }

    /** the attributes of a VALUES row list: the alias's columns or the list's names, else column1..n */
    public void initAttributeForRowList() {
        relationAttributes.clear();
        List<String> names = aliasColumnNames();
        if (names == null && valueClause != null) names = namesOf(valueClause.getNameList());
        if (names == null && valueClause != null) {
            int n = 0;
            if (!valueClause.getRows().isEmpty()) {
                n = valueClause.getRows().get(0).size();
            } else if (valueClause.getValueRows() != null && valueClause.getValueRows().size() > 0) {
                TValueRowItem item = valueClause.getValueRows().getValueRowItem(0);
                n = item.getExprList() != null ? item.getExprList().size() : 1;
            }
            names = new ArrayList<String>();
            for (int i = 1; i <= n; i++) names.add("column" + i);
        }
        if (names != null) addNamed(names);
        TBaseType.log(String.format("Prepare attributes (num = %d) for row list: %s", relationAttributes.size(), getDisplayName()), 4, getStartToken());
    }

    @Override
    public String toString() {
        String s = super.toString();
        if (s == null && getTableName() != null) s = getTableName().toString();
        return s;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /** visits the part the table is made of; the attribute passes run in pre/postVisit(TTable) */
    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        switch (tableType) {
            case objectname:
                if (tableName != null) tableName.acceptChildren(v);
                break;
            case subquery:
                if (subquery != null) subquery.acceptChildren(v);
                break;
            case join:
                if (joinExpr != null) joinExpr.acceptChildren(v);
                break;
            case function:
                if (funcCall != null) funcCall.acceptChildren(v);
                break;
            case lateralView:
                if (lateralView != null) lateralView.acceptChildren(v);
                if (lateralView != null && lateralView.getUdtf() != null) lateralView.getUdtf().acceptChildren(v);
                break;
            case rowList:
                if (valueClause != null) valueClause.acceptChildren(v);
                break;
            case tableExpr:
                if (tableExpr != null) tableExpr.acceptChildren(v);
                break;
            case xmltable:
                if (xmlTable != null) xmlTable.acceptChildren(v);
                break;
            case pivoted_table:
                if (pivotedTable != null) pivotedTable.acceptChildren(v);
                break;
            case unnest:
                if (unnestClause != null) unnestClause.acceptChildren(v);
                break;
            default:
                break;
        }
        v.postVisit(this);
    }
}
