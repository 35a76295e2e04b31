package evriro.gsqlparser.dlineage.dataflow.model;

import evriro.gsqlparser.nodes.TParseTreeNode;

/** The expression (or function, or case) through which a source value reaches its target. */
public class Transform {
    public static final String EXPRESSION = "expression";
    public static final String FUNCTION = "function";
    public static final String CASE = "case";

    private final String type;
    private final TParseTreeNode code;

    public Transform(String type, TParseTreeNode code) {
        this.type = type;
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public TParseTreeNode getCode() {
        return code;
    }
}
