package evriro.gsqlparser.dlineage.dataflow.model.xml;

/** The target end of an edge; written as the element target. */
public class targetColumn extends sourceColumn {
}
