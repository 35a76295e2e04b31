/*
 * Node for a SET statement whose meaning depends on a statement type. The first init argument sets
 * that type, and the type decides which fields the later arguments fill. The two- and
 * three-argument init overloads each call the next shorter one first, so the type is set before
 * the switches read it. Depending on the type, the value and extra arguments become a variable or
 * variable list with its values, a character set with a collation, a user with a password, a
 * transaction isolation level, or a list of assignments. Fields a type does not use stay null
 * unless set through the setters.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESetStatementType;
import evriro.gsqlparser.ETransactionIsolationLevel;

public class TSetSqlNode extends TParseTreeNode {
    /**
     * Filled only for the variable type, when the value argument is not a TObjectName.
     */
    private TPTNodeList<TSetAssignment> assignments;

    private ESetStatementType setStatementType;
    private TObjectName characterSetName;
    private TObjectName collationName;
    private TObjectName userName;
    private TObjectName password;
    private ETransactionIsolationLevel isolationLevel;

    private TObjectName variableName;
    private TObjectNameList variableNameList;
    private TExpression variableValue;
    private TExpressionList variableValueList;
    public TPTNodeList<TSetAssignment> getAssignments() {
        return assignments;
    }

    public void setVariableName(TObjectName variableName) {
        this.variableName = variableName;
    }

    public void setVariableNameList(TObjectNameList variableNameList) {
        this.variableNameList = variableNameList;
    }

    public void setVariableValue(TExpression variableValue) {
        this.variableValue = variableValue;
    }

    public void setVariableValueList(TExpressionList variableValueList) {
        this.variableValueList = variableValueList;
    }

    public TObjectName getVariableName() {
        return variableName;
    }

    public TObjectNameList getVariableNameList() {
        return variableNameList;
    }

    public TExpression getVariableValue() {
        return variableValue;
    }

    public TExpressionList getVariableValueList() {
        return variableValueList;
    }

    public ESetStatementType getSetStatementType( ) {
        return setStatementType;
    }

    public void init( Object statementType )
    {
        setStatementType = (ESetStatementType) statementType;
    }

    /**
     * The target argument is the statement type. The value argument is read as a different field
     * for each type and is cast without checks, so a value of the wrong class throws
     * ClassCastException.
     */
    public void init( Object target, Object value )
    {
        this.init(target);
        switch (setStatementType)
        {
            case variable:

                // A single TObjectName names the variable. Anything else is cast to a list of
                // assignments, as in SET a = 1, b = 2.
                if (value instanceof TObjectName) {
                    variableName = (TObjectName) value;
                }else{
                    assignments = (TPTNodeList<TSetAssignment>) value;
                }
                break;
            case variableList:
                variableNameList = (TObjectNameList) value;
                // variableName mirrors the first entry of the name list.
                variableName = variableNameList.getObjectName(0);
                break;

            case character_set:
            case names:
                // SET CHARACTER SET and SET NAMES both store their name here. For names, the extra
                // argument of the three-argument init adds the collation.
                characterSetName =(TObjectName) value;
                break;

            case password:
                userName = (TObjectName) value;
                break;
            case transaction:
                isolationLevel = (ETransactionIsolationLevel) value;
                break;
            // For schema and reset, the value is stored as variableName.
            case schema:
                variableName = (TObjectName) value;
            case reset:
                variableName = (TObjectName) value;
            default:
                break;
        }
    }

    public TObjectName getCharacterSetName( ) {
        return characterSetName;
    }

    public TObjectName getCollationName( ) {
        return collationName;
    }

    public ETransactionIsolationLevel getIsolationLevel( ) {
        return isolationLevel;
    }

    public TObjectName getPassword( ) {
        return password;
    }

    public TObjectName getUserName( ) {
        return userName;
    }

    /**
     * extra is read after init(target, value) has set the type and the first value. For variable
     * and variableList it supplies the assigned value, for names the collation, and for password
     * the password.
     */
    public void init( Object target, Object value,Object extra )
    {
        this.init(target,value);
      switch (setStatementType)
      {
          case variable:
              // A single expression becomes variableValue. An expression list is kept whole and
              // its first element is copied to variableValue, so for (1, 2) variableValue is 1.
              // Any other extra leaves both null and leads to the message below.
              if (extra instanceof TExpression)
              {
                  variableValue =(TExpression) extra;
              } else if (extra instanceof TExpressionList){
                  variableValueList =(TExpressionList) extra;
                  variableValue = variableValueList.getExpression(0);
              }

              if (variableValue == null){
                  System.out.println("Variable value is null for "+variableName.toString() );
              }
              break;
          case variableList:

              // Unlike the variable case, anything that is not an expression is cast to an
              // expression list here.
              if (extra instanceof TExpression)
              {
                  variableValue =(TExpression) extra;
              }else{
                  variableValueList =(TExpressionList) extra;
                  variableValue = variableValueList.getExpression(0);
              }
            break;

          case names:
              collationName =(TObjectName) extra;
              break;
          case password:
              password = (TObjectName)extra;
              break;
          default:
              break;
      }
    }
}
