SELECT s.name, v.name, m.definition
FROM [%s].sys.views v
JOIN [%s].sys.schemas s ON s.schema_id = v.schema_id
JOIN [%s].sys.sql_modules m ON m.object_id = v.object_id
