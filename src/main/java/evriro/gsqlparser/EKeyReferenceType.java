package evriro.gsqlparser;

public enum EKeyReferenceType {
    unknown, no_action, cascade, restrict, set_null, set_default
}
