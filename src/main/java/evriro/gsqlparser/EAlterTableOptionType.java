package evriro.gsqlparser;

/**
 * One value per ALTER TABLE action the parser can tell apart, across dialects. Java names are
 * case-sensitive, so pairs that differ only in case (DropConstraint/dropConstraint,
 * ModifyColumn/modifyColumn) are separate values. Callers comparing against one of them do not
 * match the other.
 */
public enum EAlterTableOptionType {
	Unknown,
	/**
	 * A plain ADD COLUMN. addColumnIfNotExists, further down, is a separate value for the IF NOT
	 * EXISTS form.
	 */
	AddColumn, //Teradata,
	ModifyColumn, //teradata
	AlterColumn, //mssql
	DropColumn,
	SetUnUsedColumn, //oracle
	DropUnUsedColumn,//oracle
	DropColumnsContinue,//oracle
	RenameColumn,
	ChangeColumn, // MySQL
	RenameTable,
	RenameTablePartition,// mssql
	AddConstraint,// mysql
	AddConstraintIndex, // MySQL
	AddConstraintPK, //oracle
	AddConstraintUnique,//oracle
	AddConstraintFK,//oracle
	ModifyConstraint,//oracle
	RenameConstraint, // sqlserver
	DropConstraint,// mssql,mysql, teradata
	DropConstraintPK, //oracle, pg
	DropConstraintFK, //oracle, pg
	DropConstraintUnique,//oracle
	DropConstraintCheck,//pg
	DropConstraintPartitioningKey, // pg
	DropConstraintRestrict, // pg
	DropConstraintIndex, // mysql
	DropConstraintKey, // mysql
	AlterConstraintFK,//ERStudio
	AlterConstraintCheck, //ERStudio
	CheckConstraint,//ERStudio
	OraclePhysicalAttrs,//oracle
	/**
	 * The lower-case start is part of the name; valueOf must be given it exactly as written.
	 */
	toOracleLogClause,//oracle
	OracleTableP,//oracle
	MssqlEnableTrigger,//mssql
	MySQLTableOptons,//mysql
	Db2PartitioningKeyDef,//db2
	Db2RestrictOnDrop,//db2
	Db2Misc,//db2
	ERShadowColumns,//ERStudio
	ModifyExtentSize,
	LockMode,
	PutClause,
	SecurityPolicy, // oracle
	/**
	 * These AlterColumn* values sit at the ALTER TABLE level. EAlterColumnSubType has its own
	 * SetDefault, DropNotNull and similar values, which are a different type and never equal to
	 * these.
	 */
	AlterColumnSetDefault, // Snowflake, BigQuery, DuckDB
	AlterColumnDropDefault, // Snowflake, BigQuery, DuckDB
	AlterColumnDropNotNull, // Snowflake, BigQuery, DuckDB, Redshift
	AlterColumnSetNotNull, // Snowflake, BigQuery, DuckDB, Redshift
	AlterColumnSetStatistics,
	AlterColumnSetOptions,
	AlterColumnResetOptions,
	AlterColumnSetStorage,
	AlterColumnSetDataType,
	AddTableConstraint, // postgresql('ADD' table_constraint_definition)
	ValidateConstraint,// postgresql
	/**
	 * Differs from DropConstraint above only by the case of the first letter. The two are distinct
	 * constants.
	 */
	dropConstraint, // ALTER TABLE tb1 DROP CONSTRAINT er_fk
	setWithOIDS, // ALTER TABLE tb1 SET WITH OIDS
	setWithoutOIDS, // ALTER TABLE tb1 SET WITHOUT OIDS
	clusterOn,	// ALTER TABLE tb1 CLUSTER ON table_constraint_definition
	setWithoutCluster,	// ALTER TABLE tb1 SET WITHOUT CLUSTER
	enableTrigger, // ALTER TABLE tb1 ENABLE TRIGGER trigger_name
	enableAlwaysTrigger, // ALTER TABLE tb1 ENABLE ALWAYS TRIGGER trigger_name
	enableReplicaTrigger, // ALTER TABLE tb1 ENABLE REPLICA TRIGGER trigger_name
	enableTriggerAll, // ALTER TABLE tb1 ENABLE TRIGGER ALL
	enableTriggerUser, // ALTER TABLE tb1 ENABLE TRIGGER USER
	disableTrigger, // ALTER TABLE tb1 DISABLE TRIGGER trigger_name
	disableTriggerAll, // ALTER TABLE tb1 DISABLE TRIGGER ALL
	disableTriggerUser, // ALTER TABLE tb1 DISABLE TRIGGER USER
	enableRule, // ALTER TABLE tb1 ENABLE RULE rule_name
	enableAlwaysRule, // ALTER TABLE tb1 ENABLE ALWAYS RULE rule_name
	enableReplicaRule, // ALTER TABLE tb1 ENABLE REPLICA RULE rule_name
	disableRule, // ALTER TABLE tb1 DISABLE RULE rule_name
	inherit, // ALTER TABLE tb1 INHERIT parent_table
	noInherit, // ALTER TABLE tb1 NO INHERIT parent_table
	ofAnyType, // ALTER TABLE tb1 OF
	notOf, // ALTER TABLE tb1 NOT OF
	ownerTo, // ALTER TABLE tb1 OWNER TO new_owner
	setTablespace, // ALTER TABLE tb1 SET TABLESPACE tablespace_name
	setStorageParameters, // ALTER TABLE tb1 SET storage_parameter
	resetStorageParameters, // ALTER TABLE tb1 RESET storage_parameter
	replaceColumn, // ALTER TABLE table_name REPLACE COLUMNS (col_spec[, col_spec ...])  hive, spark
	dropPartitionSpecList, // ALTER TABLE table_name DROP partition_spec
	addPartitionSpecList, // ALTER TABLE table_name ADD partition_spec
	touch, // ALTER TABLE table_name  partition_spec TOUCH
	/**
	 * ARCHIVE and UNARCHIVE share one syntax line but map to two values: archive here and
	 * unArchive next.
	 */
	archive, // ALTER TABLE table_name  (ARCHIVE | UNARCHIVE)
	unArchive, // ALTER TABLE table_name  (ARCHIVE | UNARCHIVE)
	setTableProperties, // ALTER TABLE table_name SET TABLEPROPERTIES
	unsetTableProperties, // ALTER TABLE table_name UNSET TABLEPROPERTIES
	setFileFormat, // ALTER TABLE table_name SET partition_spec [fileformat] [table_properties]
	setLocation, // ALTER TABLE table_name SET [partition_spec] LOCATION
	enableAlterProtectModeMode, // ALTER TABLE table_name SET [partition_spec] ENABLE <ALTER MOD> MODE
	disableAlterProtectModeMode, // ALTER TABLE table_name SET [partition_spec] DISABLE <ALTER MOD> MODE
	concatenate, // ALTER TABLE table_name [partition_spec] CONCATENATE
	serde, // ALTER TABLE table_name SET [SERIALIZER] WITH
	renamePartition, // ALTER TABLE table_name partition_spec RENAME TO partition_spec
	addPartition, // ALTER TABLE table_name ADD [IF NOT EXISTS] partition_spec
	dropPartition, // ALTER TABLE table_name DROP [IF EXISTS] partition_spec
	tableBuckets, // alter bucket
	skewedLocation, // alter skewedLocation
	notClustered, // alter notClustered
	notSorted, // alter notSorted
	clusteredSorted, // alter clusteredSorted
	partitionColumn,
	tableSkewed,
	notSkewed,
	notStoredAsDirs,
	recoverPartitions,
	exchangePartition,
	setSchema,
	disableKeys,
	enableKeys,
	modifyPrimaryKey,
	switchPartition,
	maskedWith,
	setPrivileges,
	/**
	 * The keyword list is elided in this syntax note. MAX_SIZE is optional.
	 */
	recluster, // ALTER TABLE table_name RECLUSTER BY … WHERE … [MAX_SIZE = num_bytes]
	/**
	 * A table-level SET OPTIONS. AlterColumnSetOptions is the column-level one and is a different
	 * value.
	 */
	setOptions, // TABLE table_name SET OPTIONS()
	attachPartition, // ALTER TABLE table_name ATTACH PARTITION partition_name FOR VALUES partition_bound_spec
	detachPartition, // ALTER TABLE table_name DETACH PARTITION partition_name [ CONCURRENTLY | FINALIZE ]
	addColumnIfNotExists, // ALTER TABLE table_name ADD COLUMN [IF NOT EXISTS] column_name
	setLogged, // ALTER TABLE table_name SET LOGGED
	setUnlogged, // ALTER TABLE table_name SET UNLOGGED
	replicaIdentity, // ALTER TABLE table_name REPLICA IDENTITY { DEFAULT | USING INDEX index_name | FULL | NOTHING }
	enableRowLevelSecurity, // ALTER TABLE table_name ENABLE ROW LEVEL SECURITY
	disableRowLevelSecurity, // ALTER TABLE table_name DISABLE ROW LEVEL SECURITY
	forceRowLevelSecurity, // ALTER TABLE table_name FORCE ROW LEVEL SECURITY
	noForceRowLevelSecurity, // ALTER TABLE table_name NO FORCE ROW LEVEL SECURITY
	alterConstraint, // ALTER TABLE table_name ALTER CONSTRAINT constraint_name [ DEFERRABLE | NOT DEFERRABLE ] [ INITIALLY DEFERRED | INITIALLY IMMEDIATE ]
	swapWith, // ALTER TABLE table_name SWAP WITH table_name
	setStageFileFormat, // ALTER TABLE table_name SET STAGE_FILE_FORMAT=......
	setStageCopyOptions, // ALTER TABLE table_name SET STAGE_COPY_OPTIONS=......
	setDataRetentionTimeInDays, // ALTER TABLE table_name SET DATA_RETENTION_TIME_IN_DAYS=......
	setComment, // ALTER TABLE table_name SET COMMENT = '...'
	unSetDataRetentionTimeInDays, // ALTER TABLE table_name UNSET DATA_RETENTION_TIME_IN_DAYS
	unSetComment, // ALTER TABLE table_name UNSET COMMENT
	clusteringActionClusterBy, // ALTER TABLE table_name CLUSTERING ACTION CLUSTER BY(...)
	/**
	 * Upper-case start among lower-case neighbours. Use the exact spelling with valueOf.
	 */
	DropIndex,
	/**
	 * Separate from serde above, even though both concern SerDe settings.
	 */
	setSerde,
	setPartitionLocation,
	algorithm,
	lock,
	setDefaultCollate,
	addIndex, // Add Index (MySQL)
	appendFrom, // ALTER TABLE table_name APPEND FROM ...... (SnowSQL)
	addSupplementalTableLogging, // Add Supplemental Table Logging By PK (Oracle)
	refreshRelativePath, // refresh relative path, BigQuery
	truncatePartition, // truncate partition
	dropSubPartition,
	mergePartitions,
	splitPartition,
	splitSubPartition,
	enableRowMovement,
	disableRowMovement,
	movePartition, // move partition (DB2)
	resetPartition, // reset partition (DB2)
	modifyPartition, // modify partition (DB2)
	/**
	 * Separate from ModifyColumn near the top. Which one a statement yields depends on the dialect
	 * path that builds it.
	 */
	modifyColumn, // modify column (DB2)
	mysqlTableOption,
	convertToCharacterSet,
	force,
	validation, // Oracle
	encryption,
	setDistributedBy, // StarRocks
	/**
	 * A bare partition action. It is not the same value as addPartition, dropPartition or the
	 * other *Partition entries.
	 */
	partition, // StarRocks
	reorganizePartition, // MySQL
	coalescePartition, // MySQL
	removePartitioning, // MySQL
	rebuildPartition, // MySQL
	optimizePartition, // MySQL
	analyzePartition, // MySQL
	repairPartition, // MySQL
	checkPartition, // MySQL
	dropCheck, // MySQL
	alterCheck, // MySQL
	importPartition, // MySQL, Teradata
	discardPartition, // MySQL
	/**
	 * Last constant, with the terminating semicolon on the next line. Add a comma here before
	 * appending. Reordering or inserting earlier shifts every later ordinal().
	 */
	renameIndex // Oracle
	;
}
