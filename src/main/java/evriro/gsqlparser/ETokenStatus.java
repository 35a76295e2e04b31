package evriro.gsqlparser;

public enum ETokenStatus {
    tsoriginal, tsadded, tsdeleted
}
