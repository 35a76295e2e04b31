package evriro.gsqlparser;

public enum EDataTypeAttribute {
    unknown_t, named_t, format_t, title_t, characterset_t, casespecific_t, uppercase_t, compress_t, default_t
}
