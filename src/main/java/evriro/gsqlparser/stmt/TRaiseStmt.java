/*
 * Models a RAISE statement across vendors. It holds an exception name, a raise level, a format
 * string, an SQLSTATE constant, a condition name, an expression list and options. The parser's
 * init receives either a TObjectName, taken as the exception name, or a keyword token, mapped to
 * an ERaiseLevel. The two-argument form also stores an option list. doParseStatement only runs the
 * base parse, so the format string, SQLSTATE, condition name and expression list are set only
 * through their setters; visiting touches only this node.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ERaiseLevel;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TRaiseStmt extends TCustomSqlStatement {
    /**
     * Without an explicit vendor the statement is treated as Oracle.
     */
    public TRaiseStmt() {
        this(EDbVendor.dbvoracle);
    }

    public TRaiseStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sst_raisestmt;
    }

    void buildsql() {
    }

    void clear() {
    }

    String getasprettytext() {
        return "";
    }

    void iterate(TVisitorAbs v) {

    }

    private TObjectName exceptionName = null;

    public TObjectName getExceptionName() {
        return exceptionName;
    }

    private TExpressionList exprList;

    public void setExprList(TExpressionList exprList) {
        this.exprList = exprList;
    }

    public TExpressionList getExprList() {
        return exprList;
    }

    private TObjectName conditionName;

    public void setConditionName(TObjectName conditionName) {
        this.conditionName = conditionName;
    }

    public TObjectName getConditionName() {
        return conditionName;
    }

    private TConstant formatString;

    public void setFormatString(TConstant aFormatString) {
        formatString = aFormatString;
    }

    public TConstant getFormatString() {
        return formatString;
    }

    private TExpressionList options;

    public TExpressionList getOptions() {
        return options;
    }

    private TConstant sqlState;
    public void setSqlState(TConstant aSqlState) {
        sqlState = aSqlState;
    }
    public TConstant getSqlState() {
        return sqlState;
    }
    /**
     * Null until init sees a recognised level keyword or setRaiseLevel is called.
     */
    private ERaiseLevel raiseLevel;
    public ERaiseLevel getRaiseLevel(){
        return raiseLevel;
    }

    @Override
    public void init(Object value, Object optionList) {
        // The value is handled first; options is then always replaced, so a null optionList clears
        // any earlier options.
        init(value);
        options = (TExpressionList) optionList;
    }

    @Override
    public void init(Object value) {

        // Values of any other type, and null, fall through both instanceof tests and change
        // nothing.
        if ( value instanceof  TObjectName){
            exceptionName = (TObjectName) value;
        }else if (value instanceof TSourceToken) {
            TSourceToken st = (TSourceToken) value;
            // For PostgreSQL the level is chosen by the token's code rather than its text; a code
            // not listed leaves raiseLevel as it was.
            if (dbvendor == EDbVendor.dbvpostgresql) {
                // token codes of the PostgreSQL raise level keywords
                switch (st.tokencode) {
                    case 542:
                        raiseLevel = ERaiseLevel.debug;
                        break;
                    case 543:
                        raiseLevel = ERaiseLevel.exception;
                        break;
                    case 544:
                        raiseLevel = ERaiseLevel.notice;
                        break;
                    case 545:
                        raiseLevel = ERaiseLevel.info;
                        break;
                    case 546:
                        raiseLevel = ERaiseLevel.warning;
                        break;
                    case 547:
                        raiseLevel = ERaiseLevel.log;
                        break;
                    default:
                        break;
                }
            } else {
                // Other vendors compare the token text without regard to case, so NOTICE and
                // notice both give ERaiseLevel.notice; unmatched text leaves raiseLevel unchanged.
                if (st.toString().equalsIgnoreCase("debug")) {
                    raiseLevel = ERaiseLevel.debug;
                } else if (st.toString().equalsIgnoreCase("log")) {
                    raiseLevel = ERaiseLevel.log;
                } else if (st.toString().equalsIgnoreCase("info")) {
                    raiseLevel = ERaiseLevel.info;
                } else if (st.toString().equalsIgnoreCase("notice")) {
                    raiseLevel = ERaiseLevel.notice;
                } else if (st.toString().equalsIgnoreCase("warning")) {
                    raiseLevel = ERaiseLevel.warning;
                } else if (st.toString().equalsIgnoreCase("exception")) {
                    raiseLevel = ERaiseLevel.exception;
                }
            }
        }

    }

    @Override
    public int doParseStatement(TCustomSqlStatement parent) {
        // Nothing is read from rootNode here, and the method returns 0 even when no node exists.
        super.doParseStatement(parent);

        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void setExceptionName(TObjectName exceptionName) {
        this.exceptionName = exceptionName;
    }

    public void setOptions(TExpressionList options) {
        this.options = options;
    }

    public void setRaiseLevel(ERaiseLevel raiseLevel) {
        this.raiseLevel = raiseLevel;
    }
}
