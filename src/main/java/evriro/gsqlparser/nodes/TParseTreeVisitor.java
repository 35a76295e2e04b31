/*
 * Supplies the no-op callbacks that a tree walk makes when it enters and leaves each node, so a
 * subclass overrides just the overloads it cares about. Java picks the overload at compile time
 * from the static type of this in the accept or acceptChildren that makes the call, not from the
 * node's runtime class. A node class that inherits those methods therefore reaches the pair of the
 * class that declares them, not its own pair. In acceptChildren, preVisit runs before the children
 * are walked and postVisit after, so the two calls bracket the subtree.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TStatementList;
import evriro.gsqlparser.nodes.bigquery.TExportDataSqlNode;
import evriro.gsqlparser.nodes.couchbase.TBinding;
import evriro.gsqlparser.nodes.couchbase.TIndexKeyTerm;
import evriro.gsqlparser.nodes.couchbase.TInferKeyspaceSqlNode;
import evriro.gsqlparser.nodes.couchbase.TKeyspaceRef;
import evriro.gsqlparser.nodes.couchbase.TUpdateFor;
import evriro.gsqlparser.nodes.couchbase.TUseKeyIndex;
import evriro.gsqlparser.nodes.functions.TFlattenFunction;
import evriro.gsqlparser.nodes.functions.TJsonFunction;
import evriro.gsqlparser.nodes.functions.TJsonObjectFunction;
import evriro.gsqlparser.nodes.functions.TRangeNFunction;
import evriro.gsqlparser.nodes.functions.TUnPackFunction;
import evriro.gsqlparser.nodes.functions.TUnpackOption;
import evriro.gsqlparser.nodes.hive.THiveExportSqlNode;
import evriro.gsqlparser.nodes.hive.THiveFromQuerySqlNode;
import evriro.gsqlparser.nodes.hive.THiveGrantSqlNode;
import evriro.gsqlparser.nodes.hive.THiveIndexProperties;
import evriro.gsqlparser.nodes.hive.THiveKeyValueProperty;
import evriro.gsqlparser.nodes.hive.THiveLateralView;
import evriro.gsqlparser.nodes.hive.THivePrincipalName;
import evriro.gsqlparser.nodes.hive.THivePrivilegeDef;
import evriro.gsqlparser.nodes.hive.THiveRowFormat;
import evriro.gsqlparser.nodes.hive.THiveTableFileFormat;
import evriro.gsqlparser.nodes.hive.THiveTableProperties;
import evriro.gsqlparser.nodes.hive.THiveWithDBPropertiesClause;
import evriro.gsqlparser.nodes.mssql.TCopyIntoSqlNode;
import evriro.gsqlparser.nodes.mssql.TCreateSecurityPolicySqlNode;
import evriro.gsqlparser.nodes.mssql.TCustomForXMLItem;
import evriro.gsqlparser.nodes.mssql.TDisableEnableTriggerSqlNode;
import evriro.gsqlparser.nodes.mssql.TExecuteOption;
import evriro.gsqlparser.nodes.mssql.TForXMLClause;
import evriro.gsqlparser.nodes.mssql.TForXMLElements;
import evriro.gsqlparser.nodes.mssql.TMssqlCreateTypeSqlNode;
import evriro.gsqlparser.nodes.mssql.TMssqlGotoSqlNode;
import evriro.gsqlparser.nodes.mssql.TOptionClause;
import evriro.gsqlparser.nodes.mssql.TProcedureOption;
import evriro.gsqlparser.nodes.mssql.TXMLCommonDirective;
import evriro.gsqlparser.nodes.mssql.TXMLDataSchema;
import evriro.gsqlparser.nodes.netezza.TExternalTableOption;
import evriro.gsqlparser.nodes.oracle.TErrorLoggingClause;
import evriro.gsqlparser.nodes.oracle.TListSubpartitionDesc;
import evriro.gsqlparser.nodes.oracle.TListaggOverflow;
import evriro.gsqlparser.nodes.oracle.TMaterializedViewProps;
import evriro.gsqlparser.nodes.oracle.TOracleCreateLibrarySqlNode;
import evriro.gsqlparser.nodes.oracle.TOracleCreateMvRefresh;
import evriro.gsqlparser.nodes.oracle.TOracleUsingIndex;
import evriro.gsqlparser.nodes.oracle.TPhysicalProperties;
import evriro.gsqlparser.nodes.oracle.TRangeSubpartitionDesc;
import evriro.gsqlparser.nodes.oracle.TTableProperties;
import evriro.gsqlparser.nodes.postgresql.TPartitionBoundSpecSqlNode;
import evriro.gsqlparser.nodes.snowflake.TAtBeforeClause;
import evriro.gsqlparser.nodes.snowflake.TCopyIntoNode;
import evriro.gsqlparser.nodes.snowflake.TCreatePipeSqlNode;
import evriro.gsqlparser.nodes.snowflake.TCreateStageSqlNode;
import evriro.gsqlparser.nodes.snowflake.TCreateStreamSqlNode;
import evriro.gsqlparser.nodes.snowflake.TCreateTaskSqlNode;
import evriro.gsqlparser.nodes.snowflake.TStageReference;
import evriro.gsqlparser.nodes.snowflake.TTaskOption;
import evriro.gsqlparser.nodes.teradata.TAbortSqlNode;
import evriro.gsqlparser.nodes.teradata.TCollectColumnIndex;
import evriro.gsqlparser.nodes.teradata.TColumnStorage;
import evriro.gsqlparser.nodes.teradata.TDataConversion;
import evriro.gsqlparser.nodes.teradata.TDataConversionItem;
import evriro.gsqlparser.nodes.teradata.TDataDefinition;
import evriro.gsqlparser.nodes.teradata.TIndexDefinition;
import evriro.gsqlparser.nodes.teradata.TPartitioningLevel;
import evriro.gsqlparser.nodes.teradata.TRangeNFunctionItem;
import evriro.gsqlparser.nodes.teradata.TSetSessionSqlNode;
import evriro.gsqlparser.nodes.teradata.TTDUnpivot;
import evriro.gsqlparser.nodes.teradata.TTeradataHelper;
import evriro.gsqlparser.nodes.teradata.TTeradataLockClause;
import evriro.gsqlparser.nodes.teradata.TTeradataLockSqlNode;
import evriro.gsqlparser.nodes.teradata.TTeradataUsingSqlNode;
import evriro.gsqlparser.stmt.TAlterCredentialStmt;
import evriro.gsqlparser.stmt.TAlterFunctionStmt;
import evriro.gsqlparser.stmt.TAlterGroup;
import evriro.gsqlparser.stmt.TAlterMaterializedViewStmt;
import evriro.gsqlparser.stmt.TAlterPackageStmt;
import evriro.gsqlparser.stmt.TAlterProcedureStmt;
import evriro.gsqlparser.stmt.TAlterRelation;
import evriro.gsqlparser.stmt.TAlterSchemaStmt;
import evriro.gsqlparser.stmt.TAlterSequenceStatement;
import evriro.gsqlparser.stmt.TAlterSessionStatement;
import evriro.gsqlparser.stmt.TAlterTableStatement;
import evriro.gsqlparser.stmt.TAlterTypeStatement;
import evriro.gsqlparser.stmt.TAlterViewStatement;
import evriro.gsqlparser.stmt.TAnalyzeStmt;
import evriro.gsqlparser.stmt.TAssignStmt;
import evriro.gsqlparser.stmt.TBlockSqlStatement;
import evriro.gsqlparser.stmt.TBreakStmt;
import evriro.gsqlparser.stmt.TCaseStmt;
import evriro.gsqlparser.stmt.TCommonBlock;
import evriro.gsqlparser.stmt.TCommonStoredProcedureSqlStatement;
import evriro.gsqlparser.stmt.TCopyStmt;
import evriro.gsqlparser.stmt.TCreateCredentialStmt;
import evriro.gsqlparser.stmt.TCreateDatabaseSqlStatement;
import evriro.gsqlparser.stmt.TCreateExtensionStmt;
import evriro.gsqlparser.stmt.TCreateFunctionStmt;
import evriro.gsqlparser.stmt.TCreateGroup;
import evriro.gsqlparser.stmt.TCreateIndexSqlStatement;
import evriro.gsqlparser.stmt.TCreateMacro;
import evriro.gsqlparser.stmt.TCreateMaterializedSqlStatement;
import evriro.gsqlparser.stmt.TCreateProcedureStmt;
import evriro.gsqlparser.stmt.TCreateSchemaSqlStatement;
import evriro.gsqlparser.stmt.TCreateTableSqlStatement;
import evriro.gsqlparser.stmt.TCreateTriggerStmt;
import evriro.gsqlparser.stmt.TCreateTypeStmt;
import evriro.gsqlparser.stmt.TCreateViewSqlStatement;
import evriro.gsqlparser.stmt.TCursorDeclStmt;
import evriro.gsqlparser.stmt.TCustomDropStatement;
import evriro.gsqlparser.stmt.TDeclareCursorStmt;
import evriro.gsqlparser.stmt.TDeleteSqlStatement;
import evriro.gsqlparser.stmt.TDenyStmt;
import evriro.gsqlparser.stmt.TDoExecuteBlockStmt;
import evriro.gsqlparser.stmt.TDropDatabaseStmt;
import evriro.gsqlparser.stmt.TDropFunctionStmt;
import evriro.gsqlparser.stmt.TDropGroup;
import evriro.gsqlparser.stmt.TDropIndexSqlStatement;
import evriro.gsqlparser.stmt.TDropMacro;
import evriro.gsqlparser.stmt.TDropProcedureStmt;
import evriro.gsqlparser.stmt.TDropStmt;
import evriro.gsqlparser.stmt.TDropTableSqlStatement;
import evriro.gsqlparser.stmt.TDropTriggerSqlStatement;
import evriro.gsqlparser.stmt.TElsifStmt;
import evriro.gsqlparser.stmt.TExecImmeStmt;
import evriro.gsqlparser.stmt.TExecutePreparedStatement;
import evriro.gsqlparser.stmt.TExecuteSqlStatement;
import evriro.gsqlparser.stmt.TExplainPlan;
import evriro.gsqlparser.stmt.TFetchStmt;
import evriro.gsqlparser.stmt.TGetDiagStmt;
import evriro.gsqlparser.stmt.TIfStmt;
import evriro.gsqlparser.stmt.TInsertSqlStatement;
import evriro.gsqlparser.stmt.TIterateStmt;
import evriro.gsqlparser.stmt.TLeaveStmt;
import evriro.gsqlparser.stmt.TListStmt;
import evriro.gsqlparser.stmt.TLockTableStmt;
import evriro.gsqlparser.stmt.TLoopStmt;
import evriro.gsqlparser.stmt.TMSCKStmt;
import evriro.gsqlparser.stmt.TMergeSqlStatement;
import evriro.gsqlparser.stmt.TMssqlCreateType;
import evriro.gsqlparser.stmt.TOpenStmt;
import evriro.gsqlparser.stmt.TPrepareStmt;
import evriro.gsqlparser.stmt.TRaiseStmt;
import evriro.gsqlparser.stmt.TRenameStmt;
import evriro.gsqlparser.stmt.TRepeatStmt;
import evriro.gsqlparser.stmt.TResetStmt;
import evriro.gsqlparser.stmt.TReturnStmt;
import evriro.gsqlparser.stmt.TRoutine;
import evriro.gsqlparser.stmt.TSelectSqlStatement;
import evriro.gsqlparser.stmt.TSetCatalogStmt;
import evriro.gsqlparser.stmt.TSetSchemaStmt;
import evriro.gsqlparser.stmt.TSetStmt;
import evriro.gsqlparser.stmt.TShowStmt;
import evriro.gsqlparser.stmt.TSignalStmt;
import evriro.gsqlparser.stmt.TStartTransactionStmt;
import evriro.gsqlparser.stmt.TStoredProcedureSqlStatement;
import evriro.gsqlparser.stmt.TTruncateStatement;
import evriro.gsqlparser.stmt.TUnloadStmt;
import evriro.gsqlparser.stmt.TUpdateSqlStatement;
import evriro.gsqlparser.stmt.TUpsertStmt;
import evriro.gsqlparser.stmt.TUseDatabase;
import evriro.gsqlparser.stmt.TUseStmt;
import evriro.gsqlparser.stmt.TVarDeclStmt;
import evriro.gsqlparser.stmt.TWhileStmt;
import evriro.gsqlparser.stmt.bigquery.TExportDataStmt;
import evriro.gsqlparser.stmt.couchbase.TInferKeyspaceStmt;
import evriro.gsqlparser.stmt.databricks.TConvertToDeltaStmt;
import evriro.gsqlparser.stmt.databricks.TCreateCatalogStmt;
import evriro.gsqlparser.stmt.databricks.TCreateExternalLocationStmt;
import evriro.gsqlparser.stmt.databricks.TOptimizeStmt;
import evriro.gsqlparser.stmt.databricks.TReorgTableStmt;
import evriro.gsqlparser.stmt.databricks.TRestoreTableStmt;
import evriro.gsqlparser.stmt.dax.TDaxStmt;
import evriro.gsqlparser.stmt.db2.TCustomDb2Stmt;
import evriro.gsqlparser.stmt.hive.THiveExportTable;
import evriro.gsqlparser.stmt.hive.THiveFromQuery;
import evriro.gsqlparser.stmt.hive.THiveGrant;
import evriro.gsqlparser.stmt.impala.TComputeStats;
import evriro.gsqlparser.stmt.mssql.TCreateExternalDataSourceStmt;
import evriro.gsqlparser.stmt.mssql.TCreateExternalLanguage;
import evriro.gsqlparser.stmt.mssql.TCreateMasterKeyStmt;
import evriro.gsqlparser.stmt.mssql.TDisableEnableTriggerStmt;
import evriro.gsqlparser.stmt.mssql.TMssqlAlterSecurityPolicy;
import evriro.gsqlparser.stmt.mssql.TMssqlBlock;
import evriro.gsqlparser.stmt.mssql.TMssqlExecute;
import evriro.gsqlparser.stmt.mysql.TCustomMySQLStmt;
import evriro.gsqlparser.stmt.mysql.TShowIndexStmt;
import evriro.gsqlparser.stmt.oracle.TOracleCreateLibraryStmt;
import evriro.gsqlparser.stmt.oracle.TPlsqlCreateTrigger;
import evriro.gsqlparser.stmt.oracle.TPlsqlCreateType;
import evriro.gsqlparser.stmt.oracle.TPlsqlCreateTypeBody;
import evriro.gsqlparser.stmt.oracle.TPlsqlRecordTypeDefStmt;
import evriro.gsqlparser.stmt.oracle.TPlsqlStatement;
import evriro.gsqlparser.stmt.oracle.TPlsqlTableTypeDefStmt;
import evriro.gsqlparser.stmt.oracle.TPlsqlVarrayTypeDefStmt;
import evriro.gsqlparser.stmt.presto.TResetSessionStmt;
import evriro.gsqlparser.stmt.redshift.TRedshiftCopy;
import evriro.gsqlparser.stmt.redshift.TRedshiftUnload;
import evriro.gsqlparser.stmt.snowflake.TAlterTaskStmt;
import evriro.gsqlparser.stmt.snowflake.TCreateFileFormatStmt;
import evriro.gsqlparser.stmt.snowflake.TCreatePipeStmt;
import evriro.gsqlparser.stmt.snowflake.TCreateStageStmt;
import evriro.gsqlparser.stmt.snowflake.TCreateStreamStmt;
import evriro.gsqlparser.stmt.snowflake.TCreateTaskStmt;
import evriro.gsqlparser.stmt.snowflake.TPutStmt;
import evriro.gsqlparser.stmt.snowflake.TSnowflakeCopyIntoStmt;
import evriro.gsqlparser.stmt.snowflake.TUseRole;
import evriro.gsqlparser.stmt.snowflake.TUseSchema;
import evriro.gsqlparser.stmt.snowflake.TUseSecondaryRolesStmt;
import evriro.gsqlparser.stmt.snowflake.TUseWarehouse;
import evriro.gsqlparser.stmt.sparksql.TCacheTable;
import evriro.gsqlparser.stmt.sparksql.TRefresh;
import evriro.gsqlparser.stmt.sparksql.TResourceManagement;
import evriro.gsqlparser.stmt.teradata.TAllocateStmt;
import evriro.gsqlparser.stmt.teradata.TAlterConstraintStmt;
import evriro.gsqlparser.stmt.teradata.TAlterZoneStmt;
import evriro.gsqlparser.stmt.teradata.TCreateZoneStmt;
import evriro.gsqlparser.stmt.teradata.TDropConstraintStmt;
import evriro.gsqlparser.stmt.teradata.THelpProcedure;
import evriro.gsqlparser.stmt.teradata.TShowProcedure;
import evriro.gsqlparser.stmt.teradata.TTeradataAbort;
import evriro.gsqlparser.stmt.teradata.TTeradataBTEQCmd;
import evriro.gsqlparser.stmt.teradata.TTeradataCollectStatistics;
import evriro.gsqlparser.stmt.teradata.TTeradataCreateProcedure;
import evriro.gsqlparser.stmt.teradata.TTeradataFastExportCmd;
import evriro.gsqlparser.stmt.teradata.TTeradataFastLoadCmd;
import evriro.gsqlparser.stmt.teradata.TTeradataLock;
import evriro.gsqlparser.stmt.teradata.TTeradataMultiLoadCmd;
import evriro.gsqlparser.stmt.teradata.TTeradataSetSession;
import evriro.gsqlparser.stmt.teradata.TTeradataUsing;

/**
 * Base of the tree visitors: an empty preVisit/postVisit pair for every node and statement class,
 * called by their accept and acceptChildren. Generated from the class list; subclasses override
 * the pairs they need.
 */
