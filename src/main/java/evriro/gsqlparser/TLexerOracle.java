/*
 * Splits Oracle SQL text into tokens with a table-driven automaton whose tables are read once,
 * when the class is initialized, from a text resource on the classpath. inittable parses that
 * resource section by section into the static arrays and the two keyword maps, then
 * yystateLookupConfigure turns each state's transition range into a direct character-by-state
 * lookup. yylex walks the automaton one character at a time, records the marks and matches of each
 * state it passes, and hands the chosen rule to yyaction. yyaction builds multi-part literals in
 * the inherited literal buffer across start states and reports tokens through returni and returnc.
 * All tables are static, so every instance shares one copy.
 */
package evriro.gsqlparser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * The scanning state used below (yystate, the start state, the literal buffer and its length) and
 * helpers such as yyless, addlit and returni are inherited from TCustomLexer.
 */
class TLexerOracle extends TCustomLexer {
    /**
     * Entry counts from the resource's header lines; the arrays they size hold count+1 entries,
     * and the section checks expect exactly that many values.
     */
    static int yynmarks=0; 
	static int yynmatches;
    static int yyntrans;
    static int yynstates;
    /**
     * yyk holds mark entries and yym holds match entries; yylex reads the slice of each that a
     * state owns through yykl..yykh and yyml..yymh.
     */
    static int[] yyk;
	static int[] yym;
    /**
     * yytint holds each transition's target state, in the same order as yyt; inittable copies it
     * into the TYytRec built at the same index.
     */
    static int[] yytint;
    /**
     * yyt holds one transition per index, each with the character set that triggers it and the
     * state it leads to.
     */
    static TYytRec[] yyt;
		
	/**
	 * Per-state inclusive index ranges: yykl/yykh into yyk, yyml/yymh into yym, yytl/yyth into
	 * yyt; a state whose low bound exceeds its high bound has no entries.
	 */
	static int[] yykl;
	static int[] yykh;
	static int[] yyml;
	static int[] yymh;
	static int[] yytl;
	static int[] yyth;
    private static String[] keywordlist;	
    

	/**
	 * Keyword spelling, stored upper case, mapped to its token value.
	 */
	static HashMap <String,Integer> keywordValueList = new HashMap<String,Integer>();
	/**
	 * Token value mapped to its keyword-type bit mask; two keywords with the same value share one
	 * entry, and the last one read wins.
	 */
	static HashMap <Integer,Integer> keywordTypeList = new HashMap<Integer,Integer>();	
	/**
	 * Indexed as [character code][state], giving the yyt index to follow or -1 when that state has
	 * no transition on that character; it has 257 rows.
	 */
	static int [][] yystateTable;
    /**
     * The leading slash makes Class.getResourceAsStream resolve this path from the classpath root
     * rather than from this class's package.
     */
    static String table_file = "/evriro/gsqlparser/parser/oracle/oracle_lex_table.txt";
	static {
	    // Runs once, when the class is initialized, so the tables exist before any instance scans
	    // input.
	    inittable();
	}

    TLexerOracle(){
        // Only sets the vendor; the shared tables were already loaded by the static initializer.
        dbvendor = EDbVendor.dbvoracle;
    }
    
    @Override
    public boolean canBeColumnName(int tokencode){
        // A token may serve as a column name only when every bit of its keyword type lies inside
        // this mask.
        int modifiers  = keyword_type_identifier | keyword_type_column;
        boolean ret = false;
        // Codes absent from the map stay false; a type of 0 passes, since (mask & 0) == 0.
        Integer s= keywordTypeList.get(tokencode);
        if (s != null){
            int modifier = s;
            // E.g. a type that is just keyword_type_column gives (mask & column) == column and so
            // true, while any bit outside the mask makes the test false.
            ret = ((modifiers & modifier) == modifier);
        }
        return ret;
    }
    

	/**
	 * Four bracket openers must be closed by their partner; any other delimiter must be closed by
	 * the same character, so '!' pairs with '!' but '[' never pairs with '['.
	 */
	public  boolean matchOracleQuoteDelimiter(char openchar,char closechar){
		if (openchar == '[')
			return (closechar == ']');
		if (openchar == '{')
			return (closechar == '}');
		if (openchar == '<')
			return (closechar == '>');
		if (openchar == '(')
			return (closechar == ')');
		return (openchar == closechar);
	}

	/**
	 * Returns -1 for a word that is not a keyword, unlike getkeywordvalue, which returns 0.
	 */
	@Override
	public int iskeyword(String str){
        int ret = -1;
        // Upper-casing with Locale.ENGLISH keeps the lookup independent of the default locale's
        // case rules.
        Integer s= keywordValueList.get(str.toUpperCase(java.util.Locale.ENGLISH));
        
        if (s != null){
           ret = s.intValue();
        }
        return ret;

	}

