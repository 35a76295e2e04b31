/*
 * Declares one flat enumeration of tag constants, each a bare name with no fields, constructor or
 * methods, so all its behaviour comes from what Java gives every enum: a fixed ordinal per
 * constant, name(), valueOf() and values(). Section comments and name prefixes split the list into
 * runs, but nothing in the code enforces that grouping, and a constant is reached only by its
 * exact, case-sensitive name or by its position. Ordinals follow declaration order, so where a new
 * constant goes decides the ordinal of every constant after it, and adding at the end keeps
 * existing ordinals stable.
 */
package evriro.gsqlparser;

/**
 * As an enum the type is implicitly final and each constant is one shared instance, so references
 * compare correctly with == and the type can key an EnumMap or fill an EnumSet. Java serializes
 * enum constants by name rather than ordinal, so renaming a constant breaks reading previously
 * serialized values while reordering does not; anything that stores ordinal() instead has the
 * opposite exposure.
 */
public enum ESqlStatementType {

    /**
     * Declared first, so ordinal() is 0 and compareTo ranks it below every other constant. A field
     * of this type that is never assigned still holds null, not this constant, so a fallback has
     * to be set explicitly, and a switch on that null throws NullPointerException.
     */
    sstunknown,
    /**
     * Ordinal 1 and a separate instance from sstunknown, so a test such as type == sstunknown is
     * false for this constant; a check meant to catch both has to name both.
     */
    sstinvalid,
    /**
     * Worked ordinals: sstunknown is 0 and sstinvalid 1, so this constant is 2, followed by
     * sstdelete 3, sstupdate 4 and sstinsert 5. Inserting one new constant just above sstdelete
     * would make sstdelete 4 and shift every later constant up by one, changing any ordinal
     * already stored or compared elsewhere.
     */
    sstselect,
    sstdelete,
    sstupdate,
    sstinsert,
    /**
     * values() returns the constants in this declaration order and builds a new array on every
     * call, so a loop that calls it repeatedly allocates each time; keeping one copy avoids that.
     */
    sstcreatetable,
    sstcreateview,
    sstcreatedatabase,
    sstcreateindex,
    /**
     * Several constants share this line; layout has no effect and ordinals still run left to
     * right, so sstcreatematerializedview precedes sstcreatesequence, which precedes
     * sstcreatesynonym.
     */
    sstcreatematerializedview, sstcreatesequence, sstcreatesynonym,
    sstaltertable,
    sstalterdatabase,
    sstalterindex, sstaltersession,
    sstaltertrigger, sstalterview,
    sstdropindex,
    sstdropview,
    sstdroptable,
    sstdropschema,
    sstdropsequence,
    sstdropsynonym,
    sstmerge,
    /**
     * Mixed case is part of the identifier: valueOf("sstTruncate") returns this constant, while
     * valueOf("ssttruncate") throws IllegalArgumentException. It is also separate from
     * ssttruncatetable, sstmysqltruncate, sstoracletruncate and sstpostgresqlTruncate further
     * down; nothing in this type relates them.
     */
    sstTruncate,
    sstdescribe,
    /**
     * The sst_ prefix of this run differs from sstplsql_, so name().startsWith("sst_") matches the
     * constants from sst_assignstmt to sst_returnstmt and none of the sstplsql_ ones.
     */
    sst_assignstmt,
    sst_casestmt, sst_closestmt, sst_block, sst_block_with_declare_and_parameters,
    sst_block_with_exception, sst_plsql_block,
    sst_cursordecl, sst_elsifstmt, sst_ifstmt, sst_exitstmt, sst_fetchstmt,
    sst_loopstmt, sst_openforstmt, sst_openstmt, sst_raisestmt, sst_returnstmt,
    /**
     * sstPrepare and sstprepare, declared much later, differ only in the case of one letter; Java
     * treats them as two unrelated constants, so input lower-cased before valueOf reaches only
     * sstprepare.
     */
    sstGrant, sstRevoke, sstPrepare, sstcreateTablespace,
    sstExplain, sstExecutePreparedStmt, sstrename, sstUseDatabase,
    sstUseWarehouse, sstUseRole, sstUseSchema, sstcall, sstFetchFrom,
    /**
     * sstBreak here and sstbreak among the sstmssql constants are likewise two constants separated
     * only by case; an equality test against one never matches the other.
     */
    sstRepeat, sstVacuum, sstReindex, sstWhilestmt, sstLeave, sstBreak,
    sstContinue, sstIterate, sstForStmt, sstaltertype, sstsqlpluscmd,
    sstaltersequence, sstdroptypestmt,
    /**
     * The sstplsql_ prefix is shared by this line, by sstplsql_createprocedure and its neighbours
     * a few lines down, by sstplsql_createtypebody inside the sstoracle run and by the run from
     * sstplsql_dummystmt to sstplsql_piperowstmt, so name().startsWith("sstplsql_") collects
     * constants from several separate places rather than one ordinal range.
     */
    sstplsql_packages, sstplsql_objecttype,
    /**
     * These names contain plsql but begin with sstcreate_, so the sstplsql_ prefix test does not
     * match them.
     */
    sstcreate_plsql_procedure, sstcreate_plsql_function,
    sstcreate_varray_type, sstcreate_nested_table_type,
    sstcreateobjecttablestmt, sstplsql_createprocedure, sstplsql_createfunction, sstplsql_createpackage,
    sstplsql_createtrigger, sstplsql_createtype, sstplsql_createtype_placeholder,
    /**
     * Generic constants such as sstcommit and sstrollback are separate from prefixed ones such as
     * sstmssqlcommit, sstoraclecommit, sstmysqlcommit and sstpostgresqlCommit; this type holds no
     * mapping between them, so code that handles commits in general has to list each one it cares
     * about.
     */
    sstcommit, sstrollback, sstsavepoint, sstsettransaction, sstlocktable, sstAlterMaterializedView,

