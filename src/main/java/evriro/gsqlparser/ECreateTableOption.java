package evriro.gsqlparser;

/**
 * Options of CREATE TABLE and similar statements, collected across dialects. The per-line comments
 * name the dialect that uses each one.
 */
public enum ECreateTableOption {
	etoUnknown,
	etoClusterBy,
	etoStageFileFormat,
	etoStageCopyOptions,
	etoDateRetentionTimeInDays,
	etoChangeTracking,
	/**
	 * Snowflake allows this option only at table level. BigQuery allows it at table, dataset and
	 * schema level.
	 */
	etoDefaultDDLCollation, // Snowflake只支持table级别，BigQuery 支持table/dataset/schema级别
	etoCopyGrants, // Snowflake
	etoComment,
	etoWithLocation,
	etoFileFormat,
	etoRefreshOnCreate,
	etoAutoRefresh,
	etoAWSSnsTopic,
	etoPattern, // SnowflakeCreateStage(for s3 etc.)
	etoIntegration, // SnowflakeCreateStage(for s3 etc.), WITH INTEGRATION
	etoPartitionBy,
	etoCopyOptions,
	etoStorageIntegration,
	etoCredentials,
	etoEncryption,
	etoStageURL,
	etoHeader,
	etoFiles, // Snowflake 
	etoValidation, // Oracle
	etoWithPartitionColumns, // BigQuery
	etoBigQueryExternal,
	etoDistributeOn, // StarRocks
	etoOrganizeOn, // StarRocks
	etoWithTag, // Snowflake
	etoWithRowAccess, // Snowflake
	etoEncoding, // Bigquery, charset(stage)
    etoTargetLag,
	etoWarehouse,
	etoBigQueryDefaultCollate,
	etoRefreshModeAuto, // 'Snowflake' Dynamic Tables
	etoRefreshModeFull, // 'Snowflake' Dynamic Tables
	/**
	 * Keep this spelling as written; valueOf requires the exact name.
	 */
	etoRefreshModeIncreamental, // 'Snowflake' Dynamic Tables
	etoInitializeOnCreate, // 'Snowflake' Dynamic Tables
	etoMaxDataExtension, // Snowflake, view(max_data_extension_time_in_days )
	etoWithMaskingPolicy, // 'POLICY' for snowflake
	//for postgresql
	etoPartitioningKey, // postgresql create table
	etoReplicated, // postgresql create table
	etoOrganizeBy, // postgresql create table
	etoDataCapture, // postgresql create table
	etoInTablespace, // postgresql create table
	/**
	 * A separate value from etoReloptions, which stands for the WITH ( ... ) list.
	 */
	etoOptions, // postgresql create table
	etoNotLoggedInitially, // postgresql create table
	etoDistributeBy, // postgresql create table
	etoInherits, // postgresql create table
    etoReloptions,    // WITH ( ... )
    etoOnCommit, // 'ON COMMIT' for temporary table in postgresql
    etoTablespace,
	etoLogErrors, // Oracle create table
    etoWithoutOids,
    etoOids,
	etoPartitionSpec,
    etoWithData,
    etoWithoutData
}
