SELECT s.name, y.name
FROM [%s].sys.synonyms y
JOIN [%s].sys.schemas s ON s.schema_id = y.schema_id
