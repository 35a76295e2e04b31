package evriro.gsqlparser;

/**
 * Partitioning methods. composite_* values stand for partitioning combined with subpartitioning.
 */
public enum ETablePartitionType {
	range,// starrocks
	list,// starrocks
	hash,// starrocks
	key,// mysql
	composite_range,// starrocks
	composite_list,// starrocks
	composite_hash, // mysql, not supported by starrocks
	reference, // oracle, teradata
	system, // oracle, the DBA has no control over which rows go into which partitions.
	consistent_hash, // mysql
	consistent_hash_with_subpartition,// mysql
	/**
	 * The trailing comma after the last constant is legal Java.
	 */
	partitionset_clauses, // oracle
}
