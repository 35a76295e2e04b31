/*
 * Line-break placement around commas, resolved from text by matching constant names without regard
 * to case.
 */
package evriro.gsqlparser.pp.para.styleenums;

public enum TLinefeedsCommaOption {
    LfAfterComma,
    LfbeforeCommaWithSpace,
    LfBeforeComma;

    /**
     * Because matching ignores case, "LFBEFORECOMMAWITHSPACE" finds LfbeforeCommaWithSpace despite
     * its lower-case b, and null or unmatched text returns null.
     */
    public static TLinefeedsCommaOption of(String type){
        if (type == null)
            return null;

        for (TLinefeedsCommaOption value: TLinefeedsCommaOption.values()) {
            if (value.name().equalsIgnoreCase(type)) {
                return value;
            }
        }


        return null;
    }

}
