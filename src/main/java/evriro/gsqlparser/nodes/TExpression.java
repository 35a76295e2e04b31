package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EExpressionType;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.compiler.TFrame;
import evriro.gsqlparser.compiler.TPrimitiveType;
import evriro.gsqlparser.compiler.TSymbolTableManager;
import evriro.gsqlparser.nodes.teradata.TDataConversion;
import evriro.gsqlparser.stmt.TSelectSqlStatement;

import java.util.ArrayList;
import java.util.Stack;

/**
 * An expression. Its type (EExpressionType) says which operands it holds: a leaf holds a name, a
 * constant, a function call, a subquery, a CASE, a list or a token; an operator holds its left
 * and right operands (a prefix unary operator only the right one) and its operator token.
 */
public class TExpression extends TParseTreeNode {

    private EExpressionType expressionType = EExpressionType.not_initialized_yet_t;
    private TExpression leftOperand, rightOperand, betweenOperand, likeEscapeOperand;
    private TObjectName objectOperand;
    private TConstant constantOperand;
    private TFunctionCall functionCall;
    private TSelectSqlNode subQueryNode;
    private TSelectSqlStatement subQuery;
    private TExpressionList exprList;
    private TCaseExpression caseExpression;
    private TTypeName typeName;
    private TIndirection indirection;
    private TSourceToken sourcetokenOperand, operatorToken, notToken, quantifierToken;
    private TAliasClause exprAlias;
    private TExceptReplaceClause exceptReplaceClause;
    private final ArrayList<TDataConversion> dataConversions = new ArrayList<>();
    private TPTNodeList<TExplicitDataTypeConversion> dataTypeConversionList;

    private String plainText, val;
    private long plainTextLineNo = -1, plainTextColumnNo = -1;
    private TPrimitiveType dataType;

    public TExpression() {
    }

    /** the expression type (EExpressionType) only; operands come through the setters */
    @Override
    public void init(Object type) {
        if (type != null) expressionType = (EExpressionType) type;
    }

    /** type and one operand, placed by its class: TObjectName, TConstant, TFunctionCall, TSelectSqlNode,
     * TExpressionList, TCaseExpression, TTypeName, TIndirection, TSourceToken (token operand), or a
     * TExpression (left operand; right operand of a prefix unary operator) */
    @Override
    public void init(Object type, Object operand) {
        init(type);
        addOperand(operand, isPrefixUnary());
    }

    /** type, left and right operand (TExpression); a non-expression operand is placed by its class */
    @Override
    public void init(Object type, Object left, Object right) {
        init(type);
        addOperand(left, false);
        addOperand(right, true);
    }

    /** type, operator token (TSourceToken, may be null), left and right operand */
    @Override
    public void init(Object type, Object operator, Object left, Object right) {
        init(type, left, right);
        operatorToken = (TSourceToken) operator;
    }

    private boolean isPrefixUnary() {
        switch (expressionType) {
            case unary_t:
            case unary_plus_t:
            case unary_minus_t:
            case unary_prior_t:
            case unary_connect_by_root_t:
            case unary_squareroot_t:
            case unary_cuberoot_t:
            case unary_factorialprefix_t:
            case unary_absolutevalue_t:
            case unary_bitwise_not_t:
            case logical_not_t:
                return true;
            default:
                return false;
        }
    }

    private void addOperand(Object o, boolean right) {
        if (o == null) return;
        if (o instanceof TExpression) {
            if (right) rightOperand = (TExpression) o;
            else leftOperand = (TExpression) o;
        } else if (o instanceof TObjectName) objectOperand = (TObjectName) o;
        else if (o instanceof TConstant) constantOperand = (TConstant) o;
        else if (o instanceof TFunctionCall) functionCall = (TFunctionCall) o;
        else if (o instanceof TSelectSqlNode) subQueryNode = (TSelectSqlNode) o;
        else if (o instanceof TExpressionList) exprList = (TExpressionList) o;
        else if (o instanceof TCaseExpression) caseExpression = (TCaseExpression) o;
        else if (o instanceof TTypeName) typeName = (TTypeName) o;
        else if (o instanceof TIndirection) indirection = (TIndirection) o;
        else if (o instanceof TSourceToken) sourcetokenOperand = (TSourceToken) o;
        else throw new IllegalArgumentException("not an operand of an expression: " + o.getClass().getName());
    }

