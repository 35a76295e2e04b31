package evriro.gsqlparser;

public enum EErrorType {
    sperror, spfatalerror, spwarning
}
