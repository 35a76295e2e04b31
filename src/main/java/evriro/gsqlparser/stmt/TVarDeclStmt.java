package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.EDeclareType;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.compiler.TVariable;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TTypeName;

public class TVarDeclStmt extends TCustomSqlStatement {


    public TVarDeclStmt() {
        this(EDbVendor.dbvoracle);
    }

    public TVarDeclStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstplsql_vardecl;
    }

    void buildsql() {

    }

    void clear() {

    }

    String getasprettytext() {
        return "";
    }

    void iterate(evriro.gsqlparser.TVisitorAbs pvisitor) {

    }

    private TObjectName elementName = null;
    private TTypeName dataType = null;

    private boolean NotNull = false;
    private TExpression value = null;

    /**
     * Copied from the int1 of a TDummy passed to the four-argument init; it stays 0 when no value
     * or only a bare expression is given.
     */
    private int howtoSetValue = 0;

    public static final int whatDeclared_variable = 1;
    public static final int whatDeclared_constant = 2;
    public static final int whatDeclared_exception = 3;
    public static final int whatDeclared_subtype = 4;

    public static final int whatDeclared_pragma_exception_init = 5;
    public static final int whatDeclared_pragma_autonomous_transaction = 6;
    public static final int whatDeclared_pragma_serially_reusable = 7;
    public static final int whatDeclared_pragma_timestamp = 8;
    public static final int whatDeclared_pragma_restrict_references = 9;
    public static final int whatDeclared_pragma_interface = 10;

    /**
     * Stores the code as given, without checking it against the whatDeclared_ constants; it is
     * kept apart from declareType, which init and setDeclareType maintain.
     */
    public void setWhatDeclared(int pWhatDeclared) {
        whatDeclared = pWhatDeclared;
    }

    public int getWhatDeclared() {
        return whatDeclared;
    }

    public int getHowtoSetValue() {
        return howtoSetValue;
    }

    public TExpression getValue() {
        return value;
    }

    public boolean getNotNull() {
        return NotNull;
    }

    private int whatDeclared = whatDeclared_variable;

    private EDeclareType declareType = EDeclareType.variable;
    private TObjectName collateName;
    private TExpression defaultValue;

    public void setDefaultValue(TExpression defaultValue) {
        this.defaultValue = defaultValue;
    }

    public TExpression getDefaultValue() {
        return defaultValue;
    }

    public void setCollateName(TObjectName collateName) {
        this.collateName = collateName;
    }

    public TObjectName getCollateName() {
        return collateName;
    }

    public void setDeclareType(EDeclareType declareType) {
        this.declareType = declareType;
    }

    public EDeclareType getDeclareType() {
        return declareType;
    }

    private TObjectName exception_name = null;
    private TExpression error_number = null;
    private TObjectName aliasItem;

    public void setError_number(TExpression error_number) {
        this.error_number = error_number;
    }

    public void setException_name(TObjectName exception_name) {
        this.exception_name = exception_name;
    }

    public TExpression getError_number() {
        return error_number;
    }

    public TObjectName getException_name() {
        return exception_name;
    }

    public void setAliasItem(TObjectName aliasItem) {
        this.aliasItem = aliasItem;
    }

    public TObjectName getAliasItem() {
        return aliasItem;
    }

    //elementName dataType NotNull value
    //declareType
    public void init(Object p1) {
        // A declare-type argument only sets declareType and leaves elementName alone; any other
        // argument must be a TObjectName or the cast throws, and it becomes the declared name with
        // its object type set to 10.
        if (p1 instanceof EDeclareType) {
            declareType = (EDeclareType) p1;
        } else {
            elementName = (TObjectName) p1;
            elementName.setObjectType(10);
        }
    }

    /**
     * Runs the one-argument form first so the switch sees any declare type p1 set. For example,
     * init(EDeclareType.exception, name) makes name the element name and leaves dataType null,
     * while init(name, type) keeps the current declare type and stores type as the data type.
     */
    public void init(Object p1, Object p2) {
        init(p1);
        switch (declareType) {
            case exception:
                // Here p2 is the exception's name, and unlike a name passed as p1 its object type
                // is left unchanged.
                elementName = (TObjectName) p2;
                break;
            default:
                if (p2 != null) {
                    dataType = (TTypeName) p2;
                }
        }

    }

    /**
     * Any non-null p3 counts as NOT NULL, whatever its type. For p4, a TDummy supplies value and
     * defaultValue from node1 plus howtoSetValue from int1, whereas a plain TExpression sets only
     * defaultValue, so getValue stays null; a p4 of another type is ignored.
     */
    public void init(Object p1, Object p2, Object p3, Object p4) {
        init(p1, p2);
        //notnull
        NotNull = p3 != null;

        //value
        if (p4 != null) {
            if (p4 instanceof TDummy) {
                value = (TExpression) ((TDummy) p4).node1;
                defaultValue = value;
                howtoSetValue = ((TDummy) p4).int1;
            } else if (p4 instanceof TExpression) {
                defaultValue = (TExpression) p4;
            }
        }
    }

    public TTypeName getDataType() {
        return dataType;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        super.doParseStatement(psql);

        if (elementName != null) {
            // The declared name is registered in the scope of the frame on top of the stack, and
            // the variable keeps a reference to this statement.
            evriro.gsqlparser.compiler.TFrame stackFrame = getFrameStack().peek();
            TVariable var = new TVariable(elementName, this);
            stackFrame.getScope().addSymbol(var);
            if (defaultValue != null && defaultValue.getStartToken() != null) { // the initial value, as an assignment records it
                // The expression is evaluated against the frame stack before its text and start
                // line and column are copied onto the variable; a default value without a start
                // token skips this.
                defaultValue.evaluate(getFrameStack(), this);
                var.setVariableStr(defaultValue.getPlainText());
                var.setLineNo(defaultValue.getStartToken().lineNo);
                var.setColumnNo(defaultValue.getStartToken().columnNo);
            }
        }

        // When init was given a TDummy, value and defaultValue are the same object, so that
        // expression passes through doParse in both steps below.
        if (value != null) {
            value.doParse(this, ESqlClause.unknown);
        }

        if (defaultValue != null){
            defaultValue.doParse(this, ESqlClause.unknown);
        }
        return 0;
    }

    public TObjectName getElementName() {
        return elementName;
    }

    /**
     * Only the pre and post visits for this node run; the name, type and value expressions are not
     * visited.
     */
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);

    }

    public void setElementName(TObjectName elementName) {
        this.elementName = elementName;
    }

    public void setDataType(TTypeName dataType) {
        this.dataType = dataType;
    }

    public void setNotNull(boolean notNull) {
        NotNull = notNull;
    }

    public void setValue(TExpression value) {
        this.value = value;
    }

    public void setHowtoSetValue(int howtoSetValue) {
        this.howtoSetValue = howtoSetValue;
    }


}
