/*
 * Base for objects that live in a TSQLSchema. Each constructor takes the environment from the
 * schema, keeps the schema, and hands the new object to schema.addSchemaObject. Priority is 0
 * unless the four-argument constructor sets it.
 */
package evriro.gsqlparser.sqlenv;

public abstract class TSQLSchemaObject extends TSQLObject{
	private int priority = 0;
	TSQLSchema schema;

	public TSQLSchema getSchema(){
		return schema;
	}

	/**
	 * Joins the two parts with a dot. For example, schema qualified name "db.dbo" and object name
	 * "orders" give "db.dbo.orders".
	 */
	public String getQualifiedName(){
		return schema.getQualifiedName() + "." + name;
	}

	public TSQLSchemaObject( TSQLSchema schema, String objectName, ESQLDataObjectType dataObjectType){
		super(schema.getSqlEnv(), objectName, dataObjectType);
		this.schema = schema;

		// This call runs inside the subclass's super() chain. So addSchemaObject receives the
		// object before any subclass field initializer has run, such as TSQLTable's column map.
		schema.addSchemaObject(this);
	}

	public TSQLSchemaObject( TSQLSchema schema, String objectName, ESQLDataObjectType dataObjectType, int priority){
		super(schema.getSqlEnv(), objectName, dataObjectType);
		this.schema = schema;
		this.priority = priority;

		schema.addSchemaObject(this);
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}
}
