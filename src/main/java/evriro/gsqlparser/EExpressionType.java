package evriro.gsqlparser;

/**
 * Node kinds of an expression tree. Terminals are leaves such as tokens, names and constants.
 * Non-terminals combine operands.
 */
public enum EExpressionType {
	/**
	 * First constant, so its ordinal is 0.
	 */
	not_initialized_yet_t,// non-terminal, root
	/**
	 * Combined kind used when a deducted term has been removed.
	 */
	unknown_t,// non-terminal， it's a comobo type， deducted term is removed
	/**
	 * Used when the whole term has been removed.
	 */
	removed_t,// non-terminal，the total term is removed
	simple_source_token_t,// terminal entity,leave node
	simple_object_name_t,// terminal entity,table name,index_name,view_name
	simple_constant_t,// terminal，number,quoted string,+32,-0.12,'2010-11-29'
	arithmetic_t,// non-terminal，
	/**
	 * 3+1 gets this kind. 3*(1+2) nests a plus node under a times node.
	 */
	arithmetic_plus_t,// non-terminal，3+1 3*(1+2)
	arithmetic_minus_t,
	arithmetic_times_t,
	arithmetic_divide_t,
	arithmetic_modulo_t,
	arithmetic_compound_operator_t,
	arithmetic_exponentiation_t,
	parenthesis_t,
	/**
	 * In SQL Server + means both addition and concatenation, so the kind cannot always come from
	 * the operator alone.
	 */
	concatenate_t,// non-terminal，SQL Server, One, '+' is used for arithmetic and concatenation.
	assignment_t,// non-terminal，  SQL Server
	list_t,// non-terminal，
	bitwise_t,// non-terminal，
	bitwise_and_t,// non-terminal，
	bitwise_or_t,// non-terminal，5|3
	bitwise_xor_t,// non-terminal，5^3
	bitwise_exclusive_or_t,// non-terminal，
	bitwise_shift_left_t,// non-terminal，
	bitwise_shift_right_t,// non-terminal，
	scope_resolution_t,// non-terminal，oracle
   exponentiate_t, // MySQL,python, **

	//arithmetic comparison
	simple_comparison_t,
	boolean_comparison_equal_t,
	boolean_comparison_greaterThan_t,
	boolean_comparison_lessThan_t,
	boolean_comparison_greaterThanOrEqualTo_t,
	boolean_comparison_lessThanOrEqualTo_t,
	/**
	 * Two spellings of "not equal": brackets for <>, exclamation for !=.
	 */
	boolean_comparison_notEqualToBrackets_t,
	boolean_comparison_notEqualToExclamation_t,
	boolean_comparison_notLessThan_t, //!< 
	boolean_comparison_notGreaterThan_t, //!>
	boolean_comparison_leftOuterJoin_t,
	boolean_comparison_rightOuterJoin_t,
	/**
	 * IN, NOT IN, ANY and ALL against a set of values.
	 */
	group_comparison_t,// such as in/not in/wider_any/wider_all/

	//logical
	logical_t,
	/* 
	 if the relation is with oprator such as "NOT a>b", this kind of unary expression will only be a artificial expression, 
	 from which some predicate circuit maybe branch off to calculate conditional expression.
	 but if not, "a IS NOT NULL", such NOT will be a part of IS NOT
	 Unary not relation entity maybe an useful expression won't be added in unary type, for instance ,
	 1. [NOT] IN <if not, it's group_t>
	 2. [IS] [NOT] NULL <if not, it's is_not_null_t>
	 */
	unary_t,
	unary_plus_t,// non-terminal，+5
	unary_minus_t,
	unary_prior_t,// non-terminal，oracle only PRIOR is used for query, otherwise is arithmetic plus
	unary_connect_by_root_t,
	unary_factorial_t,// postgresql 25!
	unary_squareroot_t,// |/ 25
	unary_cuberoot_t,// ||/ 27
	unary_factorialprefix_t,// |! 5
	unary_absolutevalue_t,// @ -5.0
	unary_bitwise_not_t,// ~
	/**
	 * Recognised unary operator whose side, prefix or suffix, is not yet known. The next value is
	 * the same case for the right side.
	 */
	unary_left_unknown_t,// ? recognized unary operator, but not sure if it is prefix or suffix
	unary_right_unknown_t,// ? recognized unary operator, but not sure if it is prefix or suffix
	unary_binary_operator_t,
	case_t,

	function_t,

	cursor_t,// non-terminal
	subquery_t,// non-terminal，RightOperand,

	null_t,// non-terminal，
	is_not_null_t,
	/**
	 * Covers ranges that are written as two comparisons, as in the examples.
	 */
	between_t,// non-terminal，1<a<b-2,(a+b)>=(2+3) and (2+5)<=(a+b)
	exists_t,// non-terminal，
	pattern_matching_t,// non-terminal，,~~,  like similar_to
	place_holder_t,// used in where clause ，query, $1, $2...  also used in SQL Server,

	floating_point_t, // 0.02

	/**
	 * These logical_* values are for PostgreSQL operator symbols such as && and ||. logical_t
	 * above is the generic kind.
	 */
	logical_and_t,//  pgsql, &&
	logical_or_t,//  pgsql, ||
	logical_xor_t,//  pgsql
	logical_not_t,//  pgsql, !

