SELECT c.table_schema, c.table_name, t.table_type, c.column_name
FROM "%s".information_schema.columns c
JOIN "%s".information_schema.tables t ON t.table_schema = c.table_schema AND t.table_name = c.table_name
WHERE c.table_schema <> 'INFORMATION_SCHEMA'
ORDER BY c.table_schema, c.table_name, c.ordinal_position