public class TParseTreeVisitor {

    public TParseTreeVisitor() {
    }

    public void preVisit(TAbortSqlNode node) {}
    public void postVisit(TAbortSqlNode node) {}

    public void preVisit(TAliasClause node) {}
    public void postVisit(TAliasClause node) {}

    public void preVisit(TAllocateStmt node) {}
    public void postVisit(TAllocateStmt node) {}

    public void preVisit(TAlterConstraintStmt node) {}
    public void postVisit(TAlterConstraintStmt node) {}

    public void preVisit(TAlterCredentialStmt node) {}
    public void postVisit(TAlterCredentialStmt node) {}

    public void preVisit(TAlterFunctionSqlNode node) {}
    public void postVisit(TAlterFunctionSqlNode node) {}

    public void preVisit(TAlterFunctionStmt node) {}
    public void postVisit(TAlterFunctionStmt node) {}

    public void preVisit(TAlterGroup node) {}
    public void postVisit(TAlterGroup node) {}

    public void preVisit(TAlterIndexSqlNode node) {}
    public void postVisit(TAlterIndexSqlNode node) {}

    public void preVisit(TAlterMaterializedViewStmt node) {}
    public void postVisit(TAlterMaterializedViewStmt node) {}

    public void preVisit(TAlterPackageStmt node) {}
    public void postVisit(TAlterPackageStmt node) {}