    /**
     * Same lookup as iskeyword, but a miss yields 0.
     */
    @Override
    public int getkeywordvalue(String keyword){
        int ret = 0;
        Integer s = keywordValueList.get(keyword.toUpperCase(java.util.Locale.ENGLISH));
        if (s != null){
           ret = s.intValue();
        }
        
       return ret;
    }
   
   
	/**
	 * Must run after inittable has filled yytl, yyth and yyt, since it reads every state's
	 * transition range.
	 */
	static void   yystateLookupConfigure()
	{
		// The state count is taken from the length of yytl, which inittable sized to yynstates.
		int yystates = yytl.length;
		yystateTable = new int[257][yystates];
		for (int i = 0;i<yystates;i++){
			for (int j=0;j<257;j++){
				// -1 marks "no transition"; yylex stops following the automaton when it finds it.
				yystateTable[j][i] = -1;
			}
		}
		
		// For each state, every character in the set of each of its transitions points to that
		// transition's index. E.g. with yytl[3]=10, yyth[3]=11 and yyt[10].cc={'a','b'}, rows 'a'
		// and 'b' of column 3 get 10. If two transitions of one state share a character, the later
		// index overwrites the earlier.
		for (int i=0;i<yystates;i++){
			int low = yytl[i];
			int high = yyth[i];
			for (int j=low;j<=high;j++){
				TYytRec one = yyt[j];
				char[] dd = one.cc;
				for (char c : dd) {
						yystateTable[c][i] = j;
				}	
			}	
		}
		
	}

    /**
     * Returns one token per call: each outer pass starts a fresh match with yynew, runs the
     * automaton as far as it goes, then lets yyfind pick a rule; passes repeat until yydone is
     * set, so actions that return no token lead straight into scanning the next match.
     */
    @Override
    int yylex(){
		int yyn;

		do{
			yynew();
			for(;;)
			{
				// Marks are recorded in ascending order, matches from the high bound down to the
				// low one.
				for(yyn = yykl[yystate]; yyn<=yykh[yystate]; yyn++)
					yymark(yyk[yyn]);	
				for(yyn = yymh[yystate]; yyn>=yyml[yystate]; yyn--)
					yymatch(yym[yyn]);	
				// A state with an empty transition range cannot move on, so scanning ends here
				// without reading another character.
				if(yytl[yystate] > yyth[yystate]) break;;
				yyscan();
				// The character just read is converted to yytablechar, which is the row used to
				// index yystateTable.
				totablechar();
				// 是否在当前状态下可以做转移？如果可以，转到相应的状态；否则，退出内部循环，在不能做转移状态下，从其留下的匹配方案里
				// 找到最长匹配的一个，作为匹配成功的词，如果没有找到合适的，读取出错了的字符，从头开始
				yyn = yystateTable[yytablechar][yystate];
				if(yyn == -1) break; 
				yystate = yyt[yyn].s;
			}
            do
            {
				int yyrule;
                // yyfind returns -1 when no recorded match fits; then, if yydefault handles
                // nothing and yywrap reports the input finished, the lexer is cleared and token 0
                // is returned.
                if((yyrule = yyfind()) == -1)
                {
                    if(!yydefault() && yywrap())
                    {
                        yyclear();
                        returni(0);
                    }
                    break;
                }
                yyaction(yyrule);
            } while(yyreject);
        } while(!yydone);
        return  yyretval;
    }
    
