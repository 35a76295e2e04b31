/*
 * Represents one item of a select list, SET list, insert column list or similar, built around a
 * single expression and an optional alias clause. init stores those two; doParse resolves the item
 * against the enclosing statement and applies vendor-specific rewrites (Teradata NAMED attributes,
 * the SQL Server/Sybase alias = expr form, PostgreSQL aliased constants). These rewrites can
 * replace the alias clause or change the expression type. The name and alias accessors read that
 * state, so what they return after doParse can differ from what they return before it. compareTo
 * orders items by their normalized display names.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDataTypeAttribute;
import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.EErrorType;
import evriro.gsqlparser.EExpressionType;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.TSyntaxError;
import evriro.gsqlparser.nodes.couchbase.TUpdateFor;
import evriro.gsqlparser.nodes.teradata.TDataConversion;
import evriro.gsqlparser.nodes.teradata.TDataConversionItem;
import evriro.gsqlparser.sqlenv.ESQLDataObjectType;
import evriro.gsqlparser.sqlenv.TSQLEnv;

import java.util.ArrayList;

public class TResultColumn extends TNodeWithAliasClause implements Comparable{
    private ArrayList<TObjectName> attributesFromUpLevelReferenceToStarColumn;
    public ArrayList<TObjectName> getAttributesFromUpLevelReferenceToStarColumn() {
        // Created lazily, so callers always get a list and never null.
        if (  attributesFromUpLevelReferenceToStarColumn == null ){
            attributesFromUpLevelReferenceToStarColumn = new ArrayList<TObjectName>();
        }
        return attributesFromUpLevelReferenceToStarColumn;
    }

    private String aliasName;
    private ArrayList<TReplaceExprAsIdentifier> exprAsIdentifiers;
    private TObjectNameList exceptColumnList;
    private ArrayList<TReplaceExprAsIdentifier> replaceExprAsIdentifiers;
    private TQualifyClause qualifyClause;
    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public String getAliasName() {
        return aliasName;
    }

    public ArrayList<TReplaceExprAsIdentifier> getExprAsIdentifiers() {
        return exprAsIdentifiers;
    }

    public TObjectNameList getExceptColumnList() {
        return exceptColumnList;
    }

    public ArrayList<TReplaceExprAsIdentifier> getReplaceExprAsIdentifiers() {
        return replaceExprAsIdentifiers;
    }

    public void setQualifyClause(TQualifyClause qualifyClause) {
        this.qualifyClause = qualifyClause;
    }

    public TQualifyClause getQualifyClause() {
        return qualifyClause;
    }

    /**
     * Forwards to the expression instead of using the field below, so expr must already be set or
     * the call throws NullPointerException.
     */
    public void setDataTypeConversionList(TPTNodeList<TExplicitDataTypeConversion> dataTypeConversionList) {
        this.expr.setDataTypeConversionList(dataTypeConversionList);
    }

    private TPTNodeList<TExplicitDataTypeConversion> dataTypeConversionList = null;
    private TObjectNameList targetColumns = null;

    public TObjectNameList getTargetColumns()
    {
        // Created lazily on first access, so this getter never returns null.
        if (targetColumns == null)
        {
            targetColumns = new TObjectNameList();
        }
        return targetColumns;
    }

    public boolean isMatchedUsingAlias(TObjectName pColumn)
    {
        boolean lcResult;
        // Compares case-insensitively with the alias text; with no alias the alias text is "",
        // which matches only an empty column name.
        lcResult = pColumn.getColumnNameOnly().equalsIgnoreCase(getColumnAlias());
        return lcResult;

    }

    public boolean isMatchedWithResultColumn(EDbVendor dbVendor,TObjectName pColumn)
    {
        boolean lcResult;

        // Tries the alias first using vendor identifier rules. With SELECT price AS cost, a
        // reference to cost matches here, while a reference to price fails, and because the alias
        // is not empty the method stops without trying the column name.
        lcResult = TSQLEnv.compareIdentifier(dbVendor,ESQLDataObjectType.dotColumn,pColumn.getColumnNameOnly(),getColumnAlias());
        if ( (getColumnAlias().length() > 0) && (!lcResult))
        {
            return lcResult;
        }

        // Reached only when there is no alias, e.g. SELECT price, where the reference is compared
        // with price.
        if (!lcResult)
        {
            lcResult = TSQLEnv.compareIdentifier(dbVendor,ESQLDataObjectType.dotColumn,pColumn.getColumnNameOnly(),getColumnNameOnly());
        }
        return lcResult;

    }



    public void TResultColumn()
    {
    }

    /**
     * Uses the alias text when there is one. Otherwise it uses the bare column name for plain and
     * SQL Server alias-form columns, and the full text for anything else, so SELECT t.qty + 1
     * gives "t.qty + 1".
     */
    public String getDisplayName()
    {
        if (getAliasClause() != null)
        {
            return getAliasClause().toString();
        }

        String result = "";
        switch (expr.getExpressionType())
        {
            case sqlserver_proprietary_column_alias_t:
                // In the alias form, a right side that is not a simple name leaves the result as
                // "".
                if (expr.getRightOperand().getExpressionType() ==  EExpressionType.simple_object_name_t)
                {
                    result = expr.getRightOperand().getObjectOperand().getColumnNameOnly();
                }

                break;
            case simple_object_name_t:
                result = expr.getObjectOperand().getColumnNameOnly();
                break;
            default:
                result = this.toString();
                break;
        }
        return result;
    }


    /**
     * Returns "" rather than null when there is no alias clause, which isMatchedWithResultColumn
     * relies on for its length check.
     */
    public String getColumnAlias()
    {
        if (getAliasClause() != null)
        {
            return getAliasClause().toString();
        }	else
        {
            return "";
        }
    }

    /**
     * Returns null for anything other than a plain column reference or an alias-form item whose
     * right side is a plain name.
     */
    public TObjectName getColumnFullname()
    {
        TObjectName result = null;
        switch (expr.getExpressionType())
        {
            case sqlserver_proprietary_column_alias_t:
                if (expr.getRightOperand().getExpressionType() ==  EExpressionType.simple_object_name_t)
                {
                    result = expr.getRightOperand().getObjectOperand();
                }

                break;
            case simple_object_name_t:
                result = expr.getObjectOperand();
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Returns "" for expressions with no single column, e.g. a function call; for a typecast it
     * returns the left operand's full text, not just a column name.
     */
    public String getColumnNameOnly()
    {
        String result = "";
        switch (expr.getExpressionType())
        {
            case sqlserver_proprietary_column_alias_t:
                if (expr.getRightOperand().getExpressionType() ==  EExpressionType.simple_object_name_t)
                {
                    result = expr.getRightOperand().getObjectOperand().getColumnNameOnly();
                }
                break;
            case simple_object_name_t:
                result = expr.getObjectOperand().getColumnNameOnly();
                break;
            case typecast_t:
                result = expr.getLeftOperand().toString();
                break;

            default:
                break;
        }
        return result;
    }

    private TExpression expr = null;
    public void setExpr(TExpression expr) {
        this.expr = expr;
    }
    /**
     * When true, doParse returns at once and acceptChildren skips the expression.
     */
    private boolean placeHolder = false;
    private TUpdateFor updateFor;

    public void setPlaceHolder(boolean placeHolder) {
        this.placeHolder = placeHolder;
    }

    public boolean isPlaceHolder() {
        return placeHolder;
    }

    public TExpression getExpr() {
        return expr;
    }

    public void init(Object value)
    {
        // Values that are not expressions are ignored and leave expr unchanged.
        if (value instanceof TExpression)
        {
            expr = (TExpression)value;
        }

    }

    // format. sample: column as col
    public void init(Object value,Object alias)
    {
        // The alias is applied only when it is a TAliasClause; its name, when present, gets object
        // type 2 before the item is parsed.
        init(value);
        if (alias instanceof TAliasClause)
        {
            setAliasClause( (TAliasClause)alias);
            if (((TAliasClause)alias).getAliasName() != null )
                ((TAliasClause)alias).getAliasName().setObjectType(2);
        }

    }

    public void doParse(TCustomSqlStatement psql,ESqlClause plocation){
        // Placeholders skip all resolution, including the alias rewrites below.
        if (isPlaceHolder()) return;

        // For Teradata, the first NAMED data-type attribute found among the expression's data
        // conversions replaces any existing alias clause. The flag ends both loops, so later NAMED
        // attributes are ignored.
        if (psql.dbvendor == EDbVendor.dbvteradata){
            boolean foundNamedDataAttribute = false;

            if (expr.getDataConversions().size() > 0){
                for(int i=0;i<expr.getDataConversions().size();i++){
                    TDataConversion dataConversion = expr.getDataConversions().get(i);
                    for(int j=0;j<dataConversion.getDataConversionItems().size();j++){
                        TDataConversionItem dataConversionItem = dataConversion.getDataConversionItems().get(j);
                        if (dataConversionItem.getDataConversionType() == TDataConversionItem.EDataConversionype.dataAttribute){
                            TDatatypeAttribute datatypeAttribute = dataConversionItem.getDatatypeAttribute();
                            if (datatypeAttribute.getAttributeType() == EDataTypeAttribute.named_t){
                                TAliasClause aliasClause = new TAliasClause();
                                aliasClause.init(datatypeAttribute.getNamedName());
                                aliasClause.setStartToken(datatypeAttribute.getNamedName());
                                aliasClause.setEndToken(datatypeAttribute.getNamedName());
                                aliasClause.setTeradataNamedAlais(true);
                                aliasClause.setAsToken(datatypeAttribute.getStartToken());

                                this.setAliasClause(aliasClause);
                                foundNamedDataAttribute = true;
                                break;
                            }


                        }
                    }
                    if (foundNamedDataAttribute) break;
                }
            }
        }

        if (plocation == ESqlClause.set)
        {
            // A function call in a SET list has its name's object type changed; if reading the
            // call fails, a fatal syntax error is reported at the expression's start token instead
            // of the exception propagating.
            if (expr.getExpressionType() == EExpressionType.function_t)
            {
                try {
                    expr.getFunctionCall().getFunctionName().setObjectType(11);
                }catch (Exception e)
                {
                    TSourceToken st = expr.getStartToken();
                    psql.parseerrormessagehandle(
                            new TSyntaxError(st.astext, st.lineNo, st.columnNo, "error function call in set clause", EErrorType.spfatalerror, 10700, psql, st.posinlist));
                }

                if ((expr.getFunctionCall().getFunctionName().getPartToken() != null)
                        && (psql.getTargetTable() != null))
                {
                    // the part token of the function call is the keyword next ot  Output
                    // such as Output inserted, output dbo.fn_name(inserted.name) ...

                    // add the part toke as column of target table
                    TObjectName columName = TObjectName.createObjectName(psql.dbvendor,EDbObjectType.column,expr.getFunctionCall().getFunctionName().getPartToken());
                    psql.getTargetTable().getLinkedColumns().addObjectName(columName);
                    columName.setSourceTable(psql.getTargetTable());
                    columName.setValidate_column_status(5);
                } else
                {
                    psql.linkColumnToTable(expr.getFunctionCall().getFunctionName(),plocation);
                }

                // Arguments are parsed with the same clause location, and only when the call has
                // any.
                if (expr.getFunctionCall().getArgs() !=null)
                {
                    expr.getFunctionCall().getArgs().doParse(psql,plocation);

                }
            }   else if (expr.getLeftOperand().getExpressionType() == EExpressionType.simple_object_name_t){
                // The assigned column is bound to the statement's first table (in MySQL's multi-table
                // UPDATE, the table its qualifier names), or to that table's link target. Its value
                // is then parsed as setValue.
                TObjectName left = expr.getLeftOperand().getObjectOperand();
                left.setLocation(plocation);

                TTable lcTable = psql.dbvendor == EDbVendor.dbvmysql && left.getTableString() != null
                        ? psql.findTableByQualifier(left.getTableString(), left.getSchemaString()) : null;
                if (lcTable == null) lcTable = psql.tables.getTable(0);
                if (lcTable.isLinkTable()) lcTable = lcTable.getLinkTable();
                lcTable.getLinkedColumns().addObjectName(expr.getLeftOperand().getObjectOperand());
                expr.getLeftOperand().getObjectOperand().setSourceTable(lcTable);
                expr.getLeftOperand().getObjectOperand().setValidate_column_status(5);
                lcTable.getObjectNameReferences().addObjectName(expr.getLeftOperand().getObjectOperand());
                expr.getRightOperand().doParse(psql,ESqlClause.setValue);
            }   else
            {
                expr.doParse(psql,plocation);
            }
        }else if ((expr.getExpressionType() == EExpressionType.simple_comparison_t)
                &&((psql.dbvendor == EDbVendor.dbvmssql)||(psql.dbvendor == EDbVendor.dbvsybase))
                && (plocation == ESqlClause.resultColumn
                || plocation == ESqlClause.insertColumn
                || plocation == ESqlClause.mergeInsert
                || plocation == ESqlClause.selectList))
        {
            // For SQL Server and Sybase, item = expr in a select or insert list is an alias, e.g.
            // SELECT total = price * qty gives alias total. A left side starting with @, as in
            // SELECT @v = price, is left as a comparison.
            if ((expr.getComparisonOperator().toString().equalsIgnoreCase("="))
                    && (!expr.getLeftOperand().toString().startsWith("@")))
            {
                // a = fnName(c)
                // 1 select
                // 2 insert into ... (....)
                // 3 merge into ... insert (...)      !!!ActionClause

                expr.setExpressionType(EExpressionType.sqlserver_proprietary_column_alias_t);

                // Only a simple name or a constant on the left supplies the alias text and token
                // span. Afterwards getDisplayName returns the alias, and getColumnNameOnly reads
                // the right side.
                TAliasClause aliasClause = new TAliasClause();

                if ( expr.getLeftOperand().getExpressionType() == EExpressionType.simple_object_name_t ){
                    aliasClause.init(expr.getLeftOperand().getObjectOperand());
                    aliasClause.setStartToken(expr.getLeftOperand().getStartToken());
                    aliasClause.setEndToken(expr.getLeftOperand().getEndToken());
                }
                else if ( expr.getLeftOperand().getExpressionType() == EExpressionType.simple_constant_t ) {
                    aliasClause.init(expr.getLeftOperand().getConstantOperand());

                    aliasClause.setStartToken(expr.getLeftOperand().getStartToken());
                    aliasClause.setEndToken(expr.getLeftOperand().getEndToken());
                }

                this.setAliasClause(aliasClause);
            }
            // The expression is parsed whether or not it was rewritten to the alias form.
            expr.doParse(psql,plocation);
        } else if ((psql.dbvendor == EDbVendor.dbvpostgresql)
                && (expr.getExpressionType() == EExpressionType.simple_constant_t)
                && (plocation == ESqlClause.selectList)
                && (expr.getObjectOperand() != null)
                && (expr.getExprAlias() != null)){
            // A PostgreSQL constant that carries an object operand and its own alias is retyped as
            // a simple name, and that alias becomes the column's alias, so the name accessors see
            // both.
            expr.setExpressionType(EExpressionType.simple_object_name_t);
            setAliasClause(expr.getExprAlias());
            getAliasClause().setStartToken(expr.getExprAlias().getStartToken());
            getAliasClause().setEndToken(expr.getExprAlias().getEndToken());
            expr.doParse(psql,plocation);
        } else
        {
            expr.doParse(psql,plocation);

        }

        // The qualify clause is parsed after the expression, with the same clause location.
        if ( qualifyClause != null ){
            qualifyClause.doParse(psql, plocation);
        }

        // Columns named in EXCEPT and in REPLACE targets are linked to the statement's first
        // table. For example, SELECT * EXCEPT (id) FROM t makes id a column of t. Nothing is
        // linked when there is no first table.
        if ( expr.getExceptReplaceClause() != null ){
            exceptColumnList = expr.getExceptReplaceClause().getColumnList();
            replaceExprAsIdentifiers = expr.getExceptReplaceClause().getExprAsIdentifiers();

            TTable table = psql.tables.getTable(0);

            if ( table != null ) {

                if ( exceptColumnList != null ){
                    for(int i=0;i<exceptColumnList.size();i++){
                        table.getLinkedColumns().addObjectName(exceptColumnList.getObjectName(i));
                        exceptColumnList.getObjectName(i).setSourceTable(table);
                    }
                }

                if ( replaceExprAsIdentifiers != null ){
                    for(int i=0;i<replaceExprAsIdentifiers.size();i++){
                        TReplaceExprAsIdentifier replaceExprAsIdentifier = replaceExprAsIdentifiers.get(i);
                        table.getLinkedColumns().addObjectName( replaceExprAsIdentifier.getIdentifier());
                        replaceExprAsIdentifier.getIdentifier().setSourceTable(table);
                    }
                }
            }
        }
    }
    /**
     * Only a plain column reference yields a name; the prefix getters below return "" for anything
     * else. For SELECT s.t.c they return the name's own table and schema parts, here t and s.
     */
    public TObjectName getFieldAttr()
    {
        TObjectName ret = null;
        if (expr.getExpressionType() == EExpressionType.simple_object_name_t)
        {
            ret = expr.getObjectOperand();
        }
        return ret;
    }


    public String getPrefixTable()
    {
        if (getFieldAttr() == null) return "";
        return getFieldAttr().getTableString();
    }

    public String getPrefixSchema()
    {
        if (getFieldAttr() == null) return "";
        return getFieldAttr().getSchemaString();
    }

    public String getPrefixDatabase()
    {
        if (getFieldAttr() == null) return "";
        return getFieldAttr().getDatabaseString();
    }

    public String getPrefixServer()
    {
        if (getFieldAttr() == null) return "";
        return getFieldAttr().getServerString();
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * The alias is visited after the expression; a placeholder's expression is skipped, matching
     * doParse.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (!placeHolder)
        {
            getExpr().acceptChildren(v);
        }
        if (getAliasClause() != null) this.getAliasClause().acceptChildren(v);

        v.postVisit(this);
    }



    public void setTargetColumns(TObjectNameList targetColumns) {
        this.targetColumns = targetColumns;
    }

    public void setUpdateFor(TUpdateFor updateFor) {
        this.updateFor = updateFor;
    }

    public TUpdateFor getUpdateFor() {
        return updateFor;
    }

    // define how to compare two select list, or how to sort the select list
    public int compareTo(Object o) {
        // The argument must be a TResultColumn, or the cast throws ClassCastException. Both
        // display names go through vendor normalization before the string comparison, so names
        // that normalize alike compare as 0.
        TResultColumn rc = (TResultColumn)o;
        return TSQLEnv.normalizeIdentifier(dbvendor, ESQLDataObjectType.dotColumn, this.getDisplayName()).
                compareTo(TSQLEnv.normalizeIdentifier(dbvendor, ESQLDataObjectType.dotColumn, rc.getDisplayName()));
    }
}
