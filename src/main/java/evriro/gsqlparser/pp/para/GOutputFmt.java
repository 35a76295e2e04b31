/*
 * Lists target and source output formats and resolves a format from its constant name, ignoring
 * case.
 */
package evriro.gsqlparser.pp.para;

public enum GOutputFmt {
    ofSql,
    ofCsharp,ofCsharpsbd,
    ofvb,ofvbsbd,
    ofjava,ofjavasbf,
    ofvc,ofpascal,ofphp,ofproc,ofprocobol,
    ofhtml,ofhtml2,
    ofhtmlkeeplayout,ofhtmlkeeplayout2,
    ofhtmlkeeplayoutmodifycase,ofhtmlkeeplayout2modifycase,
    oftxtmodifycase,ofxml,ofdbobject,
    ofrtf,ofrtfkeeplayout,ofrtfkeeplayoutmodifycase,

    ofFromCSharp,
    ofFromVB,
    ofFromVC,
    ofFromJava,
    ofFromPhp,
    ofFromPascal,
    ofUnknown;

    /**
     * Compares against each constant name, so "OFJAVA" yields ofjava. A null or unmatched string
     * returns null rather than ofUnknown.
     */
    public static GOutputFmt of( String type){
        if (type == null)
            return null;

        for (GOutputFmt value: GOutputFmt.values()) {
            if (value.name().equalsIgnoreCase(type)) {
                return value;
            }
        }


        return null;
    }


}