    public void preVisit(TAlterProcedureSqlNode node) {}
    public void postVisit(TAlterProcedureSqlNode node) {}

    public void preVisit(TAlterProcedureStmt node) {}
    public void postVisit(TAlterProcedureStmt node) {}

    public void preVisit(TAlterRelation node) {}
    public void postVisit(TAlterRelation node) {}

    public void preVisit(TAlterSchemaSqlNode node) {}
    public void postVisit(TAlterSchemaSqlNode node) {}

    public void preVisit(TAlterSchemaStmt node) {}
    public void postVisit(TAlterSchemaStmt node) {}

    public void preVisit(TAlterSequenceSqlNode node) {}
    public void postVisit(TAlterSequenceSqlNode node) {}

    public void preVisit(TAlterSequenceStatement node) {}
    public void postVisit(TAlterSequenceStatement node) {}

    public void preVisit(TAlterSessionSqlNode node) {}
    public void postVisit(TAlterSessionSqlNode node) {}

    public void preVisit(TAlterSessionStatement node) {}
    public void postVisit(TAlterSessionStatement node) {}

    public void preVisit(TAlterTableOption node) {}
    public void postVisit(TAlterTableOption node) {}

    public void preVisit(TAlterTableOptionList node) {}
    public void postVisit(TAlterTableOptionList node) {}

    public void preVisit(TAlterTableSqlNode node) {}
    public void postVisit(TAlterTableSqlNode node) {}

    public void preVisit(TAlterTableStatement node) {}
    public void postVisit(TAlterTableStatement node) {}

    public void preVisit(TAlterTaskStmt node) {}
    public void postVisit(TAlterTaskStmt node) {}

    public void preVisit(TAlterTypeStatement node) {}
    public void postVisit(TAlterTypeStatement node) {}

    public void preVisit(TAlterViewSqlNode node) {}
    public void postVisit(TAlterViewSqlNode node) {}

    public void preVisit(TAlterViewStatement node) {}
    public void postVisit(TAlterViewStatement node) {}

    public void preVisit(TAlterZoneStmt node) {}
    public void postVisit(TAlterZoneStmt node) {}

    public void preVisit(TAnalyzeSqlNode node) {}
    public void postVisit(TAnalyzeSqlNode node) {}

    public void preVisit(TAnalyzeStmt node) {}
    public void postVisit(TAnalyzeStmt node) {}

    public void preVisit(TAssignStmt node) {}
    public void postVisit(TAssignStmt node) {}

    public void preVisit(TAtBeforeClause node) {}
    public void postVisit(TAtBeforeClause node) {}

    public void preVisit(TAttributeOption node) {}
    public void postVisit(TAttributeOption node) {}

    public void preVisit(TAuthorizationClause node) {}
    public void postVisit(TAuthorizationClause node) {}

    public void preVisit(TBaseTablePartition node) {}
    public void postVisit(TBaseTablePartition node) {}

    public void preVisit(TBeginTranSqlNode node) {}
    public void postVisit(TBeginTranSqlNode node) {}

    public void preVisit(TBindArgument node) {}
    public void postVisit(TBindArgument node) {}

    public void preVisit(TBindArgumentList node) {}
    public void postVisit(TBindArgumentList node) {}

    public void preVisit(TBinding node) {}
    public void postVisit(TBinding node) {}

    public void preVisit(TBlockSqlNode node) {}
    public void postVisit(TBlockSqlNode node) {}

    public void preVisit(TBlockSqlStatement node) {}
    public void postVisit(TBlockSqlStatement node) {}

    public void preVisit(TBreakStmt node) {}
    public void postVisit(TBreakStmt node) {}

    public void preVisit(TCTE node) {}
    public void postVisit(TCTE node) {}

    public void preVisit(TCTEList node) {}
    public void postVisit(TCTEList node) {}

    public void preVisit(TCacheTable node) {}
    public void postVisit(TCacheTable node) {}

    public void preVisit(TCallSqlNode node) {}
    public void postVisit(TCallSqlNode node) {}

    public void preVisit(TCaseExpression node) {}
    public void postVisit(TCaseExpression node) {}

    public void preVisit(TCaseJoinClause node) {}
    public void postVisit(TCaseJoinClause node) {}

    public void preVisit(TCaseJoinItem node) {}
    public void postVisit(TCaseJoinItem node) {}

    public void preVisit(TCaseStmt node) {}
    public void postVisit(TCaseStmt node) {}

    public void preVisit(TCharacterDatatypeProperty node) {}
    public void postVisit(TCharacterDatatypeProperty node) {}

    public void preVisit(TCloseSqlNode node) {}
    public void postVisit(TCloseSqlNode node) {}

    public void preVisit(TClusterBy node) {}
    public void postVisit(TClusterBy node) {}

    public void preVisit(TCollectColumnIndex node) {}
    public void postVisit(TCollectColumnIndex node) {}

    public void preVisit(TCollectStatisticsSqlNode node) {}
    public void postVisit(TCollectStatisticsSqlNode node) {}

    public void preVisit(TColumnAttribute node) {}
    public void postVisit(TColumnAttribute node) {}

    public void preVisit(TColumnAttributes node) {}
    public void postVisit(TColumnAttributes node) {}

    public void preVisit(TColumnDefinition node) {}
    public void postVisit(TColumnDefinition node) {}

    public void preVisit(TColumnDefinitionList node) {}
    public void postVisit(TColumnDefinitionList node) {}

    public void preVisit(TColumnGeneratedClause node) {}
    public void postVisit(TColumnGeneratedClause node) {}

    public void preVisit(TColumnStorage node) {}
    public void postVisit(TColumnStorage node) {}

    public void preVisit(TCommentSqlNode node) {}
    public void postVisit(TCommentSqlNode node) {}

    public void preVisit(TCommitSqlNode node) {}
    public void postVisit(TCommitSqlNode node) {}

    public void preVisit(TCommonBlock node) {}
    public void postVisit(TCommonBlock node) {}

    public void preVisit(TCommonStoredProcedureSqlStatement node) {}
    public void postVisit(TCommonStoredProcedureSqlStatement node) {}

    public void preVisit(TCompositeRangePartitions node) {}
    public void postVisit(TCompositeRangePartitions node) {}

    public void preVisit(TCompoundSqlNode node) {}
    public void postVisit(TCompoundSqlNode node) {}

    public void preVisit(TComputeClauseItem node) {}
    public void postVisit(TComputeClauseItem node) {}

    public void preVisit(TComputeClauseItemList node) {}
    public void postVisit(TComputeClauseItemList node) {}

    public void preVisit(TComputeExpr node) {}
    public void postVisit(TComputeExpr node) {}

    public void preVisit(TComputeExprList node) {}
    public void postVisit(TComputeExprList node) {}

    public void preVisit(TComputeStats node) {}
    public void postVisit(TComputeStats node) {}

    public void preVisit(TConstant node) {}
    public void postVisit(TConstant node) {}

    public void preVisit(TConstantList node) {}
    public void postVisit(TConstantList node) {}

    public void preVisit(TConstraint node) {}
    public void postVisit(TConstraint node) {}

    public void preVisit(TConvertToDeltaStmt node) {}
    public void postVisit(TConvertToDeltaStmt node) {}

    public void preVisit(TCopyIntoNode node) {}
    public void postVisit(TCopyIntoNode node) {}

    public void preVisit(TCopyIntoSqlNode node) {}
    public void postVisit(TCopyIntoSqlNode node) {}

    public void preVisit(TCopySqlNode node) {}
    public void postVisit(TCopySqlNode node) {}

    public void preVisit(TCopyStmt node) {}
    public void postVisit(TCopyStmt node) {}

    public void preVisit(TCreateCatalogStmt node) {}
    public void postVisit(TCreateCatalogStmt node) {}

    public void preVisit(TCreateCredentialStmt node) {}
    public void postVisit(TCreateCredentialStmt node) {}

    public void preVisit(TCreateDatabaseSqlNode node) {}
    public void postVisit(TCreateDatabaseSqlNode node) {}

    public void preVisit(TCreateDatabaseSqlStatement node) {}
    public void postVisit(TCreateDatabaseSqlStatement node) {}

