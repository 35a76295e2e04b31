package evriro.gsqlparser.pp.stmtformatter.type;

import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.pp.processor.AbstractProcessor;

import java.util.ArrayList;
import java.util.List;

/**
 * Formats one kind of statement by running processor chains over it: the special processors lay
 * out the statement as a whole, the expression processors its expressions. FormatterFactory fills
 * the chains.
 */
public abstract class AbstractStmtFormatter<T extends TParseTreeNode> {

    private final List<AbstractProcessor> specialProcessors = new ArrayList<>();
    private final List<AbstractProcessor> expressionProcessors = new ArrayList<>();

    public abstract void format(T stmt);

    /** runs each processor over the node in turn; nothing for a null node */
    protected void runProcessor(List<AbstractProcessor> processors, TParseTreeNode node) {
        if (node == null) return;
        for (AbstractProcessor p : processors) p.process(node);
    }

    public List<AbstractProcessor> getSpecialProcessors() {
        return specialProcessors;
    }

    public List<AbstractProcessor> getExpressionProcessors() {
        return expressionProcessors;
    }
}
