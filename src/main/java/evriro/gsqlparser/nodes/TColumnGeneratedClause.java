/*
 * Empty parse tree node type with no fields or behavior of its own.
 */
package evriro.gsqlparser.nodes;

public class TColumnGeneratedClause extends  TParseTreeNode {
}
