package evriro.gsqlparser.nodes.oracle;

import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TParseTreeNode;

import java.util.EnumMap;

/**
 * Oracle physical properties: [ORGANIZATION HEAP | INDEX | EXTERNAL] and segment attributes
 * (physical attributes, TABLESPACE, LOGGING/NOLOGGING, COMPRESS/NOCOMPRESS, SEGMENT CREATION).
 */
public class TPhysicalProperties extends TParseTreeNode {

    private TSourceToken organization;
    private final EnumMap<ESegmentAttributesItem, TSourceToken> segmentAttributes =
            new EnumMap<ESegmentAttributesItem, TSourceToken>(ESegmentAttributesItem.class);

    /** organization: TSourceToken HEAP, INDEX or EXTERNAL, or null */
    @Override
    public void init(Object organization) {
        this.organization = (TSourceToken) organization;
    }

    public TSourceToken getOrganization() {
        return organization;
    }

    /**
     * one segment attribute: the tablespace name for saTablespace, LOGGING/NOLOGGING, COMPRESS/
     * NOCOMPRESS, IMMEDIATE/DEFERRED, or the first token of a physical attribute
     */
    public void addSegmentAttribute(ESegmentAttributesItem item, TSourceToken value) {
        segmentAttributes.put(item, value);
    }

    public TSourceToken getSegmentAttribute(ESegmentAttributesItem item) {
        return segmentAttributes.get(item);
    }
}
