package evriro.gsqlparser.compiler;

/**
 * The primitive types of variables and evaluated expressions, matching the Java types of
 * TVariable.mapGSPDatatypeToJava.
 */
public enum TPrimitiveType implements IType {
    String, Integer, Double, Boolean
}
