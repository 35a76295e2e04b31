package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDataType;

/**
 * A data type: its name and the EDataType the name stands for, length or precision and scale,
 * the element type of an array and the fields of a struct.
 */
public class TTypeName extends TParseTreeNode implements Cloneable {

    private EDataType dataType = EDataType.unknown_t;
    private String dataTypeName;
    private TParseTreeNode length, precision, scale;
    private TTypeName typeOfList;
    private TColumnDefinitionList columnDefList;

    public TTypeName() {
    }

    /** the type: its name as a TSourceToken, TObjectName or String (multi-word names such as
     * "double precision" as one String), or an EDataType; the data type follows from the name */
    @Override
    public void init(Object name) {
        if (name instanceof EDataType) {
            dataType = (EDataType) name;
            dataTypeName = dataType.name().substring(0, dataType.name().length() - 2);
        } else if (name != null) {
            dataTypeName = name.toString();
            dataType = dataTypeOf(dataTypeName);
        }
    }

    /** name and one part: the length or precision (a TConstant or TExpression), the element type
     * (TTypeName) of an array, or the fields (TColumnDefinitionList) of a struct */
    @Override
    public void init(Object name, Object part) {
        init(name);
        if (part instanceof TTypeName) typeOfList = (TTypeName) part;
        else if (part instanceof TColumnDefinitionList) columnDefList = (TColumnDefinitionList) part;
        else if (part != null) {
            length = (TParseTreeNode) part;
            precision = length;
        }
    }

    /** name, precision and scale (TConstant or TExpression each) */
    @Override
    public void init(Object name, Object precision, Object scale) {
        init(name, precision);
        this.scale = (TParseTreeNode) scale;
    }

    /**
     * The EDataType of a type name: the name without quotes, a schema prefix or a length, matched
     * by its first word (with the usual aliases); a name that is no built-in type is generic_t.
     */
    public static EDataType dataTypeOf(String typeName) {
        if (typeName.trim().endsWith("]") && typeName.indexOf('[') > 0) return EDataType.array_t;
        String s = typeName.toLowerCase().replaceAll("[\"`\\[\\]]", "").trim();
        int p = s.indexOf('(');
        if (p >= 0) s = s.substring(0, p).trim();
        if (s.endsWith("%rowtype")) return EDataType.rowtype_t;
        int dot = s.lastIndexOf('.');
        if (dot >= 0) s = s.substring(dot + 1);
        if (s.startsWith("character varying") || s.startsWith("char varying")) return EDataType.varchar_t;
        if (s.startsWith("national char") || s.startsWith("nchar varying")) return EDataType.nvarchar_t;
        String w = s.split("[\\s<]", 2)[0];
        if (w.startsWith("timestamp")) return EDataType.timestamp_t;
        if (w.startsWith("datetime") || w.equals("smalldatetime")) return EDataType.datetime_t;
        switch (w) {
            case "":
                return EDataType.unknown_t;
            case "character":
                return EDataType.char_t;
            case "dec":
                return EDataType.decimal_t;
            case "nvarchar2":
                return EDataType.nvarchar_t;
            case "long":
            case "ntext":
            case "mediumtext":
            case "longtext":
                return EDataType.text_t;
            case "serial":
                return EDataType.integer_t;
            case "bigserial":
                return EDataType.bigint_t;
            case "jsonb":
            case "variant":
                return EDataType.json_t;
            case "uniqueidentifier":
                return EDataType.uuid_t;
            case "image":
                return EDataType.blob_t;
            case "bytea":
            case "raw":
                return EDataType.binary_t;
            case "record":
            case "row":
            case "object":
                return EDataType.struct_t;
            case "refcursor":
                return EDataType.cursor_t;
            case "unknown":
            case "generic":
                return EDataType.generic_t;
            default:
                try {
                    return EDataType.valueOf(w + "_t");
                } catch (IllegalArgumentException e) {
                    return EDataType.generic_t;
                }
        }
    }

    public EDataType getDataType() {
        return dataType;
    }

    public void setDataType(EDataType dataType) {
        this.dataType = dataType;
    }

    /** the name of the type as written */
    public String getDataTypeName() {
        return dataTypeName;
    }

    public TParseTreeNode getLength() {
        return length;
    }

    public TParseTreeNode getPrecision() {
        return precision;
    }

    public TParseTreeNode getScale() {
        return scale;
    }

    /** the element type of an array or list type */
    public TTypeName getTypeOfList() {
        return typeOfList;
    }

    public void setTypeOfList(TTypeName typeOfList) {
        this.typeOfList = typeOfList;
    }

    /** the fields of a struct type */
    public TColumnDefinitionList getColumnDefList() {
        return columnDefList;
    }

    public void setColumnDefList(TColumnDefinitionList columnDefList) {
        this.columnDefList = columnDefList;
    }

    @Override
    public TTypeName clone() {
        try {
            return (TTypeName) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        String s = super.toString();
        return s != null ? s : dataTypeName;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (typeOfList != null) typeOfList.acceptChildren(v);
        if (columnDefList != null) columnDefList.acceptChildren(v);
        v.postVisit(this);
    }
}
