/*
 * Stacked or wrapped layout choice, resolved from text by matching constant names without regard
 * to case.
 */
package evriro.gsqlparser.pp.para.styleenums;

public enum TAlignStyle {
    AsStacked, AsWrapped;

    /**
     * "asstacked" yields AsStacked, while null input or any other spelling returns null.
     */
    public static TAlignStyle of(String type) {
        if (type == null)
            return null;

        for (TAlignStyle value: TAlignStyle.values()) {
            if (value.name().equalsIgnoreCase(type)) {
                return value;
            }
        }


        return null;
    }
}
