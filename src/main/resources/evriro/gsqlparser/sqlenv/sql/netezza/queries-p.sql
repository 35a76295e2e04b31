SELECT schema, procedure, 'PROCEDURE', proceduresource FROM %s.._v_procedure
