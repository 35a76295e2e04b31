SELECT schema, viewname, definition FROM %s.._v_view
