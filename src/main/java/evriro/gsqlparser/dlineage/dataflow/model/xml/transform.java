/*
 * Stores one transform as three XML attributes, type, code and coordinate, written in that order,
 * with empty ones dropped.
 */
package evriro.gsqlparser.dlineage.dataflow.model.xml;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

/** The expression that turns a source value into the target value (with the transform option). */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonPropertyOrder({"type", "code", "coordinate"})
public class transform {
    @JacksonXmlProperty(isAttribute = true)
    private String type;
    // The code is text here, while the model Transform holds a parse tree node. That node has to
    // be rendered as a string before it can be stored in this field.
    @JacksonXmlProperty(isAttribute = true)
    private String code;
    @JacksonXmlProperty(isAttribute = true)
    private String coordinate;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }
}
