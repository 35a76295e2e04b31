/*
 * Compaction choice, none or ugly, resolved from text by matching constant names without regard to
 * case.
 */
package evriro.gsqlparser.pp.para.styleenums;

public enum TCompactMode {
    CpmNone, Cpmugly;

    /**
     * Input must spell a whole constant name, so "cpmugly" yields Cpmugly and "ugly" returns null.
     */
    public static TCompactMode of(String type){
        if (type == null)
            return null;

        for (TCompactMode value: TCompactMode.values()) {
            if (value.name().equalsIgnoreCase(type)) {
                return value;
            }
        }


        return null;
    }
}
