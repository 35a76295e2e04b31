/*
 * Schema object tagged dotSynonyms, registered with its schema like every schema object.
 */
package evriro.gsqlparser.sqlenv;

public class TSQLSynonyms extends TSQLSchemaObject{
	public TSQLSynonyms( TSQLSchema sqlSchema, String synonymsName){
		super(sqlSchema, synonymsName, ESQLDataObjectType.dotSynonyms);
	}
}
