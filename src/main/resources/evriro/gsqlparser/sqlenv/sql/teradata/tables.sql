SELECT c.DatabaseName, c.TableName, CASE t.TableKind WHEN 'V' THEN 'VIEW' ELSE 'TABLE' END, c.ColumnName
FROM DBC.ColumnsV c
JOIN DBC.TablesV t ON t.DatabaseName = c.DatabaseName AND t.TableName = c.TableName
WHERE c.DatabaseName = ? AND t.TableKind IN ('T', 'O', 'V')
ORDER BY c.DatabaseName, c.TableName, c.ColumnId
