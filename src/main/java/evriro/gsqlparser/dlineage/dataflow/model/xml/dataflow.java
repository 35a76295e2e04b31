/*
 * Holds the whole lineage result as a Jackson XML bean, with one list each for errors, procedures,
 * packages, tables, views, result sets and relationships, written in that order under a root
 * element named dataflow. No list has a wrapper, so each item appears as a repeated child element
 * named error, procedure, package, table, view, resultset or relationship directly under the root.
 * The NON_EMPTY rule drops empty lists and null values, so a run with no errors writes no error
 * element at all.
 */
package evriro.gsqlparser.dlineage.dataflow.model.xml;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

import java.util.ArrayList;
import java.util.List;

/** Root of the lineage document; every list is non-null from construction. */
@JacksonXmlRootElement(localName = "dataflow")
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonPropertyOrder({"errors", "procedures", "packages", "tables", "views", "resultsets", "relationships"})
public class dataflow {
    // With wrapping off, the items sit directly under the root instead of inside an extra errors
    // element. Every list below uses the same setting.
    @JacksonXmlElementWrapper(useWrapping = false)
    @JacksonXmlProperty(localName = "error")
    private List<error> errors = new ArrayList<>();
    @JacksonXmlElementWrapper(useWrapping = false)
    @JacksonXmlProperty(localName = "procedure")
    private List<procedure> procedures = new ArrayList<>();
    @JacksonXmlElementWrapper(useWrapping = false)
    @JacksonXmlProperty(localName = "package")
    private List<oraclePackage> packages = new ArrayList<>();
    @JacksonXmlElementWrapper(useWrapping = false)
    @JacksonXmlProperty(localName = "table")
    private List<table> tables = new ArrayList<>();
    // Views and result sets reuse the table type, so only the element name tells them apart in the
    // output.
    @JacksonXmlElementWrapper(useWrapping = false)
    @JacksonXmlProperty(localName = "view")
    private List<table> views = new ArrayList<>();
    @JacksonXmlElementWrapper(useWrapping = false)
    @JacksonXmlProperty(localName = "resultset")
    private List<table> resultsets = new ArrayList<>();
    @JacksonXmlElementWrapper(useWrapping = false)
    @JacksonXmlProperty(localName = "relationship")
    private List<relationship> relationships = new ArrayList<>();

    // The getters return the live list, so callers fill the document by adding to it. A setter
    // swaps in the given list, and later additions through the getter go to that list.
    public List<error> getErrors() {
        return errors;
    }

    public void setErrors(List<error> errors) {
        this.errors = errors;
    }

    public List<procedure> getProcedures() {
        return procedures;
    }

    public void setProcedures(List<procedure> procedures) {
        this.procedures = procedures;
    }

    public List<oraclePackage> getPackages() {
        return packages;
    }

    public void setPackages(List<oraclePackage> packages) {
        this.packages = packages;
    }

    public List<table> getTables() {
        return tables;
    }

    public void setTables(List<table> tables) {
        this.tables = tables;
    }

    public List<table> getViews() {
        return views;
    }

    public void setViews(List<table> views) {
        this.views = views;
    }

    public List<table> getResultsets() {
        return resultsets;
    }

    public void setResultsets(List<table> resultsets) {
        this.resultsets = resultsets;
    }

    public List<relationship> getRelationships() {
        return relationships;
    }

    public void setRelationships(List<relationship> relationships) {
        this.relationships = relationships;
    }
}
