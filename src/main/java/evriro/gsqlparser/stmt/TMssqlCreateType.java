/*
 * Represents a SQL Server CREATE TYPE statement. doParseStatement copies the type name, base type,
 * external name and the NULL / NOT NULL flags from a TMssqlCreateTypeSqlNode into fields that the
 * getters expose, and tags the name as a user-defined type. Visiting reaches only this node.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TTypeName;
import evriro.gsqlparser.nodes.mssql.TMssqlCreateTypeSqlNode;

public class TMssqlCreateType extends TCustomSqlStatement {
    private TObjectName type_name;
    private TTypeName base_type;
    private TObjectName externalName;
    /**
     * isNull and isNotNull are kept as two independent flags, both false until set; this class
     * never derives one from the other.
     */
    private boolean isNull = false;
    private boolean isNotNull = false;

    public void setNull(boolean aNull) {
        isNull = aNull;
    }

    public void setNotNull(boolean aNotNull) {
        isNotNull = aNotNull;
    }

    public boolean isNull() {
        return isNull;
    }

    public boolean isNotNull() {
        return isNotNull;
    }

    public void setType_name(TObjectName type_name) {
        this.type_name = type_name;
    }

    public void setBase_type(TTypeName base_type) {
        this.base_type = base_type;
    }

    public void setExternalName(TObjectName externalName) {
        this.externalName = externalName;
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

    public TMssqlCreateType(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstmssqlcreatetype;
    }

    @Override
    public int doParseStatement(TCustomSqlStatement parentStmt) {
        // With no parse-tree node the method returns -1 at once, and every field keeps whatever a
        // setter or an earlier call left there.
        if (rootNode == null) return -1;

        // The cast assumes the root is a TMssqlCreateTypeSqlNode; any other node type throws
        // ClassCastException.
        TMssqlCreateTypeSqlNode createTypeSqlNode = (TMssqlCreateTypeSqlNode) rootNode;
        type_name = createTypeSqlNode.getType_name();
        // The node must supply a type name, since a null one makes this call throw a
        // NullPointerException.
        type_name.setDbObjectType(EDbObjectType.user_defined_type);
        base_type = createTypeSqlNode.getBase_type();
        externalName = createTypeSqlNode.getExternalName();
        isNull = createTypeSqlNode.isNull();
        isNotNull = createTypeSqlNode.isNotNull();
        return 0;
    }


    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * Like accept, this calls preVisit and postVisit on this node only; the type name and base
     * type are not walked.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
