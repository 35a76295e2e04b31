/*
 * Parse-tree node for a COPY INTO statement. init(Object) supplies the target table name. The
 * parser supplies the column definitions, the list of constant source entries and the two tokens
 * around the option list through setters. Every field stays null until its setter or init runs.
 */
package evriro.gsqlparser.nodes.mssql;

import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TColumnDefinitionList;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;

import java.util.ArrayList;

public class TCopyIntoSqlNode extends TParseTreeNode {

    /**
     * Tokens that open and close the option list, kept so its position in the source can be found;
     * either stays null if never set.
     */
    private TSourceToken
            optionStartParenthesis,
            optionEndParenthesis ;

    private TObjectName tablename;
    private TColumnDefinitionList columnList;
    private ArrayList<TConstant> fromList;

    public void setOptionStartParenthesis(TSourceToken optionStartParenthesis) {
        this.optionStartParenthesis = optionStartParenthesis;
    }

    public void setOptionEndParenthesis(TSourceToken optionEndParenthesis) {
        this.optionEndParenthesis = optionEndParenthesis;
    }

    public TSourceToken getOptionStartParenthesis() {
        return optionStartParenthesis;
    }

    public TSourceToken getOptionEndParenthesis() {
        return optionEndParenthesis;
    }

    /**
     * The list is stored by reference, so later changes the caller makes to it show through
     * getFromList.
     */
    public void setFromList(ArrayList<TConstant> fromList) {
        this.fromList = fromList;
    }

    public ArrayList<TConstant> getFromList() {
        return fromList;
    }

    public void setColumnList(TColumnDefinitionList columnList) {
        this.columnList = columnList;
    }

    public TCopyIntoSqlNode() {

    }

    public TObjectName getTablename() {
        return tablename;
    }

    public TColumnDefinitionList getColumnList() {
        return columnList;
    }

    @Override
    public void init(Object tableName) {
        // A non-null argument of any other type throws ClassCastException here; null is stored as
        // is.
        this.tablename = (TObjectName) tableName;

    }

    @Override
    public void init(Object tableName, Object other) {

    }
}
