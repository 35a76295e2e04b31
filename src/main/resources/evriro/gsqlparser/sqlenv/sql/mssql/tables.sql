SELECT s.name, o.name, o.type_desc, c.name
FROM [%s].sys.objects o
JOIN [%s].sys.schemas s ON s.schema_id = o.schema_id
JOIN [%s].sys.columns c ON c.object_id = o.object_id
WHERE o.type IN ('U', 'V') AND o.is_ms_shipped = 0
ORDER BY s.name, o.name, c.column_id
