/*
 * Describes one end of an edge as an XML element. Its attributes are the column id and name, the
 * owning object's id and name under the names parent_id and parent_name, and coordinate text. Zero
 * or more transform child elements follow. targetColumn inherits everything, so source and target
 * ends share one layout and differ only in element name. The transform list starts empty and is
 * left out of the output when nothing is added.
 */
package evriro.gsqlparser.dlineage.dataflow.model.xml;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * One end of an edge: the column (id, name) and its table or result set (parent_id, parent_name).
 * For call edges only the parent is set.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonPropertyOrder({"id", "column", "parentId", "parentName", "coordinate", "transforms"})
public class sourceColumn {
    @JacksonXmlProperty(isAttribute = true)
    private String id;
    @JacksonXmlProperty(isAttribute = true)
    private String column;
    // The Java field name is camel case, while localName sets the written attribute to parent_id.
    // Renaming the field therefore leaves the output unchanged; the same holds for parent_name
    // below.
    @JacksonXmlProperty(isAttribute = true, localName = "parent_id")
    private String parentId;
    @JacksonXmlProperty(isAttribute = true, localName = "parent_name")
    private String parentName;
    @JacksonXmlProperty(isAttribute = true)
    private String coordinate;
    // Each transform is written as its own transform element, with no wrapper.
    @JacksonXmlElementWrapper(useWrapping = false)
    @JacksonXmlProperty(localName = "transform")
    private List<transform> transforms = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getColumn() {
        return column;
    }

    public void setColumn(String column) {
        this.column = column;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    public List<transform> getTransforms() {
        return transforms;
    }

    public void setTransforms(List<transform> transforms) {
        this.transforms = transforms;
    }
}
