package evriro.gsqlparser.pp.print;

import evriro.gsqlparser.TSourceTokenList;
import evriro.gsqlparser.pp.output.OutputConfig;

public interface IPrinter {

    /** prints the tokens of the list with the tokens put before and after them */
    void print(TSourceTokenList list);

    /** how each token is rendered; null prints the plain token text */
    void setOutputConfig(OutputConfig outputConfig);
}
