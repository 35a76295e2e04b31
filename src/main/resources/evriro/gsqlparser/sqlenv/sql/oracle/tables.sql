SELECT c.owner, c.table_name, o.object_type, c.column_name
FROM all_tab_columns c
JOIN all_objects o ON o.owner = c.owner AND o.object_name = c.table_name AND o.object_type IN ('TABLE', 'VIEW')
WHERE c.owner IN (SELECT username FROM all_users WHERE oracle_maintained = 'N')
ORDER BY c.owner, c.table_name, c.column_id