	is_t, // PostgreSQL the functional syntax IS OF, IS DOCUMENT IS DISTINCT FROM UNKNOWN, Hive NULL/Hive IS OF
	in_t,
	group_t,
	is_of_type_t,
	range_t,

	power_t,

	at_time_zone_t, // PostgreSQL
	at_local_t,// pgsql at local
	day_to_second_t,// oracle
	year_to_month_t,// oracle
	/**
	 * The example builds a row with ROW(...) and accesses it through the alias.
	 */
	new_structured_type_t, // SELECT day FROM (SELECT ROW(17, 2, 2020) new_day ) t INNER JOIN dim_date d ON t.new_day.*  <@> d.DATE_WHOLE;
	new_variant_type_t,

	//allen interval algebra
	period_ldiff_t,
	period_rdiff_t,
	period_p_intersect_t,
	period_p_normalize_t,

	until_changed_t,

	is_document_t, // postgresql
	is_distinct_from_t,
	is_unknown_t,
    is_false_t,
    is_true_t,
    is_not_false_t,
    is_not_true_t,
    collate_t,// most dialects
	left_join_t,//  left join
	right_join_t,//  right join

	ref_arrow_t,//  pgsql      struct ref:ref1.ref2



	typecast_t,
	arrayaccess_t,

	sqlserver_proprietary_column_alias_t,
	left_shift_t,
	right_shift_t,
	/**
	 * Treated as a column but actually a record.
	 */
	multiset_t, // (a,b,c) except (...)  a col but actually a record
	
	fieldselection_t, // (a,b,c).a  a col but actually a record
	
	// Google Big Query
	array_constructor_t,
	row_constructor_t,
	
	member_of_t, // hive
	
	next_value_for_t, 
    datetime_t,
    interval_t,
	model_t,

	object_access_t,
	type_constructor_t,
	xml_t, // PostgreSQL xml('<foo>bar</foo>') (xml_functional_syntax_type_t)
	units_t, // PostgreSQL (a,b,c) in units

	collection_constructor_set_t,
	collection_constructor_multiset_t,
	collection_constructor_list_t,


	/**
	 * Multiset set operators each come in plain, DISTINCT and ALL forms, as three separate values.
	 */
	multiset_union_t,
	multiset_union_distinct_t,
	multiset_union_all_t,

	multiset_intersect_t,
	multiset_intersect_all_t,
	multiset_intersect_distinct_t,

	multiset_except_t,
	multiset_except_distinct_t,
	multiset_except_all_t,
	array_access_expr_t,
	field_access_t, // struct type

	hive_variable_t, // ${hive, variable}
	/**
	 * PostgreSQL-style JSON operators. The _at_path forms take a path instead of a single key.
	 */
	json_get_text,
	json_get_text_at_path,
	json_get_object,
	json_get_object_at_path,
	json_left_contain,
	json_right_contain,
	json_exist,
	json_any_exist,
	json_all_exist,
	contains_t,
	xml_method_t,
	interpolate_previous_value_t,
	field_t, // BigQuery: SELECT cars.model FROM INVENTORY.
	element_t, // BigQuery, SELECT car_names[1].name FROM car_makers.
	slice_t, // BigQuery, SELECT car_names[1:3].name FROM car_makers.
	/**
	 * A wrapper used to recast an expression whose kind is ambiguous.
	 */
	cover_t, // BigQuery, cover an expression, used for recast ambiguous expression. 
	objectConstruct_t, // SnowFlake Object_Construct();
	namedParameter_t, // BigQuery, @name
	positionalParameter_t, // BigQuery, @1
	collectionCondition_t, // SELECT name, phone_numbers FROM sales.contacts WHERE phone_numbers IS member of (SELECT phone_numbers FROM sales.customers);
	collectionArray_t, // Oracle, VARRAY
	submultiset_t, // Oracle SELECT * FROM cust_order_table order_tab WHERE cust_nested_tab SUBMULTISET OF order_tab.item_order_list;
	overlaps_t, // SELECT CASE WHEN (tb1.start_dt, tb1.end_dt) overlaps (tb2.start_dt, tb2.end_dt ) THEN 1
        is_a_set_t, // Oracle
        array_t, // Oracle, array() [1,2,3], [[1,2,3]]. not variable_array_t
        unnest_t,
		/**
		 * Used when it is unclear whether the name is a field or a variable, for example MINUTE.
		 */
		field_doubt_t, // doubt is a field or variable. MINUTE is a field or quoted variable
		/**
		 * The lambda and its parameters sit on the left side and the body on the right.
		 */
		lambda_t, // lamda and its params are on the left side of lambda_t and the body is on the right side of lambda_t
		column_definition_list_t,
		execute_stmt_t, // execute sp related expressions
		geo_t, // SQL/MM Spatial SQL geo function, such as ELEMENTTYPE, ST_ISCLOSED.
		network_t, // PostgreSQL
		text_search_t, // PostgreSQL text search
		json_access_t, // MySQL/MariaDB -- left: column, right: literal
		json_path_t, // SparkSQL
		/**
		 * Last constant, with no trailing comma. Add one before appending new kinds.
		 */
		typecast_datatype_t // SQL Server


}
