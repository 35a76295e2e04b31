/*
 * Lists the status values that can be recorded for a parse tree node.
 */
package evriro.gsqlparser.nodes;

public enum ENodeStatus {
	nsNormal, nsDetached, nsFlattened, nsPartitial, nsRemoved
}
