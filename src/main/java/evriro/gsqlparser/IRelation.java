package evriro.gsqlparser;

import java.util.ArrayList;

/**
 * A source of rows with named attributes, such as a table or a subquery.
 */
public interface IRelation {
	/*
	* get all attributes belong to the relation
	*
	* */
	public ArrayList<TAttributeNode> getAttributes();
	 
	/**
	 * Name used to refer to the relation.
	 */
	public String getRelationName();
}
