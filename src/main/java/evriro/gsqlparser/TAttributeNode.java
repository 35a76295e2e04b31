package evriro.gsqlparser;

import evriro.gsqlparser.nodes.TColumnDefinition;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TResultColumn;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.sqlenv.TSQLColumn;

import java.util.ArrayList;

/**
 * One attribute (column) that a relation exposes, named "relation.column" ("t.*" when the columns
 * are unknown). It knows where it comes from: a catalog column, a select-list column of a
 * subquery or CTE, or a column definition; the branches of a combined query add their columns at
 * the same position as accompanied nodes.
 */
public class TAttributeNode {

    private final String name;
    private final TTable table_ref;
    private TSQLColumn sqlColumn;
    private TColumnDefinition columnDefinition;
    private TResultColumn subLevelResultColumn;
    private final ArrayList<TAttributeNode> accompaniedAttributeNodes = new ArrayList<TAttributeNode>();
    private final ArrayList<TObjectName> attributeRefs = new ArrayList<TObjectName>();

    public TAttributeNode(String name, TTable table) {
        this.name = name;
        this.table_ref = table;
    }

    public TAttributeNode(String name, TTable table, TSQLColumn sqlColumn) {
        this(name, table);
        this.sqlColumn = sqlColumn;
    }

    public TAttributeNode(String name, TTable table, TResultColumn subLevelResultColumn) {
        this(name, table);
        this.subLevelResultColumn = subLevelResultColumn;
    }

    public TAttributeNode(String name, TTable table, TColumnDefinition columnDefinition, TResultColumn subLevelResultColumn) {
        this(name, table);
        this.columnDefinition = columnDefinition;
        this.subLevelResultColumn = subLevelResultColumn;
    }

    public String getName() {
        return name;
    }

    /** the column part of the name: "t.c" gives "c" */
    public String getLastPartOfName() {
        return TBaseType.getLastPartOfQualifiedName(name);
    }

    public TTable getTable_ref() {
        return table_ref;
    }

    public TSQLColumn getSqlColumn() {
        return sqlColumn;
    }

    public void setSqlColumn(TSQLColumn sqlColumn) {
        this.sqlColumn = sqlColumn;
    }

    public TColumnDefinition getColumnDefinition() {
        return columnDefinition;
    }

    public TResultColumn getSubLevelResultColumn() {
        return subLevelResultColumn;
    }

    public ArrayList<TAttributeNode> getAccompaniedAttributeNodes() {
        return accompaniedAttributeNodes;
    }

    /** the column references that an outer query made to this attribute through a star column */
    public ArrayList<TObjectName> getAttributeRefs() {
        return attributeRefs;
    }

    /**
     * Records a column that an outer query reads through this attribute. When the attribute comes
     * from a star column of a lower query, the reference is handed to that star column (and to the
     * star columns of the accompanied branches), so that it can be pushed down further.
     */
    public void addAttributeRefToThisNode(TObjectName objectName) {
        if (objectName == null || attributeRefs.contains(objectName)) return;
        attributeRefs.add(objectName);
        passToStarColumn(subLevelResultColumn, objectName);
        for (TAttributeNode n : accompaniedAttributeNodes) {
            n.addAttributeRefToThisNode(objectName);
        }
    }

    private static void passToStarColumn(TResultColumn rc, TObjectName objectName) {
        if (rc == null) return;
        String text = rc.toString();
        if (text == null || !text.endsWith("*")) return;
        if (!rc.getAttributesFromUpLevelReferenceToStarColumn().contains(objectName)) {
            rc.getAttributesFromUpLevelReferenceToStarColumn().add(objectName);
        }
    }

    @Override
    public String toString() {
        return name;
    }
}
