package evriro.gsqlparser.compiler;

/**
 * The data type of a symbol, such as the type of a variable; TPrimitiveType gives the built-in
 * ones.
 */
public interface IType {
}
