package evriro.gsqlparser;

public enum ELiteralType {
    unknownType, etString, etNumber, etFloat
}
