/*
 * Fills a CREATE DATABASE statement from its parse node in a way that depends on dbvendor. For
 * dbvdb2, dbvmssql, dbvazuresql and dbvinformix, only the database name is found, by scanning the
 * raw token list from the statement's first token. Every other vendor runs the base parse and
 * copies the name, location, comment, properties, owner, character set, collation and clone source
 * from a TCreateDatabaseSqlNode. Fields that a branch does not set keep their defaults.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.TSourceTokenList;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TCreateDatabaseSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TStubStmtSqlNode;
import evriro.gsqlparser.nodes.hive.THiveWithDBPropertiesClause;

public class TCreateDatabaseSqlStatement extends TCustomSqlStatement {
    private boolean ifNotExists;
    private TObjectName databaseComment;
    private TObjectName dbLocation;
    private TSourceToken database;
    private THiveWithDBPropertiesClause dbProperties;
    private TObjectName dbOwner;
    private TObjectName characterSet;
    private TObjectName collationName;
    private TObjectName cloneSourceDb = null;

    public TObjectName getCloneSourceDb() {
        return cloneSourceDb;
    }

    public TObjectName getCharacterSet() {
        return characterSet;
    }
    public TObjectName getCollationName() {
        return collationName;
    }

    public TObjectName getDbOwner() {
        return dbOwner;
    }

    public TSourceToken getDatabase() {
        return database;
    }

    public TObjectName getDatabaseComment() {
        return databaseComment;
    }

    public TObjectName getDbLocation() {
        return dbLocation;
    }

    public THiveWithDBPropertiesClause getDbProperties() {
        return dbProperties;
    }

    public boolean isIfNotExists() {
        return ifNotExists;
    }

    public TCreateDatabaseSqlStatement(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstcreatedatabase;
    }

    void buildsql( ) {

    }

    void clear( ) {

    }

    String getasprettytext( ){
        return "";
    }

    void iterate( TVisitorAbs pvisitor ) {

    }

    /**
     * Set by every branch that finds a name; null if a token scan finds no match.
     */
    private TObjectName databaseName = null;

    public TObjectName getDatabaseName() {
        return databaseName;
    }

    public int doParseStatement(TCustomSqlStatement psql)
    {
        if (rootNode == null) return -1;

        switch (dbvendor){
            // Neither scanning branch calls super.doParseStatement, and both set only
            // databaseName.
            case dbvdb2:
                TStubStmtSqlNode sqlNode0 = (TStubStmtSqlNode)rootNode;
                TSourceToken startToken = sqlNode0.getStartToken();
                // posinlist is used as the start token's index in container, so the loops below
                // begin at the statement's first token rather than at the start of the list.
                TSourceTokenList stList  = startToken.container;

                // the first solid token with token code 264 is taken as the database name
                TSourceToken st = null;
                // The scan starts at the statement's first token. If no token matches,
                // databaseName stays null.
                for(int i=startToken.posinlist;i<stList.size();i++){
                    st = stList.get(i);
                    // Tokens for which isnonsolidtoken is true are skipped even when their code
                    // matches.
                    if (!st.isnonsolidtoken()&& st.tokencode == 264){
                        databaseName = TObjectName.createObjectName(dbvendor,EDbObjectType.database,st);
                        break;
                    }
                }

                break;
            case dbvmssql:
            case dbvazuresql:
            case dbvinformix:
                TCreateDatabaseSqlNode createDatabaseSqlNode2 = (TCreateDatabaseSqlNode)rootNode;
                startToken = createDatabaseSqlNode2.getStartToken();
                stList  = startToken.container;

                // the database name is the first solid token after the token with code 425
                st = null;
                boolean isReady = false;
                for(int i=startToken.posinlist;i<stList.size();i++){
                    st = stList.get(i);
                    if (!st.isnonsolidtoken()){
                        // The matching token itself is skipped by continue, so for the solid
                        // tokens X (code 425) then D, the name becomes D; if no solid token
                        // follows the match, databaseName stays null.
                        if (st.tokencode == 425){
                            isReady = true;
                            continue;
                        }

                        // isReady stays true once set, so the first solid token of any other code
                        // after the first match is taken.
                        if (isReady){
                            databaseName = TObjectName.createObjectName(dbvendor,EDbObjectType.database,st);
                            break;
                        }
                    }
                }
                break;
            default:


                TCreateDatabaseSqlNode createDatabaseSqlNode = (TCreateDatabaseSqlNode)rootNode;

                super.doParseStatement(psql);

                // The node must supply a database name, since its object type is set without a
                // null check; the values copied below are taken as the node holds them, null
                // included.
                databaseName = createDatabaseSqlNode.getDatabaseName();
                databaseName.setDbObjectType(EDbObjectType.database);

                database = createDatabaseSqlNode.getDatabase();
                ifNotExists = createDatabaseSqlNode.isIfNotExists();
                dbLocation = createDatabaseSqlNode.getDbLocation();
                databaseComment = createDatabaseSqlNode.getDatabaseComment();
                dbProperties = createDatabaseSqlNode.getDbProperties();

                dbOwner = createDatabaseSqlNode.getDbOwner();

                characterSet  = createDatabaseSqlNode.getCharacterSet();
                collationName = createDatabaseSqlNode.getCollationName();

                cloneSourceDb = createDatabaseSqlNode.getCloneSourceDb();

        }



        return 0;
    }



    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren( TParseTreeVisitor v ){
        v.preVisit( this );
        // Needs a non-null databaseName, which a token scan that found no match does not provide.
        getDatabaseName().acceptChildren(v);
        v.postVisit( this );

    }

    /**
     * These setters overwrite values written by doParseStatement, or fill fields that the scanning
     * branches leave unset.
     */
    public void setIfNotExists(boolean ifNotExists) {
        this.ifNotExists = ifNotExists;
    }

    public void setDatabaseComment(TObjectName databaseComment) {
        this.databaseComment = databaseComment;
    }

    public void setDbLocation(TObjectName dbLocation) {
        this.dbLocation = dbLocation;
    }

    public void setDbProperties(THiveWithDBPropertiesClause dbProperties) {
        this.dbProperties = dbProperties;
    }

    public void setDbOwner(TObjectName dbOwner) {
        this.dbOwner = dbOwner;
    }

    public void setDatabaseName(TObjectName databaseName) {
        this.databaseName = databaseName;
    }
}
