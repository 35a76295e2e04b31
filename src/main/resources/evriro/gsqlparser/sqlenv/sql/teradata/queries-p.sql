SELECT DatabaseName, TableName,
  CASE TableKind WHEN 'P' THEN 'PROCEDURE' WHEN 'E' THEN 'PROCEDURE' WHEN 'G' THEN 'TRIGGER' ELSE 'FUNCTION' END,
  RequestText
FROM DBC.TablesV
WHERE TableKind IN ('P', 'E', 'F', 'R', 'G') AND DatabaseName = ?
