package evriro.gsqlparser;

public enum ESqlClause {
    unknown, cte, createTable, having, index, insertColumn, insertValues, join, joinCondition, limit, mergeInsert, orderby, output, pivot_in, resultColumn, returning, selectInto, selectList, set, setValue, setVariable, spAssignValue, top, unSet, viewAlias, where, groupby
}
