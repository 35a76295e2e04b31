package evriro.gsqlparser;

public enum ETokenType {
    ttunknown, ttwhitespace, ttreturn, ttsimplecomment, ttbracketedcomment, ttidentifier, ttkeyword, ttnumber, ttsqstring, ttdqstring, ttoperator, ttsinglechar, ttsqlpluscmd, tterror
}
