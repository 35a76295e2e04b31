SELECT procedure_schema, procedure_name, 'PROCEDURE', procedure_definition FROM "%1$s".information_schema.procedures
UNION ALL
SELECT function_schema, function_name, 'FUNCTION', function_definition FROM "%1$s".information_schema.functions