    /**
     * The sstmssql run continues to sstmssqlDropSecurityPolicy, with unprefixed constants such as
     * sstbegintran, sstbreak, sstexecutestmt, sstsetstmt, sstraiserror and ssterrorstmt
     * interleaved; their ordinals come from their place on these lines, not from any prefix.
     */
    sstmssqldummystmt, sstmssqlcreateprocedure, sstmssqlcreatetrigger, sstmssqlcreatefunction, sstmssqlalterprocedure, sstmssqlaltertrigger,
    sstmssqlalterfunction, sstmssqlif, sstmssqlblock, sstmssqlgo, sstmssqldbcc, sstmssqlrestore, sstmssqlbackup, sstmssqlrevoke,
    sstmssqlreadtext, sstmssqlgrant, sstmssqltruncatetable,
    sstmssqladdsignature, sstmssqlalterapplicationrole, sstmssqlalterassembly, sstmssqlalterasymmetrickey, sstmssqlalterauthorization,
    sstmssqlaltercertificate, sstmssqlaltercredential, sstmssqlalterdatabase, sstmssqlalterendpoint, sstmssqlalterfulltextcatalog,
    sstmssqlalterfulltextindex, sstmssqlalterindex, sstmssqlalterlogin, sstmssqlaltermasterkey, sstmssqlaltermessagetype,
    sstmssqlalterpartitionfunction, sstmssqlalterpartitionscheme, sstmssqlalterqueue, sstmssqlalterremoteservicebinding,
    sstmssqlalterrole, sstmssqlalterroute, sstmssqlalterschema, sstmssqlalterservice, sstmssqlalterservicemasterkey,
    sstmssqlaltersymmetrickey, sstmssqlalteruser, sstmssqlalterview, sstmssqlalterxmlschemacollection,
    sstmssqlbackupdatabase, sstmssqlbackupcertificate, sstmssqlbackuplog, sstmssqlbackupmasterkey, sstmssqlbackupservicemasterkey,
    /**
     * sstmssqlbegintran and sstbegintran sit side by side as two distinct constants, so a
     * comparison against one never matches the other.
     */
    sstmssqlbeginconversationtimer, sstmssqlbegindialog, sstmssqlbegindistributed, sstmssqlbegintran, sstbegintran, sstbreak,
    sstmssqlbulkinsert, sstmssqlclose, sstmssqlclosemasterkey, sstmssqlclosesymmetrickey, sstmssqlcontinue,
    sstmssqlcreateaggregate, sstmssqlcreateapplicationrole, sstmssqlcreateassembly, sstmssqlcreateasymmetrickey, sstmssqlcreatecertificate, sstmssqlcreatecontract,
    sstmssqlcreatecredential, sstmssqlcreatedefault, sstmssqlcreateendpoint, sstmssqlcreateeventnotification,
    sstmssqlcreatefulltextcatalog, sstmssqlcreatefulltextindex, sstmssqlcreatelogin, sstmssqlcreatemasterkey,
    sstmssqlcreatemessagetype, sstmssqlcreatepartitionfunction, sstmssqlcreatepartitionscheme, sstmssqlcreatequeue,
    sstmssqlcreateremoteservicebinding, sstmssqlcreaterole, sstmssqlcreateroute, sstmssqlcreaterule, sstmssqlcreateschema, sstmssqlcreateservice,
    sstmssqlcreatestatistics, sstmssqlcreatesymmetrickey, sstmssqlcreatesynonym, sstmssqlcreatetype, sstmssqlcreateuser, sstmssqlcreatexmlschemacollection,
    /**
     * Case changes inside one name, as in sstmssqlcreateevexternalDataSource, must be kept
     * exactly; a fully lower-cased form passed to valueOf throws IllegalArgumentException.
     */
    sstmssqlcreateevexternalDataSource,
    sstmssqlcreateeventsession,
    sstmssqlcreateevexternalLanguage,
    sstmssqldeallocate, sstmssqldeclare, sstmssqldeny, sstmssqldisabletrigger,
    sstmssqldropaggregate, sstmssqldropapplicationrole, sstmssqldropassembly, sstmssqldropasymmetrickey, sstmssqldropcertificate, sstmssqldropcontract,
    sstmssqldropcredential, sstmssqldropdatabase, sstmssqldropdefault, sstmssqldropendpoint, sstmssqldropeventnotification,
    sstmssqldropfulltextcatalog, sstmssqldropfulltextindex, sstmssqldropfunction,sstmssqldropeventsession,sstmssqldropdbobject,
    sstmssqldropindex, sstmssqldroplogin, sstmssqldropmasterkey, sstmssqldropmessagetype, sstmssqldroppartitionfunction,
    sstmssqldroppartitionscheme, sstmssqldropprocedure, sstmssqldropqueue, sstmssqldropremoteservicebinding, sstmssqldroprole,
    sstmssqldroproute, sstmssqldroprule, sstmssqldropschema, sstmssqldropservice, sstmssqldropsignature, sstmssqldropstatistics, sstmssqldropsymmetrickey,
    sstmssqldropsynonym, sstmssqldroptable, sstmssqldroptrigger, sstmssqldroptype, sstmssqldropuser, sstmssqldropview, sstmssqldropxmlschemacollection,
    sstmssqlenabletrigger, sstmssqlendconversation, sstmssqlexecuteas, sstmssqlfetch,
    sstmssqlgoto, sstmssqlkill, sstmssqlkillquerynotificationsubscription, sstmssqlkillstats, sstmssqlmoveconversation,
    sstmssqlopen, sstmssqlopenmasterkey, sstmssqlopensymmetrickey, sstmssqlprint, sstmssqlraiserror,
    sstmssqlreceive, sstmssqlreconfigure, sstmssqlrestoredatabase, sstmssqlrestorefilelistonly, sstmssqlrestoreheaderonly, sstmssqlrestorelabelonly,
    sstmssqlrestorelog, sstmssqlrestoremasterkey, sstmssqlrestorerewindonly, sstmssqlrestoreservicemasterkey, sstmssqlrestoreverifyonly,
    sstmssqlrevert, sstmssqlreturn, sstmssqlsavetran, sstmssqlselect, sstmssqlsendonconversation, sstmssqlset, sstmssqlsetuser,
    sstmssqlshutdown, sstmssqlsign, sstmssqlbegintry, sstmssqlbegincatch, sstmssqlupdatestatistics, sstmssqlupdatetext,
    sstmssqluse, sstmssqlwaitfor, sstmssqlwhile, sstmssqlcte, sstmssqlwithxmlnamespaces, sstmssqlwritetext,
    /**
     * sstmssqldrop here is a general constant beside the many specific sstmssqldrop constants
     * above, so name().startsWith("sstmssqldrop") matches it and every one of them, while an
     * equality test matches only this one. sstraiserror on this line is likewise separate from
     * sstmssqlraiserror.
     */
    sstmssqlexec, sstexecutestmt, sstsetstmt, sstmssqlcommit, sstmssqlrollback, sstraiserror, sstmssqlwithas, sstmssqllabel, ssterrorstmt, sstmssqldrop,
    sstmssqlstmtstub, sstmssqlcheckpoint, sstmssqlsetrowcount, sstmssqlthrow, sstmssqlinsertbulk,
    /**
     * These mixed-case names end the sstmssql run; sstinformixCreateSecurityPolicy further down is
     * a different constant from sstmssqlCreateSecurityPolicy.
     */
    sstmssqlCreateSecurityPolicy, sstmssqlAlterSecurityPolicy, sstmssqlDropSecurityPolicy,

    // Oracle plsql
    sstoraclealtercluster, //<AlterCluster>
    /**
     * The tags trailing each constant in this run are plain comments and unreachable at run time,
     * so name() gives only the identifier, for example "sstoraclealterdatabase", never the tag
     * text.
     */
    sstoraclealterdatabase, //<AlterDatabase>
    sstoraclealterdimension, //<AlterDimension>
    sstoraclealterdiskgroup, //<AlterDiskGroup>
    sstoraclealterfunction, //<AlterFunction>
    sstoraclealterindex, //<AlterIndex>
    sstoraclealterindextype, //<AlterIndextype>
    sstoraclealterjava, //<AlterJava>
    sstoraclealtermaterializedview, //<AlterMaterializedView>
    sstoraclealtermaterializedviewlog, //<AlterMaterializedViewLog>
    sstoraclealteroperator, //<AlterOperator>
    sstoraclealteroutline, //<AlterOutline>
    sstoraclealterpackage, //<AlterPackage>
    sstoraclealterprocedure, //<AlterProcedure>
    sstoraclealterprofile, //<AlterProfile>
    sstoraclealterresourcecost, //<AlterResourceCost>
    sstoraclealterrole, //<AlterRole>
    sstoraclealterrollbacksegment, //<AlterRollbackSegment>
    sstoraclealtersequence, //<AlterSequence>
    sstoraclealtersession, //<AlterSession>
    sstoraclealtersystem, //<AlterSystem>
    sstoraclealtertablespace, //<AlterTablespace>
    sstoraclealtertype, //<AlterType>
    sstoraclealteruser, //<AlterUser>
    sstoraclealterview, //<AlterView>
    sstoracleanalyze, //<Analyze>
    sstoracleassociatestatistics, //<AssociateStatistics>
    sstoracleaudit, //<Audit>
    sstoraclecall, //<Call>
    /**
     * sstoraclecommit is distinct from sstcommit and sstmssqlcommit; this type does not choose
     * among them or treat them as equal.
     */
    sstoraclecommit, //<Commit>
    sstoraclecreatecluster, //<CreateCluster>
    sstoraclecreatecontext, //<CreateContext>
    sstoraclecreatecontrolfile, //<CreateControlFile>
    sstoraclecreatedatabase, //<CreateDatabase>
    sstoraclecreatedatabaselink, //<CreateDatabaseLink>
    sstoraclecreatedimension, //<CreateDimension>
    sstoraclecreatedirectory, //<CreateDirectory>
    sstoraclecreatediskgroup, //<CreateDiskGroup>
    sstoraclecreatefunction, //<CreateFunction>
    sstoraclecreateindex, //<CreateIndex>
    sstoraclecreateindextype, //<CreateIndextype>
    sstoraclecreatejava, //<CreateJava>
    sstoraclecreatelibrary, //<CreateLibrary>
    sstoraclecreatematerializedviewlog, //<CreateMaterializedViewLog>
    sstoraclecreateoperator, //<CreateOperator>
    sstoraclecreateoutline, //<CreateOutline>
    sstoraclecreatepackage, //<CreatePackage>
    sstoraclecreatepackagebody, //<CreatePackageBody>
    sstoraclecreatepfile, //<CreatePfile>
    sstoraclecreateprocedure, //<CreateProcedure>
    sstoraclecreateprofile, //<CreateProfile>
    sstoraclecreaterestorepoint, //<CreateRestorePoint>
    sstoraclecreaterole, //<CreateRole>
    sstoraclecreaterollbacksegment, //<CreateRollbackSegment>
    sstoraclecreateschema, //<add new>
    sstoraclecreatesequence, //<CreateSequence>
    sstoraclecreatespfile, //<CreateSpfile>
    sstoraclecreatesynonym, //<CreateSynonym>
    sstoraclecreatetablespace, //<CreateTablespace>
    sstoraclecreatetrigger, //<CreateTrigger>
    sstoraclecreatetype, //<CreateType>
    /**
     * Unlike its neighbours this constant uses the sstplsql_ prefix, so
     * name().startsWith("sstoracle") skips it even though it sits inside this run, while
     * startsWith("sstplsql_") finds it.
     */
    sstplsql_createtypebody, //<CreateTypeBody>
    sstoraclecreateuser, //<CreateUser>
    sstoraclecreateview, //<CreateView>
    sstoracledisassociatestatistics, //<DisassociateStatistics>
    sstoracledropcluster, //<DropCluster>
    sstoracledropcontext, //<DropContext>
    sstoracledropdatabase, //<DropDatabase>
    sstoracledropdatabaselink, //<DropDatabaseLink>
    sstoracledropdimension, //<DropDimension>
    sstoracledropdirectory, //<DropDirectory>
    sstoracledropdiskgroup, //<DropDiskGroup>
    sstoracledropfunction, //<DropFunction>
    sstoracledropindex, //<DropIndex>
    sstoracledropindextype, //<DropIndextype>
    sstoracledropjava, //<DropJava>
    sstoracledroplibrary, //<DropLibrary>
    sstoracledropmaterializedview, //<DropMaterializedView>
    sstoracledropmaterializedviewlog, //<DropMaterializedViewLog>
    sstoracledropoperator, //<DropOperator>
    sstoracledropoutline, //<DropOutline>
    sstoracledroppackage, //<DropPackage>
    sstoracledropprocedure, //<DropProcedure>
    sstoracledropprofile, //<DropProfile>
    sstoracledroprestorepoint, //<DropRestorePoint>
    sstoracledroprole, //<DropRole>
    sstoracledroprollbacksegment, //<DropRollbackSegment>
    sstoracledropsequence, //<DropSequence>
    sstoracledropsynonym, //<DropSynonym>
    sstoracledroptable, //<DropTable>
    sstoracledroptablespace, //<DropTablespace>
    sstoracledroptrigger, //<DropTrigger>
    sstoracledroptype, //<DropType>
    /**
     * sstoracledroptypebody and sstoracledroptype are separate constants, yet
     * name().startsWith("sstoracledroptype") is true for both.
     */
    sstoracledroptypebody, //oracle drop type body
    sstoracledropuser, //<DropUser>
    sstoracledropview, //<DropView>
    sstoracleflashbackdatabase, //<FlashbackDatabase>
    sstoracleflashbacktable, //<FlashbackTable>
    sstoraclegrant, //<Grant>
    sstoraclelocktable, //<LockTable>
    sstoraclenoaudit, //<NoAudit>
    sstoraclepurge, //<Purge>
    sstoraclerename, //<Rename>
    sstoraclerevoke, //<Revoke>
    sstoraclerollback, //<Rollback>
    sstoraclesavepoint, //<Savepoint>
    sstoraclesetconstraint, //<SetConstraint(s)>
    sstoraclesetrole, //<SetRole>
    sstoraclesettransaction, //<SetTransaction>
    sstoracletruncate, //<Truncate>
    /**
     * Last constant of the sstoracle run. sstOracleCompoundTriggerBody later in the list does not
     * match startsWith("sstoracle"), because its O is upper case.
     */
    sstoracleexecuteprocedure, //oracle execute procedure;


