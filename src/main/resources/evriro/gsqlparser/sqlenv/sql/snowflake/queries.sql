SELECT table_schema, table_name, view_definition FROM "%s".information_schema.views
WHERE table_schema <> 'INFORMATION_SCHEMA'
