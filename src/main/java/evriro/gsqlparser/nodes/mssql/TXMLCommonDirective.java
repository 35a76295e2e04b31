/*
 * FOR XML directive item of one of three kinds, with an optional root name. The one-argument init
 * sets only the kind. The two-argument form also stores the root name.
 */
package evriro.gsqlparser.nodes.mssql;

import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TXMLCommonDirective extends TCustomForXMLItem {
    public enum EXMLCommonDirectiveType{
        BINARY_BASE64,TYPE,ROOT
    }

    private EXMLCommonDirectiveType commonDirectiveType;

    public String getRootName() {
        return rootName;
    }

    /**
     * Set only by the two-argument init, so it is null whenever a directive was built from its
     * kind alone.
     */
    private String rootName;

    public EXMLCommonDirectiveType getCommonDirectiveType() {
        return commonDirectiveType;
    }

    @Override
    public void init(Object directiveType) {
        this.commonDirectiveType = (EXMLCommonDirectiveType)directiveType;
    }

    @Override
    public void init(Object directiveType, Object root) {
        init(directiveType);
        // The argument must be a TConstant, or the cast throws; its toString text is what gets
        // stored.
        this.rootName = ((TConstant)root).toString();
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        // No children are visited; this node is pre- and post-visited only.
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v)
    {
        v.preVisit(this);
        v.postVisit(this);
    }

}
