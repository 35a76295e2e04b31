/*
 * Holds a parse's source tokens in order and answers position questions about them: the next or
 * previous "solid" token, the last part of a dotted name, whether a line break or a given token
 * lies nearby, and the bulk setting of token status. Solidity comes from isnonsolidtoken, which
 * treats whitespace and line breaks as filler and comments as filler unless the caller says
 * otherwise. The list is also its own single-pass iterator, with the cursor in iteratorpos, so
 * hasNext must be called before each next. A second cursor, curpos, is set by callers and read by
 * the "cur token" queries.
 */
package evriro.gsqlparser;

import java.util.ArrayList;
import java.util.Iterator;

public class TSourceTokenList implements Iterator<TSourceToken>{

    /**
     * Replaces the element in place; like add and remove it only changes items, so a token's
     * posinlist, which nextsolidtoken and searchToken read, must be kept in step by the caller.
     */
    public void set(int index, TSourceToken st){
        items.set(index,st);
    }

    /**
     * Iterator cursor; -1 means before the first token.
     */
    int	iteratorpos = -1 ;

    public TGSqlParser getGsqlparser() {
        return gsqlparser;
    }

    public void setGsqlparser(TGSqlParser gsqlparser) {
        this.gsqlparser = gsqlparser;
    }

    /**
     * Only stored and returned by the accessors above; nothing else in this class reads it.
     */
    private TGSqlParser gsqlparser = null ;

    /**
     * Raw list of tokens in source order; every read casts its element back to TSourceToken.
     */
    ArrayList items = new ArrayList()        	;
    /**
     * Read by sqlplusaftercurtoken, returnaftercurtoken and returnbeforecurtoken but changed by no
     * method here; at -1 all three report false.
     */
    int curpos = -1; // token cursor

    /**
     * Needed before a second pass, because hasNext leaves iteratorpos on the last token.
     */
    public void resetiterator( ){
        iteratorpos = -1;
    }

    @Override
    public boolean hasNext( ){
        boolean ret;
        ret = iteratorpos < (items.size( )- 1);
        if( ret ){
            iteratorpos++;
        }
        return ret;
    }

    @Override
    public TSourceToken next( ){

        // Returns the token under the cursor without moving it; before the first hasNext the index
        // is -1 and ArrayList.get throws.
        return (TSourceToken)items.get( iteratorpos );
    }

    @Override
    public void remove( ){

        // Removal through the iterator is not supported; the index- and token-based remove
        // overloads below are separate.
        throw new UnsupportedOperationException( );
    }

    public TSourceTokenList( ){
        resetiterator( );
    }

    public TSourceToken get(int index){
        return (TSourceToken) items.get(index);
    }

    public void add(TSourceToken st){
        items.add(st);
    }

    public void add(int index, TSourceToken st){
        items.add(index, st);
    }

    public void remove(int index){
        items.remove(index);
    }

    public void remove(TSourceToken st){
        // Removes the first element equal to st by equals and does nothing if none matches.
        items.remove(st);
    }

    public int size(){
        return items.size();
    }

    public void clear(){
        items.clear();
    }

    /**
     * Whitespace and line breaks are always non-solid; the two comment types are non-solid only
     * when pcmtissolidtoken is false; all other token types are solid.
     */
    boolean isnonsolidtoken(TSourceToken st, boolean pcmtissolidtoken){
        boolean ret = false;

        switch (st.tokentype){
            case ttwhitespace :
            case ttreturn:
                ret = true;
                break;
            case ttsimplecomment :
            case ttbracketedcomment :
                if (!pcmtissolidtoken){
                    ret = true;
                }
                break ;
        }
        return ret;
    }

    /**
     * Works from the token's stored posinlist; gives null for a null token or one whose posinlist
     * is -1.
     */
    public TSourceToken nextsolidtoken(TSourceToken ptoken, int pstep, boolean pcmtissolidtoken){
        TSourceToken ret = null;

        if (ptoken == null)
            return null ;

        if (ptoken.posinlist == -1)
            return null ;

        return nextsolidtoken(ptoken.posinlist, pstep, pcmtissolidtoken) ;
    } ;

