/*
 * Kinds of database objects, such as catalogs, schemas, tables and columns, used to choose
 * name-matching rules.
 */
package evriro.gsqlparser.sqlenv;

public enum ESQLDataObjectType {
    dotUnknown
    , dotCatalog
    , dotSchema
    , dotTable
    , dotColumn
    , dotRoutine
    , dotOraclePackage
    , dotProcedure
    , dotFunction
    , dotTrigger
    , dotSynonyms
    , dotDblink
    , dotDataType
    , dotParameter
}
