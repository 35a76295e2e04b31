/*
 * Holds a CREATE DATABASE or SCHEMA statement as parse-tree parts: the init overloads set the name
 * and the keyword, and setters fill each optional clause as the parser meets it. Fields start null
 * or false, so an absent clause reads back as null. acceptChildren walks only the name and the
 * DBPROPERTIES clause; the comment, location, owner, character set, collation and clone source are
 * stored but never visited.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.hive.THiveWithDBPropertiesClause;

/**
 * CREATE DATABASE | SCHEMA [IF NOT EXISTS] name [COMMENT ...] [LOCATION ...] [WITH DBPROPERTIES ...]
 * [OWNER ...] [CHARACTER SET ...] [COLLATE ...] [CLONE source].
 */
public class TCreateDatabaseSqlNode extends TParseTreeNode {

    private TObjectName databaseName;
    private TSourceToken database;
    /**
     * No init overload sets this; it stays false unless setIfNotExists(true) is called.
     */
    private boolean ifNotExists;
    private TObjectName databaseComment, dbLocation, dbOwner, characterSet, collationName, cloneSourceDb;
    private THiveWithDBPropertiesClause dbProperties;

    /** name: TObjectName of the database */
    @Override
    public void init(Object name) {
        databaseName = (TObjectName) name;
    }

    /** name: TObjectName; keyword: TSourceToken DATABASE or SCHEMA */
    @Override
    public void init(Object name, Object keyword) {
        // Delegates so that both overloads store the name the same way; a null keyword leaves
        // database null.
        init(name);
        database = (TSourceToken) keyword;
    }

    public TObjectName getDatabaseName() {
        return databaseName;
    }

    /** the DATABASE or SCHEMA keyword */
    public TSourceToken getDatabase() {
        return database;
    }

    public boolean isIfNotExists() {
        return ifNotExists;
    }

    public void setIfNotExists(boolean ifNotExists) {
        this.ifNotExists = ifNotExists;
    }

    public TObjectName getDatabaseComment() {
        return databaseComment;
    }

    public void setDatabaseComment(TObjectName databaseComment) {
        this.databaseComment = databaseComment;
    }

    public TObjectName getDbLocation() {
        return dbLocation;
    }

    public void setDbLocation(TObjectName dbLocation) {
        this.dbLocation = dbLocation;
    }

    public THiveWithDBPropertiesClause getDbProperties() {
        return dbProperties;
    }

    public void setDbProperties(THiveWithDBPropertiesClause dbProperties) {
        this.dbProperties = dbProperties;
    }

    public TObjectName getDbOwner() {
        return dbOwner;
    }

    public void setDbOwner(TObjectName dbOwner) {
        this.dbOwner = dbOwner;
    }

    public TObjectName getCharacterSet() {
        return characterSet;
    }

    public void setCharacterSet(TObjectName characterSet) {
        this.characterSet = characterSet;
    }

    public TObjectName getCollationName() {
        return collationName;
    }

    public void setCollationName(TObjectName collationName) {
        this.collationName = collationName;
    }

    public TObjectName getCloneSourceDb() {
        return cloneSourceDb;
    }

    public void setCloneSourceDb(TObjectName cloneSourceDb) {
        this.cloneSourceDb = cloneSourceDb;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        // Visits only this node; a visitor that needs the name or properties must go through
        // acceptChildren.
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        // Each child is null-checked because a statement without DBPROPERTIES, or one built with a
        // null name, leaves that field null.
        if (databaseName != null) databaseName.acceptChildren(v);
        if (dbProperties != null) dbProperties.acceptChildren(v);
        v.postVisit(this);
    }
}
