SELECT DatabaseName FROM DBC.DatabasesV
WHERE DBKind = 'D' AND DatabaseName NOT IN ('DBC', 'SYSLIB', 'SYSUDTLIB', 'SYSSPATIAL', 'SYSBAR', 'SYSJDBC',
  'SYS_CALENDAR', 'SystemFe', 'SQLJ', 'TDStats', 'TD_SYSFNLIB', 'TD_SYSXML', 'TD_SYSGPL', 'TDQCD', 'TDMaps',
  'TD_SERVER_DB', 'LockLogShredder', 'Crashdumps', 'dbcmngr', 'External_AP', 'tdwm', 'PUBLIC', 'All', 'Default')
ORDER BY DatabaseName
