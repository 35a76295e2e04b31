package evriro.gsqlparser.compiler;

import evriro.gsqlparser.nodes.TParseTreeNode;

import java.util.ArrayList;

/**
 * A scope of the symbol table: its symbols, the node that opens it (ctx) and the scope around it.
 */
public class TScope {
    protected String name;
    protected TParseTreeNode ctx;
    protected TScope enclosingScope;
    protected ArrayList<TSymbol> symbols = new ArrayList<TSymbol>();

    public TScope() {
    }

    public String getName() {
        return name;
    }

    public TScope getEnclosingScope() {
        return enclosingScope;
    }

    public void setEnclosingScope(TScope enclosingScope) {
        this.enclosingScope = enclosingScope;
    }

    /** adds the symbol to this scope; a symbol without a scope takes this one */
    public void addSymbol(TSymbol symbol) {
        if (symbol.enclosingScope == null) symbol.enclosingScope = this;
        symbols.add(symbol);
    }

    public ArrayList<TSymbol> getSymbols() {
        return symbols;
    }

    /** true for the scope of a routine or block, which holds declared variables */
    public boolean isRoutine() {
        return false;
    }

    @Override
    public String toString() {
        return "Scope: " + getName();
    }
}