    public void preVisit(TCreateExtensionStmt node) {}
    public void postVisit(TCreateExtensionStmt node) {}

    public void preVisit(TCreateExternalDataSourceStmt node) {}
    public void postVisit(TCreateExternalDataSourceStmt node) {}

    public void preVisit(TCreateExternalLanguage node) {}
    public void postVisit(TCreateExternalLanguage node) {}

    public void preVisit(TCreateExternalLocationStmt node) {}
    public void postVisit(TCreateExternalLocationStmt node) {}

    public void preVisit(TCreateFileFormatStmt node) {}
    public void postVisit(TCreateFileFormatStmt node) {}

    public void preVisit(TCreateFunctionSqlNode node) {}
    public void postVisit(TCreateFunctionSqlNode node) {}

    public void preVisit(TCreateFunctionStmt node) {}
    public void postVisit(TCreateFunctionStmt node) {}

    public void preVisit(TCreateGroup node) {}
    public void postVisit(TCreateGroup node) {}

    public void preVisit(TCreateIndexSqlNode node) {}
    public void postVisit(TCreateIndexSqlNode node) {}

    public void preVisit(TCreateIndexSqlStatement node) {}
    public void postVisit(TCreateIndexSqlStatement node) {}

    public void preVisit(TCreateMacro node) {}
    public void postVisit(TCreateMacro node) {}

    public void preVisit(TCreateMacroSqlNode node) {}
    public void postVisit(TCreateMacroSqlNode node) {}

    public void preVisit(TCreateMasterKeyStmt node) {}
    public void postVisit(TCreateMasterKeyStmt node) {}

    public void preVisit(TCreateMaterializedSqlStatement node) {}
    public void postVisit(TCreateMaterializedSqlStatement node) {}

    public void preVisit(TCreateMaterializedViewSqlNode node) {}
    public void postVisit(TCreateMaterializedViewSqlNode node) {}

    public void preVisit(TCreatePipeSqlNode node) {}
    public void postVisit(TCreatePipeSqlNode node) {}

    public void preVisit(TCreatePipeStmt node) {}
    public void postVisit(TCreatePipeStmt node) {}

    public void preVisit(TCreateProcedureSqlNode node) {}
    public void postVisit(TCreateProcedureSqlNode node) {}

    public void preVisit(TCreateProcedureStmt node) {}
    public void postVisit(TCreateProcedureStmt node) {}

    public void preVisit(TCreateSchemaSqlNode node) {}
    public void postVisit(TCreateSchemaSqlNode node) {}

    public void preVisit(TCreateSchemaSqlStatement node) {}
    public void postVisit(TCreateSchemaSqlStatement node) {}

    public void preVisit(TCreateSecurityPolicySqlNode node) {}
    public void postVisit(TCreateSecurityPolicySqlNode node) {}

    public void preVisit(TCreateSequenceSqlNode node) {}
    public void postVisit(TCreateSequenceSqlNode node) {}

    public void preVisit(TCreateStageSqlNode node) {}
    public void postVisit(TCreateStageSqlNode node) {}

    public void preVisit(TCreateStageStmt node) {}
    public void postVisit(TCreateStageStmt node) {}

    public void preVisit(TCreateStreamSqlNode node) {}
    public void postVisit(TCreateStreamSqlNode node) {}

    public void preVisit(TCreateStreamStmt node) {}
    public void postVisit(TCreateStreamStmt node) {}

    public void preVisit(TCreateTableOption node) {}
    public void postVisit(TCreateTableOption node) {}

    public void preVisit(TCreateTableSqlNode node) {}
    public void postVisit(TCreateTableSqlNode node) {}

    public void preVisit(TCreateTableSqlStatement node) {}
    public void postVisit(TCreateTableSqlStatement node) {}

    public void preVisit(TCreateTaskSqlNode node) {}
    public void postVisit(TCreateTaskSqlNode node) {}

    public void preVisit(TCreateTaskStmt node) {}
    public void postVisit(TCreateTaskStmt node) {}

    public void preVisit(TCreateTriggerSqlNode node) {}
    public void postVisit(TCreateTriggerSqlNode node) {}

    public void preVisit(TCreateTriggerStmt node) {}
    public void postVisit(TCreateTriggerStmt node) {}

    public void preVisit(TCreateTypeSqlNode node) {}
    public void postVisit(TCreateTypeSqlNode node) {}

    public void preVisit(TCreateTypeStmt node) {}
    public void postVisit(TCreateTypeStmt node) {}

    public void preVisit(TCreateViewSqlNode node) {}
    public void postVisit(TCreateViewSqlNode node) {}

    public void preVisit(TCreateViewSqlStatement node) {}
    public void postVisit(TCreateViewSqlStatement node) {}

    public void preVisit(TCreateZoneStmt node) {}
    public void postVisit(TCreateZoneStmt node) {}

    public void preVisit(TCursorDeclStmt node) {}
    public void postVisit(TCursorDeclStmt node) {}

    public void preVisit(TCustomDb2Stmt node) {}
    public void postVisit(TCustomDb2Stmt node) {}

    public void preVisit(TCustomDropStatement node) {}
    public void postVisit(TCustomDropStatement node) {}

    public void preVisit(TCustomForXMLItem node) {}
    public void postVisit(TCustomForXMLItem node) {}

    public void preVisit(TCustomMySQLStmt node) {}
    public void postVisit(TCustomMySQLStmt node) {}

    public void preVisit(TCustomSqlStatement node) {}
    public void postVisit(TCustomSqlStatement node) {}

    public void preVisit(TDataConversion node) {}
    public void postVisit(TDataConversion node) {}

    public void preVisit(TDataConversionItem node) {}
    public void postVisit(TDataConversionItem node) {}

    public void preVisit(TDataDefinition node) {}
    public void postVisit(TDataDefinition node) {}

    public void preVisit(TDatatypeAttribute node) {}
    public void postVisit(TDatatypeAttribute node) {}

    public void preVisit(TDaxStmt node) {}
    public void postVisit(TDaxStmt node) {}

    public void preVisit(TDeclareCursorStmt node) {}
    public void postVisit(TDeclareCursorStmt node) {}

    public void preVisit(TDeleteSqlNode node) {}
    public void postVisit(TDeleteSqlNode node) {}

    public void preVisit(TDeleteSqlStatement node) {}
    public void postVisit(TDeleteSqlStatement node) {}

    public void preVisit(TDenyStmt node) {}
    public void postVisit(TDenyStmt node) {}

    public void preVisit(TDescribeSqlNode node) {}
    public void postVisit(TDescribeSqlNode node) {}

    public void preVisit(TDisableEnableTriggerSqlNode node) {}
    public void postVisit(TDisableEnableTriggerSqlNode node) {}

    public void preVisit(TDisableEnableTriggerStmt node) {}
    public void postVisit(TDisableEnableTriggerStmt node) {}

    public void preVisit(TDistributeBy node) {}
    public void postVisit(TDistributeBy node) {}

    public void preVisit(TDmlSelectItem node) {}
    public void postVisit(TDmlSelectItem node) {}

    public void preVisit(TDmlSelectItemList node) {}
    public void postVisit(TDmlSelectItemList node) {}

    public void preVisit(TDmlSqlNode node) {}
    public void postVisit(TDmlSqlNode node) {}

    public void preVisit(TDoExecuteBlockSqlNode node) {}
    public void postVisit(TDoExecuteBlockSqlNode node) {}

    public void preVisit(TDoExecuteBlockStmt node) {}
    public void postVisit(TDoExecuteBlockStmt node) {}

    public void preVisit(TDropConstraintStmt node) {}
    public void postVisit(TDropConstraintStmt node) {}

    public void preVisit(TDropDatabaseSqlNode node) {}
    public void postVisit(TDropDatabaseSqlNode node) {}

    public void preVisit(TDropDatabaseStmt node) {}
    public void postVisit(TDropDatabaseStmt node) {}

    public void preVisit(TDropFunctionSqlNode node) {}
    public void postVisit(TDropFunctionSqlNode node) {}

    public void preVisit(TDropFunctionStmt node) {}
    public void postVisit(TDropFunctionStmt node) {}

    public void preVisit(TDropGroup node) {}
    public void postVisit(TDropGroup node) {}

    public void preVisit(TDropIndexItem node) {}
    public void postVisit(TDropIndexItem node) {}

    public void preVisit(TDropIndexItemList node) {}
    public void postVisit(TDropIndexItemList node) {}

    public void preVisit(TDropIndexSqlNode node) {}
    public void postVisit(TDropIndexSqlNode node) {}

    public void preVisit(TDropIndexSqlStatement node) {}
    public void postVisit(TDropIndexSqlStatement node) {}

    public void preVisit(TDropMacro node) {}
    public void postVisit(TDropMacro node) {}

    public void preVisit(TDropProcedureSqlNode node) {}
    public void postVisit(TDropProcedureSqlNode node) {}

    public void preVisit(TDropProcedureStmt node) {}
    public void postVisit(TDropProcedureStmt node) {}

    public void preVisit(TDropStmt node) {}
    public void postVisit(TDropStmt node) {}

    public void preVisit(TDropTableSqlNode node) {}
    public void postVisit(TDropTableSqlNode node) {}

