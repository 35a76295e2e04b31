SELECT schema, name, type, attname FROM %s.._v_relation_column
WHERE type IN ('TABLE', 'VIEW')
ORDER BY schema, name, attnum