    /**
     * The name begins with three s letters, so name().startsWith("sst") is false for it: the third
     * character is s, not t. sssethistorysession further down behaves the same way, so a filter on
     * that prefix has to list such names by hand.
     */
    ssstplsqlContinue, //oracle plsql continue statement

    // mysql advanced statements
    sstmysqlalterdatabase,
    /**
     * The sstmysql run keeps mostly one constant per line; ordinals still follow line order, so
     * sstmysqlalterfunction is exactly one above sstmysqlalterdatabase.
     */
    sstmysqlalterfunction,
    sstmysqlalterprocedure,
    sstmysqlalterview,
    sstmysqlanalyzetable,
    sstmysqlbackuptable,
    sstmysqlcacheindex,
    sstmysqlcall,
    /**
     * sstmysqlcase and the later sstmysqlcasestmt are two constants, and
     * name().startsWith("sstmysqlcase") matches both.
     */
    sstmysqlcase,
    sstmysqlchangemasterto,
    sstmysqlchecktable,
    sstmysqlchecksumtable,
    sstmysqlclose,
    sstmysqlcommit,
    sstmysqlcreatedatabase,
    sstmysqlcreateindex,
    sstmysqlcreatefunction,
    sstmysqlcreateprocedure,
    sstmysqlcreatetrigger,
    sstmysqlcreateuser,
    sstmysqlcreateview,
    sstmysqldeclare,
    sstmysqldescribe,
    sstmysqldo,
    sstmysqldropdatabase,
    sstmysqldropfunction,
    sstmysqldropindex,
    sstmysqldropprocedure,
    sstmysqldroptable,
    sstmysqldroptrigger,
    sstmysqldropuser,
    sstmysqldropview,
    sstmysqlexecute,
    sstmysqlfetch,
    sstmysqlflush,
    sstmysqlgrant,
    sstmysqlhandler,
    sstmysqliterate,
    sstmysqlkill,
    sstmysqlleave,
    sstmysqlloaddatainfile,
    sstmysqlloaddatafrommaster,
    sstmysqlloadindexintocache,
    sstmysqlloadtable,
    sstmysqllocktable,
    sstmysqlloop,
    sstmysqlopen,
    sstmysqloptimizetable,
    sstmysqldeallocateprepare,
    sstmysqldropprepare,
    sstmysqlprepare,
    sstmysqlpurgelogs,
    /**
     * sstmysqlrepeat and the later sstmysqlrepeatstmt are distinct, as are sstmysqlwhile with
     * sstmysqlwhilestmt and sstmysqlloop with sstmysqlloopstmt; an equality test on one of a pair
     * never matches its partner.
     */
    sstmysqlrepeat,
    sstmysqlreplace,
    sstmysqlrenametable,
    sstmysqlrepairtable,
    sstmysqlreleasesavepoint,
    sstmysqlrenameuser,
    sstmysqlrest,
    sstmysqlresetmaster,
    sstmysqlresetslave,
    sstmysqlrestoretable,
    sstmysqlrevoke,
    sstmysqlrollback,
    sstmysqlsavepoint,
    sstmysqlreset,
    sstmysqlset,
    sstmysqlsetautocommit,
    sstmysqlsettransaction,
    sstmysqlsetpassword,
    sstmysqlshowcreatedatabase,
    sstmysqlshowcharacterset,
    sstmysqlshowcollation,
    sstmysqlshowcolumns,
    sstmysqlshowcreatetable,
    sstmysqlshowcreateview,
    sstmysqlshowcreatefunction,
    sstmysqlshowcreateprocedure,
    sstmysqlshowdatabases,
    sstmysqlshowengines,
    sstmysqlshowerrors,
    sstmysqlshowgrants,
    sstmysqlshowfunctionstatus,
    sstmysqlshowindex,
    sstmysqlshowinnodbstatus,
    sstmysqlshowlogs,
    sstmysqlshowprivileges,
    sstmysqlshowprocesslist,
    sstmysqlshowstatus,
    sstmysqlshowtablestatus,
    sstmysqlshowtables,
    sstmysqlshowtriggers,
    sstmysqlshowvariables,
    sstmysqlshowwarnings,
    sstmysqlshowbinlogevents,
    sstmysqlshowmasterlogs,
    sstmysqlshowmasterstatus,
    sstmysqlshowslavehosts,
    sstmysqlshowslavestatus,
    sstmysqlstartslave,
    sstmysqlstarttransaction,
    /**
     * Underscores belong to the identifier, so valueOf needs this name character for character.
     */
    sstmysqlsetglobalsql_slave_skip_counter,
    sstmysqlsetsql_log_bin,
    sstmysqlstopslave,
    sstmysqltruncate,
    sstmysqlunlocktable,
    sstmysqluse,
    sstmysqlwhile,
    /**
     * sstmysqlshow is a general constant beside the specific sstmysqlshow ones;
     * name().startsWith("sstmysqlshow") matches it and all of them, including
     * sstmysqlshowcreateschema.
     */
    sstmysqlshow,
    sstmysqlshowfields,
    sstmysqlshowprofile,
    sstmysqlshowprofiles, sstmysqlshowplugins, sstmysqlshowcreateschema,
    sstmysqlreturn,
    sstmysqlrepeatstmt,
    sstmysqlwhilestmt,
    sstmysqlopencursor,
    sstmysqlfetchcursor,
    sstmysqlcasestmt, sstmysqlifstmt,
    sstmysqlloopstmt,
    sstmysqlstmtstub,
    /**
     * Blank lines and the heading after this line do not reset ordinals; numbering continues
     * straight into the next run with sstLoadData.
     */
    sstmysqlblock, sstmysqldelimiter, sstmysqlsignal, sstmysqlsource,


