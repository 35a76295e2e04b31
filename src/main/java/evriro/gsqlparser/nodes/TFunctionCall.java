package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.EFunctionType;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.util.TBuiltFunctionUtil;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * A function call: its name, its kind (EFunctionType), its arguments and the parts some kinds
 * take (expr1-3 and a type name for CAST/CONVERT/EXTRACT-like syntax, struct fields, the AGAINST
 * of MATCH, XML PASSING), and the WITHIN GROUP, FILTER, analytic and OVER clauses.
 */
public class TFunctionCall extends TParseTreeNode {

    /** SQL Server geometry and geography methods, called on a column: col.STArea() */
    private static final Set<String> OGC_METHODS = new HashSet<>(Arrays.asList("STAREA", "STASBINARY",
            "STASTEXT", "STBOUNDARY", "STBUFFER", "STCENTROID", "STCONTAINS", "STCONVEXHULL", "STCROSSES",
            "STCURVEN", "STCURVETOLINE", "STDIFFERENCE", "STDIMENSION", "STDISJOINT", "STDISTANCE",
            "STENDPOINT", "STENVELOPE", "STEQUALS", "STEXTERIORRING", "STGEOMETRYN", "STGEOMETRYTYPE",
            "STINTERIORRINGN", "STINTERSECTION", "STINTERSECTS", "STISCLOSED", "STISEMPTY", "STISRING",
            "STISSIMPLE", "STISVALID", "STLENGTH", "STNUMCURVES", "STNUMGEOMETRIES", "STNUMINTERIORRING",
            "STNUMPOINTS", "STOVERLAPS", "STPOINTN", "STPOINTONSURFACE", "STRELATE", "STSRID",
            "STSTARTPOINT", "STSYMDIFFERENCE", "STTOUCHES", "STUNION", "STWITHIN", "STX", "STY",
            "ASGML", "ASTEXTZM", "BUFFERWITHTOLERANCE", "INSTANCEOF", "MAKEVALID", "REDUCE", "LAT", "LONG"));
    /** SQL Server xml data type methods, called on a column: col.value('...', 'int') */
    private static final Set<String> XML_METHODS = new HashSet<>(Arrays.asList("QUERY", "VALUE", "EXIST",
            "MODIFY", "NODES"));
    /** SQL Server and Sybase functions whose first argument is a date part keyword */

    protected TObjectName functionName;
    protected EFunctionType functionType = EFunctionType.unknown_t;
    protected TExpressionList Args;
    protected TColumnDefinitionList fieldDefs;
    protected TResultColumnList fieldValues;
    protected TWithinGroup withinGroup;
    protected TWindowDef windowDef;
    protected TParseTreeNode analyticFunction;
    protected TParseTreeNode filterClause;
    protected TParseTreeNode xmlPassingClause;
    protected TExpression expr1, expr2, expr3;
    private TExpression againstExpr;
    private TTypeName typename;

    public TFunctionCall() {
    }

    /** the function name (TObjectName); the kind stays unknown_t */
    @Override
    public void init(Object name) {
        setFunctionName((TObjectName) name);
    }

    /** name and kind (EFunctionType) */
    @Override
    public void init(Object name, Object type) {
        init(name);
        addPart(type);
    }

    /** name, kind and one part, placed by its class: TExpressionList (arguments), TExpression (expr1,
     * then expr2, expr3), TTypeName, TWindowDef, TWithinGroup, TResultColumnList (struct values),
     * TColumnDefinitionList (struct fields) */
    @Override
    public void init(Object name, Object type, Object part) {
        init(name, type);
        addPart(part);
    }

    /** name, kind and two parts placed as in the three-argument form, e.g. CAST: expr1, type name */
    @Override
    public void init(Object name, Object type, Object part1, Object part2) {
        init(name, type, part1);
        addPart(part2);
    }

    /** name, kind and three parts placed as in the three-argument form, e.g. expr1, expr2, expr3 */
    @Override
    public void init(Object name, Object type, Object part1, Object part2, Object part3) {
        init(name, type, part1, part2);
        addPart(part3);
    }

