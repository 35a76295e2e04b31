package evriro.gsqlparser;

public enum EAlterIndexOption {
    unknown, rebuild, setProperties
}
