package evriro.gsqlparser.dlineage.dataflow.model;

/** Kinds of intermediate result set; the output writes the name with '-' for '_'. */
public enum ResultSetType {
    select_list, union, cte, function, case_when, cursor, variable, pivot_table;

    /** The constant with that name ('-' or '_', case ignored); null when there is none. */
    public static ResultSetType of(String name) {
        if (name == null) return null;
        for (ResultSetType t : values()) {
            if (t.name().equalsIgnoreCase(name.replace('-', '_'))) return t;
        }
        return null;
    }

    public String getName() {
        return name().replace('_', '-');
    }
}
