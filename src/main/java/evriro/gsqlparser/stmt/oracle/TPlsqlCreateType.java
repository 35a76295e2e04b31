/*
 * Represents an Oracle CREATE TYPE statement whose parts are supplied from outside. init sets the
 * type name and tags it as a user-defined type, and setAttributes stores the attribute list.
 * doParseStatement reads nothing from a parse node, so the getters return only what was set.
 */
package evriro.gsqlparser.stmt.oracle;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TTypeAttributeList;

public  class TPlsqlCreateType extends  TCustomSqlStatement{

    /**
     * Starts at 8 and changes only through setKind; this class reads it nowhere except getKind.
     */
    private int kind = 8;

    public void setKind(int kind) {
        this.kind = kind;
    }

    public int getKind() {
        return kind;
    }
    public TTypeAttributeList getTypeAttributes() {
        return typeAttributes;
    }

    public void setAttributes(TTypeAttributeList attributes) {
        this.typeAttributes = attributes;
    }

    private TTypeAttributeList typeAttributes = null;

    public TPlsqlCreateType() {
        this ( EDbVendor.dbvoracle );
    }

    public TPlsqlCreateType(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstplsql_createtype;
    }

    public TObjectName getTypeName() {
        return typeName;
    }
    private TObjectName typeName = null;
     /**
      * The argument is cast to TObjectName and dereferenced, so it must be a non-null object name.
      */
     public void init(Object name) {
        typeName = ( TObjectName ) name;
        typeName.setDbObjectType( EDbObjectType.user_defined_type );
    }


    public int doParseStatement(TCustomSqlStatement psql) {
        super.doParseStatement( psql );
        return 0;
    }

    /**
     * Both visit methods stop at this node; the name and the attributes are not visited.
     */
    public void accept(TParseTreeVisitor v)
    {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v)
    {
        v.preVisit(this);
         v.postVisit(this);
    }

    public void setTypeName(TObjectName typeName) {
        this.typeName = typeName;
    }
}
