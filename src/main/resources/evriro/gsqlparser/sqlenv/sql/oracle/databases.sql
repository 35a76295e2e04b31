SELECT sys_context('USERENV', 'DB_NAME') FROM dual
