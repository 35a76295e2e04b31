SELECT owner, view_name, text FROM all_views
WHERE owner IN (SELECT username FROM all_users WHERE oracle_maintained = 'N')
