package evriro.gsqlparser;

public enum ELockMode {
    unknown, shared, exclusive
}
