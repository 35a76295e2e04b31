/*
 * Represents an Oracle CREATE LIBRARY statement by copying the library name, file name and
 * database link out of its dedicated parse node in doParseStatement. Only the library name is
 * tagged with a database object type. The setters let callers replace any of the three parts
 * afterwards.
 */
package evriro.gsqlparser.stmt.oracle;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.oracle.TOracleCreateLibrarySqlNode;

public class TOracleCreateLibraryStmt extends TCustomSqlStatement {

   private TObjectName libraryName;
   private TObjectName fileName;
   private TObjectName dbLink;

   public TOracleCreateLibraryStmt(EDbVendor dbvendor) {
      super(dbvendor);
      sqlstatementtype = ESqlStatementType.sstoraclecreatelibrary;
   }

   public TObjectName getDbLink() {
      return dbLink;
   }

   public TObjectName getFileName() {
      return fileName;
   }

   public TObjectName getLibraryName() {
      return libraryName;
   }

   /**
    * Returns -1 without touching the fields when there is no parse node, and otherwise returns 0
    * whatever the base parse reports. The library name is dereferenced with no null check, so the
    * node must carry one.
    */
   public int doParseStatement(TCustomSqlStatement psql){
      if (rootNode == null) return -1;
      super.doParseStatement( psql );

      TOracleCreateLibrarySqlNode node = (TOracleCreateLibrarySqlNode)rootNode;

      this.libraryName = node.getLibraryName( );
      libraryName.setDbObjectType( EDbObjectType.library );
      this.fileName = node.getFileName( );
      this.dbLink = node.getDbLink( );
      return 0;
   }

   /**
    * Neither visit method descends into the names, so a visitor sees only this statement.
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

   public void setLibraryName( TObjectName libraryName ) {
      this.libraryName = libraryName;
   }

   public void setFileName( TObjectName fileName ) {
      this.fileName = fileName;
   }

   public void setDbLink( TObjectName dbLink ) {
      this.dbLink = dbLink;
   }
}
