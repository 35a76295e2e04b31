SELECT database_name FROM information_schema.databases ORDER BY database_name
