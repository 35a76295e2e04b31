/*
 * Models an assignment in procedural SQL in four forms: a left-hand expression given a value, a
 * named variable given an expression, a variable bound to a cursor query, and a variable bound to
 * a result set. The constructors and init overloads fill whichever fields that form uses, and
 * doParseStatement then parses only those parts. For the plain form, when the left side is a
 * simple name found among the frame stack's symbol variables, that variable records the value's
 * text and start position. acceptChildren visits the left side and then the value.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.EExpressionType;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TBaseType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.compiler.TSymbolTableManager;
import evriro.gsqlparser.compiler.TVariable;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TSelectSqlNode;

public class TAssignStmt extends TCustomSqlStatement {
    /**
     * The kind decides which fields init fills and which branch doParseStatement takes.
     */
    public static enum AssignType {
        normal,
        variableAssignment,
        cursorAssignment,
        resultsetAssignment;
    }

    /**
     * Stays normal unless the three-argument init sets another kind.
     */
    private AssignType assignType = AssignType.normal;
    /**
     * Raw select node kept from init until doParseStatement wraps it in query.
     */
    private TSelectSqlNode queryNode;

    public TSelectSqlStatement getQuery() {
        return query;
    }

    public AssignType getAssignType() {
        return assignType;
    }

    public TObjectName getResultsetName() {
        return resultsetName;
    }

    public TObjectName getVariableName() {
        return variableName;
    }

    /**
     * Built only by doParseStatement for a cursor assignment; null for the other kinds.
     */
    private TSelectSqlStatement query;
    private TObjectName resultsetName;
    private TObjectName variableName;

    /**
     * Without an explicit vendor the statement is created for Oracle.
     */
    public TAssignStmt() {
        this(EDbVendor.dbvoracle);
    }

    /**
     * Sets the left side and the value directly and leaves the kind normal.
     */
    public TAssignStmt(TExpression pLeft, TExpression pExpr) {
        this(EDbVendor.dbvoracle);
        left = pLeft;
        expression = pExpr;
    }

    public TAssignStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sst_assignstmt;
    }

    void buildsql() {
    }

    void clear() {
    }

    String getasprettytext() {
        return "";
    }

    void iterate(TVisitorAbs pvisitor) {
    }

    private TExpression left = null;

    public TExpression getExpression() {
        return this.expression;
    }


    public TExpression getLeft() {
        return this.left;
    }


    private TExpression expression = null;

    public void setLeft(TExpression left) {
        this.left = left;
    }

    public void setExpression(TExpression expression) {
        this.expression = expression;
    }


    /**
     * Two-argument form: a TObjectName first goes to variableName and a TExpression first goes to
     * left; any other first value sets neither. The kind stays normal, and second must be a
     * TExpression or the cast throws.
     */
    @Override
    public void init(Object first, Object second) {
        if (first instanceof TObjectName)
            variableName = (TObjectName) first;
        else if (first instanceof TExpression)
            left = (TExpression) first;

        expression = (TExpression) second;
    }

    /**
     * Three-argument form: first must be an AssignType. For example, init(cursorAssignment, name,
     * selectNode) stores the name and keeps the select node for doParseStatement. The normal kind
     * has no case and sets nothing but the kind.
     */
    @Override
    public void init(Object first, Object second, Object third) {
        assignType = (AssignType) first;
        switch (assignType) {
            case variableAssignment:
                variableName = (TObjectName) second;
                expression = (TExpression) third;
                break;
            case cursorAssignment:
                variableName = (TObjectName) second;
                queryNode = (TSelectSqlNode) third;
                break;
            case resultsetAssignment:
                variableName = (TObjectName) second;
                resultsetName = (TObjectName) third;
                break;
        }
    }

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        // There is no root-node check; parsing relies only on fields set earlier by a constructor
        // or init.
        super.doParseStatement(psql);
        // resultsetAssignment has no branch, so for it only the shared setup runs before 0 is
        // returned.
        switch (getAssignType()) {
            case variableAssignment:
                expression.doParse(this, ESqlClause.spAssignValue);
                break;
            case cursorAssignment:
                // The cursor query is wrapped in its own statement with this statement's vendor
                // and parsed with this statement as parent.
                query = new TSelectSqlStatement(dbvendor);
                query.rootNode = queryNode;
                query.doParseStatement(this);
                break;
            case normal:
                if (left != null) {
                    left.doParse(this, ESqlClause.spAssignValue);
                    // Only a simple object name is looked up. For example, if the left side x
                    // names a variable in the frame stack, the value is evaluated and x gets the
                    // value's plain text and the line and column of its first token.
                    if (left.getExpressionType()
                            == EExpressionType.simple_object_name_t) {
                        TVariable symbolVariable =
                                TSymbolTableManager.searchSymbolVariable(getFrameStack(),
                                        left.getObjectOperand()
                                                .toString());
                        if (symbolVariable != null) {
                            expression.evaluate(getFrameStack(), this);
                            symbolVariable.setVariableStr(expression.getPlainText());
                            // Position is copied only when the value expression has a start token.
                            if (expression.getStartToken() != null) {
                                symbolVariable.setLineNo(expression.getStartToken().lineNo);
                                symbolVariable.setColumnNo(expression.getStartToken().columnNo);
                            }
                        }
                    }
                }
                // In the normal form the value is always parsed, whether or not a left side or a
                // matching variable exists.
                expression.doParse(this, ESqlClause.spAssignValue);
                break;
        }
        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (left != null) {
            left.acceptChildren(v);
        }

        // With no value expression, a level-2 log entry is written instead of visiting the value.
        if (expression != null) {
            expression.acceptChildren(v);
        } else
            TBaseType.log("Value expression in assign statement is not specified",
                    2);

        v.postVisit(this);

    }    
}
