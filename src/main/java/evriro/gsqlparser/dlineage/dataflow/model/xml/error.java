/*
 * Describes one problem as an XML element whose five fields are all written as attributes, in the
 * order of the property list. Null or empty fields are left out. Coordinates are kept as formatted
 * text rather than objects, so whoever fills them decides the format.
 */
package evriro.gsqlparser.dlineage.dataflow.model.xml;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

/**
 * A problem found in the run: the type is one of the ErrorInfo constants, coordinate is the range
 * in the analyzed input, originCoordinate the range in the file it comes from.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonPropertyOrder({"errorType", "errorMessage", "coordinate", "file", "originCoordinate"})
public class error {
    @JacksonXmlProperty(isAttribute = true)
    private String errorType;
    @JacksonXmlProperty(isAttribute = true)
    private String errorMessage;
    @JacksonXmlProperty(isAttribute = true)
    private String coordinate;
    // The name of the file holding the input. It goes with originCoordinate to locate the problem
    // in that file rather than in the analyzed text.
    @JacksonXmlProperty(isAttribute = true)
    private String file;
    @JacksonXmlProperty(isAttribute = true)
    private String originCoordinate;

    public String getErrorType() {
        return errorType;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getOriginCoordinate() {
        return originCoordinate;
    }

    public void setOriginCoordinate(String originCoordinate) {
        this.originCoordinate = originCoordinate;
    }
}
