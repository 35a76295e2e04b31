/*
 * Left or right alignment choice, resolved from text by matching constant names without regard to
 * case.
 */
package evriro.gsqlparser.pp.para.styleenums;

public enum TAlignOption {
    AloLeft, AloRight;

    /**
     * Returns null for null input or any string that is not exactly a constant name, such as
     * "left".
     */
    public static TAlignOption  of (String type){
        if (type == null)
            return null;

        for (TAlignOption value: TAlignOption.values()) {
            if (value.name().equalsIgnoreCase(type)) {
                return value;
            }
        }


        return null;
    }

}