    // DB2 statements
    sstLoadData,
    /**
     * The run under this heading opens with sstLoadData, which lacks the sstdb2 prefix, so a
     * prefix test for sstdb2 misses it, as it misses sstsignalstatement and sstRunStats placed
     * among these lines.
     */
    sstdb2allocatecursor,
    sstdb2alterbufferpool,
    sstdb2alterdatabasepartitiongroup,
    sstdb2alterfunction,
    sstdb2altermethod,
    sstdb2alternickname,
    sstdb2alterprocedure,
    sstdb2altersequence,
    sstdb2alterserver,
    sstdb2altertable,
    sstdb2altertablespace,
    sstdb2altertype,
    sstdb2alterusermapping,
    sstdb2alterview,
    sstdb2alterwrapper,
    sstdb2associatelocators,
    sstdb2begindeclaresection,
    sstdb2call,
    sstdb2case,
    sstdb2close,
    sstdb2comment,
    sstdb2commit,
    sstdb2connect,
    sstdb2createalias,
    sstdb2createbufferpool,
    sstdb2createdatabasepartitiongroup, sstdb2createdistincttype,
    sstdb2createeventmonitor, sstdb2createfunctionmapping, sstdb2createindex, sstdb2createindexextension, sstdb2createmethod,
    sstdb2createnickname, sstdb2createschema, sstdb2createserver, sstdb2createtablespace,
    sstdb2createtransform, sstdb2createtype, sstdb2createtypemapping, sstdb2createusermapping,
    sstdb2createwrapper, sstdb2declarecursor, sstdb2declareglobaltemporarytable, sstdb2describe, sstdb2disconnect,
    sstdb2drop, sstdb2enddeclaresection, sstdb2execute, sstdb2executeimmediate, sstdb2explain, sstdb2fetch,
    sstdb2flusheventmonitor, sstdb2flushpackagecache, sstdb2for, sstdb2freelocator, sstdb2getdiagnostics,
    sstdb2goto, sstdb2grant, sstdb2if, sstdb2include, sstdb2iterate, sstdb2leave, sstdb2locktable,
    sstdb2loop, sstdb2open, sstdb2prepare, sstdb2refreshtable, sstdb2release, sstdb2releasesavepoint,
    sstdb2rename, sstdb2renametablespace, sstdb2repeat, sstdb2resignal, sstdb2return, sstdb2revoke,
    sstdb2rollback, sstdb2savepoint, sstdb2setconnection, sstdb2setcurrentdefaulttransformgroup,
    sstdb2setcurrentdegree, sstdb2setcurrentexplainmode, sstdb2setcurrentexplainsnapshot, sstdb2setcurrentisolation,
    sstdb2setcurrentlocktimeout, sstdb2setcurrentmaintainedtabletypesforoptimization, sstdb2setcurrentpackagepath,
    sstdb2setcurrentpackageset, sstdb2setcurrentqueryoptimization, sstdb2setcurrentrefreshage, sstdb2setencryptionpassword,
    sstdb2seteventmonitorstate, sstdb2setintegrity, sstdb2setpassthru, sstdb2setpath, sstdb2setschema,
    sstdb2setserveroption, sstdb2setsessionauthorization, sstdb2createstogroup, sstdb2labelOn, sstdb2set,
    sstdb2terminate, sstdb2signal, sstdb2values, sstdb2whenever, sstdb2while, sstdb2sqlvariabledeclaration,
    sstdb2returncodesdeclaration, sstdb2statementdeclaration, sstdb2handlerdeclaration, sstdb2sqlprocedurestatement,
    sstdb2callstmt, sstdb2casestmt, sstdb2closecursorstmt, sstdb2conditiondeclaration, sstdb2createfunction,
    sstdb2createprocedure, sstdb2createtrigger, sstdb2declarecursorstatement, sstdb2dummystmt,
    /**
     * sstdb2signalstatement and sstsignalstatement on this line, sstdb2signal above and sstsignal
     * in a later unheaded run are four distinct constants.
     */
    sstdb2dynamiccompoundstatement, sstdb2fetchcursorstmt,sstdb2createsequence, sstdb2forstmt, sstdb2ifstmt, sstdb2iteratestmt, sstdb2leavestmt, sstdb2signalstatement, sstsignalstatement,
    sstdb2whilestmt, sstdb2repeatstmt, sstdb2opencursorstmt, sstdb2gotostmt, sstdb2loopstmt,
    /**
     * sstdb2stmtstub parallels sstmssqlstmtstub and sstmysqlstmtstub only in name; each is its own
     * constant with its own ordinal.
     */
    sstdb2procedurecompoundstatement, sstdb2returnstmt, sstdb2valuesinto, sstdb2stmtstub, sstdb2updateCommand,
    sstdb2scriptOption, sstdb2createvariable,
    /**
     * sstRunStats closes this run without the sstdb2 prefix; its ordinal is one above
     * sstdb2createvariable's.
     */
    sstRunStats,

    //plsql basic, dummy
    sstplsql_dummystmt,
    /**
     * These continue the sstplsql_ run begun by sstplsql_dummystmt on the line above; since other
     * sstplsql_ constants sit elsewhere, no ordinal range can stand in for the prefix.
     */
    sstplsql_execimmestmt,
    sstplsql_forallstmt,
    sstplsql_gotostmt,
    sstplsql_nullstmt,
    sstplsql_pragmadecl,
    sstplsql_procbasicstmt,
    sstplsql_procedurespec,
    sstplsql_recordtypedef,
    sstplsql_sqlstmt,
    sstplsql_proceduredecl,
    sstplsql_tabletypedef,
    sstplsql_vardecl,
    sstplsql_varraytypedef,
    sstplsql_piperowstmt,

    /**
     * sstsybaselocktable stands alone here, while sstsybasedumpTran,
     * sstsybaseupdateindexstatistics, sstsybaseInsertBulk, sstsybaseWritetext and
     * sstsybaseDeleteStatistics come much later, so the sstsybase constants are not one ordinal
     * range.
     */
    sstsybaselocktable,

    // mdx
    sstmdxunknown, sstmdxselect, sstmdxupdate, sstmdxalterdimension, sstmdxcall,
    /**
     * The run opened on the line above by sstmdxunknown, which is separate from sstunknown; a
     * check against sstunknown alone does not match it.
     */
    sstmdxclearcalculations, sstmdxdrillthrough, sstmdxaltercube, sstmdxcreateaction,
    sstmdxcreatecellcalculation, sstmdxcreatedimensionmember, sstmdxcreateglobalcube, sstmdxcreatemember,
    sstmdxcreatesessioncube, sstmdxcreateset, sstmdxcreatesubcube, sstmdxdropaction, sstmdxdropcellcalculation,
    sstmdxdropdimensionmember, sstmdxdropmember, sstmdxdropset, sstmdxdropsubcube, sstmdxrefreshcube, sstmdxcalculate,
    sstmdxcase, sstmdxexisting, sstmdxfreeze, sstmdxif, sstmdxscope, sstmdxexpression, sstmdxcreatemeasure,

    // teradata
    sstteradataabort, sstteradataalterfunction, sstteradataaltermethod, sstteradataalterprocedure,
    /**
     * The sstteradata run spans many lines, continuing past the blank lines and the next heading;
     * blank lines and comments add nothing to ordinals.
     */
    sstteradataalterreplicationgroup, sstteradataaltertable, sstteradataaltertrigger, sstteradataaltertype,
    sstteradatabegindeclaresection, sstteradataalterzone, sstteradataalterconstraint, sstteradatabeginlogging,
    sstteradatabeginquerylogging, sstteradatabegintransaction, sstteradatacall, sstteradatacheckpoint,
    sstteradatacheckworkload, sstteradataclose, sstteradatacollectdemographics, sstteradatacollectstatistics,
    sstteradatacomment, sstteradatacommit, sstteradataconnect, sstteradatacreatecast, sstteradatacreateauthorization,
    sstteradatacreatefunction, sstteradatacreateindex, sstteradatacreatemacro, sstteradatacreatemethod,
    sstteradatacreateordering, sstteradatacreateprocedure, sstteradatacreateprofile,
    sstteradatacreatereplicationgroup, sstteradatacreatetransform, sstteradatacreatetrigger, sstteradatadatabase,
    sstteradatadeclarecursor, sstteradatadeclarestatement, sstteradatadeclaretable,
    sstteradatadeletedatabase, sstteradatadeleteuser, sstteradatadescribe, sstteradatadiagnostic,
    /**
     * sstcreatezone sits among sstteradata constants without that prefix, while
     * sstteradataalterzone and sstteradatadropzone carry it; all three are distinct and a prefix
     * test finds only the latter two.
     */
    sstteradatadropauthorization, sstteradatadropdatabase, sstcreatezone,
    sstteradatadropdbobject,sstteradatadropfunction, sstteradatadropuser, sstteradatadropcast, sstteradatadropmacro,
    sstteradatadropordering, sstteradatadropprocedure, sstteradatadropprofile, sstteradatadropreplicationgroup,
    sstteradatadroprole, sstteradatadropstatistics, sstteradatadroptransform, sstteradatadroptrigger,
    sstteradatadroptype, sstteradatadropzone, sstteradatadumpexplain, sstteradataecho,
    sstteradataenddeclaresection, sstteradatadropconstraint, sstteradataendlogging, sstteradataendquerylogging,
    sstteradataendtransaction, sstteradataexecute, sstteradataexecuteimmediate, sstteradatafetch,
    sstteradatagetcrash, sstteradatagive, sstteradatagrant, sstteradatagrantlogon, sstteradatagrantmonitor,
    sstteradatahelp, sstteradatainclude, sstteradataincludesqlca, sstteradatasqlda, sstteradatainitiateindexanalysis,
    sstteradatainsertexplain, sstteradatalogoff, sstteradatalogon, sstteradatamodifydatabase,
    sstteradatamodifyprofile, sstteradatamodifyuser, sstteradataopen, sstteradataposition,
    sstteradataprepare, sstteradatarenamefunction, sstteradatarenamemacro,
    sstteradatarenameprocedure, sstteradatarenametable, sstteradatarenametrigger, sstteradatarenameview,
    sstteradatareplacecast, sstteradatareplacefunction, sstteradatareplacemacro, sstteradatareplacemethod,
    sstteradatareplaceordering, sstteradatareplaceprocedure, sstteradatareplacetransform, sstteradatareplacetrigger,
    sstteradatareplaceview, sstteradatarestartindexanalysis, sstteradatarevoke, sstteradatarevokelogon,
    sstteradatarevokemonitor, sstteradatarevokerole, sstteradatarewind, sstteradatarollback, sstteradatasetbuffersize,
    sstteradatasetcharset, sstteradatasetconnection, sstteradatasetcrash, sstteradatasetrole,
    sstteradatasetsessionaccount, sstteradatasetsession, sstteradatasettimezone, sstteradatashow,
    sstteradatashowfunction, sstteradatashowindex, sstteradatashowmacro, sstteradatashowmethod, sstteradatashowprocedure,
    sstteradatashowreplicationgroup, sstteradatashowtable, sstteradatashowtrigger,
    sstteradatashowtype, sstteradatashowview, sstteradatatest, sstteradatawait, sstteradatawhenever,
    sstteradataasync, sstteradataexplain,sstteradatanotimplement,