	/**
	 * Reads the table resource line by line. Header lines such as "yynmarks=N;" size the arrays, a
	 * line like "yyk =" opens a section, the lines after it carry its values, and "<end>" closes
	 * it. At most one in-section flag is true at a time.
	 */
	static void inittable(){
		boolean inyyk = false;
		boolean inyym = false;
		boolean inyykl = false;
	    boolean inyykh = false;
	    boolean inyyml = false;
	    boolean inyymh = false;
	    boolean inyytl = false;
	    boolean inyyth = false;
	    boolean inyytint = false;
	    boolean inyyt = false;
        boolean inkeyword = false;
		int yyk_count=0;
		int yym_count=0;
		int yykl_count=0;
	    int yykh_count=0;
	    int yyml_count=0;
	    int yymh_count=0;
	    int yytl_count=0;
	    int yyth_count=0;
	    int yytint_count=0;
	    int yyt_count=0;
    	int c=0;
        // Clearing first keeps a second load from leaving keywords behind from the first.
        keywordValueList.clear();
        keywordTypeList.clear();
 		// try-with-resources closes the reader on both normal and exceptional exit.
 		try (BufferedReader br = new BufferedReader(
									new InputStreamReader(
									TLexerOracle.class.getResourceAsStream(table_file)))) {
	   		  String line;
		      while ((line = br.readLine()) != null) {
		         if (line.trim().startsWith("yynmarks=")){
		           // Splitting on '=' or ';' leaves the number in ss[1]: "yynmarks=120;" gives
		           // ["yynmarks", "120"].
		           String[] ss = line.split("[=;]");
		             yynmarks = Integer.parseInt(ss[1].trim());
		             yyk = new int[yynmarks+1];
		         }else if (line.trim().startsWith("yynmatches=")){
		           String[] ss = line.split("[=;]");
		             yynmatches = Integer.parseInt(ss[1].trim());
		             yym = new int[yynmatches+1];
		         }else if (line.trim().startsWith("yyntrans=")){
		           String[] ss = line.split("[=;]");
		             yyntrans = Integer.parseInt(ss[1].trim());
		             yytint = new int[yyntrans+1];
		             yyt = new TYytRec[yyntrans+1];
		         }else if (line.trim().startsWith("yynstates=")){
		           String[] ss = line.split("[=;]");
		             yynstates = Integer.parseInt(ss[1].trim());
		             // Per-state arrays need exactly yynstates entries, one per state, with no
		             // extra slot.
		             yykl = new int[yynstates];
		             yykh = new int[yynstates];
		             yyml = new int[yynstates];
		             yymh = new int[yynstates];
		             yytl = new int[yynstates];
		             yyth = new int[yynstates];
		         }else if (line.trim().startsWith("<end>")){
					if (inyyk){
	                 	inyyk = false;
	                 	if ((yynmarks+1)!=yyk_count) System.out.println("required1:"+yynmarks+" actually:"+(yyk_count-1));
					}else if (inyym){
						inyym = false;
						if ((yynmatches+1)!=yym_count) System.out.println("required2:"+yynmatches+" actually:"+(yym_count-1));
					}else if (inyykl){
						inyykl = false;
						if (yynstates!=yykl_count) System.out.println("required3:"+yynstates+" actually:"+yykl_count);
					}else if (inyykh){
						inyykh = false;
						if (yynstates!=yykh_count) System.out.println("required4:"+yynstates+" actually:"+yykh_count);
				    }else if (inyyml){
						inyyml = false;
						if (yynstates!=yyml_count) System.out.println("required5:"+yynstates+" actually:"+yyml_count);
					}else if (inyymh){
						inyymh = false;
						if (yynstates!=yymh_count) System.out.println("required:"+yynstates+" actually:"+yymh_count);
				    }else if (inyytl){
						inyytl = false;
						if (yynstates!=yytl_count) System.out.println("required6:"+yynstates+" actually:"+yytl_count);
					}else if (inyyth){
						inyyth = false;
						if (yynstates!=yyth_count) System.out.println("required7:"+yynstates+" actually:"+yyth_count);
				    }else if (inyytint){
	                    inyytint = false;
						if ((yyntrans+1)!=yytint_count) System.out.println("required8:"+yyntrans+" actually:"+(yytint_count-1));
					}else if (inyyt){
						inyyt = false;
						if ((yyntrans+1)!=yyt_count) System.out.println("required9:"+yyntrans+" actually:"+(yyt_count-1));
                    }else if (inkeyword){
                        inkeyword = false;
		             }
		         }else if (line.trim().startsWith("yyk =")){
		             inyyk = true;

                 }else if (line.trim().startsWith("yym =")){
                     inyym = true;

                 }else if (line.trim().startsWith("yykl =")){
					 inyykl = true;
	
                 }else if (line.trim().startsWith("yykh =")){
					 inyykh = true;
				
                 }else if (line.trim().startsWith("yyml =")){
					  inyyml = true;
					
                 }else if (line.trim().startsWith("yymh =")){
					  inyymh = true;
					
                 }else if (line.trim().startsWith("yytl =")){
					  inyytl = true;
					
                 }else if (line.trim().startsWith("yyth =")){
					  inyyth = true;
					
                 }else if (line.trim().startsWith("yytint =")){
					  inyytint = true;
					
                 }else if (line.trim().startsWith("yyt =")){
	                    inyyt = true;
	
                 }else if (line.trim().startsWith("keywordsvalue =")){
	                    inkeyword = true;
	
                 }else if (inyyk){
	                 // Values are comma-separated integers and may span several lines, filled in
	                 // order by the running count; String.split drops trailing empty strings, so a
	                 // trailing comma adds nothing, but every other field must parse as an
	                 // integer.
	                 String[] ss = line.split("[,]");
	                 for(int j=0;j<ss.length;j++){
						  yyk[yyk_count++] = Integer.parseInt(ss[j].trim());
					 }
				}else if (inyym){
					 String[] ss = line.split("[,]");
					 for(int j=0;j<ss.length;j++){
						  yym[yym_count++] = Integer.parseInt(ss[j].trim());
					 }
				}else if (inyykl){
					 String[] ss = line.split("[,]");
					 for(int j=0;j<ss.length;j++){
						  yykl[yykl_count++] = Integer.parseInt(ss[j].trim());
					 }
				}else if (inyykh){
					 String[] ss = line.split("[,]");
					 for(int j=0;j<ss.length;j++){
						  yykh[yykh_count++] = Integer.parseInt(ss[j].trim());
					 }
				
				}else if (inyyml){
					String[] ss = line.split("[,]");
					for(int j=0;j<ss.length;j++){
							 yyml[yyml_count++] = Integer.parseInt(ss[j].trim());
					}
				}else if (inyymh){
					 String[] ss = line.split("[,]");
					 for(int j=0;j<ss.length;j++){
						  yymh[yymh_count++] = Integer.parseInt(ss[j].trim());
					 }
				}else if (inyytl){
					 String[] ss = line.split("[,]");
					 for(int j=0;j<ss.length;j++){
						  yytl[yytl_count++] = Integer.parseInt(ss[j].trim());
					  }
				}else if (inyyth){
					  String[] ss = line.split("[,]");
					  for(int j=0;j<ss.length;j++){
							  yyth[yyth_count++] = Integer.parseInt(ss[j].trim());
					  }
				}else if (inyytint){
	                  String[] ss = line.split("[,]");
	                  for(int j=0;j<ss.length;j++){
						   yytint[yytint_count++] = Integer.parseInt(ss[j].trim());
					   }
				}else if (inyyt){
					  // Each yyt line is one transition: fields separated by ",," that are either
					  // a quoted character or a decimal character code.
					  c = 0;
 	                  String[] st = line.trim().split(",,");
	                  // One slot per field; slots left unwritten keep the default '\0'.
	                  char[] tmp = new char[st.length];
	                  for(int i=0;i<st.length;i++){
	                      if (st[i].startsWith("'")){
	                         // A three-character field such as 'x' yields its middle character; a
	                         // four-character field yields its third character, skipping the one
	                         // character after the opening quote.
	                         if (st[i].length() == 3){
	                             tmp[c++] = st[i].charAt(1);
	                         }else if (st[i].length() == 4){
	                             tmp[c++] = st[i].charAt(2);
	                         }else{
	                             System.out.println(" read yytstr error, error string is "+st[i]+"line: "+yyt_count);
	                         }
	                      
	                      }else{
	                          try{ 
	                             tmp[c++] = (char)Integer.parseInt(st[i]);
                              }catch (NumberFormatException nfe){
                                 System.out.println("NumberFormatException: " + nfe.getMessage());
                              }
	                      }
	                      
	                  }
	                  // The target state comes from yytint at the same index, so the yytint
	                  // section must appear before the yyt section in the resource.
	                  yyt[yyt_count] = new TYytRec(tmp,yytint[yyt_count]);
						  yyt_count++; 
                 }else if (inkeyword){
						 // Keyword lines have the form NAME=value=type; if either number fails to
						 // parse, the entry is still stored, with -1 for each number that was not
						 // read.
						 String[] ss = line.split("[=]");
						 int val1=-1,val2=-1;
                         try {
						    val1 = Integer.parseInt(ss[1]);
                            val2 = Integer.parseInt(ss[2]);
                         }catch (NumberFormatException nfe){
                            System.out.println("NumberFormatException: " + nfe.getMessage());
                         }
                         keywordValueList.put(ss[0].toUpperCase(), val1);
                         keywordTypeList.put(val1,val2);
                      }
                  
                  
	           }
	     }
	     catch (IOException e){
            // On a read error only the message is printed, and the lookup table below is built
            // from whatever was loaded.
            System.out.println(e.toString());
	     }
          // The character lookup can only be built after every yyt, yytl and yyth line has been
          // read.
          yystateLookupConfigure();
	}  // end inittable()
	
