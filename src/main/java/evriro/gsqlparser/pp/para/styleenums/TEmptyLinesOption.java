/*
 * Blank-line handling choice, merge into one, remove or preserve, resolved from text by matching
 * constant names without regard to case.
 */
package evriro.gsqlparser.pp.para.styleenums;

public enum TEmptyLinesOption {
    EloMergeIntoOne, EloRemove, EloPreserve;

    /**
     * "eloremove" yields EloRemove, while null input or a partial name like "remove" returns null.
     */
    public static TEmptyLinesOption of(String type){
        if (type == null)
            return null;

        for (TEmptyLinesOption value: TEmptyLinesOption.values()) {
            if (value.name().equalsIgnoreCase(type)) {
                return value;
            }
        }


        return null;
    }
}
