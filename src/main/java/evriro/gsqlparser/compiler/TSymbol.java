package evriro.gsqlparser.compiler;

import evriro.gsqlparser.nodes.TParseTreeNode;

/**
 * A named entity of a scope: a variable (TVariable), or a column that a statement scope resolved,
 * whose ctx is then the source table.
 */
public class TSymbol {
    protected String name;
    protected TScope enclosingScope;
    protected TParseTreeNode ctx;

    public TSymbol() {
    }

    public TSymbol(String name, TScope enclosingScope, TParseTreeNode ctx) {
        this.name = name;
        this.enclosingScope = enclosingScope;
        this.ctx = ctx;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