    public void preVisit(TDropTableSqlStatement node) {}
    public void postVisit(TDropTableSqlStatement node) {}

    public void preVisit(TDropTriggerSqlStatement node) {}
    public void postVisit(TDropTriggerSqlStatement node) {}

    public void preVisit(TDropViewSqlNode node) {}
    public void postVisit(TDropViewSqlNode node) {}

    public void preVisit(TDummy node) {}
    public void postVisit(TDummy node) {}

    public void preVisit(TDummyList node) {}
    public void postVisit(TDummyList node) {}

    public void preVisit(TElseIfSqlNode node) {}
    public void postVisit(TElseIfSqlNode node) {}

    public void preVisit(TElseIfSqlNodeList node) {}
    public void postVisit(TElseIfSqlNodeList node) {}

    public void preVisit(TElsifStmt node) {}
    public void postVisit(TElsifStmt node) {}

    public void preVisit(TErrorLoggingClause node) {}
    public void postVisit(TErrorLoggingClause node) {}

    public void preVisit(TExceptReplaceClause node) {}
    public void postVisit(TExceptReplaceClause node) {}

    public void preVisit(TExceptionClause node) {}
    public void postVisit(TExceptionClause node) {}

    public void preVisit(TExceptionHandler node) {}
    public void postVisit(TExceptionHandler node) {}

    public void preVisit(TExceptionHandlerList node) {}
    public void postVisit(TExceptionHandlerList node) {}

    public void preVisit(TExecImmeNode node) {}
    public void postVisit(TExecImmeNode node) {}

    public void preVisit(TExecImmeStmt node) {}
    public void postVisit(TExecImmeStmt node) {}

    public void preVisit(TExecParameter node) {}
    public void postVisit(TExecParameter node) {}

    public void preVisit(TExecParameterList node) {}
    public void postVisit(TExecParameterList node) {}

    public void preVisit(TExecuteOption node) {}
    public void postVisit(TExecuteOption node) {}

    public void preVisit(TExecutePreparedStatement node) {}
    public void postVisit(TExecutePreparedStatement node) {}

    public void preVisit(TExecuteSqlNode node) {}
    public void postVisit(TExecuteSqlNode node) {}

    public void preVisit(TExecuteSqlStatement node) {}
    public void postVisit(TExecuteSqlStatement node) {}

    public void preVisit(TExplainPlan node) {}
    public void postVisit(TExplainPlan node) {}

    public void preVisit(TExplicitDataTypeConversion node) {}
    public void postVisit(TExplicitDataTypeConversion node) {}

    public void preVisit(TExportDataSqlNode node) {}
    public void postVisit(TExportDataSqlNode node) {}

    public void preVisit(TExportDataStmt node) {}
    public void postVisit(TExportDataStmt node) {}

    /**
     * TOrderByItem.acceptChildren descends into its sort key, and
     * TParameterDeclaration.acceptChildren into its default value, through
     * TExpression.acceptChildren, each only when that field is non-null.
     */
    public void preVisit(TExpression node) {}
    public void postVisit(TExpression node) {}

    public void preVisit(TExpressionCallTarget node) {}
    public void postVisit(TExpressionCallTarget node) {}

    public void preVisit(TExpressionList node) {}
    public void postVisit(TExpressionList node) {}

    public void preVisit(TExternalTableOption node) {}
    public void postVisit(TExternalTableOption node) {}

    public void preVisit(TFetchFirstClause node) {}
    public void postVisit(TFetchFirstClause node) {}

    public void preVisit(TFetchSqlNode node) {}
    public void postVisit(TFetchSqlNode node) {}

    public void preVisit(TFetchStmt node) {}
    public void postVisit(TFetchStmt node) {}

    public void preVisit(TFileFormatSqlNode node) {}
    public void postVisit(TFileFormatSqlNode node) {}

    public void preVisit(TFlashback node) {}
    public void postVisit(TFlashback node) {}

    public void preVisit(TFlattenFunction node) {}
    public void postVisit(TFlattenFunction node) {}

    public void preVisit(TForUpdate node) {}
    public void postVisit(TForUpdate node) {}

    public void preVisit(TForXMLClause node) {}
    public void postVisit(TForXMLClause node) {}

    public void preVisit(TForXMLElements node) {}
    public void postVisit(TForXMLElements node) {}

    public void preVisit(TFromClause node) {}
    public void postVisit(TFromClause node) {}

    public void preVisit(TFromTable node) {}
    public void postVisit(TFromTable node) {}

    public void preVisit(TFromTableList node) {}
    public void postVisit(TFromTableList node) {}

    public void preVisit(TFunctionCall node) {}
    public void postVisit(TFunctionCall node) {}

    public void preVisit(TFunctionHeader node) {}
    public void postVisit(TFunctionHeader node) {}

    public void preVisit(TGetDiagStmt node) {}
    public void postVisit(TGetDiagStmt node) {}

    public void preVisit(TGroupBy node) {}
    public void postVisit(TGroupBy node) {}

    public void preVisit(TGroupByItem node) {}
    public void postVisit(TGroupByItem node) {}

    public void preVisit(TGroupByItemList node) {}
    public void postVisit(TGroupByItemList node) {}

    public void preVisit(TGroupingExpressionItem node) {}
    public void postVisit(TGroupingExpressionItem node) {}

    public void preVisit(TGroupingExpressionItemList node) {}
    public void postVisit(TGroupingExpressionItemList node) {}

    public void preVisit(TGroupingSetItem node) {}
    public void postVisit(TGroupingSetItem node) {}

    public void preVisit(TGroupingSetItemList node) {}
    public void postVisit(TGroupingSetItemList node) {}

    public void preVisit(THandlerForCondition node) {}
    public void postVisit(THandlerForCondition node) {}

    public void preVisit(THashPartitions node) {}
    public void postVisit(THashPartitions node) {}

    public void preVisit(THelpProcedure node) {}
    public void postVisit(THelpProcedure node) {}

    public void preVisit(THiveExportSqlNode node) {}
    public void postVisit(THiveExportSqlNode node) {}

    public void preVisit(THiveExportTable node) {}
    public void postVisit(THiveExportTable node) {}

    public void preVisit(THiveFromQuery node) {}
    public void postVisit(THiveFromQuery node) {}

    public void preVisit(THiveFromQuerySqlNode node) {}
    public void postVisit(THiveFromQuerySqlNode node) {}

    public void preVisit(THiveGrant node) {}
    public void postVisit(THiveGrant node) {}

    public void preVisit(THiveGrantSqlNode node) {}
    public void postVisit(THiveGrantSqlNode node) {}

    public void preVisit(THiveIndexProperties node) {}
    public void postVisit(THiveIndexProperties node) {}

    public void preVisit(THiveKeyValueProperty node) {}
    public void postVisit(THiveKeyValueProperty node) {}

    public void preVisit(THiveLateralView node) {}
    public void postVisit(THiveLateralView node) {}

    public void preVisit(THivePrincipalName node) {}
    public void postVisit(THivePrincipalName node) {}

    public void preVisit(THivePrivilegeDef node) {}
    public void postVisit(THivePrivilegeDef node) {}

    public void preVisit(THiveRowFormat node) {}
    public void postVisit(THiveRowFormat node) {}

    public void preVisit(THiveTableFileFormat node) {}
    public void postVisit(THiveTableFileFormat node) {}

    public void preVisit(THiveTableProperties node) {}
    public void postVisit(THiveTableProperties node) {}

    public void preVisit(THiveWithDBPropertiesClause node) {}
    public void postVisit(THiveWithDBPropertiesClause node) {}

    public void preVisit(TIdentityClause node) {}
    public void postVisit(TIdentityClause node) {}

    public void preVisit(TIfSqlNode node) {}
    public void postVisit(TIfSqlNode node) {}

    public void preVisit(TIfStmt node) {}
    public void postVisit(TIfStmt node) {}

    public void preVisit(TIndexDefinition node) {}
    public void postVisit(TIndexDefinition node) {}

    public void preVisit(TIndexKeyTerm node) {}
    public void postVisit(TIndexKeyTerm node) {}

    public void preVisit(TIndices node) {}
    public void postVisit(TIndices node) {}

    public void preVisit(TIndirection node) {}
    public void postVisit(TIndirection node) {}

    public void preVisit(TInferKeyspaceSqlNode node) {}
    public void postVisit(TInferKeyspaceSqlNode node) {}

    public void preVisit(TInferKeyspaceStmt node) {}
    public void postVisit(TInferKeyspaceStmt node) {}

    public void preVisit(TInformixOuterClause node) {}
    public void postVisit(TInformixOuterClause node) {}

    public void preVisit(TInsertCondition node) {}
    public void postVisit(TInsertCondition node) {}

    public void preVisit(TInsertIntoValue node) {}
    public void postVisit(TInsertIntoValue node) {}

    public void preVisit(TInsertSqlNode node) {}
    public void postVisit(TInsertSqlNode node) {}

    public void preVisit(TInsertSqlStatement node) {}
    public void postVisit(TInsertSqlStatement node) {}

    public void preVisit(TIntoClause node) {}
    public void postVisit(TIntoClause node) {}