    // mssql new statements
    sstteradataalterlogin, sstteradataalterapplication, sstteradataalterassembly, sstteradataalterasymmetric,
    /**
     * Every constant under this heading carries the sstteradata prefix, so lookups by name must
     * use that spelling; sstteradataalterrole is distinct from sstmssqlalterrole, and
     * sstteradataalterdatabase from sstmssqlalterdatabase.
     */
    sstteradataalterauthorization, sstteradataaltercertificate, sstteradataaltercredential, sstteradataalterdatabase,
    sstteradataalterendpoint, sstteradataalterfulltext, sstteradataaltermaster, sstteradataaltermessage,
    sstteradataalterpartition, sstteradataalterqueue, sstteradataalterrole, sstteradataalterroute,
    sstteradataalterschema, sstteradataalterservice, sstteradataaltersymmetric,
    sstteradataalteruser, sstteradataalterxml, sstteradataaddsignature,sstteradataaddcountersignature,
    sstteradatacreateaggregate, sstteradatacreateapplication, sstteradatacreateassembly, sstteradatacreateasymmetric,
    sstteradatacreatecertificate, sstteradatacreatecontract, sstteradatacreatecredential, sstteradatacreatedatabase,
    sstteradatacreateendpoint, sstteradatacreateevent, sstteradatacreatefulltext, sstteradatacreatelogin,
    sstteradatacreatemaster, sstteradatacreatemessage, sstteradatacreatepartition, sstteradatacreatequeue,
    sstteradatacreateremote, sstteradatacreaterole, sstteradatacreateroute, sstteradatacreateservice, sstteradatacreatestatistics,
    sstteradatacreatesymmetric, sstteradatacreatesynonym,sstteradatacreatetype,sstteradatacreateuser, sstteradatacreatexml,
    sstteradatacreateschema, sstteradatalock,sstteradatausing,
    /**
     * sstteradataMultiLoad here and sstteradaMultiLoad on the next line are separate constants;
     * name().startsWith("sstteradata") is true for the first and false for the second.
     */
    sstteradataBTEQ,sstteradataMultiLoad,
    sstteradaMultiLoad, sstteradataFastExport,sstteradataFastLoad,sstteradataExit,
    sstteradatalabel,

    /**
     * Unprefixed constants between runs; sstShowProcedure here and sstShowProcedures later are
     * separate constants.
     */
    sstHelpProcedure,
    sstShowProcedure,

    /**
     * sstAllocate is distinct from sstdb2allocatecursor and the sstinformixAllocate constants and
     * matches none of their prefixes.
     */
    sstAllocate,


