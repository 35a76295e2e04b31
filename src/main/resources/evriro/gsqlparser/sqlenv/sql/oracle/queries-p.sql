SELECT owner, object_name, object_type, NULL FROM all_objects
WHERE object_type IN ('PROCEDURE', 'FUNCTION', 'TRIGGER')
AND owner IN (SELECT username FROM all_users WHERE oracle_maintained = 'N')
