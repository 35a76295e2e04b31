package evriro.gsqlparser;

public enum ETableSource {
    unknown, objectname, subquery, join, lateralView, function, rowList, tableExpr, xmltable, pivoted_table, unnest
}
