SELECT DatabaseName, TableName, RequestText FROM DBC.TablesV
WHERE TableKind = 'V' AND DatabaseName = ?