    /**
     * Links the names of the expression to the statement: a name operand is a column linked through
     * psql.linkColumnToTable (a declared variable, a keyword argument or what only looks like a
     * column is not); a subquery becomes a nested select statement; every other operand is parsed
     * in turn.
     */
    @Override
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        switch (expressionType) {
            case simple_object_name_t:
                linkColumn(psql, plocation);
                break;
            case sqlserver_proprietary_column_alias_t:
                // the left operand is the alias of the result column
                if (rightOperand != null) rightOperand.doParse(psql, plocation);
                return;
            case lambda_t:
                // the left operand holds the parameters of the lambda
                if (rightOperand != null) rightOperand.doParse(psql, plocation);
                return;
            default:
                break;
        }
        if (betweenOperand != null) betweenOperand.doParse(psql, plocation);
        if (leftOperand != null) leftOperand.doParse(psql, plocation);
        if (constantOperand != null) constantOperand.doParse(psql, plocation);
        if (functionCall != null) functionCall.doParse(psql, plocation);
        if (subQueryNode != null) {
            subQuery = new TSelectSqlStatement(psql.dbvendor);
            subQuery.rootNode = subQueryNode;
            subQuery.setStartToken(subQueryNode);
            subQuery.setEndToken(subQueryNode);
            subQuery.setGsqlparser(psql.getGsqlparser());
            subQuery.doParseStatement(psql);
        }
        if (caseExpression != null) caseExpression.doParse(psql, plocation);
        if (exprList != null) exprList.doParse(psql, plocation);
        if (rightOperand != null) rightOperand.doParse(psql, plocation);
        if (likeEscapeOperand != null) likeEscapeOperand.doParse(psql, plocation);
        if (indirection != null && indirection.getIndices() != null) indirection.getIndices().doParse(psql, plocation);
    }

    private void linkColumn(TCustomSqlStatement psql, ESqlClause plocation) {
        TObjectName name = objectOperand;
        if (name == null || name.getValidate_column_status() == 3) return;
        if (name.getDbObjectType() == EDbObjectType.unknown) name.setDbObjectType(EDbObjectType.column);
        if (name.getDbObjectType() != EDbObjectType.column) return;
        if (TSymbolTableManager.searchSymbolVariable(psql.getFrameStack(), name.toString()) != null) {
            name.setDbObjectType(EDbObjectType.variable);
            return;
        }
        if (!name.isValidColumnName(psql.dbvendor)) return;
        name.setLocation(plocation);
        psql.linkColumnToTable(name, plocation);
    }

    /** the operand expressions of the walks: between operand, left, right */
    private boolean isLeaf() {
        return betweenOperand == null && leftOperand == null && rightOperand == null;
    }

    /** visits this node, then (unless the visitor returns false) its operands */
    public void preOrderTraverse(IExpressionVisitor visitor) {
        if (!visitor.exprVisit(this, isLeaf())) return;
        if (betweenOperand != null) betweenOperand.preOrderTraverse(visitor);
        if (leftOperand != null) leftOperand.preOrderTraverse(visitor);
        if (rightOperand != null) rightOperand.preOrderTraverse(visitor);
    }

    /** visits the left operands, this node, then the right operand */
    public void inOrderTraverse(IExpressionVisitor visitor) {
        if (betweenOperand != null) betweenOperand.inOrderTraverse(visitor);
        if (leftOperand != null) leftOperand.inOrderTraverse(visitor);
        visitor.exprVisit(this, isLeaf());
        if (rightOperand != null) rightOperand.inOrderTraverse(visitor);
    }

    /** visits the operands, then this node: operands come before their operator */
    public void postOrderTraverse(IExpressionVisitor visitor) {
        if (betweenOperand != null) betweenOperand.postOrderTraverse(visitor);
        if (leftOperand != null) leftOperand.postOrderTraverse(visitor);
        if (rightOperand != null) rightOperand.postOrderTraverse(visitor);
        visitor.exprVisit(this, isLeaf());
    }

    /** folds the expression into its plain text, with the variables of the frames replaced by their values */
    public void evaluate(Stack<TFrame> frameStack, TCustomSqlStatement sqlStatement) {
        postOrderTraverse(new calculateExprVisitor(frameStack, sqlStatement));
    }

    /** the name expressions that match column: the whole name when column is qualified, else the column part */
    public TExpressionList searchColumn(String column) {
        TExpressionList result = new TExpressionList();
        preOrderTraverse(new searchColumnVisitor(column, result));
        return result;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (betweenOperand != null) betweenOperand.acceptChildren(v);
        if (leftOperand != null && expressionType != EExpressionType.sqlserver_proprietary_column_alias_t)
            leftOperand.acceptChildren(v);
        if (objectOperand != null) objectOperand.acceptChildren(v);
        if (constantOperand != null) constantOperand.acceptChildren(v);
        if (functionCall != null) functionCall.acceptChildren(v);
        if (subQuery != null) subQuery.acceptChildren(v);
        else if (subQueryNode != null) subQueryNode.acceptChildren(v);
        if (caseExpression != null) caseExpression.acceptChildren(v);
        if (exprList != null) exprList.acceptChildren(v);
        if (rightOperand != null) rightOperand.acceptChildren(v);
        if (likeEscapeOperand != null) likeEscapeOperand.acceptChildren(v);
        v.postVisit(this);
    }

    public EExpressionType getExpressionType() {
        return expressionType;
    }

    public void setExpressionType(EExpressionType expressionType) {
        this.expressionType = expressionType;
    }

    public TExpression getLeftOperand() {
        return leftOperand;
    }

    public void setLeftOperand(TExpression leftOperand) {
        this.leftOperand = leftOperand;
    }

    public TExpression getRightOperand() {
        return rightOperand;
    }

    public void setRightOperand(TExpression rightOperand) {
        this.rightOperand = rightOperand;
    }

    /** the value tested by BETWEEN: x in x BETWEEN left AND right */
    public TExpression getBetweenOperand() {
        return betweenOperand;
    }

    public void setBetweenOperand(TExpression betweenOperand) {
        this.betweenOperand = betweenOperand;
    }

    /** the ESCAPE operand of LIKE */
    public TExpression getLikeEscapeOperand() {
        return likeEscapeOperand;
    }

    public void setLikeEscapeOperand(TExpression likeEscapeOperand) {
        this.likeEscapeOperand = likeEscapeOperand;
    }

    public TObjectName getObjectOperand() {
        return objectOperand;
    }

    public void setObjectOperand(TObjectName objectOperand) {
        this.objectOperand = objectOperand;
    }

    public TConstant getConstantOperand() {
        return constantOperand;
    }

    public void setConstantOperand(TConstant constantOperand) {
        this.constantOperand = constantOperand;
    }

    public TFunctionCall getFunctionCall() {
        return functionCall;
    }

    public void setFunctionCall(TFunctionCall functionCall) {
        this.functionCall = functionCall;
    }

    public TSelectSqlNode getSubQueryNode() {
        return subQueryNode;
    }

    public void setSubQueryNode(TSelectSqlNode subQueryNode) {
        this.subQueryNode = subQueryNode;
    }

    /** the subquery as a statement, made by doParse */
    public TSelectSqlStatement getSubQuery() {
        return subQuery;
    }

    public TExpressionList getExprList() {
        return exprList;
    }

    public void setExprList(TExpressionList exprList) {
        this.exprList = exprList;
    }

    public TCaseExpression getCaseExpression() {
        return caseExpression;
    }

    public void setCaseExpression(TCaseExpression caseExpression) {
        this.caseExpression = caseExpression;
    }

    /** the target type of a cast (typecast_t) */
    public TTypeName getTypeName() {
        return typeName;
    }

    public void setTypeName(TTypeName typeName) {
        this.typeName = typeName;
    }

    /** subscripts and field selections after the operand: a[1], (x).f */
    public TIndirection getIndirection() {
        return indirection;
    }

    public void setIndirection(TIndirection indirection) {
        this.indirection = indirection;
    }

    /** the token of a token leaf (simple_source_token_t, place_holder_t) */
    public TSourceToken getSourcetokenOperand() {
        return sourcetokenOperand;
    }

    public void setSourcetokenOperand(TSourceToken sourcetokenOperand) {
        this.sourcetokenOperand = sourcetokenOperand;
    }

    public TSourceToken getOperatorToken() {
        return operatorToken;
    }

    public void setOperatorToken(TSourceToken operatorToken) {
        this.operatorToken = operatorToken;
    }

    /** the operator of a comparison (=, <>, >= ...) */
    public TSourceToken getComparisonOperator() {
        return operatorToken;
    }

    /** NOT of NOT IN, NOT LIKE, NOT BETWEEN ... */
    public TSourceToken getNotToken() {
        return notToken;
    }

    public void setNotToken(TSourceToken notToken) {
        this.notToken = notToken;
    }

    /** ANY, SOME or ALL of a group comparison */
    public TSourceToken getQuantifierToken() {
        return quantifierToken;
    }

    public void setQuantifierToken(TSourceToken quantifierToken) {
        this.quantifierToken = quantifierToken;
    }

    public TAliasClause getExprAlias() {
        return exprAlias;
    }

    public void setExprAlias(TAliasClause exprAlias) {
        this.exprAlias = exprAlias;
    }

    public TExceptReplaceClause getExceptReplaceClause() {
        return exceptReplaceClause;
    }

    public void setExceptReplaceClause(TExceptReplaceClause exceptReplaceClause) {
        this.exceptReplaceClause = exceptReplaceClause;
    }

    /** the Teradata conversions after the expression: (FORMAT 'x') (NAMED y) ...; never null */
    public ArrayList<TDataConversion> getDataConversions() {
        return dataConversions;
    }

    public TPTNodeList<TExplicitDataTypeConversion> getDataTypeConversionList() {
        return dataTypeConversionList;
    }

    public void setDataTypeConversionList(TPTNodeList<TExplicitDataTypeConversion> dataTypeConversionList) {
        this.dataTypeConversionList = dataTypeConversionList;
    }

    /** the evaluated text; the source text until evaluate sets it */
    public String getPlainText() {
        return plainText != null ? plainText : toString();
    }

    public void setPlainText(String plainText) {
        this.plainText = plainText;
    }

    /** line of the evaluated text in the script, -1 when unknown */
    public long getPlainTextLineNo() {
        return plainTextLineNo;
    }

    public void setPlainTextLineNo(long plainTextLineNo) {
        this.plainTextLineNo = plainTextLineNo;
    }

    public long getPlainTextColumnNo() {
        return plainTextColumnNo;
    }

    public void setPlainTextColumnNo(long plainTextColumnNo) {
        this.plainTextColumnNo = plainTextColumnNo;
    }

    /** the evaluated value */
    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }

    public TPrimitiveType getDataType() {
        return dataType;
    }

    public void setDataType(TPrimitiveType dataType) {
        this.dataType = dataType;
    }
}
