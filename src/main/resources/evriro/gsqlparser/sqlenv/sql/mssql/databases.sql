SELECT name FROM sys.databases WHERE database_id > 4 AND state = 0 ORDER BY name
