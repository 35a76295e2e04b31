SELECT routineschema, routinename, CASE routinetype WHEN 'P' THEN 'PROCEDURE' ELSE 'FUNCTION' END, text
FROM syscat.routines WHERE routinetype IN ('P', 'F') AND ownertype = 'U'
UNION ALL
SELECT trigschema, trigname, 'TRIGGER', text FROM syscat.triggers WHERE ownertype = 'U'
