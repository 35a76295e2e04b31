package evriro.gsqlparser.pp.para.styleenums;

public enum TCaseOption {
    CoUppercase, //converts keywords, functions and identifier_name to uppercase
    CoLowercase, //converts keywords, functions and identifier_name to lowercase
    CoNoChange,  //keeps keywords, functions and identifier_name case intact
    CoInitCap;   //converts  keywords, functions and identifier_name to initcap

    /**
     * Case-insensitive match on the constant name, so "coinitcap" gives CoInitCap. Null or
     * unmatched input returns null, not CoNoChange.
     */
    public static TCaseOption of(String type){
        if (type == null)
            return null;

        for (TCaseOption value: TCaseOption.values()) {
            if (value.name().equalsIgnoreCase(type)) {
                return value;
            }
        }


        return null;
    }
}
