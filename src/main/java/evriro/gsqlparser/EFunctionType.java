package evriro.gsqlparser;

/**
 * Functions with special argument syntax get their own value. Ordinary calls are builtin_t or
 * udf_t.
 */
public enum EFunctionType {
	unknown_t,
	builtin_t,
	udf_t,
	trim_t, // SQL Server
	cast_t,
	convert_t,
	extract_t,
	/**
	 * Distinct from extractxml_t, which is the MySQL extractvalue form.
	 */
	extract_xml_t, // oracle
	treat_t, // PostgreSQL
	contains_t, // sqlserver
	freetext_t, // sqlserver
	/**
	 * Distinct from case_n_t further down, even though both are Teradata.
	 */
	casen_t, // teradata, VB, begin...when...then...else...end
	/**
	 * Distinct from range_n_t further down. Check which of the two a caller compares against.
	 */
	rangen_t, // teradata, RANGE_N
	position_t, // PostgreSQL, position(substring in string)
	translate_t, // Oracle
	translate_chk_t, // Oracle
	csum_t, // teradata, cumulative sum, CSUM
	rank_t, // teradata, rank
	substring_t, // teradata,substring
	adddate_t, // MySQL, adddate(current_date()-interval 1 day, '2009-11-29')
	date_add_t, // MySQL, date_add(current_date()-interval 1 day, '2009-11-29')
	subdate_t, // MySQL, subdate(current_date()+interval 1 day, '2009-11-29')
	date_sub_t, // MySQL, date_sub(current_date()+interval 1 day, '2009-11-29')
	timestampadd_t, // MySQL, timestampadd(month, 1, '2003-01-02')
	timestampdiff_t, // MySQL, timestampdiff(month, '2003-01-02', '2003-05-01')
	group_concat_t,
	match_against_t, // MySQL, MATCH (b_title, b_isbn) AGAINST ('The Theory')
	extractxml_t, // MySQL, extractvalue
	ogc_t, // PostgreSQL, geometry select st_srid('pointtt');
	interval_t, // sqlserver, datepart(day,interval 1 day)
	overlay_t, // PostgreSQL
	case_n_t, // teradata, case_n
	range_n_t, // teradata, range_n
	extend_t,
	collect_t,
	chr_t, // PostgreSQL, select chr(65)
	get_format, // MySQL, GET_FORMAT(DATE,'USA')
	percentile_cont_t,
	percentile_disc_t,
	parse_t,
	try_parse_t,
	minx_t,
	maxx_t,
	sumx_t,
	// DAX
	all_t,
	allexcept_t,
	allnoblankrow_t,
	allselected_t,
	calculatetable_t,
	crossfilter_t,
	relatedtable_t,
	substitutewithindex_t,
	addmissingitems_t,
	values_t,
	isonorafter_t,
	filter_t,
	datatable_t,
	groupby_t,
	summarize_t,
	summarizecolumns_t,
	rollupaddissubtotal_t,
	rollupgroup_t,
	addcolumns_t,
	beta_dist_t,
	beta_inv_t,
	chisq_inv_t,
	chisq_inv_rt_t,
	confidence_norm_t,
	confidence_t_t,
	expon_dist_t,
	/**
	 * The dot in the source name cannot appear in a Java identifier, so it becomes an underscore.
	 */
	percentile_exc_t, // PERCENTILE.EXC
	percentile_inc_t, // PERCENTILE.INC
	percentilex_exc_t,
	percentilex_inc_t,
	poisson_dist_t,
	rank_eq_t,
	row_t,
	sample_t,
	selectcolumns_t,
	stdev_s_t,
	stdev_p_t,
	stdevx_s_t,
	stdevx_p_t,
	topn_t,
	var_s_t,
	var_p_t,
	varx_s_t,
	varx_p_t,
	concatenatex_t,
	calculate_t,
	return_t,
	distinct_t,
	crossjoin_t,
	dateadd_t,
	datesinperiod_t,
	iso_ceiling_t, // the ISO standard rounding function CEILING() to two decimal places SELECT ISO_CEILING(45.51);

	overlaps_t, // Snowflake

	quantile_t, // Maxcompute
	listagg_t,
	array_t, // duckdb, array[f$expr], (1,2,3)::int[]
	generate_date_array_t, //bigquery
	flatten_t, // snowflake
	match_t,

	/**
	 * These current_* values cover the bare keyword forms as well as calls.
	 */
	current_timestamp_t,
	current_date_t,
	current_time_t,

	/**
	 * XML functions across dialects. xmlexist_t and xmlexists_t are separate values.
	 */
	xmlquery_t, // oracle
	xml_sqlserver_query_t, // sqlserver
	xmlvalue_t, // oracle, sqlserver
	xmlexist_t,
	xmlmodify_t,
	xmlnodes_t,
	xmlcast_t,
	xmlserialize_t,
	xmlelement_t,
	xmlroot_t,
	xmlforest_t,
	xmlagg_t,
	xmlexists_t,
	xmlparse_t,
	xmlpi_t,
	xmlmethod_t,
	
	json_query_t,
	floor_t,
	array_agg_t,
	string_agg_t,
	timestamp_sub_t,
	timestamp_add_t,
	date_t,
	fields_t,
	map_t,
	time_t,
	struct_t,
	if_t,
	json_object_t,
	year_t,
	oracle_dbms_package_t,
	/**
	 * Last constant, with no trailing comma. Add one before appending.
	 */
	json_agg_t // postgresql
}