    //Postgres sql statements:
    sstpostgresqlabort,
    /**
     * Suffixes in this run switch between lower case and capitals, as in sstpostgresqlabort,
     * sstpostgresqlAlterAggregate and sstpostgresqlalterdatabase, so valueOf needs each exact
     * spelling; startsWith("sstpostgresql") matches them but not sstPostgresqlImport,
     * sstPostgresqlBlock or sstPostgresqlTable, whose P is upper case.
     */
    sstpostgresqlAlterAggregate,
    sstpostgresqlAlterCollation,
    sstpostgresqlAlterConversion,
    sstpostgresqlalterdatabase,
    sstpostgresqlAlterDefaultPrivileges,
    sstpostgresqlAlterDomain,
    sstpostgresqlAlterExtension,
    sstpostgresqlAlterEventTrigger,
    sstpostgresqlAlterForeignDataWrapper,
    sstpostgresqlAlterForeignTable,
    sstpostgresqlAlterfunction,
    sstpostgresqlAlterGroup,
    sstpostgresqlAlterIndex,
    sstpostgresqlAlterLanguage,
    sstpostgresqlAlterLargeObject,
    sstpostgresqlAlterOperator,
    sstpostgresqlAlterMaterializedView,
    sstpostgresqlAlterOperatorClass,
    sstpostgresqlAlterOperatorFamily,
    sstpostgresqlAlterPolicy,
    sstpostgresqlAlterProcedure,
    sstpostgresqlAlterPublication,
    sstpostgresqlAlterRole,
    sstpostgresqlAlterRoutine,
    sstpostgresqlAlterRule,
    sstpostgresqlAlterSchema,
    sstpostgresqlAlterSequence,
    sstpostgresqlAlterServer,
    sstpostgresqlAlterStatistics,
    sstpostgresqlAlterSubscription,
    sstpostgresqlAlterSystem,
    sstpostgresqlAlterTablespace,
    sstpostgresqlAlterTextSearchConfiguration,
    sstpostgresqlAlterTextSearchDictionary,
    sstpostgresqlAlterTextSearchParser,
    sstpostgresqlAlterTextSearchTemplate,
    sstpostgresqlAlterTrigger,
    sstpostgresqlAlterType,
    sstpostgresqlAlterUser,
    sstpostgresqlAlterUserMapping,
    sstpostgresqlAlterView,
    sstpostgresqlAnalyze,
    sstpostgresqlBegin,
    sstpostgresqlCheckpoint,
    sstpostgresqlClose,
    sstpostgresqlCluster,
    sstpostgresqlComment,
    sstpostgresqlCommit,
    sstpostgresqlCommitPrepared,
    sstpostgresqlCopy,
    sstpostgresqlCreateAccessMethod,
    sstpostgresqlCreateAggregate,
    sstpostgresqlCreateAssertion,
    sstpostgresqlCreateCast,
    sstpostgresqlCreateCollation,
    sstpostgresqlConversion,
    sstpostgresqlCreateDatabase,
    sstpostgresqlCreateDomain,
    sstpostgresqlCreateEventTrigger,
    sstpostgresqlCreateForeignDataWrapper,
    sstpostgresqlCreateForeignTable,
    sstpostgresqlCreateFunction,
    sstpostgresqlCreateGroup,
    sstpostgresqlCreateIndex,
    sstpostgresqlCreateLanguage,
    sstpostgresqlCreateMaterializedView,
    sstpostgresqlCreateOperator,
    sstpostgresqlCreateOperatorFimaly,
    sstpostgresqlCreateOperatorClass,
    sstpostgresqlCreatePolicy,
    sstpostgresqlCreatePublication,
    sstpostgresqlCreateRole,
    sstpostgresqlCreateRule,
    sstpostgresqlCreateSchema,
    sstpostgresqlCreateSequence,
    sstpostgresqlCreateServer,
    sstpostgresqlCreateStatistics,
    sstpostgresqlCreateSubscription,
    sstpostgresqlCreateTablespace,
    sstpostgresqlCreateTextSearchConfiguration,
    sstpostgresqlCreateTextSearchDictionary,
    sstpostgresqlCreateTextSearchParser,
    sstpostgresqlCreateTextSearchTemplate,
    sstpostgresqlCreateTransform,
    sstpostgresqlCreateTrigger,
    sstpostgresqlCreateType,
    sstpostgresqlCreateUser,
    sstpostgresqlCreateUserMapping,
    sstpostgresqlCreateView,
    sstpostgresqlDeallocate,
    sstpostgresqlDeclare,
    sstpostgresqlDiscard,
    sstpostgresqlDo,
    sstpostgresqlDropAccessMethod,
    sstpostgresqlDropAggregate,
    sstpostgresqlDropAssertion,
    sstpostgresqlDropCast,
    sstpostgresqlDropCollation,
    sstpostgresqlDropConversion,
    sstpostgresqlDropDatabase,
    sstpostgresqlDropDomain,
    sstpostgresqlDropEventTrigger,
    sstpostgresqlDropExtension,
    sstpostgresqlDropForeignDataWrapper,
    sstpostgresqlDropForeignTable,
    sstpostgresqlDropFunction,
    sstpostgresqlDropGroup,
    sstpostgresqlDropLanguage,
    sstpostgresqlDropMaterializedView,
    sstpostgresqlDropOperator,
    sstpostgresqlDropOperatorClass,
    sstpostgresqlDropOperatorFamily,
    sstpostgresqlDropOwned,
    sstpostgresqlDropPolicy,
    sstpostgresqlDropProcedure,
    sstpostgresqlDropPublication,
    sstpostgresqlDropRole,
    sstpostgresqlDropRoutine,
    sstpostgresqlDropRule,
    sstpostgresqlDropSchema,
    sstpostgresqlDropSequence,
    sstpostgresqlDropServer,
    sstpostgresqlDropStatistics,
    sstpostgresqlDropSubscription,
    sstpostgresqlDropTable,
    sstpostgresqlDropTablespace,
    sstpostgresqlDropTextSearchConfiguration,
    sstpostgresqlDropTextSearchDictionary,
    sstpostgresqlDropTextSearchParser,
    sstpostgresqlDropTextSearchTemplate,
    sstpostgresqlDropTransform,
    sstpostgresqlDropTrigger,
    sstpostgresqlDropType,
    sstpostgresqlDropUser,
    sstpostgresqlDropUserMapping,
    sstpostgresqlDropView,
    sstpostgresqlEnd,
    /**
     * sstExecute carries no prefix although it sits in this run, and is distinct from
     * sstpostgresqlExecute, sstExecutePreparedStmt, sstexecutestmt and sstinformixExecute.
     */
    sstExecute,
    sstpostgresqlExecute,
    sstpostgresqlExplain,
    sstpostgresqlGrant,
    sstpostgresqlgetdiag,
    sstpostgresqlforeach,
    sstpostgresqlListen,
    sstpostgresqlLoad,
    sstpostgresqlLock,
    sstpostgresqlMove,
    sstpostgresqlNotify,
    sstpostgresqlPerform,
    sstpostgresqlPrepare,
    sstpostgresqlPrepareTransaction,
    sstpostgresqlReassignOwned,
    sstpostgresqlRefreshMaterializedView,
    sstpostgresqlReindex,
    sstpostgresqlReleaseSavepoint,
    sstpostgresqlReset,
    sstpostgresqlRevoke,
    sstpostgresqlRollback,
    sstpostgresqlRollbackPrepared,
    sstpostgresqlRollbackToSavepoint,
    sstpostgresqlSavepoint,
    sstpostgresqlSecurityLabel,
    sstpostgresqlSet,
    sstpostgresqlSetConstraints,
    sstpostgresqlSetRole,
    sstpostgresqlSetSessionAuthorization,
    sstpostgresqlSetTransaction,
    sstpostgresqlTruncate,
    sstpostgresqlUnlisten,
    sstpostgresqlSetSearchPath,
    sstpostgresqlValues,
    sstPostgresqlImport,
    sstPostgresqlBlock,
    sstpostgresqlVacuum,
    sstpostgresqlShowSearchPath,
    sstPostgresqlTable,
    /**
     * sstPerformance carries no sstpostgresql prefix, so a prefix test skips it although it lies
     * inside this run.
     */
    sstPerformance,
    sstpostgresqlShow,
    sstpostgresqlStartTransaction,
    /**
     * Last of this run; it is separate from sstpostgresqlAlterExtension and
     * sstpostgresqlDropExtension.
     */
    sstcreateExtension,


    //netezza sql statements
    sstnetezzaAlterDatabase,
    /**
     * The sstnetezza run began on the line above; it includes unprefixed entries such as
     * sstAlterSynonym, sstSetCatalog and sstSetSchema.
     */
    sstnetezzaAlterGroup,
    sstnetezzaAlterHistoryConfiguration,
    sstnetezzaAlterSequence,
    sstAlterSynonym,
    sstnetezzaAlterTable,
    sstnetezzaAlterUser,
    sstnetezzaAlterView,
    sstnetezzaBegin,
    sstnetezzaComment,
    sstnetezzaCommit,
    sstnetezzaCopy,
    sstnetezzaCreateExternalTable,
    sstnetezzaCreateGruop,
    sstnetezzaCreateHistoryConfiguration,
    sstnetezzaCreateUser,
    sstnetezzaDropConnection,
    sstnetezzaDropDatabase,
    sstnetezzaDropGroup,
    sstnetezzaDropHistoryConfiguration,
    sstnetezzaDropSequence,
    sstnetezzaDropSession,
    sstnetezzaDropSynonym,
    sstnetezzaDropTable,
    sstnetezzaDropUser,
    sstnetezzaDropView,
    sstnetezzaGenerateExpressStatistics,
    sstnetezzaGenerateStatistics,
    sstnetezzaGrant,
    sstnetezzaGroomTable,
    sstnetezzaReset,
    sstnetezzaRevoke,
    sstnetezzaRollback,
    sstnetezzaSet,
    sstSetCatalog,
    /**
     * sstSetSchema here and sstsetschema later differ only by case and are two constants;
     * lower-cased input given to valueOf reaches only sstsetschema.
     */
    sstSetSchema,
    sstnetezzaShow,
    sstnetezzaDropSchema,

    /**
     * These constants have no heading, but all share the sstinformix prefix from
     * sstinformixAllocateCollection to sstinformixWhenever, forming one contiguous ordinal range.
     */
    sstinformixAllocateCollection, sstinformixAllocateDescriptor, sstinformixAllocateRow, sstinformixAlterAccess_Method, sstinformixAlterFragment,
    sstinformixAlterFunction, sstinformixAlterIndex, sstinformixAlterProcedure, sstinformixAlterRoutine, sstinformixAlterSecurityLabelComponent,
    sstinformixAlterSequence, sstinformixAlterTable, sstinformixAlterTrustedContext, sstinformixAlterUser, sstinformixBegin, sstinformixClose,
    sstinformixCloseDatabase, sstinformixCommit, sstinformixConnect, sstinformixCreateAccess_Method, sstinformixCreateAggregate,
    sstinformixCreateCast, sstinformixCreateDatabase, sstinformixCreateDefaultUser, sstinformixCreateDistinctType,
    sstinformixCreateExternalTable, sstinformixCreateFunction, sstinformixCreateFunctionFrom, sstinformixCreateIndex, sstinformixCreateOpaqueType,
    sstinformixCreateOpclass, sstinformixCreateProcedure, sstinformixCreateProcedureFrom, sstinformixCreateRole, sstinformixCreateRoutineFrom,
    sstinformixCreateRowType, sstinformixCreateSchema, sstinformixCreateSecurityLabel, sstinformixCreateSecurityLabelComponent,
    sstinformixCreateSecurityPolicy, sstinformixCreateSequence, sstinformixCreateSynonym, sstinformixCreateTempTable, sstinformixCreateTrigger,
    sstinformixCreateTrustedContext, sstinformixCreateUser, sstinformixCreateView, sstinformixCreateXaDatasource, sstinformixCreateXaDatasourceType,
    sstinformixDatabase, sstinformixDeallocateCollection, sstinformixDeallocateDescriptor, sstinformixDeallocateRow, sstinformixDeclare,
    sstinformixDelete, sstinformixDescribe, sstinformixDescribeInput, sstinformixDisconnect, sstinformixDropAccess_Method, sstinformixDropAggregate,
    sstinformixDropCast, sstinformixDropDatabase, sstinformixDropFunction, sstinformixDropIndex, sstinformixDropOpclass, sstinformixDropProcedure,
    sstinformixDropRole, sstinformixDropRoutine, sstinformixDropRowType, sstinformixDropSecurity, sstinformixDropSequence, sstinformixDropSynonym,
    sstinformixDropTable, sstinformixDropTrigger, sstinformixDropTrustedContext, sstinformixDropType, sstinformixDropUser, sstinformixDropView,
    sstinformixDropXaDatasource, sstinformixDropXaDatasourceType, sstinformixExecute, sstinformixExecuteFunction, sstinformixExecuteImmediate,
    sstinformixExecuteProcedure, sstinformixFetch, sstinformixFlush, sstinformixFree, sstinformixGetDescriptor, sstinformixGetDiagnostics,
    /**
     * sstinformixInsert and sstinformixMerge here, like sstinformixSelect, sstinformixUpdate and
     * sstinformixDelete nearby, are separate from sstinsert, sstmerge, sstselect, sstupdate and
     * sstdelete at the top of the list; a check for the generic ones does not match them.
     */
    sstinformixGrant, sstinformixGrantFragment, sstinformixInfo, sstinformixInsert, sstinformixLoad, sstinformixLockTable, sstinformixMerge,
    sstinformixOpen, sstinformixOutput, sstinformixPrepare, sstinformixPut, sstinformixReleaseSavepoint, sstinformixRenameColumn, sstinformixRenameDatabase,
    sstinformixRenameIndex, sstinformixRenameSecurity, sstinformixRenameSequence, sstinformixRenameTable, sstinformixRenameTrustedContext,
    sstinformixRenameUser, sstinformixRevoke, sstinformixRevokeFragment, sstinformixRollbackWork, sstinformixSaveExternalDirectives,
    sstinformixSavepoint, sstinformixSelect, sstinformixSetAutofree, sstinformixSetCollation, sstinformixSetConnection, sstinformixSetConstraints,
    sstinformixSetDatabaseObject, sstinformixSetDataskip, sstinformixSetDebugFile, sstinformixSetDeferred_Prepare, sstinformixSetDescriptor,
    sstinformixSetEncryptionPassword, sstinformixSetEnvironment, sstinformixSetExplain, sstinformixSetIndexes, sstinformixSetIsolation,
    sstinformixSetLockMode, sstinformixSetLog, sstinformixSetOptimization, sstinformixSetPDQPriority, sstinformixSetRole, sstinformixSetSessionAuthorization,
    sstinformixSetStatementCache, sstinformixSetTransaction, sstinformixSetTransactionMode, sstinformixSetTriggers, sstinformixSetUserPassword,
    sstinformixStartViolationsTable, sstinformixStopViolationsTable, sstinformixUnload, sstinformixUnlockTable, sstinformixUpdate,
    sstinformixUpdateStatistics, sstinformixWhenever,


