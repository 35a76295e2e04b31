/*
 * Declares the contract for turning vendor DDL text into SQL environments.
 */
package evriro.gsqlparser.sqlenv.parser;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.sqlenv.TSQLEnv;

public interface TSQLEnvParser {

    public TSQLEnv[] parseSQLEnv(EDbVendor dbVendor, String ddlText);
}