    /**
     * Walks away from ptokenpos in the direction of pstep's sign, counting only solid tokens, and
     * returns the |pstep|-th. For tokens [SELECT, ws, a, ws, FROM], nextsolidtoken(0, 2, false)
     * counts a and then FROM and returns FROM. It returns null for pstep 0, a position outside the
     * list, or too few solid tokens.
     */
    public TSourceToken nextsolidtoken(int ptokenpos, int pstep, boolean pcmtissolidtoken){

        TSourceToken ret = null;
        if (items == null)
            return ret;

        if (ptokenpos < 0)
            return ret;

        if (ptokenpos > (this.size( ) - 1))
            return ret;

        if ( (pstep > 0) && (ptokenpos == (this.size( ) - 1)) )
            return ret;

        int step = 0;

        if (pstep > 0){
            for (int i = ptokenpos + 1; i < this.size( ); i++){
                TSourceToken lctoken = this.get(i);

                if (!isnonsolidtoken(lctoken, pcmtissolidtoken)){
                    step++ ;
                    if (step== pstep){
                        ret = this.get(i);
                        break;
                    }
                }
            }
        }

        if (pstep < 0){
            for (int i = ptokenpos - 1; i >=0; i -- ){
                TSourceToken lctoken = this.get(i);
                if (!isnonsolidtoken(lctoken, pcmtissolidtoken)){
                    step ++;
                    if (step== Math.abs(pstep)){
                        ret = this.get(i);
                        break ;
                    }
                }
            }
        }
        return ret ;
    }

    /**
     * Returns the index of the last part of the dotted name next to ptokenpos, or -1 if no solid
     * token follows. Forward over [a, ., b, c] from the token before a with pstep 1: a sets the
     * result, the dot arms waitForNextSolidToken, b replaces the result, and c counts step 1 and
     * stops, so b's index is returned.
     */
    public int nextObjectNameToken(int ptokenpos, int pstep, boolean pcmtissolidtoken){
        int ret = -1;
        boolean waitForNextSolidToken = false;

        if (items == null)
            return ret;

        if (ptokenpos < 0)
            return ret;

        if (ptokenpos > (this.size( ) - 1))
            return ret;

        if ( (pstep > 0) && (ptokenpos == (this.size( ) - 1)) )
            return ret;

        int step = 0;

        if (pstep > 0){
            for (int i = ptokenpos + 1; i < this.size( ); i++){
                TSourceToken lctoken = this.get(i);

                if (!isnonsolidtoken(lctoken, pcmtissolidtoken)){

                    // A dot never counts as a step; it only makes the next solid token replace the
                    // result.
                    if (lctoken.tokencode == '.'){
                        waitForNextSolidToken = true;
                        continue;
                    }

                    // The first solid non-dot token becomes the result without counting a step.
                    if (ret == -1){
                        ret = i;
                    }else if (waitForNextSolidToken){
                        waitForNextSolidToken = false;
                        ret = i;
                    }else {
                        step++;
                        if (step== pstep){
                            break;
                        }
                    }
                }
            }
        }

        if (pstep < 0){
            for (int i = ptokenpos - 1; i >=0; i -- ){
                TSourceToken lctoken = this.get(i);
                if (!isnonsolidtoken(lctoken, pcmtissolidtoken)){

                    if (lctoken.tokencode == '.'){
                        waitForNextSolidToken = true;
                        continue;
                    }

                    if (ret == -1){
                        ret = i;
                    }else if (waitForNextSolidToken){
                        waitForNextSolidToken = false;
                        ret = i;
                    }else {

                        step ++;
                        if (step== Math.abs(pstep)){
                            // Returning here matches the break in the forward loop, since ret is
                            // already final.
                            return ret ;
                        }
                    }
                }
            }
        }

        return ret ;
    }



    /**
     * Returns the index of the first solid token after piindex whose text matches psstr by
     * TBaseType.mycomparetext, checking at most scope counted tokens, and returns 0 when none is
     * found. ignoretoken must not be null; when it is non-empty, tokens with that text are skipped
     * without counting.
     */
    int solidtokenafterpos(int piindex, String psstr, int scope, String ignoretoken){
        int ret = 0;
        if (items == null)
            return ret;
        if (piindex < 0)
            return ret;
        // At least one token must follow piindex.
        if (piindex > (this.size() - 2))
            return ret;

        int step = 0;

        for (int i = piindex + 1; i < this.size(); i ++){
            // Uses the token's own isnonsolidtoken, not the helper above.
            if (!this.get(i).isnonsolidtoken() && (ignoretoken.length() <= 0 || (ignoretoken.length() > 0 && TBaseType.mycomparetext(this.get(i).astext,ignoretoken) != 0))){
                if (TBaseType.mycomparetext(psstr,this.get(i).astext) == 0){
                    ret = i;
                }
                step++ ;
                // ret > 0 works as the found flag, because any match lies past piindex, which is
                // at least 0.
                if ((ret >0) || (step >= scope)){
                    break ;
                }
            }
        }
        return ret ;
    }

