package evriro.gsqlparser.nodes.mssql;

import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TTypeName;

/**
 * SQL Server CREATE TYPE name FROM base_type [NULL | NOT NULL], or CREATE TYPE name EXTERNAL NAME
 * assembly.class.
 */
public class TMssqlCreateTypeSqlNode extends TParseTreeNode {
    private TObjectName type_name;
    private TTypeName base_type;
    private TObjectName externalName;
    private boolean isNull, isNotNull;

    /** arg1: type name (TObjectName); arg2: the base type (TTypeName) or the external name (TObjectName) */
    public void init(Object arg1, Object arg2) {
        type_name = (TObjectName) arg1;
        if (arg2 instanceof TTypeName) base_type = (TTypeName) arg2;
        else externalName = (TObjectName) arg2;
    }

    /** arg1: type name; arg2: base type; arg3: Boolean.TRUE for NOT NULL, Boolean.FALSE for NULL, null when neither */
    public void init(Object arg1, Object arg2, Object arg3) {
        init(arg1, arg2);
        if (arg3 != null) {
            isNotNull = (Boolean) arg3;
            isNull = !isNotNull;
        }
    }

    public TObjectName getType_name() {
        return type_name;
    }

    public TTypeName getBase_type() {
        return base_type;
    }

    public TObjectName getExternalName() {
        return externalName;
    }

    public boolean isNull() {
        return isNull;
    }

    public boolean isNotNull() {
        return isNotNull;
    }
}