    public void preVisit(TIterateSqlNode node) {}
    public void postVisit(TIterateSqlNode node) {}

    public void preVisit(TIterateStmt node) {}
    public void postVisit(TIterateStmt node) {}

    public void preVisit(TJoin node) {}
    public void postVisit(TJoin node) {}

    public void preVisit(TJoinExpr node) {}
    public void postVisit(TJoinExpr node) {}

    public void preVisit(TJoinItem node) {}
    public void postVisit(TJoinItem node) {}

    public void preVisit(TJoinItemList node) {}
    public void postVisit(TJoinItemList node) {}

    public void preVisit(TJoinList node) {}
    public void postVisit(TJoinList node) {}

    public void preVisit(TJsonFunction node) {}
    public void postVisit(TJsonFunction node) {}

    public void preVisit(TJsonObjectFunction node) {}
    public void postVisit(TJsonObjectFunction node) {}

    public void preVisit(TJsonObjectKeyValue node) {}
    public void postVisit(TJsonObjectKeyValue node) {}

    public void preVisit(TJsonTable node) {}
    public void postVisit(TJsonTable node) {}

    public void preVisit(TKeepDenseRankClause node) {}
    public void postVisit(TKeepDenseRankClause node) {}

    public void preVisit(TKeyPartitions node) {}
    public void postVisit(TKeyPartitions node) {}

    public void preVisit(TKeyValueSqlNode node) {}
    public void postVisit(TKeyValueSqlNode node) {}

    public void preVisit(TKeyspaceRef node) {}
    public void postVisit(TKeyspaceRef node) {}

    public void preVisit(TLateralView node) {}
    public void postVisit(TLateralView node) {}

    public void preVisit(TLeaveSqlNode node) {}
    public void postVisit(TLeaveSqlNode node) {}

    public void preVisit(TLeaveStmt node) {}
    public void postVisit(TLeaveStmt node) {}

    public void preVisit(TLimitClause node) {}
    public void postVisit(TLimitClause node) {}

    public void preVisit(TListPartitions node) {}
    public void postVisit(TListPartitions node) {}

    public void preVisit(TListStmt node) {}
    public void postVisit(TListStmt node) {}

    public void preVisit(TListSubpartitionDesc node) {}
    public void postVisit(TListSubpartitionDesc node) {}

    public void preVisit(TListValuesClause node) {}
    public void postVisit(TListValuesClause node) {}

    public void preVisit(TListaggOverflow node) {}
    public void postVisit(TListaggOverflow node) {}

    public void preVisit(TLockSqlNode node) {}
    public void postVisit(TLockSqlNode node) {}

    public void preVisit(TLockTableStmt node) {}
    public void postVisit(TLockTableStmt node) {}

    public void preVisit(TLockingClause node) {}
    public void postVisit(TLockingClause node) {}

    public void preVisit(TLockingClauseList node) {}
    public void postVisit(TLockingClauseList node) {}

    public void preVisit(TLoopSqlNode node) {}
    public void postVisit(TLoopSqlNode node) {}

    public void preVisit(TLoopStmt node) {}
    public void postVisit(TLoopStmt node) {}

    public void preVisit(TMSCKSqlNode node) {}
    public void postVisit(TMSCKSqlNode node) {}

    public void preVisit(TMSCKStmt node) {}
    public void postVisit(TMSCKStmt node) {}

    public void preVisit(TMaterializedViewProps node) {}
    public void postVisit(TMaterializedViewProps node) {}

    public void preVisit(TMergeActionClause node) {}
    public void postVisit(TMergeActionClause node) {}

    public void preVisit(TMergeDeleteClause node) {}
    public void postVisit(TMergeDeleteClause node) {}

    public void preVisit(TMergeDoNothingClause node) {}
    public void postVisit(TMergeDoNothingClause node) {}

    public void preVisit(TMergeInsertClause node) {}
    public void postVisit(TMergeInsertClause node) {}

    public void preVisit(TMergeSqlNode node) {}
    public void postVisit(TMergeSqlNode node) {}

    public void preVisit(TMergeSqlStatement node) {}
    public void postVisit(TMergeSqlStatement node) {}

    public void preVisit(TMergeUpdateClause node) {}
    public void postVisit(TMergeUpdateClause node) {}

    public void preVisit(TMergeWhenClause node) {}
    public void postVisit(TMergeWhenClause node) {}

    public void preVisit(TMssqlAlterSecurityPolicy node) {}
    public void postVisit(TMssqlAlterSecurityPolicy node) {}

    public void preVisit(TMssqlBlock node) {}
    public void postVisit(TMssqlBlock node) {}

    public void preVisit(TMssqlCreateType node) {}
    public void postVisit(TMssqlCreateType node) {}

    public void preVisit(TMssqlCreateTypeSqlNode node) {}
    public void postVisit(TMssqlCreateTypeSqlNode node) {}

    public void preVisit(TMssqlExecute node) {}
    public void postVisit(TMssqlExecute node) {}

    public void preVisit(TMssqlGotoSqlNode node) {}
    public void postVisit(TMssqlGotoSqlNode node) {}

    public void preVisit(TMultiTarget node) {}
    public void postVisit(TMultiTarget node) {}

    public void preVisit(TMultiTargetList node) {}
    public void postVisit(TMultiTargetList node) {}

    public void preVisit(TMySQLCreateTableOption node) {}
    public void postVisit(TMySQLCreateTableOption node) {}

    public void preVisit(TNameValuePair node) {}
    public void postVisit(TNameValuePair node) {}

    public void preVisit(TNodeFactory node) {}
    public void postVisit(TNodeFactory node) {}

    public void preVisit(TNodeWithAliasClause node) {}
    public void postVisit(TNodeWithAliasClause node) {}

    public void preVisit(TNodeWithLabel node) {}
    public void postVisit(TNodeWithLabel node) {}

    /**
     * TOutputClause walks its INTO name, and TParameterDeclaration its parameter name, through
     * TObjectName.acceptChildren. TOpenSqlNode holds a cursor name but has no walk of its own, so
     * an OPEN cursor name is not reached from that node.
     */
    public void preVisit(TObjectName node) {}
    public void postVisit(TObjectName node) {}

    /**
     * TObjectNameList.accept calls this pair, but its acceptChildren is inherited from
     * TParseTreeNodeList. For OUTPUT ... INTO t(a, b), a walk of TOutputClause therefore calls
     * preVisit(TParseTreeNodeList), then acceptChildren of a and of b, then
     * postVisit(TParseTreeNodeList), and never this pair.
     */
    public void preVisit(TObjectNameList node) {}
    public void postVisit(TObjectNameList node) {}

    /**
     * TOpenSqlNode overrides neither accept nor acceptChildren, so the calls it inherits from
     * TParseTreeNode bind to the TParseTreeNode pair, and that class's own methods do not reach
     * this one.
     */
    public void preVisit(TOpenSqlNode node) {}
    public void postVisit(TOpenSqlNode node) {}

    public void preVisit(TOpenStmt node) {}
    public void postVisit(TOpenStmt node) {}

    public void preVisit(TOptimizeStmt node) {}
    public void postVisit(TOptimizeStmt node) {}

    public void preVisit(TOptionClause node) {}
    public void postVisit(TOptionClause node) {}

    public void preVisit(TOracleCreateLibrarySqlNode node) {}
    public void postVisit(TOracleCreateLibrarySqlNode node) {}

    public void preVisit(TOracleCreateLibraryStmt node) {}
    public void postVisit(TOracleCreateLibraryStmt node) {}

    public void preVisit(TOracleCreateMvRefresh node) {}
    public void postVisit(TOracleCreateMvRefresh node) {}

    public void preVisit(TOracleUsingIndex node) {}
    public void postVisit(TOracleUsingIndex node) {}

    /**
     * Both accept and acceptChildren of TOrderBy bind to this overload, so overriding
     * preVisit(TParseTreeNode) does not catch ORDER BY clauses.
     */
    public void preVisit(TOrderBy node) {}
    public void postVisit(TOrderBy node) {}

    /**
     * For ORDER BY x DESC NULLS LAST, the grammar's DESC and LAST tokens go to init, so a visitor
     * sees getSortType() == 2 and getNullOrder() == 2. Any other token there, such as ASC or
     * FIRST, gives 1, and plain ORDER BY x leaves both at 0.
     */
    public void preVisit(TOrderByItem node) {}
    public void postVisit(TOrderByItem node) {}

    /**
     * TOrderBy.acceptChildren hands the visitor to getItems().acceptChildren, so an empty list is
     * walked even when the clause was built without items.
     */
    public void preVisit(TOrderByItemList node) {}
    public void postVisit(TOrderByItemList node) {}

    /**
     * TOutputClause.acceptChildren calls this pair around the OUTPUT list, the INTO name and the
     * INTO column list, skipping each one that is null. The TTable that doParse builds for the
     * INTO target is not walked from here. A visitor that needs it reads getOutputTable, which
     * stays null before doParse and for a target starting with @.
     */
    public void preVisit(TOutputClause node) {}
    public void postVisit(TOutputClause node) {}

