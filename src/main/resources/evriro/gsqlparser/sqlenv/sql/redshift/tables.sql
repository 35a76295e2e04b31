SELECT c.table_schema, c.table_name, t.table_type, c.column_name
FROM svv_columns c
JOIN svv_tables t ON t.table_schema = c.table_schema AND t.table_name = c.table_name
WHERE c.table_schema NOT IN ('pg_catalog', 'information_schema', 'pg_internal')
ORDER BY c.table_schema, c.table_name, c.ordinal_position
