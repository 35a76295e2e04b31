package evriro.gsqlparser;

public enum EParameterMode {
    notSpecified, in, out, inout
}