    /**
     * TPTNodeList declares no accept or acceptChildren, so its inherited calls bind to the
     * TParseTreeNodeList pair. A visitor that must tell a TPTNodeList apart has to test the
     * runtime class in that overload.
     */
    public void preVisit(TPTNodeList node) {}
    public void postVisit(TPTNodeList node) {}

    /**
     * acceptChildren walks the name, then the data type, then the default value, each only when
     * non-null. A parameter given by its type only therefore reaches TTypeName but no TObjectName,
     * and one given by its name only reaches no TTypeName.
     */
    public void preVisit(TParameterDeclaration node) {}
    public void postVisit(TParameterDeclaration node) {}

    /**
     * TParameterDeclarationList has no accept or acceptChildren of its own, so walking it calls
     * the TParseTreeNodeList pair. Each declaration's acceptChildren runs between those two calls,
     * in declaration order.
     */
    public void preVisit(TParameterDeclarationList node) {}
    public void postVisit(TParameterDeclarationList node) {}

    /**
     * Reached by every node class that inherits TParseTreeNode's accept or acceptChildren without
     * overriding them, since there this has static type TParseTreeNode. Overriding this overload
     * catches those nodes but not classes such as TOrderBy, whose own calls bind to a more
     * specific overload.
     */
    public void preVisit(TParseTreeNode node) {}
    public void postVisit(TParseTreeNode node) {}

    /**
     * The raw parameter type lets lists of any element type bind here, so TObjectNameList,
     * TParameterDeclarationList and TPTNodeList all arrive at this pair from the acceptChildren
     * they inherit.
     */
    public void preVisit(TParseTreeNodeList node) {}
    public void postVisit(TParseTreeNodeList node) {}

    public void preVisit(TPartitionBoundSpecSqlNode node) {}
    public void postVisit(TPartitionBoundSpecSqlNode node) {}

    public void preVisit(TPartitionClause node) {}
    public void postVisit(TPartitionClause node) {}

    public void preVisit(TPartitionDefinition node) {}
    public void postVisit(TPartitionDefinition node) {}

    public void preVisit(TPartitionExtensionClause node) {}
    public void postVisit(TPartitionExtensionClause node) {}

    public void preVisit(TPartitioningLevel node) {}
    public void postVisit(TPartitioningLevel node) {}

    public void preVisit(TPathSqlNode node) {}
    public void postVisit(TPathSqlNode node) {}

    public void preVisit(TPhysicalProperties node) {}
    public void postVisit(TPhysicalProperties node) {}

    public void preVisit(TPivotClause node) {}
    public void postVisit(TPivotClause node) {}

    public void preVisit(TPivotInClause node) {}
    public void postVisit(TPivotInClause node) {}

    public void preVisit(TPivotedTable node) {}
    public void postVisit(TPivotedTable node) {}

    public void preVisit(TPlsqlCreateTrigger node) {}
    public void postVisit(TPlsqlCreateTrigger node) {}

    public void preVisit(TPlsqlCreateType node) {}
    public void postVisit(TPlsqlCreateType node) {}

    public void preVisit(TPlsqlCreateTypeBody node) {}
    public void postVisit(TPlsqlCreateTypeBody node) {}

    public void preVisit(TPlsqlRecordTypeDefStmt node) {}
    public void postVisit(TPlsqlRecordTypeDefStmt node) {}

    public void preVisit(TPlsqlStatement node) {}
    public void postVisit(TPlsqlStatement node) {}

    public void preVisit(TPlsqlTableTypeDefStmt node) {}
    public void postVisit(TPlsqlTableTypeDefStmt node) {}

    public void preVisit(TPlsqlVarrayTypeDefStmt node) {}
    public void postVisit(TPlsqlVarrayTypeDefStmt node) {}

    public void preVisit(TPrepareSqlNode node) {}
    public void postVisit(TPrepareSqlNode node) {}

    public void preVisit(TPrepareStmt node) {}
    public void postVisit(TPrepareStmt node) {}

    public void preVisit(TProcedureOption node) {}
    public void postVisit(TProcedureOption node) {}

    public void preVisit(TPutStmt node) {}
    public void postVisit(TPutStmt node) {}

    public void preVisit(TQualifyClause node) {}
    public void postVisit(TQualifyClause node) {}

    public void preVisit(TRaiseStmt node) {}
    public void postVisit(TRaiseStmt node) {}

    public void preVisit(TRangeNFunction node) {}
    public void postVisit(TRangeNFunction node) {}

    public void preVisit(TRangeNFunctionItem node) {}
    public void postVisit(TRangeNFunctionItem node) {}

    public void preVisit(TRangePartitions node) {}
    public void postVisit(TRangePartitions node) {}

    public void preVisit(TRangeSubpartitionDesc node) {}
    public void postVisit(TRangeSubpartitionDesc node) {}

    public void preVisit(TRangeValuesClause node) {}
    public void postVisit(TRangeValuesClause node) {}

    public void preVisit(TRedshiftCopy node) {}
    public void postVisit(TRedshiftCopy node) {}

    public void preVisit(TRedshiftUnload node) {}
    public void postVisit(TRedshiftUnload node) {}

    public void preVisit(TRefresh node) {}
    public void postVisit(TRefresh node) {}

    public void preVisit(TRelationExpr node) {}
    public void postVisit(TRelationExpr node) {}

    public void preVisit(TRelationExprList node) {}
    public void postVisit(TRelationExprList node) {}

    public void preVisit(TRenameStmt node) {}
    public void postVisit(TRenameStmt node) {}

    public void preVisit(TReorgTableStmt node) {}
    public void postVisit(TReorgTableStmt node) {}

    public void preVisit(TRepeatSqlNode node) {}
    public void postVisit(TRepeatSqlNode node) {}

    public void preVisit(TRepeatStmt node) {}
    public void postVisit(TRepeatStmt node) {}

    public void preVisit(TReplaceExprAsIdentifier node) {}
    public void postVisit(TReplaceExprAsIdentifier node) {}

    public void preVisit(TResetSessionStmt node) {}
    public void postVisit(TResetSessionStmt node) {}

    public void preVisit(TResetSqlNode node) {}
    public void postVisit(TResetSqlNode node) {}

    public void preVisit(TResetStmt node) {}
    public void postVisit(TResetStmt node) {}

    public void preVisit(TResourceManagement node) {}
    public void postVisit(TResourceManagement node) {}

    public void preVisit(TRestoreTableStmt node) {}
    public void postVisit(TRestoreTableStmt node) {}

    public void preVisit(TRestrictionClause node) {}
    public void postVisit(TRestrictionClause node) {}

    public void preVisit(TResultColumn node) {}
    public void postVisit(TResultColumn node) {}

    /**
     * TOutputClause.acceptChildren walks its OUTPUT list through TResultColumnList.acceptChildren
     * before the INTO name and columns.
     */
    public void preVisit(TResultColumnList node) {}
    public void postVisit(TResultColumnList node) {}

    public void preVisit(TReturnSqlNode node) {}
    public void postVisit(TReturnSqlNode node) {}

    public void preVisit(TReturnStmt node) {}
    public void postVisit(TReturnStmt node) {}

    public void preVisit(TReturningClause node) {}
    public void postVisit(TReturningClause node) {}

    public void preVisit(TRoutine node) {}
    public void postVisit(TRoutine node) {}

    public void preVisit(TSelectSqlNode node) {}
    public void postVisit(TSelectSqlNode node) {}

    public void preVisit(TSelectSqlStatement node) {}
    public void postVisit(TSelectSqlStatement node) {}

    public void preVisit(TSequenceOption node) {}
    public void postVisit(TSequenceOption node) {}

    public void preVisit(TSetAssignment node) {}
    public void postVisit(TSetAssignment node) {}

    public void preVisit(TSetCatalogStmt node) {}
    public void postVisit(TSetCatalogStmt node) {}

    public void preVisit(TSetSchemaStmt node) {}
    public void postVisit(TSetSchemaStmt node) {}

    public void preVisit(TSetSessionSqlNode node) {}
    public void postVisit(TSetSessionSqlNode node) {}

    public void preVisit(TSetSqlNode node) {}
    public void postVisit(TSetSqlNode node) {}

    public void preVisit(TSetStmt node) {}
    public void postVisit(TSetStmt node) {}

    public void preVisit(TShowIndexStmt node) {}
    public void postVisit(TShowIndexStmt node) {}

    public void preVisit(TShowProcedure node) {}
    public void postVisit(TShowProcedure node) {}

    public void preVisit(TShowStmt node) {}
    public void postVisit(TShowStmt node) {}

    public void preVisit(TSignalSqlNode node) {}
    public void postVisit(TSignalSqlNode node) {}

    public void preVisit(TSignalStmt node) {}
    public void postVisit(TSignalStmt node) {}

    public void preVisit(TSnowflakeCopyIntoStmt node) {}
    public void postVisit(TSnowflakeCopyIntoStmt node) {}

    public void preVisit(TSortBy node) {}
    public void postVisit(TSortBy node) {}

    public void preVisit(TStageLocation node) {}
    public void postVisit(TStageLocation node) {}

    public void preVisit(TStageReference node) {}
    public void postVisit(TStageReference node) {}

    public void preVisit(TStartTransactionStmt node) {}
    public void postVisit(TStartTransactionStmt node) {}

