package evriro.gsqlparser.pp.output;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.pp.para.GFmtOpt;

public class OutputConfigFactory {

    /** plain SQL output for the options; every vendor prints the same way */
    public static OutputConfig getOutputConfig(GFmtOpt option, EDbVendor vendor) {
        return new OutputConfig(option.linenumberEnabled);
    }
}
