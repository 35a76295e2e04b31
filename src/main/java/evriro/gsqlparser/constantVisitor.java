/*
 * Rewrites tokens while visiting a parse tree so that literals in WHERE clauses become
 * placeholders. whereDepth counts open WHERE clauses, and inWhere stays set until the outermost
 * one closes. In a WHERE, a list expression is collapsed into a single placeholder, and inExprList
 * keeps the constant visits inside it from touching its elements. Lone constants become 999 or
 * 'placeholder_str'. Whatever the clause, when TBaseType.as_canonical_f_decrypt_replace_password
 * is set, one argument of each function call found by TBaseType.searchCryptFunction is replaced by
 * '***'.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TFunctionCall;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TWhereClause;

// replace string and number constant values in where clause with placeholders
class constantVisitor extends TParseTreeVisitor {
    private boolean inWhere = false;
    /**
     * Number of WHERE clauses currently open, so a nested clause does not end the outer one.
     */
    private int whereDepth = 0;
    private boolean inExprList = false;

    public void  preVisit(TWhereClause node) {
        whereDepth++;
        inWhere = true;
    }
    public void  postVisit(TWhereClause node) {
        // With nested WHERE clauses depth goes 2 to 1 and inWhere stays true; only reaching 0
        // clears it.
        inWhere = --whereDepth > 0;
    }

    public void preVisit(TExpression node) {
        if (inWhere) {
            switch (node.getExpressionType()){

                case list_t:
                    // the whole list is collapsed to a single placeholder; its type is taken from the first element:
                    // a string constant gives a string placeholder, anything else a number placeholder

                    inExprList = true; // disable preVisit(TConstant node) do something

                    boolean isNumber = true;

                    if (node.getExprList().size()>0){
                        TExpression expr = node.getExprList().getExpression(0);
                        if ((expr.getExpressionType() == EExpressionType.simple_constant_t) &&
                                (expr.getConstantOperand().getLiteralType() == ELiteralType.etString)
                        ){
                            isNumber = false;
                        }
                    }

                    // For a chain (, 'a', ',', 'b', ): the opening ( at position 0 is kept, 'a'
                    // becomes 'placeholder_str', the comma and 'b' are marked deleted, and the
                    // loop stops at the end token, so ) is kept.
                    TSourceToken lcStartToken = node.getStartToken();
                    TSourceToken lcEndToken = node.getEndToken();

                    int tokenPos = 0;
                    if (lcEndToken != null && lcStartToken != null){
                        TSourceToken lcCurrentToken = lcStartToken;

                        // Stops at the end token or at a null link, so the end token itself is
                        // never rewritten.
                        while (lcCurrentToken != null && !lcCurrentToken.equals(lcEndToken)){
                            if ( tokenPos == 1 ){ // no change the first and last token, which is ( and )

                                if (isNumber){
                                    lcCurrentToken.setTextWithBackup("999") ;
                                }
                                else {
                                    lcCurrentToken.setTextWithBackup("'placeholder_str'");
                                }

                            }else if (tokenPos > 1){
                                lcCurrentToken.tokenstatus = ETokenStatus.tsdeleted;
                            }

                            lcCurrentToken = lcCurrentToken.getNextTokenInChain();
                            ++tokenPos;
                        }
                    }

                    break;

            }

        }
    }

    public void postVisit(TExpression node) {
        if (inWhere) {
            switch (node.getExpressionType()){
                case list_t:
                    // Lets preVisit(TConstant) act again once the list closes.
                    inExprList = false;
                    break;
            }
        }
    }

    public void preVisit(TConstant node) {
        if (inWhere && (!inExprList)){
            // Only numeric, float and string literals are replaced; other literal types stay as
            // they are.
            switch (node.getLiteralType()){
                case etNumber:
                case etFloat:
                    node.getStartToken().setTextWithBackup("999");
                    break;
                case etString:
                    node.getStartToken().setTextWithBackup("'placeholder_str'");
                    break;
                default:
            }
        } // end if inWhere
    }

    public void preVisit(TFunctionCall node){
        if (TBaseType.as_canonical_f_decrypt_replace_password){
            // i is a 1-based argument position; 0 or less means the function is not matched, and
            // the size check keeps getExpression(i - 1) in range.
            int i = TBaseType.searchCryptFunction(node.getFunctionName().toString());
            if (i>0 && node.getArgs().size()>= i){
                TExpression secondArg = (TExpression) node.getArgs().getExpression(i - 1);

                // Only a constant's value token or an object name's start token is masked; other
                // argument types are left unchanged.
                if (secondArg.getExpressionType() == EExpressionType.simple_constant_t) {
                    TConstant constant = secondArg.getConstantOperand();
                    constant.getValueToken().setTextWithBackup("'***'");
                } else if (secondArg.getExpressionType() == EExpressionType.simple_object_name_t) {
                    TObjectName objectName = secondArg.getObjectOperand();
                    objectName.getStartToken().setTextWithBackup("'***'");
                }
            }
        }
    }

    /**
     * Makes the same replacement as preVisit(TConstant) but without the WHERE or list checks.
     */
    void processConstant(TConstant node){
        switch (node.getLiteralType()){
            case etNumber:
            case etFloat:
                node.getStartToken().setTextWithBackup("999");
                break;
            case etString:
                node.getStartToken().setTextWithBackup("'placeholder_str'");
                break;
            default:

        }
    }



}
