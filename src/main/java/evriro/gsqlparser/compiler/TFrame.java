package evriro.gsqlparser.compiler;

import java.util.Stack;

/**
 * A frame of the frame stack over one scope: a block, routine or loop pushes its frame while its
 * statements are parsed, so the variables declared in it can be found by TSymbolTableManager.
 */
public class TFrame {
    private final TScope scope;

    public TFrame(TScope scope) {
        this.scope = scope;
    }

    public TScope getScope() {
        return scope;
    }

    public void pushMeToStack(Stack<TFrame> stack) {
        if (stack != null) stack.push(this);
    }

    /** removes this frame: the top one normally, else its last place in the stack */
    public void popMeFromStack(Stack<TFrame> stack) {
        if (stack == null || stack.isEmpty()) return;
        if (stack.peek() == this) {
            stack.pop();
        } else {
            int i = stack.lastIndexOf(this);
            if (i >= 0) stack.remove(i);
        }
    }
}
