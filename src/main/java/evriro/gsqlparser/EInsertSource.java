package evriro.gsqlparser;

public enum EInsertSource {
    unknown, values, subquery, values_empty, values_function, values_multi_table, values_oracle_record, value_table, set_column_value, hive_query, execute, default_values
}
