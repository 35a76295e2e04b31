/*
 * Lists the kinds of option that a create-function node can carry, from statement bodies to
 * null-input handling.
 */
package evriro.gsqlparser.nodes;

public enum ECreateFunctionOptionType {
    stmts
            ,
    block
            ,
    language
            ,
    window
            ,
    common
            ,
    objfile,
    called_on_null_input
			,
    returns_null_on_null_input,
    strict,
    volatile_option
			,
    immutable
			,
    comment
			,
    executeAs
}
