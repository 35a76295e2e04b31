/*
 * Enumerates join kinds, pairing plain, outer, natural and dialect-specific forms such as apply,
 * semi and anti joins.
 */
package evriro.gsqlparser;

public enum EJoinType {
	cross,
	natural,
	full,
	left,
	right,
	fullouter,
	leftouter,
	rightouter,
	inner,
	crossapply,
	outerapply,
	straight,
	union,
	nested,
	natural_full,
	natural_fullouter,
	natural_inner,
	natural_left,
	natural_right,
	natural_leftouter,
	natural_rightouter,

	leftsemi, // SparkSQL, Hive
	join,
	anti,
	leftanti,
	semi, // MaxCompute
	
	caseJoin // BigQuery
	;
}
