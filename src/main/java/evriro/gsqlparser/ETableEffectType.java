package evriro.gsqlparser;

/**
 * The trailing numbers on some lines equal the ordinal(). Inserting a constant before one shifts
 * them all.
 */
public enum ETableEffectType {
	tetUnknown, // 0
	/*
	table, view, function分别在哪种语句上出现
	SQL Server:
	
	
	DML:
	table, view, function: SELECT
	table: MERGE/DELETE/INSERT/UPDATE
	
	DDL:
	table: TRUNCATE TABLE
	table, view, function: CREATE/ALTER/DROP
	
	 */
	tetSelect, 
	tetInsert, // 2
	tetDelete,
	tetUpdate,
	tetMerge,
	tetCreate,
	tetDrop,
	tetAlter,
	tetTriggerOn, // 9
	tetOutput,
	tetConstraintReference, 
	tetSelectInto, // selectStmt with into clause, select * into #a1 from emp;
	/**
	 * Used by CREATE ... AS in Hive, Snowflake, Netezza and similar.
	 */
	tetCreateAs, // used by the create as in hive, Snowflake, Netezza etc
	tetTeradataReference, // for UPDATE FROM in teradata
	tetUpsert,
	tetCreateIndexRef, // oracle
	tetAlterTableRename,
	tetCreateMaterializedViewLog,
	tetAlterTableSwapWith, 
	tetTriggerInsert,
	tetTriggerDelete,
	tetTriggerUpdate,
	tetTriggerInsteadOf, // 23
	tetCopy, // Snowflake 24
	tetPivot, //25
	tetTruncate
}
