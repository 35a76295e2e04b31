package evriro.gsqlparser;

public enum EDataType {
    unknown_t, generic_t, array_t, struct_t, map_t, bool_t, boolean_t, double_t, float_t, float4_t, float8_t, float64_t, int_t, int2_t, int4_t, int8_t, int64_t, integer_t, smallint_t, bigint_t, tinyint_t, number_t, numeric_t, decimal_t, real_t, char_t, varchar_t, varchar2_t, nchar_t, nvarchar_t, text_t, string_t, clob_t, blob_t, binary_t, varbinary_t, date_t, time_t, timestamp_t, datetime_t, interval_t, json_t, xml_t, uuid_t, rowtype_t, cursor_t
}
