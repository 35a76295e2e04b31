package evriro.gsqlparser;

public enum EExecType {
    unknown, stmt, module, expr, exec_string_cmd, module_with_params
}
