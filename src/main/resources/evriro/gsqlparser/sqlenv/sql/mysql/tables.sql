SELECT c.table_schema, c.table_name, t.table_type, c.column_name
FROM information_schema.columns c
JOIN information_schema.tables t ON t.table_schema = c.table_schema AND t.table_name = c.table_name
WHERE c.table_schema = ?
ORDER BY c.table_schema, c.table_name, c.ordinal_position