    public void preVisit(TStatementList node) {}
    public void postVisit(TStatementList node) {}

    public void preVisit(TStatementListSqlNode node) {}
    public void postVisit(TStatementListSqlNode node) {}

    public void preVisit(TStatementSqlNode node) {}
    public void postVisit(TStatementSqlNode node) {}

    public void preVisit(TStoredProcedureSqlStatement node) {}
    public void postVisit(TStoredProcedureSqlStatement node) {}

    public void preVisit(TStubStmtSqlNode node) {}
    public void postVisit(TStubStmtSqlNode node) {}

    public void preVisit(TSubPartitionByClause node) {}
    public void postVisit(TSubPartitionByClause node) {}

    public void preVisit(TSymbolTableItem node) {}
    public void postVisit(TSymbolTableItem node) {}

    public void preVisit(TTDUnpivot node) {}
    public void postVisit(TTDUnpivot node) {}

    /**
     * TOutputClause.doParse stores the table it derives from its INTO name in outputTable and
     * marks it tetOutput, but TOutputClause.acceptChildren does not walk that field, so that
     * TTable does not reach this pair through the OUTPUT clause.
     */
    public void preVisit(TTable node) {}
    public void postVisit(TTable node) {}

    public void preVisit(TTableElementList node) {}
    public void postVisit(TTableElementList node) {}

    public void preVisit(TTableFunction node) {}
    public void postVisit(TTableFunction node) {}

    public void preVisit(TTableList node) {}
    public void postVisit(TTableList node) {}

    public void preVisit(TTablePartitionItem node) {}
    public void postVisit(TTablePartitionItem node) {}

    public void preVisit(TTableProperties node) {}
    public void postVisit(TTableProperties node) {}

    public void preVisit(TTableReference node) {}
    public void postVisit(TTableReference node) {}

    public void preVisit(TTableReferenceList node) {}
    public void postVisit(TTableReferenceList node) {}

    public void preVisit(TTaskOption node) {}
    public void postVisit(TTaskOption node) {}

    public void preVisit(TTeradataAbort node) {}
    public void postVisit(TTeradataAbort node) {}

    public void preVisit(TTeradataBTEQCmd node) {}
    public void postVisit(TTeradataBTEQCmd node) {}

    public void preVisit(TTeradataCollectStatistics node) {}
    public void postVisit(TTeradataCollectStatistics node) {}

    public void preVisit(TTeradataCreateProcedure node) {}
    public void postVisit(TTeradataCreateProcedure node) {}

    public void preVisit(TTeradataFastExportCmd node) {}
    public void postVisit(TTeradataFastExportCmd node) {}

    public void preVisit(TTeradataFastLoadCmd node) {}
    public void postVisit(TTeradataFastLoadCmd node) {}

    public void preVisit(TTeradataHelper node) {}
    public void postVisit(TTeradataHelper node) {}

    public void preVisit(TTeradataLock node) {}
    public void postVisit(TTeradataLock node) {}

    public void preVisit(TTeradataLockClause node) {}
    public void postVisit(TTeradataLockClause node) {}

    public void preVisit(TTeradataLockSqlNode node) {}
    public void postVisit(TTeradataLockSqlNode node) {}

    public void preVisit(TTeradataMultiLoadCmd node) {}
    public void postVisit(TTeradataMultiLoadCmd node) {}

    public void preVisit(TTeradataSetSession node) {}
    public void postVisit(TTeradataSetSession node) {}

    public void preVisit(TTeradataUsing node) {}
    public void postVisit(TTeradataUsing node) {}

    public void preVisit(TTeradataUsingSqlNode node) {}
    public void postVisit(TTeradataUsingSqlNode node) {}

    public void preVisit(TTeradataWithClauseItem node) {}
    public void postVisit(TTeradataWithClauseItem node) {}

    public void preVisit(TTeradataWithClauseItemList node) {}
    public void postVisit(TTeradataWithClauseItemList node) {}

    public void preVisit(TTopClause node) {}
    public void postVisit(TTopClause node) {}

    public void preVisit(TTriggerAction node) {}
    public void postVisit(TTriggerAction node) {}

    public void preVisit(TTriggeringClause node) {}
    public void postVisit(TTriggeringClause node) {}

    public void preVisit(TTruncateStatement node) {}
    public void postVisit(TTruncateStatement node) {}

    public void preVisit(TTruncateTableSqlNode node) {}
    public void postVisit(TTruncateTableSqlNode node) {}

    public void preVisit(TTypeAttributeList node) {}
    public void postVisit(TTypeAttributeList node) {}

    /**
     * TParameterDeclaration.acceptChildren reaches a parameter's type here, after the name and
     * before the default value. Its one-argument init keeps an argument as the type only when it
     * is a TTypeName; any other argument becomes the name.
     */
    public void preVisit(TTypeName node) {}
    public void postVisit(TTypeName node) {}

    public void preVisit(TUnPackFunction node) {}
    public void postVisit(TUnPackFunction node) {}

    public void preVisit(TUnloadSqlNode node) {}
    public void postVisit(TUnloadSqlNode node) {}

    public void preVisit(TUnloadStmt node) {}
    public void postVisit(TUnloadStmt node) {}

    public void preVisit(TUnnestClause node) {}
    public void postVisit(TUnnestClause node) {}

    public void preVisit(TUnpackOption node) {}
    public void postVisit(TUnpackOption node) {}

    public void preVisit(TUnpivotInClause node) {}
    public void postVisit(TUnpivotInClause node) {}

    public void preVisit(TUnpivotInClauseItem node) {}
    public void postVisit(TUnpivotInClauseItem node) {}

    public void preVisit(TUpdateFor node) {}
    public void postVisit(TUpdateFor node) {}

    public void preVisit(TUpdateSqlNode node) {}
    public void postVisit(TUpdateSqlNode node) {}

    public void preVisit(TUpdateSqlStatement node) {}
    public void postVisit(TUpdateSqlStatement node) {}

    public void preVisit(TUpsertSqlNode node) {}
    public void postVisit(TUpsertSqlNode node) {}

    public void preVisit(TUpsertStmt node) {}
    public void postVisit(TUpsertStmt node) {}

    public void preVisit(TUseDatabase node) {}
    public void postVisit(TUseDatabase node) {}

    public void preVisit(TUseKeyIndex node) {}
    public void postVisit(TUseKeyIndex node) {}

    public void preVisit(TUseRole node) {}
    public void postVisit(TUseRole node) {}

    public void preVisit(TUseSchema node) {}
    public void postVisit(TUseSchema node) {}

    public void preVisit(TUseSecondaryRolesStmt node) {}
    public void postVisit(TUseSecondaryRolesStmt node) {}

    public void preVisit(TUseStmt node) {}
    public void postVisit(TUseStmt node) {}

    public void preVisit(TUseWarehouse node) {}
    public void postVisit(TUseWarehouse node) {}

    public void preVisit(TValueClause node) {}
    public void postVisit(TValueClause node) {}

    public void preVisit(TValueRowItem node) {}
    public void postVisit(TValueRowItem node) {}

    public void preVisit(TValueRowItemList node) {}
    public void postVisit(TValueRowItemList node) {}

    public void preVisit(TVarDeclStmt node) {}
    public void postVisit(TVarDeclStmt node) {}

    public void preVisit(TViewAliasClause node) {}
    public void postVisit(TViewAliasClause node) {}

    public void preVisit(TViewAliasItem node) {}
    public void postVisit(TViewAliasItem node) {}

    public void preVisit(TViewAliasItemList node) {}
    public void postVisit(TViewAliasItemList node) {}

    public void preVisit(TWhenClauseItem node) {}
    public void postVisit(TWhenClauseItem node) {}

    public void preVisit(TWhenClauseItemList node) {}
    public void postVisit(TWhenClauseItemList node) {}

    public void preVisit(TWhereClause node) {}
    public void postVisit(TWhereClause node) {}

    public void preVisit(TWhileSqlNode node) {}
    public void postVisit(TWhileSqlNode node) {}

    public void preVisit(TWhileStmt node) {}
    public void postVisit(TWhileStmt node) {}

    public void preVisit(TWindowDef node) {}
    public void postVisit(TWindowDef node) {}

    public void preVisit(TWindowFrame node) {}
    public void postVisit(TWindowFrame node) {}

    public void preVisit(TWindowPartitioningSpec node) {}
    public void postVisit(TWindowPartitioningSpec node) {}

    public void preVisit(TWindowSpecification node) {}
    public void postVisit(TWindowSpecification node) {}

    public void preVisit(TWithinGroup node) {}
    public void postVisit(TWithinGroup node) {}

    public void preVisit(TXMLCommonDirective node) {}
    public void postVisit(TXMLCommonDirective node) {}

    public void preVisit(TXMLDataSchema node) {}
    public void postVisit(TXMLDataSchema node) {}

    public void preVisit(TXmlTable node) {}
    public void postVisit(TXmlTable node) {}

    /**
     * Both methods of each pair are empty, so a subclass that overrides only preVisit gets no
     * callback once a node's children have been walked.
     */
    public void preVisit(TXmlTableParameter node) {}
    public void postVisit(TXmlTableParameter node) {}

}
