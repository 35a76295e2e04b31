/*
 * Lists the kinds of segment attribute a parsed clause may hold.
 */
package evriro.gsqlparser.nodes.oracle;

public enum ESegmentAttributesItem {
    saPhysicalAttributes,
    saTablespace,
    saLogging,
    saKeyTableCompression,
    saSegmentCreation

}
