package evriro.gsqlparser;

public enum EFindSqlStateType {
    unknown, stBTEQCmd, stFastExportCmd, stFastLoadCmd, stMultiLoadCmd
}
