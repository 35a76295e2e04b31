/*
 * Represents a PL/SQL TYPE ... IS TABLE OF definition: a type name, an element data type, an
 * optional NOT NULL flag and an optional INDEX BY data type. init sets the name, tagging it as a
 * user-defined type, along with the element type; the flag and the index type come only from their
 * setters. doParseStatement reads no parse node and returns 0. Neither visit method descends into
 * these parts.
 */
package evriro.gsqlparser.stmt.oracle;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TTypeName;

public class TPlsqlTableTypeDefStmt extends TCustomSqlStatement {

    /* typedef_table ::= ' TYPE ' simple_identifier IS TABLE ' OF datatype [ not_null ] [ index_by ] ';'*/

    public TPlsqlTableTypeDefStmt() {
        this( EDbVendor.dbvoracle );
    }

    public TPlsqlTableTypeDefStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstplsql_tabletypedef;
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

    private TTypeName elementDataType = null;
    /**
     * This is a boxed Boolean that defaults to false; setNotNull accepts null, and in that case
     * getNotNull returns null rather than false.
     */
    private Boolean   notNull = false;
    /**
     * Stays null unless setIndexByDataType is called, so null means no index type was supplied.
     */
    private TTypeName indexByDataType = null;

    public TTypeName getIndexByDataType() {
        return indexByDataType;
    }

    public Boolean getNotNull() {
        return notNull;
    }

    public void setIndexByDataType(TTypeName indexByDataType) {
        this.indexByDataType = indexByDataType;
    }

    public void setNotNull(Boolean notNull) {
        this.notNull = notNull;
    }

    public TTypeName getElementDataType() {
        return elementDataType;
    }

    public TObjectName getTypeName() {
        return typeName;
    }
    /**
     * Both arguments are cast without a check, and the name is dereferenced, so it must be a
     * non-null TObjectName.
     */
    public void init(Object name, Object elementType) {
        typeName = (TObjectName) name;
        typeName.setDbObjectType( EDbObjectType.user_defined_type );
        elementDataType = (TTypeName) elementType;
    }

    public void accept(TParseTreeVisitor v){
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
