SELECT routine_schema, routine_name, routine_type, routine_definition FROM information_schema.routines
WHERE routine_schema = ?
UNION ALL
SELECT trigger_schema, trigger_name, 'TRIGGER', action_statement FROM information_schema.triggers
WHERE trigger_schema = ?
