package evriro.gsqlparser.dlineage.dataflow.model.xml;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A table, view or result set. type is "table" or "view" for tables, the result set's kind
 * otherwise.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonPropertyOrder({"id", "server", "database", "schema", "name", "type", "coordinate", "columns"})
public class table extends procedure {
    @JacksonXmlElementWrapper(useWrapping = false)
    @JacksonXmlProperty(localName = "column")
    private List<column> columns = new ArrayList<>();

    public List<column> getColumns() {
        return columns;
    }

    public void setColumns(List<column> columns) {
        this.columns = columns;
    }
}
