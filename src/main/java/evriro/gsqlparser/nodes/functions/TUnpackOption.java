/*
 * Holds one option of an unpack or pack clause: an integer option type chosen from the constants
 * below, plus the constant values for that option. Values are set and read through plain
 * accessors. Nothing in the class links the option type to which fields are filled, so a reader
 * must pick the fields that match getOptionType. Both visitor methods report only this node and do
 * not visit the stored constants.
 */
package evriro.gsqlparser.nodes.functions;

import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

import java.util.ArrayList;

public class TUnpackOption extends TParseTreeNode {
    /**
     * Codes 1 to 9 form the unpack group and 10 to 13 the pack group. All values are distinct, so
     * a single int identifies one option.
     */
    public static final int UNPACK_TARGETCOLUMN = 1;
    public static final int UNPACK_DELIMITER = 2;
    public static final int UNPACK_OUTPUTCOLUMNS = 3;
    public static final int UNPACK_OUTPUTDATATYPES = 4;
    public static final int UNPACK_COLUMNLENTH = 5;
    public static final int UNPACK_REGEX = 6;
    public static final int UNPACK_REGEXSET = 7;
    public static final int UNPACK_IGNOREINVALID = 8;
    public static final int UNPACK_ACCUMULATE = 9;

    /**
     * Pack codes start at 10 so they never collide with the unpack codes 1 to 9.
     */
    public static final int PACK_TARGETCOLUMNS = 10;
    public static final int PACK_INCLUDECOLUMNNAME = 11;
    public static final int PACK_OUTPUTCOLUMN = 12;
    public static final int PACK_COLCAST = 13;

    /**
     * Defaults to UNPACK_TARGETCOLUMN (1), so an option whose type is never set reads as that
     * code. setOptionType accepts any int without checking it against the constants.
     */
    private int optionType = UNPACK_TARGETCOLUMN;

    /**
     * Single-value options are held as one TConstant and multi-value ones as an ArrayList. Every
     * field stays null until its setter is called.
     */
    private TConstant targetColumn;
    private ArrayList<TConstant> targetColumns;
    private TConstant delimiter;
    private ArrayList<TConstant> outputColumns;
    private ArrayList<TConstant> outputDataTypes;
    private ArrayList<TConstant> columnLengths;

    private TConstant includeColumnName;
    private TConstant outputColumn;
    private TConstant colCast;

    private TConstant regex;
    private TConstant regexSet;
    private TConstant ignoreInvalid;
    private ArrayList<TConstant> accumulate;

    /**
     * Setters assign the given reference without copying, so later changes to a passed list show
     * through the getter, and the getters hand out the same list.
     */
    public void setTargetColumns(ArrayList<TConstant> targetColumns) {
        this.targetColumns = targetColumns;
    }

    public void setIncludeColumnName(TConstant includeColumnName) {
        this.includeColumnName = includeColumnName;
    }

    public void setOutputColumn(TConstant outputColumn) {
        this.outputColumn = outputColumn;
    }

    public void setColCast(TConstant colCast) {
        this.colCast = colCast;
    }

    public ArrayList<TConstant> getTargetColumns() {
        return targetColumns;
    }

    public TConstant getIncludeColumnName() {
        return includeColumnName;
    }

    public TConstant getOutputColumn() {
        return outputColumn;
    }

    public TConstant getColCast() {
        return colCast;
    }

    public void setRegex(TConstant regex) {
        this.regex = regex;
    }

    public void setRegexSet(TConstant regexSet) {
        this.regexSet = regexSet;
    }

    public void setIgnoreInvalid(TConstant ignoreInvalid) {
        this.ignoreInvalid = ignoreInvalid;
    }

    public void setAccumulate(ArrayList<TConstant> accumulate) {
        this.accumulate = accumulate;
    }

    public TConstant getRegex() {
        return regex;
    }

    public TConstant getRegexSet() {
        return regexSet;
    }

    public TConstant getIgnoreInvalid() {
        return ignoreInvalid;
    }

    public ArrayList<TConstant> getAccumulate() {
        return accumulate;
    }

    /**
     * Takes any int, including values outside 1 to 13; nothing here clears fields belonging to a
     * previous type.
     */
    public void setOptionType(int optionType) {
        this.optionType = optionType;
    }

    public void setTargetColumn(TConstant targetColumn) {
        this.targetColumn = targetColumn;
    }

    public void setDelimiter(TConstant delimiter) {
        this.delimiter = delimiter;
    }

    public void setOutputColumns(ArrayList<TConstant> outputColumns) {
        this.outputColumns = outputColumns;
    }

    public void setOutputDataTypes(ArrayList<TConstant> outputDataTypes) {
        this.outputDataTypes = outputDataTypes;
    }

    public int getOptionType() {
        return optionType;
    }

    public TConstant getTargetColumn() {
        return targetColumn;
    }

    public TConstant getDelimiter() {
        return delimiter;
    }

    public ArrayList<TConstant> getOutputColumns() {
        return outputColumns;
    }

    public ArrayList<TConstant> getOutputDataTypes() {
        return outputDataTypes;
    }

    public void setColumnLengths(ArrayList<TConstant> columnLengths) {
        this.columnLengths = columnLengths;
    }

    public ArrayList<TConstant> getColumnLengths() {
        return columnLengths;
    }

    /**
     * Neither method descends into the stored constants, so a visitor sees this option as a single
     * leaf.
     */
    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v ) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
