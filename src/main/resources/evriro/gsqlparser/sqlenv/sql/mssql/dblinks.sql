SELECT name FROM sys.servers WHERE is_linked = 1 ORDER BY name
