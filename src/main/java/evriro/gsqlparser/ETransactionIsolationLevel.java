package evriro.gsqlparser;

public enum ETransactionIsolationLevel {
    unknown, readUncommitted, readCommitted, repeatableRead, serializable, snapshot
}
