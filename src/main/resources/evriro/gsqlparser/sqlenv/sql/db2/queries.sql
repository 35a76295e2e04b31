SELECT viewschema, viewname, text FROM syscat.views WHERE ownertype = 'U'