    /**
     * Same scan as the text version, but matches on tokencode; 0 still means not found.
     */
    public int solidtokenafterpos(int pStart, int pTokenCode, int pSteps, String pIgnoreThisString){
        int ret = 0;
        if (items == null)
            return ret;
        if (pStart < 0)
            return ret;
        if (pStart > (this.size() - 2))
            return ret;

        int step = 0;

        for (int i = pStart + 1; i < this.size(); i ++){
            if (!this.get(i).isnonsolidtoken() && (pIgnoreThisString.length() <= 0 || (pIgnoreThisString.length() > 0 && TBaseType.mycomparetext(this.get(i).astext, pIgnoreThisString) != 0))){
                if (pTokenCode == (this.get(i).tokencode)){
                    ret = i;
                }
                step ++ ;
                if ((ret >0) || (step >= pSteps)){
                    break ;
                }
            }
        }
        return ret ;
    }

    /**
     * The previous solid token, with comments treated as non-solid.
     */
    public TSourceToken solidtokenbefore(int pStart){
        return nextsolidtoken(pStart, -1, false);
    }

    public boolean sqlplusaftercurtoken(){
        // The lookup starts at curpos, so the cursor must be set first.
        return (sqlplusaftertoken(this.curpos) > 0);
    }

    /**
     * Returns the index of the first solid token after pStart if its tokencode is 273, else 0; any
     * other solid token ends the search.
     */
    int sqlplusaftertoken(int pStart){
        int ret = 0 ;
        if (items == null)
            return ret ;

        // A token must follow pStart.
        if ( (pStart < 0) || (pStart + 1 > this.size() - 1) )
            return ret ;

        for (int i = pStart + 1 ; i < this.size() ;i++ ){
            if (this.get(i).isnonsolidtoken())
                continue ;
            else if (this.get(i).tokencode == 273) 	{
                ret = i ;
                break;
            }else{
                break;
            }
        }
        return ret ;
    }

    /**
     * Returns the index just before the first line-break token after pStart. For [a, b, newline,
     * c] with pStart 0, ret reaches 2 at the line break, and 1 is returned.
     */
    public int searchLastTokenAtTheSameLine(int pStart){
        int ret = -1;
        if (items == null)
            return ret ;

        if ( (pStart < 0) || (pStart + 1 > this.size() - 1) )
            return ret ;

        for (int i = pStart + 1 ; i < this.size() ;i++) {
            ret = i;
            if (this.get(i).tokentype == ETokenType.ttreturn)
                break ;
        }
        return ret-1;
    }

    public boolean returnaftercurtoken(boolean ignorecmt){
        return (searchReturnTokenDirectlyAfter(this.curpos, ignorecmt) > 0);
    }

    /**
     * Skips whitespace, and comments when ignorecomment is true; if the first token not skipped is
     * a line break, returns its distance from pStart, else 0. For x at 3, whitespace at 4 and a
     * line break at 5, pStart 3 gives 2.
     */
    int searchReturnTokenDirectlyAfter(int pStart, boolean ignorecomment){
        int ret = 0 ;
        int j = 0;

        if (items == null)
            return ret ;

        if ( (pStart < 0) || (pStart + 1 > this.size() - 1) )
            return ret ;

        for (int i = pStart + 1 ; i < this.size() ;i++ ){
            j = i;
            if ( (this.get(i).tokentype == ETokenType.ttwhitespace)
                    || (((this.get(i).tokentype == ETokenType.ttsimplecomment)
                    || (this.get(i).tokentype == ETokenType.ttbracketedcomment)) && ignorecomment)
            ){
                continue ;
            }else{
                break ;
            }
        }
        // If every following token was skipped, j is the last index and is tested here all the
        // same.
        if (this.get(j).tokentype == ETokenType.ttreturn)
            ret = j - pStart;
        return ret ;
    }

    public boolean returnbeforecurtoken(boolean ignorecomment){

        return returnbeforecurtoken(ignorecomment, true );

    }

    /**
     * Walks back from curpos - 1 past skipped whitespace and comments and checks whether the first
     * other token is a line break; curpos 0 returns false, since nothing lies before it.
     */
    public boolean returnbeforecurtoken(boolean ignorecomment, boolean ignoreWhiteSpace){

        /* return true if there is a '\n, in front of curpos and after the
        first none space token before curpos */

        boolean ret = false;

        if (items == null)
            return ret ;

        if (curpos <= 0)
            return ret ;

        if (curpos > this.size() - 1)
            return ret ;

        int i = curpos - 1;
        for (int j = i; j >= 0; j--){
            if ((ignoreWhiteSpace && (this.get(j).tokentype == ETokenType.ttwhitespace))
                    ||
                    ignorecomment && ((this.get(j).tokentype == ETokenType.ttsimplecomment) || (this.get(j).tokentype == ETokenType.ttbracketedcomment))
            ){
                continue ;
            }else{
                if (this.get(j).tokentype == ETokenType.ttreturn)
                    ret = true ;
                break ;
            }
        }
        return ret;
    }

