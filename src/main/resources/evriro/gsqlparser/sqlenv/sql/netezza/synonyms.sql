SELECT schema, synonym_name FROM %s.._v_synonym
