package evriro.gsqlparser;

import java.util.HashMap;
import java.util.Map;

/**
 * Each kind carries an explicit int code, separate from ordinal(). Here the codes happen to match
 * the ordinals.
 */
public enum ETableKind {
	etkBase(0),// 0
	etkTemporary(1),
	etkGlobalTemporary(2),// 2
	etkLocalTemporary(3),
	etkTemp(4),// 4
	etkGlobalTemp(5),
	etkLocalTemp(6),// 6
	etkVolatile(7),
	etkLocalVolatile(8),
	etkGlobalVolatile(9),
	etkSet(10),
	etkMultiset(11),

	// used in other database such as hive,bigquery
	etkExternal(12),
	etkTransient(13),

	etkLocal(14), // used in snowflake

	etkUnlogged(15), // pgsql create unlogged table

	etkDynamic(16), // etkDynamicTable used in snowflake,bigquery

	etkHybrid(17) // Sql Server Memory Optimized Tables

	;


	private final int value;
	/**
	 * Filled once from values(). Two kinds with the same code would leave only the later one in
	 * the map.
	 */
	private static final Map<Integer, ETableKind> map = new HashMap<Integer, ETableKind>();

	// lookup table from numeric value to kind
	static {
		for (ETableKind e : ETableKind.values()) {
			map.put(e.value, e);
		}
	}

	ETableKind(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Returns null for a code that no kind carries, because HashMap.get does.
	 */
	public static ETableKind fromValue(int v) {
		return map.get(v);
	}
}
