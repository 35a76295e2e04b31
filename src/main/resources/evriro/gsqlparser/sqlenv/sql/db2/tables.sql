SELECT c.tabschema, c.tabname, CASE t.type WHEN 'V' THEN 'VIEW' ELSE 'TABLE' END, c.colname
FROM syscat.columns c
JOIN syscat.tables t ON t.tabschema = c.tabschema AND t.tabname = c.tabname
WHERE t.type IN ('T', 'V') AND t.ownertype = 'U'
ORDER BY c.tabschema, c.tabname, c.colno
