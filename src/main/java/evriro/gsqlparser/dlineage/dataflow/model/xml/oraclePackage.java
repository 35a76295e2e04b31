/*
 * Extends the procedure bean with a list of the package's member procedures. They are written
 * after the inherited attributes as repeated procedure child elements with no wrapper. The list
 * starts empty and is left out of the output while empty.
 */
package evriro.gsqlparser.dlineage.dataflow.model.xml;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

import java.util.ArrayList;
import java.util.List;

/** An Oracle package with the procedures and functions it holds. */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonPropertyOrder({"id", "server", "database", "schema", "name", "type", "coordinate", "procedures"})
public class oraclePackage extends procedure {
    @JacksonXmlElementWrapper(useWrapping = false)
    @JacksonXmlProperty(localName = "procedure")
    private List<procedure> procedures = new ArrayList<>();

    // Returns the live list, so adding to it adds members to the package.
    public List<procedure> getProcedures() {
        return procedures;
    }

    public void setProcedures(List<procedure> procedures) {
        this.procedures = procedures;
    }
}