   // start states and token codes below are those of the generated Oracle lexer tables
   @Override
   void yyaction(int yyruleno){
       // Operator characters that, when followed by ':', '.' or '&', trigger the
       // trailing-character splits in rule 27.
       char[] tmparray={'=','+','-','*','/','>','<'};
           // yylvalstr starts as the matched text; rules that return a literal replace it with a
           // copy of the literal buffer.
           yylvalstr = getyytext();
        
		switch(yyruleno){
			case 1:
				
				
				// The closing text is appended first; only when xcdepth is zero or less does the
				// buffer become a token and the lexer return to start state 2, otherwise the depth
				// counter drops by one and collection continues.
				addlit(yylvalstr, yytextlen);
				if(xcdepth <= 0) 
				{
					start(2);
					yylvalstr= litbufdup(); 
					returni(257);      
				}
				else xcdepth--;
				break;
			case 2:
                {
				if(yylvalstr.equalsIgnoreCase("/*+"))
				{
					yyless(2);addlit(yylvalstr, yytextlen); 
				}
				else
				{
					yyless(1);addlit(yylvalstr, 1) ; 
				}
				}
				break;
			case 3:
                {
				// In start state 8 the match is not consumed as a new construct: all but its last
				// character join the literal and the last one is pushed back to be scanned again.
				if(getyysstate() == 8)
                {   
                  	nchars = yytextlen;
					addlit(yylvalstr,yytextlen - 1);
					yyless(nchars-1);
                  	return;
                }
				// Starting here resets xcdepth, moves to start state 4 and opens a fresh literal.
				xcdepth = 0;
				start(4);
				startlit();  
				yyless(2);addlit(yylvalstr, yytextlen) ; 
                }
				break;
			case 4:
				addlit(yylvalstr, yytextlen);
				break;
			case 5:
				addlitchar(yylvalstr.charAt(0)); 
				break;
			case 6:
				{

				 	// Closes the literal with the matched text and returns the whole buffer as one
				 	// token.
				 	start(2);addlit(yylvalstr, yytextlen); 
                                            
				 	yylvalstr= litbufdup();
				 	returni(262);

				}
				break;
			case 7:
                {
				// Inside a SQL*Plus command the match is pushed back whole, and the literal ends
				// with what was collected before it.
				if (insqlpluscmd){
					yyless(0);
					yylvalstr= litbufdup();
					start(2);
					returni(262);                  
				}else{
					addlit(yylvalstr, yytextlen);
				}
                }
				break;
			case 8:
                {
				// A new literal in start state 8 begins only when not already in state 8 or 10;
				// otherwise the match is split like rule 3, keeping all but its last character.
				if (getyysstate() != 8 && getyysstate() != 10){
					start(8);
					startlit(); 
					addlit(yylvalstr, yytextlen);
				}else{
                  	nchars = yytextlen;
					addlit(yylvalstr,yytextlen - 1);
					yyless(nchars-1);
                  	return;
				}
                }
				break;
			case 9:
				if (getyysstate() == 8){
					nchars = yytextlen;
					addlit(yylvalstr,yytextlen - 1);
					yyless(nchars-1);
					return;    
				}
                    // Same split as rule 8 when in state 8; otherwise a fresh literal starts in
                    // state 10.
                    start(10); 
					startlit(); 
					addlit(yylvalstr, yytextlen);
								
                                break;
			case 10:
				addlit(yylvalstr, yytextlen) ; 
				break;
			case 11:
                {
				// A quoted-delimiter literal ends only when the closing char pairs with the
				// opening delimiter, the char after the first quote (index 2, or 3 after nq);
				// a buffer that ends there holds only the opener.
				int open = literalbuf.indexOf("'") + 1;
				// The test uses the buffer before the current text is added. E.g. buffer
				// "q'[abc]": open is 2, '[' pairs with ']', and the length 7 is not open+1, so the
				// current text is appended and the literal is returned.
				if (matchOracleQuoteDelimiter(literalbuf.charAt(open),literalbuf.charAt(literalbuf.length() - 1))
                                && (literalbuf.length() != open + 1)){
                                 
							start(2);addlit(yylvalstr, yytextlen); 
							yylvalstr= litbufdup();
							returni(262);
						} 
				else{
					addlit(yylvalstr, yytextlen) ; 
				}
                }
				break;
			case 12:
                {
				// a backslash followed by a quote ends the literal here
				 	start(8);
				 	startlit(); 
				 	addlit(yylvalstr, yytextlen) ; 
			
				 	dummych1 = get_char();
				 	if(dummych1 == '\\')
				   	{
						dummych2 = get_char();
						if(dummych2 == '\'')
						{	
							start(2); 
							addlit("\\", 1);
							addlit("'", 1) ; 
                                                    
					 		yylvalstr= litbufdup();
					 		returni(262);
								
						}
						else
						{
							// put back the two characters
							unget_char(dummych2);
							unget_char(dummych1);
                    	}
					}
					else
				   	{
					 	unget_char(dummych1);
				    }
                }
				break;
			case 13:
				addlit(yylvalstr, yytextlen);
				break;
			case 14:
                {
				 	// Reading and then un-reading a character peeks at the next input without
				 	// consuming it.
				 	dummych1 = get_char();
				 	unget_char(dummych1);
				if(dummych1 == '\n'   )
				{
                                     if (insqlpluscmd){
                                          // Inside a SQL*Plus command a line end finishes the
                                          // literal: the last character of the match is left out
                                          // of the buffer, a trailing '\r' is handed back to the
                                          // input, and the buffer is returned as a token.
                                          nchars = yytextlen;                                         
                                          if (yylvalstr.charAt(nchars-1) == '\r'){
                                             yyless(nchars-1);
                                             yylvalstr = yylvalstr.substring(0,nchars);
                                          }
                                          start(2); 
                                          addlit(yylvalstr, nchars - 1) ; 
                                              
                                          yylvalstr= litbufdup();
                                          returni(262);
                                    }else{
              	                     
					// Outside a SQL*Plus command the newline is consumed and appended, so the
					// literal continues on the next line.
					dummych1 = get_char();

					addlit(yylvalstr + dummych1, yytextlen + 1) ; 
				
                                    }
                                }
                            	else if(dummych1 == '\\'   )
				{
					addlit(yylvalstr, yytextlen); 
				}
				else addlit(yylvalstr, yytextlen); 
                }
				break;
			case 15:
				addlit(yylvalstr, yytextlen);
				break;
			case 16:
                {

				start(2); addlit(yylvalstr, yytextlen); 
                                
				// An empty literal outside a SQL*Plus command reports token 274.
				if((literallen == 0) && !insqlpluscmd){
					returni(274);
                                
                                }
            	// A literal of 8060 characters or more is cut to exactly 8060 in both the buffer
            	// and its recorded length.
            	if(literallen >= 8060)
				{
					setlengthofliteralbuf(8060); 
					literallen = 8060; 
	                            
				}
				yylvalstr= litbufdup();
									returni(264);
                }
				break;
			case 17:
                {
				if (insqlpluscmd){
					yyless(0);
					yylvalstr= litbufdup();
					start(2);
					returni(262);                  
				}else{
					addlit(yylvalstr, yytextlen);
				}
                }
				break;
			case 18:
				addlit(yylvalstr, yytextlen);
				break;
			case 19:
				// Moves to start state 6 and opens a literal with the matched text.
				start(6);startlit(); addlit(yylvalstr, yytextlen) ; 
				break;
			case 20:
                {
				
                                {
					// Peek only: the character is put straight back.
					dummych1 = get_char();
				 	unget_char(dummych1);
				}
				if(dummych1 == '\n'  )
				{
		
                                      // Same line-end handling as rule 14, minus its backslash
                                      // check.
                                      if (insqlpluscmd){
                                            nchars = yytextlen;
                                            if (yylvalstr.charAt(nchars-1) == '\r'){
                                                yyless(nchars-1);
                                                yylvalstr = yylvalstr.substring(0,nchars);
                                            }

                                            start(2); 
                                            addlit(yylvalstr, nchars - 1) ; 
                                            
                                            yylvalstr= litbufdup();
                                            returni(262);
                                      }else{
					dummych1 = get_char();

					addlit(yylvalstr + dummych1, yytextlen + 1) ; 
				
                                      }        
				}
				
				else addlit(yylvalstr, yytextlen) ; 
                }
				break;
			case 21:
				returni(260);
				break;
			case 22:
				returni(259);
				break;
			case 23:
				{
				// Inside start states 8, 6 or 4 only the first character joins the literal and the
				// rest is pushed back.
				if (getyysstate() != 8 && getyysstate() != 6 && getyysstate() != 4)
				{
					returni(258);
				}else{
                                    	addlit(yylvalstr,1);
                                    	yyless(1);
                                    	return;
                                }
                }
				break;
			case 24:
				// The single matched character is its own token code.
				returnc(yylvalstr.charAt(0)); 
				break;
			case 25:
                returni(266);
                break;
			case 26:
                returni(283);
                break;
			case 27:
                {
 
				if (getyysstate() == 4)            
				{
					slashstar = yylvalstr.indexOf("*/");
					if (slashstar >= 0)
					{
						start(2);
						addlit(yylvalstr, slashstar + 2) ; 
						yylvalstr= litbufdup();
						yyless(slashstar+2);
                
						returni(257); 
					}else{
						addlit(yylvalstr,1);
						yyless(1);
					}
				}else if (getyysstate() == 8){
					addlit(yylvalstr,1);
					yyless(1);
				}else{
                
					nchars = yytextlen;
					slashstar = yylvalstr.indexOf("/*");      
					dashdash = yylvalstr.indexOf("--");
					if (slashstar > 0 && dashdash > 0)
					{
						if (slashstar > dashdash) 
						{
							slashstar = dashdash;
						}
						nchars = slashstar;
					}else if (slashstar > 0 && getyysstate() != 4)
					{
						nchars = slashstar;
	
					}else if (dashdash > 0)
					{
						nchars = dashdash;
					}
                
					// drop trailing '+' / '-' unless another operator char precedes them
					while ((nchars > 1) && (yylvalstr.charAt(nchars - 1) == '+' || yylvalstr.charAt(nchars - 1) == '-') && (getyysstate() != 4))
					{
						{
							int  ic;
							for (ic = nchars - 1; ic >=1;ic--)
							{
								if(isopchar(yylvalstr.charAt(ic - 1)))  
								{
									break;
								}
							}
							if (ic >=1 ) 
								break;

						}
						nchars--;
					}
					// Whatever was cut off is pushed back so it is scanned as the start of the
					// next token.
					if (nchars < yytextlen )
					{
						yyless(nchars);
						yylvalstr = yylvalstr.substring(0,nchars);
					}
					if ((nchars == 1) && (isselfchar(yylvalstr.charAt(0)) ||((yylvalstr.charAt(0) == '@'))))
					{
					
						returnc(yylvalstr.charAt(0)); 
					}
					else
					{
						// A '<' or '>' that does not begin a two-character comparison is returned
						// alone, with the rest rescanned.
						if ( nchars >= 2  && ((yylvalstr.charAt(0) == '<') && (yylvalstr.charAt(1) != '<')  && (yylvalstr.charAt(1) != '=' ) && (yylvalstr.charAt(1) != '>' )))
						{
							yyless(1);
							returnc(yylvalstr.charAt(0)); 
						}
						else
						if (nchars >= 2  && ((yylvalstr.charAt(0) == '>') && (yylvalstr.charAt(1) != '>') && (yylvalstr.charAt(1) != '=' )))
						{
							yyless(1);
							returnc(yylvalstr.charAt(0)); 
						}
						else  
						if(nchars >= 2 && ((yylvalstr.charAt(0) == '+') ))
						{   
							yyless(1);
							returnc(yylvalstr.charAt(0)); 
						}
						else  
						if(nchars >= 2 && ((yylvalstr.charAt(0) == '-') ))
						{
	
							yyless(1);
							returnc(yylvalstr.charAt(0)); 
						}
						else  
						if(nchars >= 2 && ((yylvalstr.charAt(0) == '*') ))
						{ 
							yyless(1);
							returnc(yylvalstr.charAt(0)); 
						}
						else
						if(nchars >= 2 && ((yylvalstr.charAt(0) == '/') ))
						{ 
							yyless(1);
							returnc(yylvalstr.charAt(0)); 
						}
						else
						if(nchars >= 2 && ((yylvalstr.charAt(0) == '?')))
						{ 
							yyless(1);
							returnc(yylvalstr.charAt(0)); 

						}
			
						else if(nchars >= 2 && ((yylvalstr.charAt(0) == '=')) && ((yylvalstr.charAt(1) == '-')))
						{ 
							yyless(1);
							returnc(yylvalstr.charAt(0)); 

						}
                                                
			 			else if(nchars >= 2 && ((yylvalstr.charAt(0) == '=')) && ((yylvalstr.charAt(1) == '+')))
						{
							yyless(1);
							returnc(yylvalstr.charAt(0)); 
							
						}
			
						else if(nchars >= 3 && ((yylvalstr.charAt(nchars - 1) == '$')) && ((yylvalstr.charAt(nchars - 2) == '$')))
						{ 
							if (nchars == 3){ 
								yyless(1);
								returnc(yylvalstr.charAt(0)); 
								
							}else{
								yyless(nchars - 2 ); 
								yylvalstr = yylvalstr.substring(0,nchars-2);
								returni(266); 

							}
						}
						else if( nchars >= 2 && charinarray(yylvalstr.charAt(nchars - 1-1),tmparray) &&
							((yylvalstr.charAt(nchars - 1) == ':') || (yylvalstr.charAt(nchars - 1) == '.'))
							 )
						{
		
							if (nchars < 4){ 
									yyless(nchars - 1); 
									yylvalstr = yylvalstr.substring(0,nchars-1);
									if (nchars == 2){
											returnc(yylvalstr.charAt(0)); 
									}else{
											returni(265); 
									}
							}else
							{
								yyless(2 );
								yylvalstr = yylvalstr.substring(0,2);
								returni(266);				
								
							}

						}
                
                    else if ( nchars >= 2 &&  
									charinarray(yylvalstr.charAt(nchars - 1-1),tmparray) &&
									((yylvalstr.charAt(nchars - 1) == '&'))
								)
						{
                
								// A trailing '&' after an operator character is handed back the
								// same way, returning either one character or the rest as 265.
								yyless(nchars - 1 );
								yylvalstr = yylvalstr.substring(0,nchars-1);
								if (nchars == 2){ 
									returnc(yylvalstr.charAt(0)); 
									
								}else{
									
									returni(265); 
								}
						}else
						if((nchars == 2) && (yylvalstr.charAt(0) == '.') && (yylvalstr.charAt(1) == '*'))
						{
							yyless(1); 
							returnc(yylvalstr.charAt(0)); 
							
						}else
			 			if(nchars == 2 && (yylvalstr.charAt(0) == '=') && (yylvalstr.charAt(1) == '?'))
						{ 
							
							yyless(1); 
							returnc(yylvalstr.charAt(0)); 
						}else
                
                        if(nchars == 2 && (yylvalstr.charAt(0) == '<') && (yylvalstr.charAt(1) != '=') && (yylvalstr.charAt(1) != '<') && (yylvalstr.charAt(1) != '>' ))
						{
							
							yyless(1); 
							returnc(yylvalstr.charAt(0)); 
						}
                
						else if (nchars == 2 &&((yylvalstr.charAt(0) == '+') || (yylvalstr.charAt(0) == '-') || (yylvalstr.charAt(0) == '*') || (yylvalstr.charAt(0) == '/')) && (yylvalstr.charAt(1) == '?'))
						{
							yyless(1); 
							returnc(yylvalstr.charAt(0)); 
						}else if (nchars >= 2 &&(yylvalstr.charAt(0) == '@') )
						{
							
							yyless(1); 
							returnc(yylvalstr.charAt(0)); 
						}else if (nchars >= 2 && (yylvalstr.charAt(0) == '|') && (yylvalstr.charAt(1) == '|'))
						{
							yyless(2); 
							yylvalstr = yylvalstr.substring(0,2);
							returni(283); 
						}
						else
                        if (nchars >= 2 && (yylvalstr.charAt(0) == '!') && (yylvalstr.charAt(1) == '='))
						{
							yyless(2); 
							yylvalstr = yylvalstr.substring(0,2);
							returni(266); 
						}

						else
                        if (nchars > 2 && (yylvalstr.charAt(0) == '>') && (yylvalstr.charAt(1) == '='))
						{
							yyless(2); 
							yylvalstr = yylvalstr.substring(0,2);
							returni(266); 
						}
						else
                        if (nchars > 2 && (yylvalstr.charAt(0) == '<') && (yylvalstr.charAt(1) == '='))
						{
							yyless(2); 
							yylvalstr = yylvalstr.substring(0,2);
							returni(266); 
						}else
	
                        if (nchars > 2 && (yylvalstr.charAt(0) == '<') && (yylvalstr.charAt(1) == '>'))
						{
							
							yyless(2); 
							yylvalstr = yylvalstr.substring(0,2);
							returni(266); 
						}               
						else 
                        if (nchars > 2 && (yylvalstr.charAt(0) == '.') && (yylvalstr.charAt(1) == '.'))
						{
							yyless(2);
							yylvalstr = yylvalstr.substring(0,2);
							returni(265);               

						}else if (nchars > 2 && (yylvalstr.charAt(0) == '*') && (yylvalstr.charAt(1) == '/') && (getyysstate() == 4))
			 			{
							yyless(2);
							addlit(yylvalstr, yytextlen);
							if(xcdepth <= 0) 
							{
								start(2);
								yylvalstr= litbufdup(); 
								returni(257);      
							}
							else xcdepth--;
						}						        
				else
						{
							// Every run not split above is returned whole as 265.
							returni(265); 
						}
					}
				}
                }
				break;
			case 28:
				returni(263); 
				break;

			case 29:
                {
                       nchars = yytextlen;
					   // A number ending in '.' that is followed by another '.' gives back its own
					   // dot, so "1.." becomes 263 for "1" and the two dots are scanned again.
					   if (yylvalstr.charAt(nchars - 1) == '.')
				       {
						   dummych1 = get_char();
						   unget_char(dummych1);
						   if(dummych1 == '.'   )
						   {
							   yyless(nchars - 1);
							   yylvalstr = yylvalstr.substring(0,nchars -1);
							   returni(263);
							   return;
						   }
			               
				       }
					returni(261); 
                }
				break;
			case 30:
				returni(261); 
				break;
			
			case 31: 
                {
				int rw;
				// Words found in the keyword table return the keyword's value; all others return
				// 264.
				if ((rw = iskeyword(yylvalstr)) != -1)
				{
                     	returni (rw);
				}
                else
				{
					returni(264); 
				}
                }
				break;
                        case 32:
                           returni(289);
                           break;

			case 33:
			    returni(288);
				break;
			case 34:
			    returni(287);
				break;

			case 35:
 
			    returni(267);
				break;

			case 36:
				// As in rule 23, inside start states 8, 6 or 4 one character joins the literal and
				// the rest is rescanned.
				if (getyysstate() == 8 || getyysstate() == 6 || getyysstate() == 4)
				{
					addlit(yylvalstr,1);
					yyless(1);
					return;
				}else{
					returni(264); 
				}
				break;
			
			case 37:

				returni(274); 
				break;
            default:
            // Reached only for a rule number that has no case here; only a message is printed and
            // no token is set.
            System.out.println("fatal error in yyaction");
                   
            }
		
	} // end yyaction

	
	
}