    /*
     * search from ptokenpos one token by one token in range at left or right side, trying to find targetTokenCode or text
     * return the found token or null
     *
     * if meet stop tokencode or stopAtSemiColon, stop the search immediately
     * */

    public TSourceToken searchToken(int targetTokenCode, String targetTokenText, TSourceToken startToken, int range){
        return searchToken( targetTokenCode,  targetTokenText,  startToken,  range, 0, false);
    }

    /**
     * range counts solid tokens (comments not solid): positive searches right, negative left, and
     * 0 tests startToken alone. A positive targetTokenCode matches on code; otherwise text is
     * compared case-insensitively through toString. A stopTokenCode of 0 turns the stop check off.
     */
    public TSourceToken searchToken(int targetTokenCode, String targetTokenText, TSourceToken startToken, int range, int stopTokenCode, boolean stopAtSemiColon){
        TSourceToken ret = null;
        if (items == null)
            return ret;

        int ptokenpos = startToken.posinlist;

        if (ptokenpos < 0 )
            return ret;

        if ((ptokenpos > (this.size( ) - 1)) && (range > 0))
            return ret;

        //range: >0 search at right hand side

        if ( (range > 0) && (ptokenpos == (this.size( ) - 1)) )
            return ret;

        if ( (range < 0) && (ptokenpos == (0)) )
            return ret;

        if (range == 0 ){
            if (targetTokenCode > 0){
                if (startToken.tokencode == targetTokenCode)
                    ret = startToken;
            }else {
                if (startToken.toString().equalsIgnoreCase(targetTokenText))
                    ret = startToken;
            }
            return ret ;
        }

        TSourceToken lctoken = null;

        if (range >0){
            for (int i = ptokenpos + 1; i < this.size(); i++ ){

                lctoken = this.get(i);

                if (!isnonsolidtoken(lctoken, false)){
                    // With range 2, the first solid token leaves 1, the second 0, and the third -1
                    // ends the loop, so exactly two tokens are checked.
                    if (--range < 0)
                        break ;

                    if (targetTokenCode > 0){
                        if (lctoken.tokencode == targetTokenCode){
                            ret = lctoken;
                            break;
                        }
                    }else{
                        if (lctoken.toString().equalsIgnoreCase(targetTokenText)){
                            ret = lctoken;
                            break;
                        }
                    }

                    // The target is tested first, so a stop token that is also the target is
                    // returned.
                    if (   ((stopTokenCode != 0) && (lctoken.tokencode  == stopTokenCode))
                            || ((lctoken.tokencode == ';') && (stopAtSemiColon))
                    ){
                        break ;
                    }
                }
            }

            // keep the left-side search below from running
            range = 0;

        }

        if (range < 0 ){
            for (int i = ptokenpos - 1; i >= 0; i --){
                lctoken = this.get(i);

                if (!isnonsolidtoken(lctoken, false)){

                    // Mirrors the right side: range -2 becomes -1, then 0, and the third solid
                    // token pushes it to 1 and ends the search.
                    if (++range > 0)
                        return ret ;

                    if (targetTokenCode > 0){
                        if (lctoken.tokencode == targetTokenCode){
                            ret = lctoken;
                            return ret;
                        }
                    }else{
                        if (lctoken.toString().equalsIgnoreCase(targetTokenText)){
                            ret = lctoken;
                            return ret;
                        }
                    }

                    if (   ((stopTokenCode != 0) && (lctoken.tokencode  == stopTokenCode))
                            || ((lctoken.tokencode == ';') && (stopAtSemiColon))
                    ){
                        return ret ;
                    }
                }

            }
        }
        return ret;
    }

    /**
     * Sets ps on every token from pstart to pend inclusive; an out-of-range bound makes the call a
     * silent no-op, and pstart > pend changes nothing.
     */
    public void setTokenStatus(ETokenStatus ps, int pstart, int pend){
        if (pstart < 0 )
            return ;
        if (pend > this.size() - 1)
            return;

        for (int i = pstart;i <= pend; i++){
            this.get(i).tokenstatus = ps;
        }
    }

    /**
     * Finds the position of the first element equal to pst, or -1 if there is none.
     */
    public int indexOf(TSourceToken pst){
        return items.indexOf(pst);
    }
}
