/*
 * Maps a textual BTEQ command name to its EBTEQCmdType constant through one shared static table,
 * filled on first lookup and read on every call after.
 */
package evriro.gsqlparser.nodes.teradata;

import evriro.gsqlparser.EBTEQCmdType;

import java.util.HashMap;
import java.util.Map;

public class TTeradataHelper {
	/**
	 * Stays empty until the first call to searchBTEQTypeByName; after that it keeps every entry
	 * for the life of the class, so the size check runs the fill only once.
	 */
	private static Map<String, EBTEQCmdType> bteqTypeMap = new HashMap<String, EBTEQCmdType>();

	/**
	 * The lock on the class makes the emptiness check, the fill and the read one step, so
	 * concurrent first callers neither fill the map twice nor read a half-filled map. A name that
	 * is not a key returns null, and a null name throws NullPointerException from toUpperCase.
	 */
	public static synchronized EBTEQCmdType searchBTEQTypeByName(String typenameStr) {
		// Keys are stored in upper case only, which is what lets the case-folded lookup below
		// match, for example "bt" becomes "BT" and finds BEGINTRANSACTION.
		if (bteqTypeMap.size() == 0) {
			bteqTypeMap.put("AUTOKEYRETRIEVE", EBTEQCmdType.AUTOKEYRETRIEVE);
			bteqTypeMap.put("BRANCHMSG", EBTEQCmdType.BRANCHMSG);
			// Abbreviated keys map to differently named constants here and at ET, so a caller gets
			// BEGINTRANSACTION or ENDTRANSACTION, not a constant named BT or ET.
			bteqTypeMap.put("BT", EBTEQCmdType.BEGINTRANSACTION);
			bteqTypeMap.put("COMPILE", EBTEQCmdType.COMPILE);
			bteqTypeMap.put("CONNECTSTRING", EBTEQCmdType.CONNECTSTRING);
			bteqTypeMap.put("DECIMALDIGITS", EBTEQCmdType.DECIMALDIGITS);
			bteqTypeMap.put("DEFAULTS", EBTEQCmdType.DEFAULTS);
			bteqTypeMap.put("ECHOREQ", EBTEQCmdType.ECHOREQ);
			bteqTypeMap.put("ENCRYPTION", EBTEQCmdType.ENCRYPTION);
			bteqTypeMap.put("ERRORLEVEL", EBTEQCmdType.ERRORLEVEL);
			bteqTypeMap.put("ERRORONDBSWARNING", EBTEQCmdType.ERRORONDBSWARNING);
			bteqTypeMap.put("ERROROUT", EBTEQCmdType.ERROROUT);
			bteqTypeMap.put("ET", EBTEQCmdType.ENDTRANSACTION);
			bteqTypeMap.put("EXIT", EBTEQCmdType.EXIT);
			bteqTypeMap.put("QUIT", EBTEQCmdType.QUIT);
			bteqTypeMap.put("EXITONDELAY", EBTEQCmdType.EXITONDELAY);
			bteqTypeMap.put("EXPORT", EBTEQCmdType.EXPORT);
			bteqTypeMap.put("EXPORTEJECT", EBTEQCmdType.EXPORTEJECT);
			bteqTypeMap.put("FOLDLINE", EBTEQCmdType.FOLDLINE);
			bteqTypeMap.put("FOOTING", EBTEQCmdType.FOOTING);
			bteqTypeMap.put("FORMAT", EBTEQCmdType.FORMAT);
			bteqTypeMap.put("FORMCHAR", EBTEQCmdType.FORMCHAR);
			bteqTypeMap.put("FULLYEAR", EBTEQCmdType.FULLYEAR);
			bteqTypeMap.put("GOTO", EBTEQCmdType.GOTO);
			bteqTypeMap.put("HANG", EBTEQCmdType.HANG);
			bteqTypeMap.put("HEADING", EBTEQCmdType.HEADING);
			bteqTypeMap.put("RTITLE", EBTEQCmdType.RTITLE);
			// The key is HELP but the constant is HELP_BTEQ, so code comparing against the result
			// must use HELP_BTEQ.
			bteqTypeMap.put("HELP", EBTEQCmdType.HELP_BTEQ);
			bteqTypeMap.put("IF", EBTEQCmdType.IF);
			bteqTypeMap.put("ELSEIF", EBTEQCmdType.ELSEIF);
			bteqTypeMap.put("ELSE", EBTEQCmdType.ELSE);
			bteqTypeMap.put("ENDIF", EBTEQCmdType.ENDIF);
			bteqTypeMap.put("IMPORT", EBTEQCmdType.IMPORT);
			bteqTypeMap.put("INDICATORMODE", EBTEQCmdType.INDICATORMODE);
			bteqTypeMap.put("LABEL", EBTEQCmdType.LABEL);
			bteqTypeMap.put("LARGEDATAMODE", EBTEQCmdType.LARGEDATAMODE);
			bteqTypeMap.put("LOGMECH", EBTEQCmdType.LOGMECH);
			bteqTypeMap.put("LOGDATA", EBTEQCmdType.LOGDATA);
			bteqTypeMap.put("LOGOFF", EBTEQCmdType.LOGOFF);
			bteqTypeMap.put("LOGON", EBTEQCmdType.LOGON);
			bteqTypeMap.put("LOGONPROMPT", EBTEQCmdType.LOGONPROMPT);
			bteqTypeMap.put("MAXERROR", EBTEQCmdType.MAXERROR);
			bteqTypeMap.put("MESSAGEOUT", EBTEQCmdType.MESSAGEOUT);
			bteqTypeMap.put("NOTIFY", EBTEQCmdType.NOTIFY);
			// The key is the four-letter string NULL, which resolves to the NULL constant; it is
			// unrelated to a Java null argument, which fails at toUpperCase.
			bteqTypeMap.put("NULL", EBTEQCmdType.NULL);
			bteqTypeMap.put("OMIT", EBTEQCmdType.OMIT);
			bteqTypeMap.put("OS", EBTEQCmdType.OS);
			bteqTypeMap.put("PACK", EBTEQCmdType.PACK);
			bteqTypeMap.put("PAGEBREAK", EBTEQCmdType.PAGEBREAK);
			bteqTypeMap.put("PAGELENGTH", EBTEQCmdType.PAGELENGTH);
			bteqTypeMap.put("QUIET", EBTEQCmdType.QUIET);
			bteqTypeMap.put("RECORDLENGTH", EBTEQCmdType.RECORDLENGTH);
			bteqTypeMap.put("RECORDMODE", EBTEQCmdType.RECORDMODE);
			bteqTypeMap.put("REMARK", EBTEQCmdType.REMARK);
			bteqTypeMap.put("REPEAT", EBTEQCmdType.REPEAT);
			bteqTypeMap.put("REPEATSTOP", EBTEQCmdType.REPEATSTOP);
			bteqTypeMap.put("REPORTALIGN", EBTEQCmdType.REPORTALIGN);
			bteqTypeMap.put("RETCANCEL", EBTEQCmdType.RETCANCEL);
			bteqTypeMap.put("RETLIMIT", EBTEQCmdType.RETLIMIT);
			bteqTypeMap.put("RETRY", EBTEQCmdType.RETRY);
			bteqTypeMap.put("RUN", EBTEQCmdType.RUN);
			bteqTypeMap.put("SEPARATOR", EBTEQCmdType.SEPARATOR);
			bteqTypeMap.put("SESSION", EBTEQCmdType.SESSION);
			// Multi-word keys keep the underscore, so "session_charset" resolves to
			// SESSION_CHARSET while "SESSION CHARSET" with a space is not a key and returns null.
			bteqTypeMap.put("SESSION_CHARSET", EBTEQCmdType.SESSION_CHARSET);
			bteqTypeMap.put("SESSION_RESPBUFLEN", EBTEQCmdType.SESSION_RESPBUFLEN);
			bteqTypeMap.put("SESSION_SQLFLAG", EBTEQCmdType.SESSION_SQLFLAG);
			bteqTypeMap.put("SESSION_TRANSACTION", EBTEQCmdType.SESSION_TRANSACTION);
			bteqTypeMap.put("SESSION_TWORESPBUFS", EBTEQCmdType.SESSION_TWORESPBUFS);
			bteqTypeMap.put("SESSIONS", EBTEQCmdType.SESSIONS);
			bteqTypeMap.put("SHOW", EBTEQCmdType.SHOW);
			bteqTypeMap.put("SHOW_CONTROLS", EBTEQCmdType.SHOW_CONTROLS);
			bteqTypeMap.put("SHOW_ERRORMAP", EBTEQCmdType.SHOW_ERRORMAP);
			bteqTypeMap.put("SHOW_VERSIONS", EBTEQCmdType.SHOW_VERSIONS);
			bteqTypeMap.put("SIDETITLES", EBTEQCmdType.SIDETITLES);
			bteqTypeMap.put("SKIPDOUBLE", EBTEQCmdType.SKIPDOUBLE);
			bteqTypeMap.put("SKIPLINE", EBTEQCmdType.SKIPLINE);
			bteqTypeMap.put("STATEMENTINDEPENDENCE", EBTEQCmdType.STATEMENTINDEPENDENCE);
			bteqTypeMap.put("SUPPRESS", EBTEQCmdType.SUPPRESS);
			bteqTypeMap.put("TDP", EBTEQCmdType.TDP);
			bteqTypeMap.put("TIMEMSG", EBTEQCmdType.TIMEMSG);
			bteqTypeMap.put("TIMEOUT", EBTEQCmdType.TIMEOUT);
			bteqTypeMap.put("TITLEDASHES", EBTEQCmdType.TITLEDASHES);
			bteqTypeMap.put("TMSMMSG", EBTEQCmdType.TMSMMSG);
			bteqTypeMap.put("TRAILINGLINES", EBTEQCmdType.TRAILINGLINES);
			bteqTypeMap.put("TRANSLATECTRLSTOSPACES", EBTEQCmdType.TRANSLATECTRLSTOSPACES);
			bteqTypeMap.put("TRIMTRAILINGSPACES", EBTEQCmdType.TRIMTRAILINGSPACES);
			bteqTypeMap.put("TSO", EBTEQCmdType.TSO);
			bteqTypeMap.put("UNDERLINE", EBTEQCmdType.UNDERLINE);
			bteqTypeMap.put("WIDTH", EBTEQCmdType.WIDTH);
		}
		// Only the case of the input is normalised; surrounding spaces are kept, so " LOGON"
		// misses and yields null.
		return bteqTypeMap.get(typenameStr.toUpperCase());
	}

}
