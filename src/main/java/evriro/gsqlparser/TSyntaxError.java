/*
 * Records one syntax error: the offending token's text, its line and column, its index in the
 * token list, plus a hint, error type, number and statement. The token constructor copies these
 * from a token. The second constructor takes them as values. The third copies another error,
 * including tokencode, which the other two leave at 0.
 */
package evriro.gsqlparser;

public class TSyntaxError{

    public TSyntaxError(TSourceToken pSt
            , String hint, EErrorType errortype, int errorno, TCustomSqlStatement sql){

        TSourceToken st = pSt;
        // a token with code 0 is replaced by the last token of its list
        if ((pSt.tokencode == 0) && (pSt.container != null)){
            // The text, line, column and position below then all come from the substituted last
            // token.
            st = pSt.container.get(pSt.container.size() - 1) ;
        }
        this.tokentext = st.astext;
        this.lineNo = st.lineNo;
        this.columnNo = st.columnNo;
        this.posInList = st.posinlist;
        this.hint = hint;
        this.errortype = errortype;
        this.errorno = errorno;
        this.sqlStatement = sql;
    }

    public TSyntaxError(String tokentext
            , long lines, long columns, String hint, EErrorType errortype, int errorno, TCustomSqlStatement sql, int posInList){
        this.tokentext = tokentext;
        this.lineNo = lines;
        this.columnNo = columns;
        this.posInList = posInList;
        this.hint = hint;
        this.errortype = errortype;
        this.errorno = errorno;
        this.sqlStatement = sql;
    }

    public TSyntaxError(TSyntaxError n){
        this.tokentext = n.tokentext;
        this.lineNo = n.lineNo;
        this.columnNo = n.columnNo;
        this.hint = n.hint;
        this.errortype = n.errortype;
        this.errorno = n.errorno;
        this.sqlStatement = n.sqlStatement;
        this.posInList = n.posInList;
        this.tokencode = n.tokencode;
    }

    public String tokentext;
    public long lineNo;
    public long columnNo;
    public int posInList;
    public String hint;
    public EErrorType errortype;
    public int errorno;
    public TCustomSqlStatement sqlStatement;

    public int tokencode;

}
