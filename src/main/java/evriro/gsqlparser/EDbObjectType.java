package evriro.gsqlparser;

/**
 * Kinds of objects a name can resolve to, covering all supported dialects.
 */
public enum EDbObjectType {
	unknown,
	alias, // user alias
	attribute,//oracle pl/sql attribute,%TYPE,%ROWTYPE,%ISOPEN,%FOUND,%NOTFOUND,%ROWCOUNT etc.
	column,
	/**
	 * Separate from alias and table_alias, so a column alias can be told apart from other aliases.
	 */
	column_alias,
	constraint,

	cursor,
	cte,
	database,
	datatype,
	function,
	index,
	indextype,
	label,
	library, // oracle library
	method,
	materializedView,
	miningModel,
	node,// starrocks
	operator,

	parameter,
	plsql_package,
	plsql_type,
	procedure,

	projection,
	property, // used by Neo4j
	sequence,
	schema,
	table,
	table_alias,

	transaction,
	transform_function,
	trigger,
	variable,
	view,
	user_defined_type, //table type, object type, collection type, etc.



	// teradata
	measure,

	//navigate sql
	subquery_alias,


	//hive
	group,
	macro,
	profile,
	role,
	type,
	user,

	//snowflake
	file_format,
	network_policy,
	pipe,
	/**
	 * The hive and snowflake headings above group by dialect only. Every value still belongs to
	 * one flat enum.
	 */
	result,
	share,
	stage,
	resource_monitor,
	warehouse,
	usergroup,
	auditPolicy,
	certificate,
	collection,  // oracle tracing collection
	credential,  // oracle credential
	fulltextIndex, // sqlserver full-text index/catalog/stoplist...
	graphWorkspace, // sap hana graph workspace
	JWTProvider, // sap azure json web token provider
	LDAPProvider, // sap
	pse, // sap personal security environment
	remoteSource, // sap
	SAMLProvider, // sap
	statistics, // sql server statistics
	structuredPrivilege, // sap
	synonym, // oracle, sap hana, mysql, sql server
	workloadClass, // sap
	workloadMapping, //sap
	historySession, // mysql
	systemLicense, // mysql
	session, // mysql
	module, // mysql
	server, // mysql
	collation,


	// PLSQL
	aggregate, // alter package name body normal_1 agsts aggregate using normal_3;
	xmlElement, // select bookisbn into ele from t, t.bookxml.extract('/book[1]/isbn') ele;

	comment,
	/**
	 * Covers the date part argument of functions like dateadd, for example day in dateadd(day, 1,
	 * .).
	 */
	date_time_part, // sqlserver dateadd(day, 1, .)
	/**
	 * Marks a name that resolves to something other than a column, for example inside a pivot.
	 */
	notAColumn, // pivot test

	condition_name,
	query, // oracle


	// Teradata UDF
	directory_path,

	statement,
	constant,
	domain, // PostgreSQL

	conversion, // pgsql
	tablespace, // pgsql
	extension, //pgsql
	foreignTable, // pgsql
	foreignData, // pgsql
	aggregateFunction, // pgsql

	operatorClass, // pgsql
	operatorFamily,
	largeObject, // pgsql
	cast, // pgsql
	language, // pgsql
	textSearch, // pgsql
	rule, // pgsql

	dblink, // sqlserver

	// bigquery
	partition, // DROP PARTITION/DROP PARTITIONS,DROP...
	catalog, // BigQuery Create catalog . Catalogs contain at least one schema ,which contain tables, routines, etc.
	location,

	provider,
	recipient,
	namespace,
	task,
	stream,
	/**
	 * The only upper-case entry. Use the exact spelling with valueOf.
	 */
	TEMP_TABLE, // used in Redshift
	characterSet,
	security_policy,
	storage,
	identifier,
	streamlit,
	oracleHint,
	fieldName, // BigQuery, set color = 'Red'
	/**
	 * Last constant, with no trailing comma. Add one before appending.
	 */
	stage_path_segment
}