    private void addPart(Object o) {
        if (o == null) return;
        if (o instanceof EFunctionType) functionType = (EFunctionType) o;
        else if (o instanceof TExpressionList) Args = (TExpressionList) o;
        else if (o instanceof TExpression) {
            if (expr1 == null) expr1 = (TExpression) o;
            else if (expr2 == null) expr2 = (TExpression) o;
            else expr3 = (TExpression) o;
        } else if (o instanceof TTypeName) typename = (TTypeName) o;
        else if (o instanceof TWindowDef) windowDef = (TWindowDef) o;
        else if (o instanceof TWithinGroup) withinGroup = (TWithinGroup) o;
        else if (o instanceof TResultColumnList) fieldValues = (TResultColumnList) o;
        else if (o instanceof TColumnDefinitionList) fieldDefs = (TColumnDefinitionList) o;
        else throw new IllegalArgumentException("not a part of a function call: " + o.getClass().getName());
    }

    /**
     * Links the columns of the arguments and parts to the statement. Keyword arguments (the
     * positions TBuiltFunctionUtil lists for the vendor, such as the date part of DATEADD) are not
     * columns. A SQL Server method called on a column (geometry or xml methods) links
     * that column.
     */
    @Override
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        dbvendor = psql.dbvendor;
        if (fieldValues != null) fieldValues.doParse(psql, plocation);
        if (fieldDefs != null) fieldDefs.doParse(psql, plocation);
        if (Args != null) {
            String name = functionName == null ? "" : functionName.toString();
            Set<Integer> keywordArgs = name.isEmpty() || psql.dbvendor == null ? null : TBuiltFunctionUtil.argumentsIncludeKeyword(psql.dbvendor, name);
            for (int i = 0; i < Args.size(); i++) {
                if (keywordArgs != null && keywordArgs.contains(i + 1)) {
                    setFirstArgAsDateTimePart(i);
                } else if (Args.getExpression(i) != null) {
                    Args.getExpression(i).doParse(psql, plocation);
                }
            }
        }
        if (functionName != null && functionName.getSchemaToken() != null
                && (psql.dbvendor == EDbVendor.dbvmssql || psql.dbvendor == EDbVendor.dbvazuresql)
                && (isSQLServerOGCMethod(functionName.getObjectToken()) || isSQLServerFunctionsONXMLColumn())) {
            TObjectName column = new TObjectName();
            column.dbvendor = psql.dbvendor;
            column.init(EDbObjectType.column, functionName.getDatabaseToken(), functionName.getSchemaToken());
            column.setGsqlparser(psql.getGsqlparser());
            column.setLocation(plocation);
            psql.linkColumnToTable(column, plocation);
        } else if (functionName != null && psql.dbvendor == EDbVendor.dbvoracle
                && plocation == ESqlClause.spAssignValue && functionName.getNumberOfPart() == 3) {
            // schema.package.function
            functionName.setPackageToken(functionName.getSchemaToken());
            functionName.setSchemaToken(functionName.getDatabaseToken());
            functionName.setDatabaseToken(null);
        }
        if (expr1 != null) expr1.doParse(psql, plocation);
        if (expr2 != null) expr2.doParse(psql, plocation);
        if (expr3 != null) expr3.doParse(psql, plocation);
        if (againstExpr != null) againstExpr.doParse(psql, plocation);
        if (xmlPassingClause != null) xmlPassingClause.doParse(psql, plocation);
        if (withinGroup != null) withinGroup.doParse(psql, plocation);
        if (analyticFunction != null) analyticFunction.doParse(psql, plocation);
        if (filterClause != null) filterClause.doParse(psql, plocation);
        if (windowDef != null) windowDef.doParse(psql, plocation);
    }

    /** the argument at pos is a keyword (a date part such as DAY), not a column */
    public void setFirstArgAsDateTimePart(int pos) {
        TExpression arg = Args == null ? null : Args.getExpression(pos);
        if (arg == null || arg.getObjectOperand() == null) return;
        arg.getObjectOperand().setDbObjectType(EDbObjectType.date_time_part);
        arg.getObjectOperand().setValidate_column_status(3);
    }

    /** whether st names a SQL Server geometry or geography method */
    public boolean isSQLServerOGCMethod(TSourceToken st) {
        return st != null && OGC_METHODS.contains(st.toString().toUpperCase());
    }

    /** whether this calls a SQL Server xml method on a column: col.value(...), t.col.nodes(...) */
    public boolean isSQLServerFunctionsONXMLColumn() {
        return functionName != null && functionName.getSchemaToken() != null
                && functionName.getObjectToken() != null
                && XML_METHODS.contains(functionName.getObjectToken().toString().toUpperCase());
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (functionName != null) functionName.acceptChildren(v);
        if (Args != null) Args.acceptChildren(v);
        if (expr1 != null) expr1.acceptChildren(v);
        if (expr2 != null) expr2.acceptChildren(v);
        if (expr3 != null) expr3.acceptChildren(v);
        if (againstExpr != null) againstExpr.acceptChildren(v);
        if (xmlPassingClause != null) xmlPassingClause.acceptChildren(v);
        if (fieldValues != null) fieldValues.acceptChildren(v);
        if (fieldDefs != null) fieldDefs.acceptChildren(v);
        if (withinGroup != null) withinGroup.acceptChildren(v);
        if (analyticFunction != null) analyticFunction.acceptChildren(v);
        if (filterClause != null) filterClause.acceptChildren(v);
        if (windowDef != null) windowDef.acceptChildren(v);
        v.postVisit(this);
    }

    public TObjectName getFunctionName() {
        return functionName;
    }

    /** the name, typed as a function unless it already has a type of its own */
    public void setFunctionName(TObjectName functionName) {
        this.functionName = functionName;
        if (functionName != null && (functionName.getDbObjectType() == EDbObjectType.unknown
                || functionName.getDbObjectType() == EDbObjectType.column)) {
            functionName.setDbObjectType(EDbObjectType.function);
        }
    }

    public EFunctionType getFunctionType() {
        return functionType;
    }

    public void setFunctionType(EFunctionType functionType) {
        this.functionType = functionType;
    }

    public TExpressionList getArgs() {
        return Args;
    }

    public void setArgs(TExpressionList args) {
        Args = args;
    }

    public TExpression getExpr1() {
        return expr1;
    }

    public void setExpr1(TExpression expr1) {
        this.expr1 = expr1;
    }

    public TExpression getExpr2() {
        return expr2;
    }

    public void setExpr2(TExpression expr2) {
        this.expr2 = expr2;
    }

    public TExpression getExpr3() {
        return expr3;
    }

    public void setExpr3(TExpression expr3) {
        this.expr3 = expr3;
    }

    /** the type of CAST, CONVERT, TRY_CAST ... */
    public TTypeName getTypename() {
        return typename;
    }

    public void setTypename(TTypeName typename) {
        this.typename = typename;
    }

    /** the search expression of MATCH (columns) AGAINST (expr); the columns are the arguments */
    public TExpression getAgainstExpr() {
        return againstExpr;
    }

    public void setAgainstExpr(TExpression againstExpr) {
        this.againstExpr = againstExpr;
    }

    public TColumnDefinitionList getFieldDefs() {
        return fieldDefs;
    }

    public void setFieldDefs(TColumnDefinitionList fieldDefs) {
        this.fieldDefs = fieldDefs;
    }

    public TResultColumnList getFieldValues() {
        return fieldValues;
    }

    public void setFieldValues(TResultColumnList fieldValues) {
        this.fieldValues = fieldValues;
    }

    public TWithinGroup getWithinGroup() {
        return withinGroup;
    }

    public void setWithinGroup(TWithinGroup withinGroup) {
        this.withinGroup = withinGroup;
    }

    /** the OVER clause */
    public TWindowDef getWindowDef() {
        return windowDef;
    }

    public void setWindowDef(TWindowDef windowDef) {
        this.windowDef = windowDef;
    }

    /** an analytic clause other than OVER, as its node */
    public TParseTreeNode getAnalyticFunction() {
        return analyticFunction;
    }

    public void setAnalyticFunction(TParseTreeNode analyticFunction) {
        this.analyticFunction = analyticFunction;
    }

    /** FILTER (WHERE ...), as its node */
    public TParseTreeNode getFilterClause() {
        return filterClause;
    }

    public void setFilterClause(TParseTreeNode filterClause) {
        this.filterClause = filterClause;
    }

    /** the PASSING clause of XMLQUERY/XMLTABLE-like calls, as its node */
    public TParseTreeNode getXmlPassingClause() {
        return xmlPassingClause;
    }

    public void setXmlPassingClause(TParseTreeNode xmlPassingClause) {
        this.xmlPassingClause = xmlPassingClause;
    }
}
