package evriro.gsqlparser;

public enum EFileFormat {
    unknown, delimitedtext, json, orc, parquet, rcfile, csv, avro, xml
}
