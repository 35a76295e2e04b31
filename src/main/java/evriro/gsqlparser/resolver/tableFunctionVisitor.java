/*
 * Traverses a tree and keeps the last visited table function of type struct_t, which getTf
 * returns, or null if none was seen.
 */
package evriro.gsqlparser.resolver;

import evriro.gsqlparser.EFunctionType;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TTableFunction;

class tableFunctionVisitor extends TParseTreeVisitor {
    TTableFunction tf = null;

    public TTableFunction getTf( ) {
        return tf;
    }

    @Override
    public void preVisit( TTableFunction node ) {
        if ( node.getFunctionType( ) == EFunctionType.struct_t ) {
            tf = node;
        }
    }
}
