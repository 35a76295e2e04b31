package evriro.gsqlparser.compiler;

import java.util.Stack;

/**
 * Looks up the variables of the frames on the frame stack.
 */
public class TSymbolTableManager {

    /**
     * The variable named name in the frames from the top of the stack down, the latest declared
     * first in each scope. name matches the variable's name or its qualified name (prefix.name),
     * ignoring case; null when no frame has it.
     */
    public static TVariable searchSymbolVariable(Stack<TFrame> frameStack, String name) {
        if (frameStack == null || name == null) return null;
        for (int i = frameStack.size() - 1; i >= 0; i--) {
            TScope scope = frameStack.get(i).getScope();
            if (scope == null) continue;
            for (int j = scope.getSymbols().size() - 1; j >= 0; j--) {
                TSymbol symbol = scope.getSymbols().get(j);
                if (!(symbol instanceof TVariable)) continue;
                TVariable v = (TVariable) symbol;
                if (name.equalsIgnoreCase(v.getName()) || name.equalsIgnoreCase(v.getQualifiedName())) return v;
            }
        }
        return null;
    }
}
