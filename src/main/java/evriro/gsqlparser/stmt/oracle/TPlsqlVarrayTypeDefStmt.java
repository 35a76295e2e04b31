/*
 * Represents a PL/SQL VARRAY type definition holding a type name, an element data type, a size
 * limit constant and a NOT NULL flag. init sets the name, tagging it as a user-defined type, along
 * with the element type. The size limit and the flag are filled only through their setters.
 * doParseStatement reads no parse node and returns 0, and the visit methods do not descend into
 * any part.
 */
package evriro.gsqlparser.stmt.oracle;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TTypeName;

public class TPlsqlVarrayTypeDefStmt extends TCustomSqlStatement {

    public TPlsqlVarrayTypeDefStmt() {
        this( EDbVendor.dbvoracle );
    }
    public TPlsqlVarrayTypeDefStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstplsql_varraytypedef;
    }

    void buildsql() {
    }

    void clear() {
    }
    String getasprettytext() {
        return "";
    }

    void iterate(TVisitorAbs pvisitor) {
    }
    public int doParseStatement(TCustomSqlStatement psql){
        super.doParseStatement( psql );
        return 0;
    }

    private TObjectName typeName = null;
    /**
     * The name is cast and dereferenced, so it must be a non-null TObjectName; the element type
     * may be null.
     */
    public void init(Object name, Object elementType) {
        typeName = (TObjectName) name;
        typeName.setDbObjectType( EDbObjectType.user_defined_type );
        elementDataType = (TTypeName) elementType;
    }

    private TTypeName elementDataType = null;

    public TTypeName getElementDataType() {
        return elementDataType;
    }

    /**
     * A primitive flag that defaults to false; getNotNull and isNotNull both return it.
     */
    private boolean NotNull = false;

    public void setNotNull(boolean notNull) {
        NotNull = notNull;
    }

    public boolean getNotNull() {
        return NotNull;
    }

    public void setSizeLimit(TConstant sizeLimit) {
        this.sizeLimit = sizeLimit;
    }

    public TObjectName getTypeName() {
        return typeName;
    }

    public boolean isNotNull() {
        return NotNull;
    }

    public TConstant getSizeLimit() {
        return sizeLimit;
    }

    /**
     * Null until setSizeLimit is called, since no parse step in this class fills it.
     */
    private TConstant sizeLimit;

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v){
        v.preVisit(this);
        v.postVisit(this);
    }

    public void setTypeName(TObjectName typeName) {
        this.typeName = typeName;
    }

    public void setElementDataType(TTypeName elementDataType) {
        this.elementDataType = elementDataType;
    }
}