    //hive statement
    ssthiveExplain, ssthiveLoad, ssthiveExportTable, ssthiveImportTable,
    /**
     * Most constants in this run start with ssthive, but sstanalyzeTable does not; it is also
     * distinct from sstAnalyzeTable in a later run, which differs only in the case of the a.
     */
    ssthiveSwitchDatabase, ssthiveDropDatabase, ssthiveAlter, ssthiveDesc, ssthiveDescDatabase,
    ssthiveDescFunction, ssthiveShow, ssthiveMetaStoreCheck, sstanalyzeTable, ssthiveLockTable,
    ssthiveUnlockTable, ssthiveCreateRole, ssthiveDropRole, ssthiveGrant, ssthiveRevoke,
    ssthiveShowGrants, ssthiveShowRoleGrants, ssthiveGrantRole, ssthiveRevokeRole, ssthiveAlterDatabase,
    ssthiveCreateFunction, ssthiveDropFunciton, ssthiveFromQuery, ssthiveSet,

    /**
     * These sstsybase constants follow the ssthive run with no heading of their own.
     */
    sstsybasedumpTran, sstsybaseupdateindexstatistics,
    sstsybaseInsertBulk, sstsybaseWritetext, sstsybaseDeleteStatistics,


    //greenplum
    sstgreenplumAlterExternalTable,
    /**
     * sstgreenplumStartTransaction and sstgreenplumVacuum are distinct from
     * sstpostgresqlStartTransaction, sstpostgresqlVacuum, sstVacuum and sstredshiftVacuum.
     */
    sstgreenplumAlterFilespace,
    sstgreenplumAlterProtocol,
    sstgreenplumAlterResourceQueue,
    sstgreenplumCreateExternalTable,
    sstgreenplumCreateFilespace,
    sstgreenplumCreateResourceQueue,
    sstgreenplumDropExternalTable,
    sstgreenplumDropFilespace,
    sstgreenplumDropResourceQueue,
    sstgreenplumShow,
    sstgreenplumStartTransaction,
    sstgreenplumVacuum,

    //redshift
    sstredshiftAbort,
    /**
     * The sstredshift run, begun by sstredshiftAbort above, ends on the line also holding
     * sstOracleCompoundTriggerBody, which carries neither the sstredshift prefix nor, because of
     * its capital O, the sstoracle one.
     */
    sstredshiftAlterGroup, sstredshiftAlterSchema,sstredshiftAlterUser,
    sstredshiftAnalyze, sstredshiftAnalyzeCompression,
    sstredshiftBegin,
    sstredshiftCancel, sstredshiftClose, sstredshiftComment, sstredshiftCommit,
    sstredshiftCopy,
    sstredshiftCreateGroup, sstredshiftCreateSchema, sstredshiftCreateUser,
    sstredshiftDeallocate, sstredshiftDeclare, sstredshiftDropDatabase,
    sstredshiftDropGroup, sstredshiftDropSchema, sstredshiftDropUser,
    sstredshiftEnd,
    sstredshiftLock,
    sstredshiftPrepare,
    sstredshiftReset, sstredshiftRollback,
    sstredshiftSet, sstredshiftSetSessionAuthorization, sstredshiftSetSessionCharacteristics, sstredshiftShow, sstredshiftStartTransaction,
    sstredshiftUnload,
    sstredshiftVacuum, sstOracleCompoundTriggerBody,

    /**
     * From here to sstrepairtable the constants have no heading or dialect prefix; some repeat
     * words used elsewhere with a prefix, as sstalteruser beside sstmssqlalteruser,
     * sstoraclealteruser and sstpostgresqlAlterUser, yet each is its own constant.
     */
    sstalterauditpolicy,
    sstaltercredential,
    sstalterfulltextindex,
    sstalterfunction,
    sstalterldapprovider,
    sstalterjwtprovider,
    sstalterpse,
    sstalterprocedure,
    sstalterremotesource,
    sstaltersamlprovider,
    sstalterstatistics,
    sstalterstructuredprivilege,
    sstaltersystem,
    sstalteruser,
    sstalterusergroup,
    sstalterviewcache,
    sstaltervirtualtable,
    sstalterworkloadclass,
    sstalterworkloadmapping,
    sstbackupcancel,
    sstbackupcatalogdelete,
    sstbackupcheck,
    sstbackupcheckaccess,
    sstbackupdata,
    sstbackuplistdata,
    sstcomment,
    sstconnect,
    sstcreateauditpolicy,
    sstcreatecertificate,
    sstcreatecollection,
    sstcreatecredential,
    sstcreatefulltextindex,
    sstcreatefunction,
    sstcreategraphworkspace,
    /**
     * Capitalised letters are part of names such as sstcreateJWTProvider and
     * sstcreateLDAPProvider, while sstalterjwtprovider and sstalterldapprovider above are all
     * lower case; valueOf matches each only in its declared spelling.
     */
    sstcreateJWTProvider,
    sstcreateLDAPProvider,
    sstcreateprocedure,
    sstcreatepse,
    sstcreateremotesource,
    sstcreateuser,
    sstcreateusergroup,
    sstcreaterole,
    sstcreatesamlprovider,
    sstcreateschema,
    sstcreatestatistics,
    sstcreatestructuredprivilege,
    sstcreatetrigger,
    sstcreatetype,
    sstcreatevirtualfunction,
    sstcreatevirtualprocedure,
    sstcreatevirtualtable,
    sstcreateworkloadclass,
    sstcreateworkloadmapping,
    sstdobeginend,
    sstdropauditpolicy,
    sstdropcertificate,
    sstdropcollection,
    sstdropcredential,
    sstdropdatabase,
    sstdropfulltextindex,
    sstdropfunction,
    sstdropgraphworkspace,
    sstdropJWTProvider,
    sstdropLDAPProvider,

