/*
 * Represents a PL/SQL record type definition, that is, a TYPE ... IS RECORD declaration with named
 * fields. init supplies the type name, tagging it as a user-defined type, along with the field
 * declaration list. doParseStatement only runs the base parse and always returns 0, so these parts
 * come from init or the setters. acceptChildren passes the visitor on to the field declarations.
 */
package evriro.gsqlparser.stmt.oracle;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParameterDeclarationList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TPlsqlRecordTypeDefStmt extends TCustomSqlStatement {
    /*
    Following grameer is used to parse a plsql_recordtypedef sort of statement:
    TYPE single_identifier IS RECORD '(' parameter_declaration_list ')' ';'
   
    example:
    TYPE A IS RECORD (a integer, b varchar2(10), c char);
   
     */
    public TPlsqlRecordTypeDefStmt() {
         this( EDbVendor.dbvoracle );
    }

    public TPlsqlRecordTypeDefStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstplsql_recordtypedef;
    }

    void buildsql() {
    }

    public TObjectName getTypeName() {
        return typeName;
    }

    void clear() {
    }

    String getasprettytext() {
        return "";
    }

    void iterate(TVisitorAbs pvisitor) {
    }   
    
    /**
     * 0 is returned whatever the base parse reports.
     */
    public int doParseStatement(TCustomSqlStatement psql){
        super.doParseStatement( psql );
        return 0;
    }

    private TObjectName typeName = null;

    public TParameterDeclarationList getFieldDeclarations() {
        return fieldDeclarations;
    }

    private TParameterDeclarationList fieldDeclarations = null;
    /**
     * Both arguments are cast without a check, and the name is dereferenced, so it must be a
     * non-null TObjectName.
     */
    public void init(Object name, Object fields) {
        typeName = (TObjectName) name;
        typeName.setDbObjectType( EDbObjectType.user_defined_type );
        fieldDeclarations = (TParameterDeclarationList) fields;
    }

    public void accept(TParseTreeVisitor v){
        v.preVisit(this);
        v.postVisit(this);
    }

     /**
      * The field list is visited with no null check, so it must first be set through init or
      * setFieldDeclarations.
      */
     public void acceptChildren(TParseTreeVisitor v){
         v.preVisit(this);
         fieldDeclarations.acceptChildren( v );
         v.postVisit(this);
     }

    public void setTypeName(TObjectName typeName) {
        this.typeName = typeName;
    }

    public void setFieldDeclarations(TParameterDeclarationList fieldDeclarations) {
        this.fieldDeclarations = fieldDeclarations;
    }
}
