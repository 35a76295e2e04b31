package evriro.gsqlparser;

public enum ESetScope {
    defaultScope, global, session, local
}
