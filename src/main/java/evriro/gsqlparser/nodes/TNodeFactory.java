package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.TGSqlParser;
import evriro.gsqlparser.TSourceToken;

/**
 * Makes the grammar's nodes: creates a node of a class, hands it its parts through the node's
 * own init(...) overload, and sets its tokens, vendor and parser.
 */
public class TNodeFactory {

    private EDbVendor dbvendor;
    private TGSqlParser gsqlparser;

    public TNodeFactory() {
    }

    public TNodeFactory(EDbVendor dbvendor, TGSqlParser gsqlparser) {
        this.dbvendor = dbvendor;
        this.gsqlparser = gsqlparser;
    }

    /** a node of class c with init(args...) called when args are given */
    public <T extends TParseTreeNode> T createNode(Class<T> c, Object... args) {
        T node;
        try {
            node = c.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + c.getName(), e);
        }
        node.dbvendor = dbvendor;
        node.setGsqlparser(gsqlparser);
        switch (args.length) {
            case 0: break;
            case 1: node.init(args[0]); break;
            case 2: node.init(args[0], args[1]); break;
            case 3: node.init(args[0], args[1], args[2]); break;
            case 4: node.init(args[0], args[1], args[2], args[3]); break;
            case 5: node.init(args[0], args[1], args[2], args[3], args[4]); break;
            default: node.init(args[0], args[1], args[2], args[3], args[4], args[5]); break;
        }
        return node;
    }

    /** createNode, with the node spanning from start to end */
    public <T extends TParseTreeNode> T createNode(TSourceToken start, TSourceToken end, Class<T> c, Object... args) {
        T node = createNode(c, args);
        node.setStartToken(start);
        node.setEndToken(end);
        return node;
    }

    /** a one-part name of the given type from one token */
    public TObjectName createObjectName(EDbVendor vendor, EDbObjectType type, TSourceToken st) {
        TObjectName name = TObjectName.createObjectName(vendor == null ? dbvendor : vendor,
                type == null ? EDbObjectType.unknown : type, st);
        name.setGsqlparser(gsqlparser);
        return name;
    }
}