    sstdropprocedure,
    sstdroppse,
    sstdropremotesource,
    sstdroprole,
    sstdropsamlprovider,
    sstdropstatistics,
    sstdropstructuredprivilege,
    sstdroptrigger,
    sstdroptype,
    sstdropuser,
    sstdropusergroup,
    sstdropworkloadclass,
    sstdropworkloadmapping,
    sstexport,
    sstimport,
    sstimportfrom,
    sstimportscan,
    sstmergedelta,
    sstrecoverdata,
    sstrecoverdatabase,
    sstrefreshstatistics,
    sstrenamecollection,
    sstrenamecolumn,
    sstrenamedatabase,
    sstrenameindex,
    /**
     * sstrenametable is distinct from sstrename near the top and from prefixed ones such as
     * sstmysqlrenametable, sstteradatarenametable and sstinformixRenameTable.
     */
    sstrenametable,
    sstreplace,
    sstset,
    /**
     * As with ssstplsqlContinue, name().startsWith("sst") is false here, since the name begins sss
     * then e; sstsetpse and sstsettransactionautocommit nearby do begin with sst.
     */
    sssethistorysession,
    sstsetpse,
    sstsetschema,
    sstsetsystemlicense,
    sstsettransactionautocommit,
    ssttruncatecollection,
    /**
     * ssttruncatetable and sstTruncate differ by more than case, so neither valueOf nor equality
     * relates them; ssttruncatecollection above is a third constant.
     */
    ssttruncatetable,
    sstload,
    sstunload,
    sstunset,
    sstunsetpse,
    sstunsetsystemlicense,
    sstvalidateLDAPProvider,
    sstvalidateUser,
    sstupsert,
    sstsignal,
    sstrepairtable,

    //vertica
    sstdax,
    /**
     * The run under this heading opened with sstdax on the line above; name().startsWith("sstdax")
     * matches it, sstdaxexpr and sstdaxevaluate.
     */
    sstdaxexpr,
    sstdaxevaluate,
    sstAlterAccessPolicy,
    sstAlterAuthentication,
    sstAlterFaultGroup,
    sstAlterLibrary,
    sstAlterNetworkInterface,
    sstAlterNode,
    sstAlterProjection,
    sstAlterProfile,
    sstAlterProfileRename,
    sstAlterResourcePool,
    /**
     * sstAlterRole has no prefix and is separate from sstmssqlalterrole, sstoraclealterrole,
     * sstpostgresqlAlterRole and sstteradataalterrole.
     */
    sstAlterRole,
    sstAlterSchema, sstAlterSubnet,
    sstBegin,
    sstCommentOn,
    sstCopy,
    sstCreateAccessPolicy, sstCreateAuthentication, sstCreateExternalTable, sstCreateFaultGroup, sstCreateHCatalogSchema, sstCreateLibrary, sstCreateLocation,
    sstCreateNetworkInterface, sstCreateProfile, sstCreateProjection, sstCreateResourcePool, sstCreateSubnet,
    sstActivateDirectedQuery, sstCreateDirectedQuery, sstDropDirectedQuery, sstDeActivateDirectedQuery, sstGetDirectedQuery,
    sstSaveQuery,
    sstDisconnect,
    sstDropAccessPolicy, sstDropAggregateFunction, sstDropAuthentication, sstDropFaultGroup, sstDropLibrary,
    sstDropNetworkInterface, sstDropProfile, sstDropProjection, sstDropResourcePool, sstDropSubnet, sstDropTransformFunction,
    sstEnd, sstExportToVertica, sstProfile, sstReleaseSavepoint,
    /**
     * sstShow and sstStartTransaction are separate from prefixed forms such as sstnetezzaShow,
     * sstredshiftShow and sstpostgresqlStartTransaction; name().startsWith("sstShow") matches
     * sstShow and the sstShow constants later on alike.
     */
    sstShow, sstStartTransaction,

    //spark sql
    sstDropTextIndex, sstBuildIndex, sstinfer,

    //snowflake
    sstprepare, sstSlashCommand, sstComputeStats,
    /**
     * sstAlterShare here and sstAltershare later differ only in one letter's case, as do
     * sstCreateShare with sstcreateshare and sstDropShare with sstdropshare; each pair is two
     * constants.
     */
    sstAlterAccount, sstAlterFileFormat, sstAlterNetworkPolicy, sstAlterPipe, sstAlterResourceMonitor, sstAlterShare,
    sstAlterStage, sstAlterWarehouse, sstAlterTask,
    sstCopyInto,
    sstCreateFileFormat, sstCreateNetworkPolicy, sstCreatePipe, sstCreateResourceMonitor, sstCreateShare, sstCreateStage,
    sstCreateTask, sstCreateWarehouse,sstCreateStream,
    sstDescFileFormat, sstDescFunction, sstDescNetworkPolicy, sstDescPipe, sstDescResult,
    sstDescShare, sstDescStage, sstDescStorage, sstDescTable, sstDescUser, sstDescView,
    sstDropFileFormat, sstDropNetworkPolicy, sstDropPipe, sstDropResourceMonitor, sstDropShare, sstDropStage, sstDropWarehouse,
    /**
     * sstPut is distinct from sstinformixPut, and sstList from sstListFile and sstListJar later
     * on.
     */
    sstGet, sstList,
    sstPut, sstRemove,
    sstShowColumns, sstShowDatabases, sstShowFileFormats, sstShowFunctions, sstShowGrants, sstShowLocks, sstShowNetworkPolicies,
    sstShowObjects, sstShowParameters, sstShowPipes, sstShowResourceMonitors, sstShowRoles, sstShowSchemas, sstShowSequences, sstShowShares, sstShowStages,
    sstShowTables, sstShowTransactions, sstShowUserFunctions, sstShowUsers, sstShowVariables, sstShowViews,sstShowUser,sstShowWarehouses,sstShowProcedures,
    /**
     * sstUse is separate from sstUseDatabase, sstUseWarehouse, sstUseRole, sstUseSchema,
     * sstUseSecondaryRoles and sstUseCatalog; name().startsWith("sstUse") matches them all,
     * whereas equality with sstUse matches one.
     */
    sstUndropDatabase, sstUndropSchema, sstUndropTable, sstUse,sstDrop,sstSetDatabaseObject,sstgetdiagnostics,

    sstSnowflakePseudoExprStmt,
    sstUseSecondaryRoles,
    /**
     * sstShowTasks and sstShowStreams follow sstUseSecondaryRoles, apart from the earlier sstShow
     * line, so this run's sstShow constants are not one contiguous ordinal range.
     */
    sstShowTasks, sstShowStreams, sstDropStreamlit,


    //SparkSQL
    sstAnalyzeTable, sstCacheTable, sstUnCacheTable, sstClearCache, sstRefreshTable, sstRefresh, sstRefreshFunction,
    /**
     * The lower-case describe sets these apart from the sstDesc constants above;
     * startsWith("sstdescribe") also matches sstdescribe near the top and the sstdescribe
     * constants declared later.
     */
    sstdescribeDatabase, sstdescribeTable, sstdescribeFunction, sstdescribeQuery,
    sstShowCreateTable, sstShowPartitions, sstShowTableExtended, sstShowTblProperties,
    /**
     * sstReset and sstSetTimeZone are distinct from sstResetSession shortly after and from
     * prefixed forms such as sstmysqlreset and sstredshiftReset.
     */
    sstReset, sstSetTimeZone,
    sstAddFile, sstListFile, sstAddJar, sstListJar,sstResourceManagement,

    //databricks statements. unity catalog
    sstCache, sstRefersh,
    //bigquery
    sstBigQueryDeclare, sstBigQueryExportData, sstValues, sstResetSession,
    /**
     * sstmsck here and sstmsckrepairtable two lines down are separate constants; sstCache and
     * sstRefersh, declared just above, are distinct from sstCacheTable, sstCacheSelect and
     * sstRefresh, and sstValues from sstdb2values and sstpostgresqlValues.
     */
    sstmsck,sstDropMaterializedView,
    //databricks unity catalog
    sstaltercatalog,sstaltercredental,sstalterlocation,sstalterprovider,sstalterrecipient,
    sstAltershare, sstcreatecatalog,sstCreateExternallocation,sstcreaterecipient,sstcreateshare,
    sstdropcatalog,sstdroplocation,sstdropprovider,sstdroprecipient,sstdropshare,
    sstmsckrepairtable, sstsync, sstCacheSelect,
    sstdescribeCatalog, sstdescribeCredential, sstdescribeLocation,sstdescribeProvider,sstdescribeRecipient,sstdescribeSchema,sstdescribeShare,
    /**
     * sstCreategroup uses a lower-case g, so valueOf("sstCreateGroup") does not return it; it and
     * sstAlterGroup are separate from sstredshiftCreateGroup, sstnetezzaAlterGroup and
     * sstredshiftAlterGroup.
     */
    sstaddAchieve,sstAlterGroup,sstCreategroup,sstDeny,sstDropGroup,sstCreateMacro,sstDropMacro,sstUseCatalog,sstConvertToDelta,


    //delta lake (add delta)
    sstOptimize, sstRestoreTable, sstReorgTable,

    //sybase
    sstAlterRelation,
    /**
     * The comma after this last constant is legal Java and ends the list; with no body following,
     * no semicolon is needed, but adding a field, constructor or method would require one here.
     * Appending constants here gives them the highest ordinals and leaves existing ones unchanged,
     * whereas inserting earlier shifts all later ordinals.
     */
    sstAlterPackage, sstDeclareCursor, sstDoExecuteBlock,
}
