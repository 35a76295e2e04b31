/*
 * Lists the four modes, RAW, AUTO, EXPLICIT and PATH, that a FOR XML clause can select.
 */
package evriro.gsqlparser.nodes;

public enum EForXMLMode {
    RAW, AUTO, EXPLICIT, PATH
}
