package evriro.gsqlparser.nodes.mssql;

import evriro.gsqlparser.nodes.TParseTreeNode;

/**
 * One SQL Server procedure option of WITH option, ...: ENCRYPTION, RECOMPILE, NATIVE_COMPILATION,
 * SCHEMABINDING or EXECUTE AS.
 */
public class TProcedureOption extends TParseTreeNode {
    public enum EProcedureOptionType {encryption, recompile, nativeCompilation, schemaBinding, executeAs}

    private EProcedureOptionType optionType;
    private TExecuteOption executeOption;

    /** arg1: the option (EProcedureOptionType) */
    public void init(Object arg1) {
        optionType = (EProcedureOptionType) arg1;
    }

    /** arg1: EProcedureOptionType.executeAs; arg2: the EXECUTE AS clause (TExecuteOption) */
    public void init(Object arg1, Object arg2) {
        init(arg1);
        executeOption = (TExecuteOption) arg2;
    }

    public EProcedureOptionType getOptionType() {
        return optionType;
    }

    public TExecuteOption getExecuteOption() {
        return executeOption;
    }
}
