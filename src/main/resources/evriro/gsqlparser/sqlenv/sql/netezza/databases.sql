SELECT database FROM _v_database WHERE database <> 'SYSTEM' ORDER BY database
